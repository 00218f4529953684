/*
 * Reads and writes the printer's system-level settings (name, location, contact, languages, time
 * and date, display options and maintenance alert thresholds) by mapping each one to a fixed
 * settings path. Each getter logs the call and then passes its path to the inherited
 * getPrinterConfigFromPath. Each setter logs the call and then passes its path and value to the
 * inherited setPrinterConfigFromPath. The class keeps no state of its own, so calls can come in
 * any order.
 */
package honeywell.printer.configuration.fp;

import honeywell.connection.ConnectionBase;

/**
 * Adding a setting means adding one path constant and one get/set pair that uses it. The
 * connection handling and the actual lookup stay in PrinterConfigFP.
 */
public class SystemConfigFP extends PrinterConfigFP {

    /**
     * Each path is a comma-separated chain: a top category, then a group, then the item name. The
     * text goes to the inherited helpers unchanged, so spelling, case and spacing must match what
     * that lookup expects.
     */
    private final static String SYSTEM_NAME_PATH = "System Settings,General,System Name";
    private final static String SYSTEM_LOCATION_PATH = "System Settings,General,System Location";
    private final static String SYSTEM_CONTACT_PATH = "System Settings,General,System Contact";

    private final static String DISPLAY_LANGUAGE_PATH = "System Settings,General,Display Language";

    /**
     * Time and date are separate items under General. Their display formats are separate items
     * under Display, and no code here keeps a written value consistent with the chosen format.
     */
    private final static String SYSTEM_TIME_PATH = "System Settings,General,Time";
    private final static String SYSTEM_DATE_PATH = "System Settings,General,Date";

    private final static String COMMAND_LANGUAGE_PATH = "System Settings,General,Command Language";

    /**
     * Brightness sits under the Display group, not General, even though it is a system setting.
     */
    private final static String DISPLAY_BRIGHTNESS_PATH = "System Settings,Display,Brightness";

    private final static String SYSTEM_TIME_FORMAT_PATH = "System Settings,Display,Time Format";
    private final static String SYSTEM_DATE_FORMAT_PATH = "System Settings,Display,Date Format";

    /**
     * "(mm)" is part of the item name, not a unit conversion. The diameter is read and written as
     * text with no numeric handling in this class.
     */
    private final static String MEDIA_LOW_DIAMETER_PATH = "System Settings,Maintenance Alerts,Media Low Diameter (mm)";
    private final static String RIBBON_LOW_DIAMETER_PATH = "System Settings,Maintenance Alerts,Ribbon Low Diameter (mm)";


    /**
     * The connection is only handed to the base class. This class holds no reference to it.
     */
    public SystemConfigFP(ConnectionBase conn) {
        super(conn);
    }

    /**
     * Returns whatever string the inherited lookup yields for the path. Any exception it throws
     * propagates to the caller unchanged.
     */
    public String getSystemName() throws Exception {
        mLog.info("SystemConfigFP::getSystemName");
        return getPrinterConfigFromPath(SYSTEM_NAME_PATH);
    }

    /**
     * Logs the value being written, then returns the inherited setter's boolean. The value is not
     * checked, trimmed or converted here, so null or empty input reaches the base class as is.
     */
    public boolean setSystemName(String value) throws Exception {
        mLog.info("SystemConfigFP::setSystemName with value: " + value);
        return setPrinterConfigFromPath(SYSTEM_NAME_PATH, value);
    }

    public String getSystemLocation() throws Exception {
        mLog.info("SystemConfigFP::getSystemLocation");
        return getPrinterConfigFromPath(SYSTEM_LOCATION_PATH);
    }

    public boolean setSystemLocation(String value) throws Exception {
        mLog.info("SystemConfigFP::setSystemLocation with value: " + value);
        return setPrinterConfigFromPath(SYSTEM_LOCATION_PATH, value);
    }

    public String getSystemContact() throws Exception {
        mLog.info("SystemConfigFP::getSystemContact");
        return getPrinterConfigFromPath(SYSTEM_CONTACT_PATH);
    }

    public boolean setSystemContact(String value) throws Exception {
        mLog.info("SystemConfigFP::setSystemContact with value: " + value);
        return setPrinterConfigFromPath(SYSTEM_CONTACT_PATH, value);
    }

    public String getDisplayLanguage() throws Exception {
        mLog.info("SystemConfigFP::getDisplayLanguage");
        return getPrinterConfigFromPath(DISPLAY_LANGUAGE_PATH);
    }

    public boolean setDisplayLanguage(String value) throws Exception {
        mLog.info("SystemConfigFP::setDisplayLanguage with value: " + value);
        return setPrinterConfigFromPath(DISPLAY_LANGUAGE_PATH, value);
    }

    public String getSystemTime() throws Exception {
        mLog.info("SystemConfigFP::getSystemTime");
        return getPrinterConfigFromPath(SYSTEM_TIME_PATH);
    }

    /**
     * The time string goes through unvalidated. For example "14:30" and "2:30 PM" are both passed
     * on untouched, and any rejection comes only from the inherited setter's result.
     */
    public boolean setSystemTime(String value) throws Exception {
        mLog.info("SystemConfigFP::setSystemTime with value: " + value);
        return setPrinterConfigFromPath(SYSTEM_TIME_PATH, value);
    }

    public String getSystemDate() throws Exception {
        mLog.info("SystemConfigFP::getSystemDate");
        return getPrinterConfigFromPath(SYSTEM_DATE_PATH);
    }

    public boolean setSystemDate(String value) throws Exception {
        mLog.info("SystemConfigFP::setSystemDate with value: " + value);
        return setPrinterConfigFromPath(SYSTEM_DATE_PATH, value);
    }

    public String getCommandLanguage() throws Exception {
        mLog.info("SystemConfigFP::getCommandLanguage");
        return getPrinterConfigFromPath(COMMAND_LANGUAGE_PATH);
    }

    public boolean setCommandLanguage(String value) throws Exception {
        mLog.info("SystemConfigFP::setCommandLanguage with value: " + value);
        return setPrinterConfigFromPath(COMMAND_LANGUAGE_PATH, value);
    }

    public String getDisplayBrightness() throws Exception {
        mLog.info("SystemConfigFP::getDisplayBrightness");
        return getPrinterConfigFromPath(DISPLAY_BRIGHTNESS_PATH);
    }

    /**
     * Brightness is taken as a String rather than a number. A level such as 5 must be passed as
     * "5".
     */
    public boolean setDisplayBrightness(String value) throws Exception {
        mLog.info("SystemConfigFP::setDisplayBrightness with value: " + value);
        return setPrinterConfigFromPath(DISPLAY_BRIGHTNESS_PATH, value);
    }

    public String getSystemTimeFormat() throws Exception {
        mLog.info("SystemConfigFP::getSystemTimeFormat");
        return getPrinterConfigFromPath(SYSTEM_TIME_FORMAT_PATH);
    }

    public boolean setSystemTimeFormat(String value) throws Exception {
        mLog.info("SystemConfigFP::setSystemTimeFormat with value: " + value);
        return setPrinterConfigFromPath(SYSTEM_TIME_FORMAT_PATH, value);
    }

    public String getSystemDateFormat() throws Exception {
        mLog.info("SystemConfigFP::getSystemDateFormat");
        return getPrinterConfigFromPath(SYSTEM_DATE_FORMAT_PATH);
    }

    public boolean setSystemDateFormat(String value) throws Exception {
        mLog.info("SystemConfigFP::setSystemDateFormat with value: " + value);
        return setPrinterConfigFromPath(SYSTEM_DATE_FORMAT_PATH, value);
    }

    public String getMediaLowDiameter() throws Exception {
        mLog.info("SystemConfigFP::getMediaLowDiameter");
        return getPrinterConfigFromPath(MEDIA_LOW_DIAMETER_PATH);
    }

    /**
     * Like the other setters, this returns the inherited boolean unchanged. Callers that need to
     * know whether the write happened must check it.
     */
    public boolean setMediaLowDiameter(String value) throws Exception {
        mLog.info("SystemConfigFP::setMediaLowDiameter with value: " + value);
        return setPrinterConfigFromPath(MEDIA_LOW_DIAMETER_PATH, value);
    }

    public String getRibbonLowDiameter() throws Exception {
        mLog.info("SystemConfigFP::getRibbonLowDiameter");
        return getPrinterConfigFromPath(RIBBON_LOW_DIAMETER_PATH);
    }

    /**
     * Same pattern as setMediaLowDiameter, only on the ribbon path.
     */
    public boolean setRibbonLowDiameter(String value) throws Exception {
        mLog.info("SystemConfigFP::setRibbonLowDiameter with value: " + value);
        return setPrinterConfigFromPath(RIBBON_LOW_DIAMETER_PATH, value);
    }
}
