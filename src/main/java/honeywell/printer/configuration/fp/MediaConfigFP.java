package honeywell.printer.configuration.fp;

import honeywell.connection.ConnectionBase;

// Media configuration.
public class MediaConfigFP extends PrinterConfigFP
{
	//The path at we use to get the Media type
	private final static String MEDIA_TYPE_PATH = "Printing,Media,Media Type"; 
	//The path at we use to get the Print Method
	private final static String PRINT_METHOD_PATH = "Printing,Media,Print Method";
	//The path at e use to get the Media Margin X
	private final static String MEDIA_X_MARGIN_PATH = "Printing,Media,Print Area,Media Margin (X)";
	//The path at e use to get the Media width
	private final static String MEDIA_WIDTH_PATH = "Printing,Media,Print Area,Media Width";
	//The path at e use to get the Media height
	private final static String MEDIA_HEIGHT_PATH = "Printing,Media,Print Area,Media Length";
	//The path at e use to get the Clip Default
	private final static String CLIP_DEFAULT_PATH = "Printing,Media,Clip Default";
	//The path at we use to get the Print Mode
	private final static String PRINT_MODE_PATH = "Printing,Media,Print Mode";
	//The path at we use to get the Label Top Adjust
	private final static String LABEL_TOP_ADJUST_PATH = "Printing,Media,Label Top Adjust";
	//The path at we use to get the Label Rest Adjust
	private final static String LABEL_REST_ADJUST_PATH = "Printing,Media,Label Rest Adjust";
	//The path at we use to get the Media Calibration Mode
	private final static String MEDIA_CALIBRATION_MODE_PATH = "Printing,Media,Media Calibration Mode";
	//The path at we use to get the Length (Slow Mode)
	private final static String SLOW_MODE_LENGTH_PATH = "Printing,Media,Length (Slow Mode)";
	//The path at we use to get the Power Up Action
	private final static String POWER_UP_ACTION_PATH = "Printing,Media,Action,Power Up Action";
	//The path at we use to get the Head Down Action
	private final static String HEAD_DOWN_ACTION_PATH = "Printing,Media,Action,Head Down Action";
	//The path at we use to get the Hold Feed Button Action
	private final static String FEED_BUTTON_ACTION_PATH = "Printing,Media,Action,Hold Feed Button Action";
	
	/**
	 * Does not open the connection; the first get or set opens it if it is closed.
	 */
	public MediaConfigFP(ConnectionBase conn)
	{
		super(conn);
	}
	
    // Gets the Media type
    public String getMediaType() throws Exception
    {
        // Logging happens before the connection check, so a call on a null connection is still
        // logged.
        mLog.info("MediaConfigFP::getMediaType");
   	 	// Returns the printer's reply trimmed; a reply of more than one line throws instead of
   	 	// returning.
   	 	return getPrinterConfigFromPath(MEDIA_TYPE_PATH);
    }
    
    // Sets the Media type
    public boolean setMediaType(String value) throws Exception
    {
        // The value is written to the log as given, before it is sent.
        mLog.info("MediaConfigFP::setMediaType with value: "+value);
        // The value is appended to the path after a comma, giving "Printing,Media,Media
        // Type,<value>", and false comes back only when the reply contains "Error".
        return setPrinterConfigFromPath(MEDIA_TYPE_PATH, value);
    }
    
    // Gets the Print Method
    public String getPrintMethod() throws Exception
    {
    	mLog.info("MediaConfigFP::getPrintMethod");
   		// Each get or set is a separate round trip that waits at least 600 ms before reading the
   		// reply.
   		return getPrinterConfigFromPath(PRINT_METHOD_PATH);
    }
    
    // Sets the Print Method
    public boolean setPrintMethod(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setPrintMethod with value: "+value);
        // True is also returned when the printer sends no reply text at all.
        return setPrinterConfigFromPath(PRINT_METHOD_PATH, value);
    }
    
    // Gets the Media X Margin
    public String getMediaXMargin() throws Exception
    {
    	mLog.info("MediaConfigFP::getMediaXMargin");
   		// Values are passed and returned as the printer's text; no unit or number conversion is
   		// done here.
   		return getPrinterConfigFromPath(MEDIA_X_MARGIN_PATH);
    }
    
    // Sets the Media X Margin
    public boolean setMediaXMargin(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setMediaXMargin with value: "+value);
        // A quote or line break in the value is sent as a CHR$ term, so it cannot end the command
        // string early.
        return setPrinterConfigFromPath(MEDIA_X_MARGIN_PATH, value);
    }
    
    // Gets the Media Width
    public String getMediaWidth() throws Exception
    {
    	mLog.info("MediaConfigFP::getMediaWidth");
   		return getPrinterConfigFromPath(MEDIA_WIDTH_PATH);
    }
    
    // Sets the Media Width
    public boolean setMediaWidth(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setMediaWidth with value: "+value);
        return setPrinterConfigFromPath(MEDIA_WIDTH_PATH, value);
    }
    
    // Gets the Media Height
    public String getMediaHeight() throws Exception
    {
    	mLog.info("MediaConfigFP::getMediaHeight");
   		// Height is read from the printer's "Media Length" setting.
   		return getPrinterConfigFromPath(MEDIA_HEIGHT_PATH);
    }
    
    // Sets the Media Height
    public boolean setMediaHeight(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setMediaHeight with value: "+value);
        // Writes the "Media Length" setting, the same one getMediaHeight reads.
        return setPrinterConfigFromPath(MEDIA_HEIGHT_PATH, value);
    }
    
    // Gets the Clip Default
    public String getClipDefault() throws Exception
    {
    	mLog.info("MediaConfigFP::getClipDefault");
   		// An empty reply yields an empty string, not null.
   		return getPrinterConfigFromPath(CLIP_DEFAULT_PATH);
    }
    
    // Sets the Clip Default
    public boolean setClipDefault(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setClipDefault with value: "+value);
        // "Error" is matched case-sensitively anywhere in the reply text.
        return setPrinterConfigFromPath(CLIP_DEFAULT_PATH, value);
    }
    
    // Gets the Print Mode
    public String getPrintMode() throws Exception
    {
    	mLog.info("MediaConfigFP::getPrintMode");
   		return getPrinterConfigFromPath(PRINT_MODE_PATH);
    }
    
    // Sets the Print Mode
    public boolean setPrintMode(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setPrintMode with value: "+value);
        return setPrinterConfigFromPath(PRINT_MODE_PATH, value);
    }
    
    // Gets the Label Top Adjust
    public String getLabelTopAdjust() throws Exception
    {
    	mLog.info("MediaConfigFP::getLabelTopAdjust");
   		return getPrinterConfigFromPath(LABEL_TOP_ADJUST_PATH);
    }
    
    // Sets the Label Top Adjust
    public boolean setLabelTopAdjust(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setLabelTopAdjust with value: "+value);
        return setPrinterConfigFromPath(LABEL_TOP_ADJUST_PATH, value);
    }
    
    // Gets the Label Rest Adjust
    public String getLabelRestAdjust() throws Exception
    {
    	mLog.info("MediaConfigFP::getLabelRestAdjust");
   		return getPrinterConfigFromPath(LABEL_REST_ADJUST_PATH);
    }
    
    // Sets the Label Rest Adjust
    public boolean setLabelRestAdjust(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setLabelRestAdjust with value: "+value);
        return setPrinterConfigFromPath(LABEL_REST_ADJUST_PATH, value);
    }
    
    // Gets the Media Calibration Mode
    public String getMediaCalibrationMode() throws Exception
    {
    	mLog.info("MediaConfigFP::getMediaCalibrationMode");
   		return getPrinterConfigFromPath(MEDIA_CALIBRATION_MODE_PATH);
    }
    
    // Sets the Media Calibration Mode
    public boolean setMediaCalibrationMode(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setMediaCalibrationMode with value: "+value);
        return setPrinterConfigFromPath(MEDIA_CALIBRATION_MODE_PATH, value);
    }
    
    // Gets the Length (Slow Mode)
    public String getSlowModeLength() throws Exception
    {
    	mLog.info("MediaConfigFP::getSlowModeLength");
   		// The parentheses in this path pass through unchanged, since only quotes and line breaks
   		// are rewritten.
   		return getPrinterConfigFromPath(SLOW_MODE_LENGTH_PATH);
    }
    
    // Sets the Length (Slow Mode)
    public boolean setSlowModeLength(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setSlowModeLength with value: "+value);
        return setPrinterConfigFromPath(SLOW_MODE_LENGTH_PATH, value);
    }
    
    // Gets the Power Up Action
    public String getPowerUpAction() throws Exception
    {
    	mLog.info("MediaConfigFP::getPowerUpAction");
   		// The three Action settings sit one level deeper, under "Printing,Media,Action".
   		return getPrinterConfigFromPath(POWER_UP_ACTION_PATH);
    }
    
    // Sets the Power Up Action
    public boolean setPowerUpAction(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setPowerUpAction with value: "+value);
        return setPrinterConfigFromPath(POWER_UP_ACTION_PATH, value);
    }
    
    // Gets the Head Down Action
    public String getHeadDownAction() throws Exception
    {
    	mLog.info("MediaConfigFP::getHeadDownAction");
   		return getPrinterConfigFromPath(HEAD_DOWN_ACTION_PATH);
    }
    
    // Sets the Head Down Action
    public boolean setHeadDownAction(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setHeadDownAction with value: "+value);
        return setPrinterConfigFromPath(HEAD_DOWN_ACTION_PATH, value);
    }
    
    // Gets the Feed Button Action
    public String getFeedButtonAction() throws Exception
    {
    	mLog.info("MediaConfigFP::getFeedButtonAction");
   		// Reads the "Hold Feed Button Action" setting under the Action branch.
   		return getPrinterConfigFromPath(FEED_BUTTON_ACTION_PATH);
    }
    
    // Sets the Feed Button Action
    public boolean setFeedButtonAction(String value) throws Exception
    {
        mLog.info("MediaConfigFP::setFeedButtonAction with value: "+value);
        return setPrinterConfigFromPath(FEED_BUTTON_ACTION_PATH, value);
    }
}
