package honeywell.printer.configuration.fp;

import honeywell.connection.ConnectionBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// This class is used to handle Printer information.
public class PrinterInformationFP extends PrinterStateFP {

    public PrinterInformationFP(ConnectionBase conn) {
        super(conn);
    }

    /**
     * Parses the first reply line as an integer; any non-integer or empty reply gives -1, the same
     * as a genuine reply of -1.
     */
    private int executePrintCmd(String CMD) throws Exception{
        mLog.info("SystemConfigFP::executePrintCmd with cmd: "+CMD);
        String ret = getCmdOutput(CMD);
        // getCmdOutput has already dropped the echo and trailing Ok line and rejoined lines with
        // "\r\n".
        String[] result = ret.split("\r\n");
        return convertStringToInteger(result[0].trim());
    }

    private int convertStringToInteger(String input){
        try{
            return Integer.parseInt(input);
        }
        catch(NumberFormatException|NullPointerException em){
            return -1;
        }
    }

    /**
     * Returns the rest of the first line containing matchPattern, untrimmed, after the pattern;
     * null when no line matches. "Model=X" with pattern "Model=" gives "X".
     */
    private String executeRunCmd(String command,String matchPattern) throws Exception{
        String ret = getCmdOutput(command);
        String[] items = ret.split("\r\n");
        for(String item:items){
            int index = item.indexOf(matchPattern);
            if(index>=0){
                return item.substring(index+matchPattern.length());
            }
        }
        return null;
    }

    /**
     * Gets state of ribbon sensor<br>
     * Returns: -1 = error
     */
    public int getRibbonLowSensorStatus() throws Exception{
        mLog.info("SystemConfigFP::getRibbonLowSensorStatus");
        return executePrintCmd("PRINT SYSVAR(26)");
    }

    /**
     * Gets state of paper sensor<br>
     * Returns: -1 = error
     */
    public int getPaperLowSensorStatus() throws Exception{
        mLog.info("SystemConfigFP::getPaperLowSensorStatus");
        return executePrintCmd("PRINT SYSVAR(46)");
    }

    /**
     * Gets the TPH density<br>
     * Returns: -1 = error
     */
    public int getTphResolution() throws Exception{
        mLog.info("SystemConfigFP::getTphResolution");
        return executePrintCmd("PRINT SYSVAR(45)");
    }

    /**
     * Gets the TPH dots <br>
     * Returns: -1 = error<br>
     * other values = number of dots<br>
     */
    public int getTphDots() throws Exception{
        mLog.info("SystemConfigFP::getTphDots");
        return executePrintCmd("PRINT SYSVAR(22)");
    }

    /**
     * Gets the printer serial number <br>
     * Returns: null = error<br>
     *  other values = PrinterSerialNumber<br>
     */
    public String getPrinterSerialNumber() throws Exception{
        mLog.info("SystemConfigFP::getPrinterSerialNumber");
        // Serial number and model read the same file, so each call fetches and scans it again.
        return executeRunCmd("run \"cat /proc/printer/printer\"","PrinterSerialNumber=");
    }

    /**
     * Gets the Model of printer <br>
     * Returns: null = error<br>
     * other values = match model
     */
    public String getPrinterModelNumber() throws Exception{
        mLog.info("SystemConfigFP::getPrinterModelNumber");
        return executeRunCmd("run \"cat /proc/printer/printer\"","Model=");
    }

    /**
     * Gets print job error code<br>
     * Returns: -1 = error<br>
     *          others are the error code for print job
     */
    public int getPrintJobErrorCode() throws Exception{
        mLog.info("SystemConfigFP::getPrintJobErrorCode");
        // This reads PRSTAT rather than SYSVAR; the same -1 rule applies to an unparsable reply.
        return executePrintCmd("PRINT PRSTAT(9)");
    }

    /**
     * Runs a resource listing command and splits its output into entries
     * @return A string array list
     */
    private List<String> executeResourceCmd(String cmd) throws Exception{
        // Drops lines equal to the command, blank or exactly "Ok", then splits on runs of two or
        // more whitespace characters, so "a b  c" yields "a b" and "c".
        mLog.info("SystemConfigFP::executeResourceCmd with cmd: "+cmd);
        String ret = getCmdOutput(cmd);
        String[] retItems = ret.split("\r\n");
        List<String> result = new ArrayList<>();
        for(String item:retItems){
            item = item.trim();
            if((!item.equals(cmd)) && (!item.equals("")) && (!item.equals("Ok"))){
                String[] splitItems = item.split("\\s{2,}");
                result.addAll(Arrays.asList(splitItems));
            }
        }
        return result;
    }

    /**
     * Resource - Image List<br>
     * Returns: empty list = no image<br>
     *  other values = Image List<br>
     */
    public List<String> getResourcesImageList() throws Exception{
        mLog.info("SystemConfigFP::getResourcesImageList");
        // An empty list also results when the reply holds only the echo and Ok lines.
        return executeResourceCmd("IMAGES");
    }

    /**
     * Resource - Font List<br>
     * Returns: empty list = no Font<br>
     *  other values = font List<br>
     */
    public List<String> getResourcesFontList() throws Exception{
        mLog.info("SystemConfigFP::getResourcesFontList");
        return executeResourceCmd("FONTS");
    }

    /**
     * Defines the CharacterSet class.
     */
    public static class CharacterSet {
        private String value;
        private String description;
        /**
         * Value holds the setting text; the UTF-16 entries include their own double quotes, the
         * others do not.
         */
        public CharacterSet(String value,String description){
            this.value =value;
            this.description = description;
        }
        public String getValue() {
            return value;
        }
        public String getDescription() {
            return description;
        }
    }

    /**
     * Arrays.asList gives a fixed-size list: add and remove throw, but set works.
     */
    private static List<CharacterSet> characterSets = Arrays.asList(new CharacterSet("1", "Roman8"),
            new CharacterSet("\"UTF-16LE\"", "UTF-16 Little Endian"), new CharacterSet("\"UTF-16BE\"", "UTF-16 Big Endian"), new CharacterSet("33", "French"),
            new CharacterSet("34", "Spanish"), new CharacterSet("39", "Italian"),
            new CharacterSet("41", "Switzerland"), new CharacterSet("44", "English"),
            new CharacterSet("46", "Swedish"), new CharacterSet("47", "Norwegian"),
            new CharacterSet("49", "German"), new CharacterSet("81", "Japanese Latin"),
            new CharacterSet("351", "Portuguese"), new CharacterSet("-1", "PCMAP"), new CharacterSet("-2", "ANSI"),
            new CharacterSet("850", "MS-DOS Latin 1"), new CharacterSet("851", "MS-DOS Greek 1"),
            new CharacterSet("852", "MS-DOS Latin 2"), new CharacterSet("855", "MS-DOS Cyrillic"),
            new CharacterSet("857", "MS-DOSTurkish"), new CharacterSet("874", "Thai"),
            new CharacterSet("932", "Shift-JIS"), new CharacterSet("936", "Simplified Chinese"),
            new CharacterSet("949", "Korean"), new CharacterSet("950", "Traditional Chinese"),
            new CharacterSet("1250", "Windows Latin 2"), new CharacterSet("1251", "Windows Cyrillic"),
            new CharacterSet("1252", "Windows Latin 1"), new CharacterSet("1253", "Windows Greek"),
            new CharacterSet("1254", "Windows Latin 5"), new CharacterSet("1255", "Hebrew"),
            new CharacterSet("1256", "Arabic"), new CharacterSet("1257", "Windows Baltic Rim"),
            new CharacterSet("1258", "Vietnamese"), new CharacterSet("1361", "Johan"),
            new CharacterSet("GB18030", "GB18030 Simplified Chinese"));

    /**
     * Resource - Encoding List<br>
     * Returns: the fixed list of supported character sets<br>
     */
    public List<CharacterSet> getResourcesEncoding(){
        // Returns the shared static list itself with no printer round trip; a set by one caller is
        // seen by all.
        return characterSets;
    }
}
