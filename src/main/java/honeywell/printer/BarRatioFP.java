/*
 * Holds a narrow-to-wide bar width pair for barcodes. It compares and hashes by both widths, so
 * two ratios built with the same numbers are equal.
 */
package honeywell.printer;

import java.util.Objects;

public class BarRatioFP {
    private int narrowBar = 1;
    private int wideBar = 3;

    /**
     * The 1 and 3 field defaults are always overwritten here; neither width is range-checked.
     */
    public BarRatioFP(int narrowBar, int wideBar) {
        this.narrowBar = narrowBar;
        this.wideBar = wideBar;
    }

    public int getNarrowBar() {
        return narrowBar;
    }

    public void setNarrowBar(int narrowBar) {
        this.narrowBar = narrowBar;
    }

    public int getWideBar() {
        return wideBar;
    }

    public void setWideBar(int wideBar) {
        this.wideBar = wideBar;
    }

    public static BarRatioFP of(int narrowBar, int wideBar) {
        return new BarRatioFP(narrowBar, wideBar);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BarRatioFP barRatio = (BarRatioFP) o;

        // Both fields can be changed, so changing one after the object is used as a hash key
        // changes its hash code.
        return narrowBar == barRatio.getNarrowBar() && wideBar == barRatio.getWideBar();
    }

    @Override
    public int hashCode() {
        return Objects.hash(narrowBar, wideBar);
    }
}
