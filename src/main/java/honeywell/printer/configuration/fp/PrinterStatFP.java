package honeywell.printer.configuration.fp;

import honeywell.connection.ConnectionBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets the printer's status.
 */
public class PrinterStatFP extends PrinterStateFP {

    public PrinterStatFP(ConnectionBase conn){
        super(conn);
    }

    private List<String> runCommand(String cmd) throws Exception {
        mLog.info("PrinterStatFP::runCommand with cmd: "+cmd);
        String ret = getCmdOutput(cmd);

        String[] retItems = ret.split("\r?\n|\r");
        List<String> result = new ArrayList<>();
        for(String item:retItems){
            item = item.trim();
            // A line ending with the command text resets the list, so only lines after the last
            // echo survive; blank and "Ok" lines are skipped.
            if(item.endsWith(cmd)) {
                // Drop everything collected up to the echoed command line
                result.clear();
            } else if((!item.equals("")) && (!item.equals("Ok"))){
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Function for getting the Stat list
     * @return A string array list
     */
    public List<String> getStatList() throws Exception {
        mLog.info("PrinterStatFP::getStatList");
        return runCommand("run \"shmutil -o getstatlist\"");
    }

    /**
     * Function for getting the Stat value
     * @return Stat value
     */
    public String getPrinterStatFromPath(String path) throws Exception {
        mLog.info("PrinterStatFP::getPrinterStatFromPath "+path);
        // Shell quoting is applied first, and the result is then escaped for the double-quoted run
        // string.
        String argument = toStringLiteralBody(toShellArgument(String.valueOf(path)));
        List<String> values = runCommand(String.format("run \"shmutil -o getstatvalue -k %s\"", argument));
        // Only the first remaining line is returned; null when nothing remains.
        return values.size() > 0 ? values.get(0) :null;
    }

    // Wraps a value in single quotes for the printer shell
    private static String toShellArgument(String value) {
        // Each ' becomes '\'' to close, escape and reopen the quote: it's gives 'it'\''s'.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    // Keeps quotes and line breaks inside a double-quoted command string
    private static String toStringLiteralBody(String value) {
        return value.replace("\"", "\"+CHR$(34)+\"")
                .replace("\r", "\"+CHR$(13)+\"")
                .replace("\n", "\"+CHR$(10)+\"");
    }
}
