/*
 * Sets five print-quality settings through a PrintQualConfigFP on a TCP client, then reads each
 * one back.
 */
package honeywell.printer.configuration.fp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import honeywell.connection.Connection_TCP;
import org.junit.jupiter.api.Test;
import standin.PrinterStandIn;

class PrintQualConfigFPTest {

    @Test
    void eachSettingReadsBackWhatWasSet() throws Exception {
        PrintQualConfigFP quality = new PrintQualConfigFP(Connection_TCP.createClient("127.0.0.1", PrinterStandIn.start(0).getLocalPort()));
        // Before any setter runs, the print speed reads "100".
        assertEquals("100", quality.getPrintSpeed());

        assertTrue(quality.setPrintSpeed("150"));
        assertTrue(quality.setMediaSensitivity("500"));
        assertTrue(quality.setDarkness("10"));
        // The value is passed and read back as text, sign and percent sign included.
        assertTrue(quality.setContrast("+5%"));
        assertTrue(quality.setLabelRotation("On"));

        assertEquals("150", quality.getPrintSpeed());
        assertEquals("500", quality.getMediaSensitivity());
        assertEquals("10", quality.getDarkness());
        assertEquals("+5%", quality.getContrast());
        assertEquals("On", quality.getLabelRotation());
    }
}
