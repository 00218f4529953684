/*
 * Tests PrinterConfigFP against a PrinterStandIn started on a free loopback port, reading, writing
 * and listing settings by their comma-separated paths and running a raw command. The static
 * config, its connection and its PrinterStandIn are made once and shared by all four tests. A
 * value set in one test therefore stays for the others, whatever order JUnit runs them in. The
 * assertions here touch no setting that another test changes.
 */
package honeywell.printer.configuration.fp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import honeywell.connection.Connection_TCP;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.PrinterStandIn;

class PrinterConfigFPTest {
    private static PrinterConfigFP config;

    @BeforeAll
    static void connect() throws Exception {
        // Port 0 lets PrinterStandIn.start take any free port, and getLocalPort hands the chosen
        // one to the client.
        config = new PrinterConfigFP(Connection_TCP.createClient("127.0.0.1", PrinterStandIn.start(0).getLocalPort()));
    }

    @Test
    void getsAndSetsBySettingPath() throws Exception {
        String path = "System Settings,General,System Name";
        assertEquals("Label Printer", config.getPrinterConfigFromPath(path));
        // The embedded double quotes check that a value holding quotes survives the command line
        // and reads back unchanged.
        assertTrue(config.setPrinterConfigFromPath(path, "Dock \"B\""));
        assertEquals("Dock \"B\"", config.getPrinterConfigFromPath(path));
    }

    @Test
    void listsEverySettingPath() throws Exception {
        List<String> paths = config.getConfigList();
        // 31 is the number of settings PrinterStandIn starts with, and Media Type is the first of
        // them in its insertion order.
        assertEquals(31, paths.size());
        assertEquals("Printing,Media,Media Type", paths.get(0));
        assertTrue(paths.contains("System Settings,Maintenance Alerts,Ribbon Low Diameter (mm)"));
    }

    @Test
    void setOnUnknownPathReturnsFalse() throws Exception {
        // PrinterStandIn answers an unknown path with an error line, which the setter reports as
        // false.
        assertFalse(config.setPrinterConfigFromPath("Printing,Media,No Such Setting", "1"));
    }

    @Test
    void returnsOutputOfRawCommand() throws Exception {
        // CHR$(34) puts a double quote between A and B. The expected value holds only that result,
        // without the echoed command or the closing Ok line PrinterStandIn sends.
        assertEquals("A\"B", config.getCmdOutput("PRINT \"A\"+CHR$(34)+\"B\""));
    }
}
