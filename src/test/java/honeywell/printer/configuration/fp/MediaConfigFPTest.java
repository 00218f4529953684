/*
 * Sets each of the fourteen media settings on a MediaConfigFP built over a TCP client, then reads
 * every one back. The client points at the local port that PrinterStandIn.start(0) reports.
 */
package honeywell.printer.configuration.fp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import honeywell.connection.Connection_TCP;
import org.junit.jupiter.api.Test;
import standin.PrinterStandIn;

class MediaConfigFPTest {

    @Test
    void eachSettingReadsBackWhatWasSet() throws Exception {
        MediaConfigFP media = new MediaConfigFP(Connection_TCP.createClient("127.0.0.1", PrinterStandIn.start(0).getLocalPort()));
        // Before any setter runs, the media type reads "Label (w gaps)".
        assertEquals("Label (w gaps)", media.getMediaType());

        // All are set first, so that two setters on one path would show in the reads.
        assertTrue(media.setMediaType("Continuous"));
        assertTrue(media.setPrintMethod("Direct Thermal"));
        assertTrue(media.setMediaXMargin("3"));
        assertTrue(media.setMediaWidth("600"));
        assertTrue(media.setMediaHeight("800"));
        assertTrue(media.setClipDefault("On"));
        assertTrue(media.setPrintMode("Peel Off"));
        assertTrue(media.setLabelTopAdjust("5"));
        assertTrue(media.setLabelRestAdjust("6"));
        assertTrue(media.setMediaCalibrationMode("Slow"));
        assertTrue(media.setSlowModeLength("7"));
        assertTrue(media.setPowerUpAction("Calibrate"));
        assertTrue(media.setHeadDownAction("Form Feed"));
        assertTrue(media.setFeedButtonAction("Pause"));

        // Every read comes after all the sets, so a getter reading the wrong path would return
        // another setting's value.
        assertEquals("Continuous", media.getMediaType());
        assertEquals("Direct Thermal", media.getPrintMethod());
        assertEquals("3", media.getMediaXMargin());
        assertEquals("600", media.getMediaWidth());
        assertEquals("800", media.getMediaHeight());
        assertEquals("On", media.getClipDefault());
        assertEquals("Peel Off", media.getPrintMode());
        assertEquals("5", media.getLabelTopAdjust());
        assertEquals("6", media.getLabelRestAdjust());
        assertEquals("Slow", media.getMediaCalibrationMode());
        assertEquals("7", media.getSlowModeLength());
        assertEquals("Calibrate", media.getPowerUpAction());
        assertEquals("Form Feed", media.getHeadDownAction());
        assertEquals("Pause", media.getFeedButtonAction());
    }
}
