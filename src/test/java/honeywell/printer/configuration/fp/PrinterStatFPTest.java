/*
 * Tests PrinterStatFP's stat names and values against a PrinterStandIn. It checks the
 * LabelsPrinted count before and after a two-copy label is printed through DocumentFP on the same
 * connection, and that an unknown stat gives null.
 */
package honeywell.printer.configuration.fp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import honeywell.connection.Connection_TCP;
import honeywell.printer.DocumentFP;
import java.util.List;
import org.junit.jupiter.api.Test;
import standin.PrinterStandIn;

class PrinterStatFPTest {

    @Test
    void listsStatsAndCountsPrintedLabels() throws Exception {
        Connection_TCP connection = Connection_TCP.createClient("127.0.0.1", PrinterStandIn.start(0).getLocalPort());
        PrinterStatFP stats = new PrinterStatFP(connection);
        assertEquals(List.of("LabelsPrinted", "PrintedLength", "UpTime"), stats.getStatList());
        assertEquals("0", stats.getPrinterStatFromPath("LabelsPrinted"));

        DocumentFP document = new DocumentFP();
        document.writeText("Hello", 10, 20);
        document.setPrintQuantity(2);
        document.printDocument();
        connection.write(document.getDocumentData());
        // Reading the reply that echoes PF 2 before querying makes sure PrinterStandIn has run the
        // feed, so LabelsPrinted already counts both copies.
        connection.read("PF 2", 2000);

        assertEquals("2", stats.getPrinterStatFromPath("LabelsPrinted"));
        // PrinterStandIn prints no line for an unknown stat key, and the reader gives null for
        // that.
        assertNull(stats.getPrinterStatFromPath("it's unknown"));
    }
}
