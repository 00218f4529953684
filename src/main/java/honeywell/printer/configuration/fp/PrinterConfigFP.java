/*
 * Reads and writes printer settings named by comma-separated paths by sending SETUP commands
 * through the inherited getCmdOutput and parsing its text reply. Paths and values pass through
 * toStringLiteralBody so quotes and line breaks stay inside the quoted command.
 */
package honeywell.printer.configuration.fp;

import honeywell.connection.ConnectionBase;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PrinterConfigFP extends PrinterStateFP {
    public PrinterConfigFP(ConnectionBase conn) {
        super(conn);
    }

    public List<String> getConfigList() throws Exception {
        final String CMD = "SETUP WRITE \"All\",\"stdout\"";

        String ret = getCmdOutput(CMD);

        List<String> configs = new ArrayList<>();
        String[] dataLines = ret.split("\n");
        for (String line : dataLines) {
            // Blank lines and the echoed command are skipped; each other line keeps only the text
            // before its last comma, so "a,b,value" yields "a,b".
            if (!StringUtils.isEmpty(line.trim()) && !(line.startsWith("SETUP WRITE"))) {
                int lastComma = line.lastIndexOf(',');

                if (lastComma != -1) {
                    configs.add(line.substring(0, lastComma));
                }
            }
        }
        return configs;
    }

    public String getPrinterConfigFromPath(String path) throws Exception {
        mLog.info("PrinterConfigFP::getPrinterConfigFromPath with path: " + path);
        final String CMD= "SETUP GET \"" + toStringLiteralBody(String.valueOf(path)) + "\",A$:?A$";

        String ret = getCmdOutput(CMD);
        String[] dataLines = ret.split("\\r?\\n|\\r|\\n");
        // Only a one-line reply counts as a value; an empty reply returns "", and a second line
        // throws.
        if (dataLines.length < 2) {
            return dataLines[0].trim();
        } else {
            throw new Exception("Printer response wrong format");
        }
    }

    public boolean setPrinterConfigFromPath(String path, String value) throws Exception {
        mLog.info("PrinterConfigFP::getPrinterConfigFromPath with path: " + path + ", value: " + value);
        final String CMD= "SETUP \"" + toStringLiteralBody(path + "," + value) + "\"";
        final String ERROR= "Error";

        String ret = getCmdOutput(CMD);

        // Success is judged only by the absence of "Error" anywhere in the reply.
        if (ret.contains(ERROR)) {
            return false;
        } else {
            return true;
        }
    }

    // Keeps quotes and line breaks inside a double-quoted command string
    private static String toStringLiteralBody(String value) {
        // Each quote, CR or LF closes the literal and joins a CHR$ call, so a"b becomes
        // a"+CHR$(34)+"b.
        return value.replace("\"", "\"+CHR$(34)+\"")
                .replace("\r", "\"+CHR$(13)+\"")
                .replace("\n", "\"+CHR$(10)+\"");
    }
}
