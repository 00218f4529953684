package honeywell.printer.configuration.fp;

import honeywell.connection.ConnectionBase;

// Used for Print quality.
public class PrintQualConfigFP extends PrinterConfigFP
{
	//The path at we use to get the Print Speed
	private final static String PRINT_SPEED_PATH = "Printing,Print Quality,Print Speed";
	//The path at we use to get the Media Sensitivity
	private final static String MEDIA_SENSITIVITY_PATH = "Printing,Print Quality,Media Sensitivity";
	//The path at we use to get the Darkness
	private final static String DARKNESS_PATH = "Printing,Print Quality,Darkness";
	//The path at we use to get the Contrast
	private final static String CONTRAST_PATH = "Printing,Print Quality,Contrast";
	//The path at we use to get the Label Rotation
	private final static String LABEL_ROTATION_PATH = "Printing,Print Quality,Label Rotation";
	
	/**
	 * The connection is not opened here; the first command opens it if it is closed.
	 */
	public PrintQualConfigFP(ConnectionBase conn)
	{
		super(conn);
	}
	
    // Gets the Print Speed
    public String getPrintSpeed() throws Exception
    {
        mLog.info("PrintQualConfigFP::getPrintSpeed ");        
        // Returns the single reply line trimmed; a multi-line reply throws "Printer response wrong
        // format".
        return getPrinterConfigFromPath(PRINT_SPEED_PATH);
    }
    
    // Sets the Print Speed
    public boolean setPrintSpeed(String value) throws Exception
    {
        mLog.info("PrintQualConfigFP::setPrintSpeed with value: "+value);
        // Sends SETUP "Printing,Print Quality,Print Speed,<value>"; false only when the reply
        // contains "Error".
        return setPrinterConfigFromPath(PRINT_SPEED_PATH, value);
    }
    
    // Gets the Media Sensitivity
    public String getMediaSensitivity() throws Exception
    {
    	mLog.info("PrintQualConfigFP::getMediaSensitivity ");
   		return getPrinterConfigFromPath(MEDIA_SENSITIVITY_PATH);
    }
    
    // Sets the Media Sensitivity
    public boolean setMediaSensitivity(String value) throws Exception
    {
        mLog.info("PrintQualConfigFP::setMediaSensitivity with value: "+value);
        return setPrinterConfigFromPath(MEDIA_SENSITIVITY_PATH, value);
    }
    
    // Gets the Darkness
    public String getDarkness() throws Exception
    {
    	mLog.info("PrintQualConfigFP::getDarkness");
   		// Values are strings as the printer reports them; callers must parse any numbers
   		// themselves.
   		return getPrinterConfigFromPath(DARKNESS_PATH);
    }
    
    // Sets the Darkness
    public boolean setDarkness(String value) throws Exception
    {
        mLog.info("PrintQualConfigFP::setDarkness with value: "+value);
        // Each set is a separate round trip taking at least 600 ms before the reply is read.
        return setPrinterConfigFromPath(DARKNESS_PATH, value);
    }
    
    // Gets the Contrast
    public String getContrast() throws Exception
    {
    	mLog.info("PrintQualConfigFP::getContrast");
   		return getPrinterConfigFromPath(CONTRAST_PATH);
    }
    
    // Sets the Contrast
    public boolean setContrast(String value) throws Exception
    {
        mLog.info("PrintQualConfigFP::setContrast with value: "+value);
        return setPrinterConfigFromPath(CONTRAST_PATH, value);
    }
    
    // Gets the Label Rotation
    public String getLabelRotation() throws Exception
    {
    	mLog.info("PrintQualConfigFP::getLabelRotation");
   		return getPrinterConfigFromPath(LABEL_ROTATION_PATH);
    }
    
    // Sets the Label Rotation
    public boolean setLabelRotation(String value) throws Exception
    {
        mLog.info("PrintQualConfigFP::setLabelRotation with value: "+value);
        // A quote or line break in the value is sent as a CHR$ term inside the command string.
        return setPrinterConfigFromPath(LABEL_ROTATION_PATH, value);
    }
}
