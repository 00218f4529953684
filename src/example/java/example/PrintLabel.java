package example;

import honeywell.connection.Connection_TCP;
import honeywell.printer.DocumentFP;
import honeywell.printer.ParametersFP;
import honeywell.printer.configuration.fp.MediaConfigFP;
import honeywell.printer.configuration.fp.PrinterInformationFP;
import honeywell.printer.configuration.fp.PrinterStatFP;

/**
 * Example: prints two copies of a label on the printer at the given address and port, then reads
 * a media setting, the model and a statistic back from it.
 */
public class PrintLabel {

    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("Usage: PrintLabel <printer IP address> <port>");
            System.exit(2);
        }
        try {
            Connection_TCP connection = Connection_TCP.createClient(args[0], Integer.parseInt(args[1]));
            try {
                connection.open();

                DocumentFP document = new DocumentFP();
                ParametersFP parameters = new ParametersFP();
                document.writeText("Hello, label", 60, 40, parameters);
                document.writeBarCode(DocumentFP.BarcodeType.CODE128, "ABC-12345", 160, 40, parameters);
                document.writeBox(20, 20, 320, 600, 3, "", 0, 0, "", "", parameters);
                document.setPrintQuantity(2);
                document.printDocument();
                connection.write(document.getDocumentData());
                // The printer echoes the print command once it has taken the whole label.
                connection.read("PF 2", 0);

                System.out.println("Media type: " + new MediaConfigFP(connection).getMediaType());
                System.out.println("Model: " + new PrinterInformationFP(connection).getPrinterModelNumber());
                PrinterStatFP stats = new PrinterStatFP(connection);
                String stat = stats.getStatList().get(0);
                System.out.println(stat + ": " + stats.getPrinterStatFromPath(stat));
            } finally {
                connection.close();
            }
        } catch (Exception e) {
            System.err.println("Error: " + e.getMessage());
            System.exit(1);
        }
    }
}
