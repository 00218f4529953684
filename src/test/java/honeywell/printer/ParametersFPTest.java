/*
 * Probes the range checks of the ParametersFP setters at their edges: each accepted value sits on
 * a bound, and the rejected one lies just past it. It then shows that a rejected call throws
 * IllegalArgumentException and keeps the value set before it.
 */
package honeywell.printer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ParametersFPTest {

    @Test
    void rangeChecksRejectValuesOutsideTheirBoundsAndKeepTheOldValue() {
        ParametersFP parameters = new ParametersFP();
        parameters.setFontSlant(65);
        parameters.setFontSize(4);
        // 0 is accepted here, even though 3 is rejected below.
        parameters.setFontSize(0);
        parameters.setWidthToHeightRatio(1000);
        parameters.setHorizontalMultiplier(4);
        parameters.setBarcodeEnlargement(128);
        parameters.setBarcodePaddingLinearAnd2D('/');

        assertThrows(IllegalArgumentException.class, () -> parameters.setFontSlant(66));
        assertThrows(IllegalArgumentException.class, () -> parameters.setFontSize(3));
        assertThrows(IllegalArgumentException.class, () -> parameters.setWidthToHeightRatio(0));
        assertThrows(IllegalArgumentException.class, () -> parameters.setHorizontalMultiplier(5));
        assertThrows(IllegalArgumentException.class, () -> parameters.setVerticalMultiplier(0));
        assertThrows(IllegalArgumentException.class, () -> parameters.setBarcodeEnlargement(129));
        assertThrows(IllegalArgumentException.class, () -> parameters.setBarCodeHeight(-1));
        assertThrows(IllegalArgumentException.class, () -> parameters.setBarFontOffset(-1));
        assertThrows(IllegalArgumentException.class, () -> parameters.setBarcodePaddingLinearAnd2D('5'));
        // Null enum values are rejected, not stored.
        assertThrows(IllegalArgumentException.class, () -> parameters.setAlignment(null));
        assertThrows(IllegalArgumentException.class, () -> parameters.setBarcodeRatio(null));

        assertEquals(65, parameters.getFontSlant());
        // setFontSize(3) failed, so the 0 set earlier is kept.
        assertEquals(0, parameters.getFontSize());
        assertEquals(4, parameters.getHorizontalMultiplier());
        assertEquals('/', parameters.getBarcodePaddingLinearAnd2D());
    }
}
