/*
 * Tests SystemConfigFP against a fresh PrinterStandIn by setting each of its twelve system
 * settings and then reading every one back. All the sets run before any get, and each value
 * differs from the others and from its starting value. So a setter or getter that used another
 * setting's path would show up as a mismatch.
 */
package honeywell.printer.configuration.fp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import honeywell.connection.Connection_TCP;
import org.junit.jupiter.api.Test;
import standin.PrinterStandIn;

class SystemConfigFPTest {

    @Test
    void eachSettingReadsBackWhatWasSet() throws Exception {
        SystemConfigFP system = new SystemConfigFP(Connection_TCP.createClient("127.0.0.1", PrinterStandIn.start(0).getLocalPort()));
        // "English" is the Display Language PrinterStandIn starts with; it is read before any set
        // changes it.
        assertEquals("English", system.getDisplayLanguage());

        assertTrue(system.setSystemName("Shipping 1"));
        assertTrue(system.setSystemLocation("Dock B"));
        assertTrue(system.setSystemContact("Ann"));
        assertTrue(system.setDisplayLanguage("Deutsch"));
        // PrinterStandIn stores time and date as plain text without checking their format, so
        // these show only that the values travel unchanged.
        assertTrue(system.setSystemTime("08:30:00"));
        assertTrue(system.setSystemDate("2026-12-24"));
        // The value holds a space; PrinterStandIn takes everything after the path and its comma as
        // the value, so the space is kept.
        assertTrue(system.setCommandLanguage("FP 2"));
        assertTrue(system.setDisplayBrightness("7"));
        assertTrue(system.setSystemTimeFormat("HH:MM"));
        assertTrue(system.setSystemDateFormat("DD.MM.YYYY"));
        assertTrue(system.setMediaLowDiameter("45"));
        assertTrue(system.setRibbonLowDiameter("30"));

        // The gets come only after all the sets, so each one also shows that no later setter
        // overwrote this value.
        assertEquals("Shipping 1", system.getSystemName());
        assertEquals("Dock B", system.getSystemLocation());
        assertEquals("Ann", system.getSystemContact());
        assertEquals("Deutsch", system.getDisplayLanguage());
        assertEquals("08:30:00", system.getSystemTime());
        assertEquals("2026-12-24", system.getSystemDate());
        assertEquals("FP 2", system.getCommandLanguage());
        assertEquals("7", system.getDisplayBrightness());
        assertEquals("HH:MM", system.getSystemTimeFormat());
        assertEquals("DD.MM.YYYY", system.getSystemDateFormat());
        assertEquals("45", system.getMediaLowDiameter());
        assertEquals("30", system.getRibbonLowDiameter());
    }
}
