/*
 * Tests PrinterInformationFP in two ways. The first test runs against a PrinterStandIn: sensor and
 * printhead numbers come from its SYSVAR and PRSTAT tables, model and serial from its fixed RUN
 * answers, fonts from its two-column FONTS listing, and images from what a DocumentFP loads over
 * the same connection. The second test uses a one-shot server that answers a single command with a
 * non-numeric result. That checks the -1 the reader gives when a number can't be parsed.
 */
package honeywell.printer.configuration.fp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import honeywell.connection.Connection_TCP;
import honeywell.printer.DocumentFP;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.PrinterStandIn;

class PrinterInformationFPTest {

    @Test
    void readsPrinterInformation(@TempDir Path dir) throws Exception {
        Connection_TCP connection = Connection_TCP.createClient("127.0.0.1", PrinterStandIn.start(0).getLocalPort());
        PrinterInformationFP information = new PrinterInformationFP(connection);
        assertEquals(0, information.getRibbonLowSensorStatus());
        assertEquals(0, information.getPaperLowSensorStatus());
        assertEquals(203, information.getTphResolution());
        assertEquals(832, information.getTphDots());
        assertEquals(0, information.getPrintJobErrorCode());
        assertEquals("SI0000001", information.getPrinterSerialNumber());
        assertEquals("FP Label Printer Stand-in", information.getPrinterModelNumber());
        // "Univers Bold" holds a single space, so this expectation needs each two-column line
        // split at the wide column gap, not at every space.
        assertEquals(List.of("Univers", "Univers Bold", "Courier"), information.getResourcesFontList());
        // A fresh PrinterStandIn holds no images, so the list starts empty.
        assertEquals(List.of(), information.getResourcesImageList());

        // An 8x8 PNG in the JUnit temporary folder gives installImage a real file to read.
        File image = dir.resolve("logo.png").toFile();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", image);
        DocumentFP document = new DocumentFP();
        document.installImage(image.getPath(), "logo");
        // The second name holds a space, to check that names with spaces come back whole from the
        // column listing.
        document.installImage(image.getPath(), "logo two");
        // The document is written raw on the same connection that information uses, so
        // PrinterStandIn's replies to the two loads stay unread on it.
        connection.write(document.getDocumentData());
        Thread.sleep(500); // the stand-in's answers to the loads come before the next command's
        // PrinterStandIn keeps images in a LinkedHashMap, so they are listed in the order they
        // were loaded.
        assertEquals(List.of("logo", "logo two"), information.getResourcesImageList());
    }

    @Test
    void nonNumberAnswerGivesMinusOne() throws Exception {
        // A backlog of one and the loopback address suffice, since exactly one client connects.
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The task plays a printer for one command: it reads one line, echoes it, sends "no
            // sensor" as the result and ends with Ok, the same reply shape PrinterStandIn uses.
            CompletableFuture<Void> answered = CompletableFuture.runAsync(() -> {
                try (Socket peer = printer.accept()) {
                    String line = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8)).readLine();
                    peer.getOutputStream().write((line + "\r\nno sensor\r\nOk\r\n").getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            PrinterInformationFP information = new PrinterInformationFP(Connection_TCP.createClient("127.0.0.1", printer.getLocalPort()));
            assertEquals(-1, information.getRibbonLowSensorStatus());
            // get waits for the server task and rethrows anything it threw, before the try block
            // closes the socket.
            answered.get();
        }
    }
}
