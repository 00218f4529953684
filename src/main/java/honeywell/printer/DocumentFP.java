package honeywell.printer;

import honeywell.log.LogManager;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.StringUtils;

/**
 * This class create a document containing data for a print in FP format.
 * 
 */
public class DocumentFP extends Document {
	private LogManager log;
	/**
	 * Opening and closing quote for string arguments. Both are the double-quote character; a double
	 * quote in printed text is closed off and joined back in as +CHR$(34)+.
	 */
	private static final char SQ = '\"';
	private static final char EQ = '\"';
	/**
	 * Statement separator. Several statements joined by this colon share one command line, as in
	 * "PP 10,20:" followed directly by the next statement.
	 */
	private static final String EOC = ":";
	/**
	 * Matches one or more ASCII digits and nothing else. An empty string does not match.
	 */
	private static final String REGEX_ONLY_DIGITS = "^[0-9]+$";

	public DocumentFP() {
		log = LogManager.getLogManager();
	}

	/**
	 * This class represents the type of image for FP print format
	 * 
	 */
	public enum ImageType {
		BMPFlipped_8Bit, BMP_8Bit, Other;
	}

	/**
	 * This class represents the type of barcode for FP print format
	 * 
	 */
	public enum BarcodeType {
		/**
		 * Constant names reach the printer through toString() as the identifiers in BT and BARSET
		 * statements, so renaming a constant changes the emitted command.
		 */
		DEFAULT,
		CODE39,
		CODE39A,
		CODE39C,
		CODE128,
		CODE128A,
		CODE128B,
		CODE128C,
		QRCODE,
		PDF417,
		MICROPDF417,
		EAN8,
		EAN13,
		EAN128,
		EAN128A,
		EAN128B,
		EAN128C,
		UPCA,
		UPCE,
		EAN8_CC,
		EAN13_CC,
		EAN128_CCC,
		EAN128_CCAB,
		UPCA_CC,
		UPCE_CC,
		DATAMATRIX,
		RSS14,
		RSS14T,
		RSS14S,
		RSS14SO,
		RSS14L,
		RSS14E,
		RSS14ES,
		INT2OF5,
		INT2OF5C,
		CODABAR,
		CODE11,
		CODE16K,
		CODE49,
		CODE93,
		DUN,
		ADDON5,
		C2OF5IND,
		C2OF5INDC,
		MSI,
		PLANET,
		PLESSEY,
		POSTNET,
		C2OF5,
		ADDON2,
		SCCADDON,
		DOTCODE,
		GRIDMATRIX,
		HIBC39,
		HIBC128,
		ISBT128,
		USPS4CB,
		MAXICODE,
		INT2OF5A,
		UCC128,
		UPCSCC,
		AZTEC
	}

	/**
	 * This class represents the security level definition for QRCode.
	 * 
	 */
	public enum QRCodeLevel {
		/**
		 * Each level's number is written as the security-level field of the QR BARSET statement,
		 * so L to H map to 1 to 4.
		 */
		L(1),
		M(2),
		Q(3),
		H(4);

		private int level;

		QRCodeLevel(int level) {
			this.level = level;
		}

		/**
		 * Get the value of the QRCodeLevel
		 * 
		 * @return Returns the value of the corresponding level
		 */
		public int getValue() {
			return this.level;
		}
	}

	/**
	 * Offsets are added when each command is built. They must be set before the writes they should
	 * affect, and commands already in the document keep the old offsets.
	 */
	private int m_RowOffset = 0;
	private int m_ColumnOffset = 0;
	private int m_PrintQuantity = 1;

	/**
	 * Gets a value that represents row offset.
	 * 
	 * @return An integer value between 0 and 9999 that represents row offset.
	 */
	public int getRowOffset() {
		return m_RowOffset;
	}

	/**
	 * Defines a value that represents row offset.
	 * 
	 * @param rowOffset
	 *        An integer value between 0 to 9999 that represents row offset.
	 */
	public void setRowOffset(int rowOffset) {
		log.fine("setRowOffset with value: " + rowOffset);
		// Only the offset itself is range-checked here. The sum with a position is checked
		// nowhere.
		if (rowOffset >= 0 && rowOffset <= 9999)
			m_RowOffset = rowOffset;
		else
			throw new IllegalArgumentException(
			        "Parameter 'rowOffset' must be between 0 to 9999");
	}

	/**
	 * Gets a value that represents column offset.
	 * 
	 * @return An integer value between 0 and 9999 that represents column offset.
	 */
	public int getColumnOffset() {
		return m_ColumnOffset;
	}

	/**
	 * Defines a value that represents column offset.
	 * 
	 * @param columnOffset
	 *        An integer value between 0 and 9999 that represents column offset.
	 */
	public void setColumnOffset(int columnOffset) {
		log.fine("setColumnOffset with value: " + columnOffset);
		if (columnOffset >= 0 && columnOffset <= 9999)
			m_ColumnOffset = columnOffset;
		else
			throw new IllegalArgumentException(
			        "Parameter 'columnOffset' must be between 0 to 9999");
	}

	/**
	 * Gets a value indicating the number of copies in the print batch.
	 * 
	 * @return An integer value indicating the number of print quantity of label
	 */
	public int getPrintQuantity() {
		return m_PrintQuantity;
	}

	/**
	 * Defines a value indicating the number of copies in the print batch.
	 * 
	 * @param printQuantity
	 *        An integer value represents the number of print quantity.
	 */
	public void setPrintQuantity(int printQuantity) {
		log.fine("setPrintQuantity with value: " + printQuantity);
		// Zero and negative counts are rejected. There is no upper bound here.
		if (printQuantity < 1)
			throw new IllegalArgumentException(
			        "Parameter 'printQuantity' must be bigger than 0");
		m_PrintQuantity = printQuantity;
	}

	/**
	 * Gets a byte array of the document.
	 * 
	 * @return A byte array
	 */
	@Override
	public byte[] getDocumentData() {
		log.info("DocumentFP::getDocumentData");
		try {
			// Logs the whole buffered document decoded as UTF-8, including any raw image or file
			// bytes appended to it.
			log.info(m_Document.toString("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			log.info("UnsupportedEncodingException for accessing m_Document");
		}
		ByteArrayOutputStream mStream = new ByteArrayOutputStream();
		// The document buffer is copied, not drained, so repeated calls return the same commands.
		// Commands are only separated by CRLF, so the trailing CRLF added here closes the last
		// one: "...PF 1" becomes "...PF 1\r\n".
		addToDoc(mStream, m_Document.toByteArray());
		addToDoc(mStream, "\r\n");
		return mStream.toByteArray();
	}

	/**
	 * Prints the label.
	 * 
	 */
	public void printDocument() {
		log.info("DocumentFP::printDocument");
		// The quantity is read now, so changing it afterwards only affects later printDocument
		// calls. A quantity of 3 emits "PF 3".
		String command = "PF " + getPrintQuantity();
		addNewCommand(m_Document, command);
	}

	/**
	 * Writes a string of text to the document.
	 * 
	 * @param textString
	 *        The string of text to be written.
	 * @param row
	 *        The starting vertical position, an integer value between 0 and 9999 (inclusive)
	 * @param col
	 *        The starting horizontal position, an integer value between 0 and 9999 (inclusive)
	 */
	public void writeText(String textString, int row, int col) {
		ParametersFP parametersFP = new ParametersFP();
		writeText(textString, row, col, parametersFP);
	}

	/**
	 * Writes a string of text to the document.
	 * 
	 * @param textString
	 *        The string of text to be written.
	 * @param row
	 *        The starting vertical position, an integer value between 0 and 9999 (inclusive)
	 * @param col
	 *        The starting horizontal position, an integer value between 0 and 9999 (inclusive)
	 * @param parameters
	 *        The printer parameter of the text
	 */
	public void writeText(String textString, int row, int col,
	        ParametersFP parameters) {
		log.fine("writeText with text:' " + textString + " 'on row: " + row
		        + ", column: " + col + "");
		// The position is checked before the offsets are added.
		ValidatePosition(row, col);
		// Empty text is rejected here, unlike writeBox, which accepts an empty inner text.
		if (StringUtils.isEmpty(textString)) {
			throw new IllegalArgumentException(
			        "Parameter 'textString' was null or empty");
		}

		if (parameters == null) {
			throw new IllegalArgumentException(
			        "Parameter 'parameters' was null.");
		}

		StringBuilder command = new StringBuilder();
		// Add printing position
		command.append("PP ")
		        .append(getRowWithOffset(row))
		        .append(",")
		        .append(getColumnWithOffset(col))
		        .append(EOC);

		// Add parameter
		String parameterString = parameterString("1", parameters,
		        PrintingType.General);
		// parameterString only uses the type ID for barcodes, so "1" here, "Y" for images and "X"
		// for graphics never appear in the output.
		command.append(parameterString);

		// Add printing text
		command.append("PT ").append(SQ).append(textString.replace("\"", "\"+CHR$(34)+\"")).append(EQ);
		addNewCommand(m_Document, command.toString());
	}

	/**
	 * Writes a stored image to the document.
	 * 
	 * @param imageName
	 *        The name of the stored image
	 * @param row
	 *        The starting vertical position, an integer value between 0 and 9999 (inclusive)
	 * @param col
	 *        The starting horizontal position, an integer value between 0 and 9999 (inclusive)
	 * @param parameters
	 *        The printer parameter of the image
	 */
	public void writeImageStored(String imageName, int row, int col,
	        ParametersFP parameters) {
		log.fine("writeImageStored with imageName: " + imageName + " row: "
		        + row + ", column: " + col);
		ValidatePosition(row, col);
		if (StringUtils.isEmpty(imageName)) {
			throw new IllegalArgumentException(
			        "Parameter 'imageName' was null or empty");
		}

		StringBuilder command = new StringBuilder();
		// Add printing position
		command.append("PP ")
		        .append(getRowWithOffset(row))
		        .append(",")
		        .append(getColumnWithOffset(col))
		        .append(EOC);

		// Add parameter
		String parameterString = parameterString("Y", parameters,
		        PrintingType.Image);
		command.append(parameterString);

		// Add stored image name
		command.append("PM ").append(SQ).append(imageName).append(EQ);
		addNewCommand(m_Document, command.toString());
	}

	/**
	 * Writes an image object to the document.
	 * 
	 * @param imageObject
	 *        The system bitmap image object
	 * @param row
	 *        The starting vertical position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param col
	 *        The starting horizontal position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param parameters
	 *        The printer parameter object
	 * @throws Exception
	 *         The exception thrown if a general error occurs.
	 */
	public void writeImage(BufferedImage imageObject, int row, int col,
	        ParametersFP parameters) throws Exception {
		// 128 is the default darkness threshold. installImage uses the same value.
		writeImage(imageObject, 128, row, col, parameters);
	}

	/**
	 * Writes an image object to the document.
	 * 
	 * @param imageObject
	 *        The system bitmap image object
	 * @param darknessThreshold
	 *        Determines how the image is converted from color to monochrome
	 *        (1-bit per pixel). An integer value between 0 and 255 (inclusive).
	 * @param row
	 *        The starting vertical position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param col
	 *        The starting horizontal position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param parameters
	 *        The printer parameter object
	 * @throws Exception
	 *         The exception thrown if a general error occurs.
	 */
	public void writeImage(BufferedImage imageObject, int darknessThreshold,
	        int row, int col, ParametersFP parameters) throws Exception {
		log.fine("writeImage with darknessThreshold: " + darknessThreshold
		        + " row: " + row + ",column: " + col);
		if (imageObject == null) {
			throw new IllegalArgumentException(
			        "Parameter 'imageObject' was null.");
		}

		if (parameters == null) {
			throw new IllegalArgumentException(
			        "Parameter 'parameters' was null.");
		}

		if (darknessThreshold < 0 || darknessThreshold > 255)
			throw new IllegalArgumentException(
			        "Parameter 'darknessThreshold' was invalid.  Value must be between 0 - 255.");

		// The type is fixed because convertTo1BPP always produces a bottom-up 1-bit BMP, whatever
		// the source image format.
		ImageType imageType = ImageType.BMPFlipped_8Bit;
		// The returned bytes form a complete BMP file with headers, so the PRBUF length includes
		// the 62 header bytes. A 100 x 50 image gives 62 + 16 x 50 = 862.
		byte[] bitmapData = this.convertTo1BPP(imageObject, darknessThreshold);

		writeImage(bitmapData, imageType, row, col, parameters);
	}

	/**
	 * Writes an image to the document.
	 * 
	 * @param imageData
	 *        An array of bytes defining the image
	 * @param imageType
	 *        The bitmap color bit level
	 * @param row
	 *        The starting vertical position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param col
	 *        The starting horizontal position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param parameters
	 *        The printer parameter object
	 * @throws Exception
	 *         The exception thrown if a general error occurs.
	 */
	public void writeImage(byte[] imageData, ImageType imageType, int row,
	        int col, ParametersFP parameters) throws Exception {
		ValidatePosition(row, col);
		if (imageData == null)
			throw new IllegalArgumentException(
			        "Parameter 'imageData' was null.");

		if (parameters == null)
			throw new IllegalArgumentException(
			        "Parameter 'parameters' was null.");

		// Build the PP command
		StringBuilder command = new StringBuilder();
		// Add printing position
		command.append("PP ")
		        .append(getRowWithOffset(row))
		        .append(",")
		        .append(getColumnWithOffset(col))
		        .append(EOC);
		// Add printing parameter
		String parameterString = parameterString("Y",
		        parameters, PrintingType.Image);
		command.append(parameterString);
		// Add printing length of image data
		command.append("PRBUF ").append(imageData.length);
		// Add the PP command to the document
		addNewCommand(m_Document, command.toString());
		// Add the end of line mark and image data to the document
		addToDoc(m_Document, EOL[0]);
		// The raw bytes follow a single EOL mark rather than a CRLF from addNewCommand. The PRBUF
		// count is taken from the same array that is appended, so the two always agree. The next
		// command's leading CRLF ends the binary block.
		addToDoc(m_Document, imageData);
	}

	/**
	 * Writes an raw image data to the document.
	 * 
	 * @param imageData
	 *        An array of bytes defining the image
	 * @param imageType
	 *        The bitmap color bit level
	 * @param row
	 *        The starting vertical position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param col
	 *        The starting horizontal position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param parameters
	 *        The printer parameter object
	 * @throws Exception
	 *         The exception thrown if a general error occurs.
	 */
	public void writeImageRaw(byte[] imageData, ImageType imageType, int row,
	        int col, ParametersFP parameters) throws Exception {
		ValidatePosition(row, col);
		if (imageData == null)
			throw new IllegalArgumentException(
			        "Parameter 'imageData' was null.");

		if (parameters == null)
			throw new IllegalArgumentException(
			        "Parameter 'parameters' was null.");

		// Build the PP command
		StringBuilder command = new StringBuilder();
		// Add printing position
		command.append("PP ")
		        .append(getRowWithOffset(row))
		        .append(",")
		        .append(getColumnWithOffset(col))
		        .append(EOC);
		// Add printing parameter
		String parameterString = parameterString("Y",
		        parameters, PrintingType.Image);
		command.append(parameterString);
		// Add printing length of image data
		command.append("PRBUF ").append(imageData.length);
		// Add the PP command to the document
		addNewCommand(m_Document, command.toString());
		// Add the end of line mark and image data to the document
		addToDoc(m_Document, EOL[0]);
		// Same layout as writeImage: a command ending in "PRBUF <length>", one EOL mark, then
		// imageData appended with no conversion.
		addToDoc(m_Document, imageData);
	}

	/**
	 * Writes a barcode to the document.
	 * <p>
	 * <b>Note:</b>
	 * </p>
	 * <p>
	 * This command allows printing of a bar code on the label.
	 * </p>
	 * 
	 * @param barcodeID
	 *        Bar code symbolog ID
	 * @param textString
	 *        Bar code data represented by numeric and alphanumeric character.
	 * @param row
	 *        The starting vertical position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param col
	 *        The starting horizontal position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param parameters
	 *        The printer parameter of the barcode
	 */
	public void writeBarCode(BarcodeType barcodeID, String textString, int row,
	        int col, ParametersFP parameters) {
		log.fine("writeBarCode with BarcodeType: " + barcodeID
		        + ",textString: '" + textString + "' ', row: " + row
		        + ", column: " + col);
		// Types with their own case get input checks and a specific BARSET. Every other type falls
		// to the default branch and gets the generic BARSET built from bar ratio, enlargement and
		// height. That includes PDF417, MICROPDF417, DATAMATRIX and AZTEC, whose own settings are
		// only reachable through their dedicated methods.
		switch (barcodeID) {
			case CODE39:
			case CODE39C:
			case CODE39A:
				writeBarCode39Internal(barcodeID, textString, row, col,
				        parameters);
				break;

			case CODE128:
			case CODE128A:
			case CODE128B:
			case CODE128C:
				writeBarCode128Internal(barcodeID, textString, row, col,
				        parameters);
				break;

			case EAN8:
				writeBarCodeEAN8(textString, row, col, parameters);
				break;
			case EAN8_CC:
				writeBarCodeEAN8CC(textString, row, col, parameters);
				break;
			case EAN13:
				writeBarCodeEAN13(textString, row, col, parameters);
				break;
			case EAN13_CC:
				writeBarCodeEAN13CC(textString, row, col, parameters);
				break;
			case EAN128:
			case EAN128A:
			case EAN128B:
			case EAN128C:
				writeBarCodeEAN128(barcodeID, textString, row, col, parameters);
				break;
			case EAN128_CCAB:
				writeBarCodeEAN128CCAB(textString, row, col, parameters);
				break;
			case EAN128_CCC:
				// Through this dispatcher the CC-C column count is always 0.
				writeBarCodeEAN128CCC(textString, 0, row, col, parameters);
				break;
			case RSS14:
			case RSS14E:
			case RSS14ES:
			case RSS14L:
			case RSS14S:
			case RSS14T:
			case RSS14SO:
				writeBarCodeRss14(barcodeID, textString, row, col, parameters);
				break;
			case QRCODE:
				// Through this dispatcher QR codes always use model 1, level M and element size 2.
				// Call writeBarCodeQRCode directly for other values.
				writeBarCodeQRCode(textString, row, col, 1, QRCodeLevel.M, 2,
				        parameters);
				break;
			case UPCA:
				writeBarcodeUPCA(textString, row, col, parameters);
				break;
			case UPCE:
				writeBarcodeUPCE(textString, row, col, parameters);
				break;
			case UPCA_CC:
				writeBarCodeUPCACC(textString, row, col, parameters);
				break;
			case UPCE_CC:
				writeBarCodeUPCECC(textString, row, col, parameters);
				break;
			default:
				// An empty specific BARSET makes parameterString write the generic form: BARSET
				// "<name>",wide,narrow,enlargement,height.
				writeBarCodeInternal(barcodeID, textString, row, col, parameters);
				break;
		}
	}

	/**
	 * Writes a QRCode to the document.
	 * 
	 * @param textString
	 *        Bar code data represented by numeric and alphanumeric character.
	 * @param row
	 *        The starting vertical position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param col
	 *        The starting horizontal position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param qrCodeModel
	 *        Defines whether the symbol complies with the original (Model 1) or
	 *        enhanced (Model 2) specification, an integer value between 1 and 2
	 *        (inclusive)
	 * @param securityLevel
	 *        Defines the security level of the symbol, a VALUE of QRCodeLevel
	 *        type.
	 * @param elementSize
	 *        The size of the individual elements in the bar code, an integer
	 *        value between 1 and 127 (inclusive)
	 * @param parameters
	 *        The printer parameter of the barcode
	 */
	public void writeBarCodeQRCode(String textString, int row, int col,
	        int qrCodeModel, QRCodeLevel securityLevel, int elementSize,
	        ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeQRCode");
		if (qrCodeModel != 1 && qrCodeModel != 2)
			throw new IllegalArgumentException(
			        "Parameter 'qrCodeModel' must be 1 or 2.Value given was "
			                + qrCodeModel);
		if (elementSize > 127 || elementSize < 1)
			throw new IllegalArgumentException(
			        "Parameter 'elementSize' must be in range from 1 to 127. Value given was "
			                + elementSize);
		// Format BARSET command
		// BARSET #4, <element size>, <model>, <security level>
		StringBuilder barSetSb = new StringBuilder();
		// The BT statement selects the symbology and is joined to the BARSET by EOC. The whole
		// string replaces the generic BARSET. Element size 2, model 1 and level M give BT
		// "QRCODE":BARSET #4,2,1,2.
		barSetSb.append("BT ").append(SQ).append(BarcodeType.QRCODE.toString())
		        .append(SQ).append(EOC);
		barSetSb.append("BARSET #4").append(",").append(elementSize).append(",")
		        .append(qrCodeModel).append(",")
		        .append(securityLevel.getValue());
		writeBarCodeInternal(BarcodeType.QRCODE.toString(), textString, row,
		        col, parameters, barSetSb.toString());
	}

	/**
	 * Writes a PDF417 to the document.
	 * 
	 * @param textString
	 *        Bar code data represented by numeric and alphanumeric character.
	 * @param isTruncated
	 *        Whether to occupy truncated mode
	 * @param securityLevel
	 *        Specifies the number of error correction code words to be added to
	 *        the symbol, an integer value between 1 and 5 (inclusive)
	 * @param aspectHeightRatio
	 *        The aspect ratio of height
	 * @param aspectWidthRatio
	 *        The aspect ratio of width
	 * @param dataRows
	 *        The number of data rows in the symbol
	 * @param dataCols
	 *        The number of data columns in the symbol
	 * @param row
	 *        The starting vertical position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param col
	 *        The starting horizontal position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param parameters
	 *        The printer parameter of the barcode
	 */
	public void writeBarCodePDF417(String textString, boolean isTruncated,
	        int securityLevel, int aspectHeightRatio, int aspectWidthRatio,
	        int dataRows, int dataCols, int row, int col,
	        ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodePDF417");
		// PDF417 requires an enlargement of 2 to 128, unlike the 1 to 8 used for EAN, UPC and
		// composites.
		if (parameters.getBarcodeEnlargement() < 2
		        || parameters.getBarcodeEnlargement() > 128)
			throw new IllegalArgumentException(
			        "Parameter 'BarcodeEnlargement' in ParametersFP must be in range from 2 to 128. Value given was "
			                + parameters.getBarcodeEnlargement());
		if (securityLevel < 1 || securityLevel > 5)
			throw new IllegalArgumentException(
			        "Parameter 'securityLevel' must be from 1 to 5.");

		// Format BARSET command
		// BARSET "PDF417", W, N, E, H, S, AH, AW, R, C, T
		StringBuilder barSetSb = new StringBuilder();
		// PDF417 uses the quoted-name BARSET form with no separate BT statement. Fields follow the
		// order in the comment above, bar ratio first.
		barSetSb.append("BARSET ").append(SQ)
		        .append(BarcodeType.PDF417.toString()).append(SQ).append(",");
		barSetSb.append(parameters.getBarcodeRatio().getWideBar()).append(",");
		barSetSb.append(parameters.getBarcodeRatio().getNarrowBar())
		        .append(",");
		barSetSb.append(parameters.getBarcodeEnlargement()).append(",");
		barSetSb.append(parameters.getBarCodeHeight()).append(",");
		barSetSb.append(securityLevel).append(",");
		barSetSb.append(aspectHeightRatio).append(",");
		barSetSb.append(aspectWidthRatio).append(",");
		barSetSb.append(dataRows).append(",");
		barSetSb.append(dataCols).append(",");
		// The truncation flag is written as 1 or 0.
		barSetSb.append(isTruncated ? "1" : "0");
		writeBarCodeInternal(BarcodeType.PDF417.toString(), textString, row,
		        col, parameters, barSetSb.toString());
	}

	/**
	 * Writes a MicroPDF417 to the document.
	 * 
	 * @param textString
	 *        Bar code data represented by numeric and alphanumeric character.
	 * @param width
	 *        The bar width multiplier, an integer value between 1 and 21 (inclusive).
	 * @param height
	 *        Specifies the bar height, an integer value between 1 and 127 (inclusive).
	 * @param dataRows
	 *        The number of data rows in the symbol, 0 or an integer value between
	 *        4 and 44 (inclusive).
	 * @param dataCols
	 *        The number of data columns in the symbol, an integer value between
	 *        0 and 4 (inclusive).
	 * @param row
	 *        The starting vertical position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param col
	 *        The starting horizontal position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param parameters
	 *        The printer parameter of the barcode
	 */
	public void writeBarCodeMicroPDF417(String textString, int width,
	        int height, int dataRows, int dataCols, int row, int col,
	        ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeMicroPDF417");
		if (width < 1 || width > 21)
			throw new IllegalArgumentException(
			        "Parameter 'width' must be in range 1-21. Value given was "
			                + width);
		if (height < 1 || height > 127)
			throw new IllegalArgumentException(
			        "Parameter 'height' must be in range 1-127. Value given was "
			                + height);
		// 0 is accepted as a value of its own, outside the 4 to 44 range.
		if (dataRows != 0 && (dataRows < 4 || dataRows > 44))
			throw new IllegalArgumentException(
			        "Parameter 'dataRows' must be 0 or between 4-44. Value given was "
			                + dataRows);
		if (dataCols < 0 || dataCols > 4)
			throw new IllegalArgumentException(
			        "Parameter 'dataCols' must be between 0-4. Value given was "
			                + dataCols);

		// Format BARSET command
		// BARSET #4, <width>, <height>, 1, 1, 1, <data rows>, <data columns>
		StringBuilder barSetSb = new StringBuilder();
		barSetSb.append("BT ").append(SQ)
		        .append(BarcodeType.MICROPDF417.toString()).append(SQ)
		        .append(EOC);
		// The three fixed 1 fields sit between height and data rows. Width 2, height 10, rows 0
		// and columns 1 give BARSET #4,2,10,1,1,1,0,1.
		barSetSb.append("BARSET #4").append(",").append(width).append(",")
		        .append(height).append(",1").append(",1").append(",1")
		        .append(",").append(dataRows).append(",").append(dataCols);
		writeBarCodeInternal(BarcodeType.MICROPDF417.toString(), textString,
		        row, col, parameters, barSetSb.toString());
	}

	/**
	 * Writes Code 39 with the generic BARSET. Only CODE39 and CODE39C are checked against the
	 * character set, so CODE39A text passes through unchecked.
	 */
	private void writeBarCode39Internal(BarcodeType barcodeType,
	        String textString, int row, int col, ParametersFP parameters) {
		log.info("DocumentFP::writeBarCode39Internal");
		// Allows uppercase A to Z, digits, space and . - * $ / + %. Lowercase letters fail.
		final String REGEX_CODE39 = "^[A-Z0-9 \\.\\-\\*\\$\\/\\+%]+$";
		if (barcodeType.equals(BarcodeType.CODE39)
		        || barcodeType.equals(BarcodeType.CODE39C)) {
			if (!matches(textString, REGEX_CODE39))
				throw new IllegalArgumentException(
				        "Parameter 'textString' in Barcode39 should only include Code 39 characters, include A-Z, 0-9 and special characters . - * $ / + %");
		}
		writeBarCodeInternal(barcodeType, textString, row, col, parameters);
	}

	/**
	 * Checks the text for the chosen Code 128 subset and writes a BT statement plus BARSET #4.
	 * Plain CODE128 gets no character check.
	 */
	private void writeBarCode128Internal(BarcodeType barcodeType,
	        String textString, int row, int col, ParametersFP parameters) {
		log.info("DocumentFP::writeBarCode128Internal");
		// The subset A pattern has no lowercase letters, subset B adds a to z, and subset C
		// accepts digits only.
		final String REGEX_CODE128A = "^[A-Z0-9 \\!\\\"#\\$%&'\\(\\)\\*\\+,-\\.:;\\<\\=\\>\\?@/]+$";
		final String REGEX_CODE128B = "^[A-Z0-9a-z \\!\\\"#\\$%&'\\(\\)\\*\\+,-\\.:;\\<\\=\\>\\?@/]+$";
		final String REGEX_CODE128C = REGEX_ONLY_DIGITS;
		if (barcodeType.equals(BarcodeType.CODE128A)) {
			if (!matches(textString, REGEX_CODE128A))
				throw new IllegalArgumentException(
				        "Parameter 'textString' in Barcode128A should only include ASCII characters 00 to 95 (0–9, A–Z and control codes), special characters, and FNC 1–4.");
		}
		if (barcodeType.equals(BarcodeType.CODE128B)) {
			if (!matches(textString, REGEX_CODE128B))
				throw new IllegalArgumentException(
				        "Parameter 'textString' in Barcode128B should only include ASCII characters 32 to 127 (0–9, A–Z, a–z), special characters, and FNC 1–4");
		}
		if (barcodeType.equals(BarcodeType.CODE128C)) {
			if (!matches(textString, REGEX_CODE128C))
				throw new IllegalArgumentException(
				        "Parameter 'textString' in Barcode128C should only include ASCII 00–99 and FNC1.");
		}
		// Format BARSET command
		// BARSET #4, <enlargement>, <height>, 1, <human readable>
		StringBuilder barSetSb = new StringBuilder();
		barSetSb.append("BT ").append(SQ).append(barcodeType.toString())
		        .append(SQ).append(EOC);
		// The last field is the human-readable flag, the inverse of character exclusion, so
		// exclusion on writes 0. Enlargement 3, height 100 and exclusion off give BARSET
		// #4,3,100,1,1.
		barSetSb.append("BARSET #4").append(",")
		        .append(parameters.getBarcodeEnlargement()).append(",")
		        .append(parameters.getBarCodeHeight()).append(",").append("1")
		        .append(",")
		        .append(parameters.isBarcodeCharacterExclusion() ? "0" : "1");
		writeBarCodeInternal(barcodeType.toString(), textString, row, col,
		        parameters, barSetSb.toString());
	}

	/**
	 * Convenience form that always uses the generic BARSET.
	 */
	private void writeBarCodeInternal(BarcodeType barcodeID, String textString,
	        int row, int col, ParametersFP parameters) {
		this.writeBarCodeInternal(barcodeID.toString(), textString, row, col,
		        parameters, "");
	}

	/**
	 * Common path for every barcode except MaxiCode. After the checks it emits PP, the parameter
	 * string and PB with the data in quotes as one command line. specificBarSet must not be null,
	 * and an empty one selects the generic BARSET.
	 */
	private void writeBarCodeInternal(String barcodeID, String textString,
	        int row, int col, ParametersFP parameters, String specificBarSet) {
		log.info("DocumentFP::writeBarCodeInternal");
		ValidatePosition(row, col);

		if (StringUtils.isEmpty(barcodeID)) {
			throw new IllegalArgumentException(
			        String.format(Locale.getDefault(),
			                "Parameter 'barcodeID' must be at least %1$s characters in length.",
			                3));
		}

		if (StringUtils.isEmpty(textString)) {
			throw new IllegalArgumentException(
			        "Parameter 'textString' was null or empty.");
		}

		if (parameters == null) {
			throw new IllegalArgumentException(
			        "Parameter 'parameters' was null.");
		}

		if (specificBarSet == null) {
			throw new IllegalArgumentException(
			        "Parameter 'specificBarSet' was null.");
		}

		StringBuilder command = new StringBuilder();
		// Add printing position
		command.append("PP ")
		        .append(getRowWithOffset(row))
		        .append(",")
		        .append(getColumnWithOffset(col))
		        .append(EOC);

		// Add parameter
		String paramString = parameterString(barcodeID, parameters,
		        PrintingType.Barcode, specificBarSet);
		command.append(paramString);

		// Add printing text
		command.append("PB ").append(SQ).append(textString.replace("\"", "\"+CHR$(34)+\"")).append(EQ);
		addNewCommand(m_Document, command.toString());
	}

	/**
	 * Writes an EAN barcode with a fixed number of characters.
	 * 
	 * @param barcodeType
	 *        The barcode ID
	 * @param textString
	 *        The text string
	 * @param numOfCharacters
	 *        Defines the number of charaters, 0 for no length check
	 * @param regexString
	 *        The regular expression string
	 * @param row
	 *        The row number
	 * @param col
	 *        The column number
	 * @param parameters
	 *        The parameters selection
	 */
	private void writeBarCodeEAN(BarcodeType barcodeType, String textString,
	        int numOfCharacters, String regexString, int row, int col,
	        ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeEAN");
		if (parameters.getBarcodeEnlargement() > 8
		        || parameters.getBarcodeEnlargement() < 1)
			throw new IllegalArgumentException(
			        "Parameter 'BarcodeEnlargement' in ParametersFP must be in valid range from 1 to 8. Value given was "
			                + parameters.getBarcodeEnlargement());

		if (StringUtils.isEmpty(textString)) {
			throw new IllegalArgumentException(
			        "Parameter 'textString' was null or empty.");
		}
		if (numOfCharacters != 0 && textString.length() != numOfCharacters) {
			throw new IllegalArgumentException(
			        String.format(Locale.getDefault(),
			                "Parameter 'textString' in barcode UPC must have %d characters",
			                numOfCharacters));
		}
		// An empty pattern skips the format check.
		if (!StringUtils.isEmpty(regexString)
		        && !matches(textString, regexString)) {
			throw new IllegalArgumentException(
			        "Parameter 'textString' in barcode EAN was not match format");
		}
		writeBarCodeInternal(barcodeType, textString, row, col, parameters);
	}

	private void writeBarCodeEAN8(String textString, int row, int col,
	        ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeEAN8");
		// EAN-8 text must be exactly 7 digits.
		writeBarCodeEAN(BarcodeType.EAN8, textString, 7, REGEX_ONLY_DIGITS,
		        row, col, parameters);
	}

	private void writeBarCodeEAN13(String textString, int row, int col,
	        ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeEAN13");
		// EAN-13 text must be exactly 12 digits.
		writeBarCodeEAN(BarcodeType.EAN13, textString, 12, REGEX_ONLY_DIGITS,
		        row, col, parameters);
	}

	/**
	 * EAN-128 variants only require non-empty text, with no character check. The BARSET layout
	 * matches the Code 128 one.
	 */
	private void writeBarCodeEAN128(BarcodeType barcodeType, String textString,
	        int row, int col, ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeEAN128");
		if (!barcodeType.equals(BarcodeType.EAN128)
		        && !barcodeType.equals(BarcodeType.EAN128A)
		        && !barcodeType.equals(BarcodeType.EAN128B)
		        && !barcodeType.equals(BarcodeType.EAN128C)) {
			throw new IllegalArgumentException(
			        "Parameter 'barcodeType' should be EAN128 type.");
		}

		if (StringUtils.isEmpty(textString)) {
			throw new IllegalArgumentException(
			        "Parameter 'textString' was null or empty.");
		}

		// Format BARSET command
		StringBuilder barSetSb = new StringBuilder();
		barSetSb.append("BT ").append(SQ).append(barcodeType.toString())
		        .append(SQ).append(EOC);
		barSetSb.append("BARSET #4").append(",")
		        .append(parameters.getBarcodeEnlargement()).append(",")
		        .append(parameters.getBarCodeHeight()).append(",").append("1")
		        .append(",")
		        .append(parameters.isBarcodeCharacterExclusion() ? "0" : "1");
		writeBarCodeInternal(barcodeType.toString(), textString, row, col,
		        parameters, barSetSb.toString());
	}

	/**
	 * Same checks as writeBarCodeEAN: enlargement 1 to 8, non-empty text, and an optional exact
	 * length and pattern.
	 */
	private void writeBarCodeUPC(BarcodeType barcodeType, String textString,
	        int numOfCharacters, String regexString, int row, int col,
	        ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeUPC");
		if (parameters.getBarcodeEnlargement() > 8
		        || parameters.getBarcodeEnlargement() < 1)
			throw new IllegalArgumentException(
			        "Parameter 'BarcodeEnlargement' in ParametersFP must be in valid range from 1 to 8. Value given was "
			                + parameters.getBarcodeEnlargement());

		if (StringUtils.isEmpty(textString)) {
			throw new IllegalArgumentException(
			        "Parameter 'textString' was null or empty.");
		}
		if (numOfCharacters != 0 && textString.length() != numOfCharacters) {
			throw new IllegalArgumentException(
			        String.format(Locale.getDefault(),
			                "Parameter 'textString' in barcode UPC must have %d characters",
			                numOfCharacters));
		}
		if (!StringUtils.isEmpty(regexString)
		        && !matches(textString, regexString)) {
			throw new IllegalArgumentException(
			        "Parameter 'textString' in barcode UPC was not match format");
		}

		writeBarCodeInternal(barcodeType, textString, row, col, parameters);
	}

	private void writeBarcodeUPCA(String textString, int row, int col,
	        ParametersFP parameters) {
		log.info("DocumentFP::writeBarcodeUPCA");
		// UPC-A text must be exactly 11 digits.
		writeBarCodeUPC(BarcodeType.UPCA, textString, 11, REGEX_ONLY_DIGITS,
		        row, col, parameters);
	}

	private void writeBarcodeUPCE(String textString, int row, int col,
	        ParametersFP parameters) {
		log.info("DocumentFP::writeBarcodeUPCE");
		// UPC-E text must be exactly 6 digits.
		writeBarCodeUPC(BarcodeType.UPCE, textString, 6, REGEX_ONLY_DIGITS,
		        row, col, parameters);
	}

	/**
	 * Writes a DataMatrix bar code.
	 * 
	 * @param textString
	 *        The barcode data
	 * @param barcodeShape
	 *        The barcode shape
	 * @param barcodeSize
	 *        The smallest symbol size
	 * @param isSupportECI
	 *        Supports receiving the Extended Channel Interpretation (ECI)
	 *        protocol code word
	 * @param row
	 *        The row number
	 * @param col
	 *        The column number
	 * @param parameters
	 *        The parameters selection
	 */
	public void writeBarCodeDataMatrix(String textString, int barcodeShape,
	        int barcodeSize, boolean isSupportECI, int row, int col,
	        ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeDataMatrix");
		if (parameters.getBarcodeEnlargement() < 1
		        || parameters.getBarcodeEnlargement() > 128)
			throw new IllegalArgumentException(
			        "Parameter 'BarcodeEnlargement' in ParametersFP must be in range from 2 to 128. Value given was "
			                + parameters.getBarcodeEnlargement());

		// Format BARSET command
		StringBuilder barSetSb = new StringBuilder();
		barSetSb.append("BT ").append(SQ)
		        .append(BarcodeType.DATAMATRIX.toString()).append(SQ)
		        .append(EOC);
		// After the enlargement come a fixed 1, shape, size, four fixed 1s and the ECI flag.
		// Enlargement 4, shape 0, size 0 and ECI off give BARSET #4,4,1,0,0,1,1,1,1,0.
		barSetSb.append("BARSET #4").append(",")
		        .append(parameters.getBarcodeEnlargement()).append(",").append("1")
		        .append(",").append(barcodeShape).append(",")
		        .append(barcodeSize).append(",").append("1").append(",")
		        .append("1").append(",").append("1").append(",").append("1")
		        .append(",").append(isSupportECI ? "1" : "0");
		writeBarCodeInternal(BarcodeType.DATAMATRIX.toString(), textString, row,
		        col, parameters, barSetSb.toString());
	}

	/**
	 * Writes a RSS14 bar code (non, stacked, stacked omnidirectional,
	 * truncated, limited, expanded and expanded stacked linear)
	 * 
	 * @param barcodeType
	 *        The barcode ID
	 * @param textString
	 *        The barcode data
	 * @param row
	 *        The row number
	 * @param col
	 *        The column number
	 * @param parameters
	 *        The parameters selection
	 */
	public void writeBarCodeRss14(BarcodeType barcodeType, String textString,
	        int row, int col, ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeRss14");
		if (parameters.getBarcodeEnlargement() < 1
		        || parameters.getBarcodeEnlargement() > 128)
			throw new IllegalArgumentException(
			        "Parameter 'BarcodeEnlargement' in ParametersFP must be in range from 2 to 128. Value given was "
			                + parameters.getBarcodeEnlargement());

		// Format BARSET command
		// BARSET #4, <enlargement>, <height>
		StringBuilder barSetSb = new StringBuilder();
		barSetSb.append("BT ").append(SQ).append(barcodeType.toString())
		        .append(SQ).append(EOC);
		// Only enlargement and height are set. Segments per row for RSS14ES need
		// writeBarCodeRss14ES.
		barSetSb.append("BARSET #4").append(",")
		        .append(parameters.getBarcodeEnlargement()).append(",")
		        .append(parameters.getBarCodeHeight());
		writeBarCodeInternal(barcodeType.toString(), textString, row, col,
		        parameters, barSetSb.toString());
	}

	/**
	 * Writes an RSS Expanded Stacked bar code
	 * 
	 * @param textString
	 *        The barcode data
	 * @param segPerRow
	 *        The number of segments per row, an even integer value between 2
	 *        and 22 (inclusive)
	 * @param row
	 *        The row number
	 * @param col
	 *        The column number
	 * @param parameters
	 *        The parameters selection
	 */
	public void writeBarCodeRss14ES(String textString, int segPerRow, int row,
	        int col, ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeRss14ES");
		// Only even values are accepted: 2, 4, and so on up to 22. Values such as 3 or 24 are
		// rejected.
		if ((segPerRow < 2 || segPerRow > 22) || (segPerRow % 2 != 0))
			throw new IllegalArgumentException(
			        "Parameter 'segPerRow' must be in range from 2 - 22 and multiples of 2 only");

		// Format BARSET command
		// BARSET #4, <enlargement>, <height>, <segments per row>, <separator height>
		StringBuilder barSetSb = new StringBuilder();
		barSetSb.append("BT ").append(SQ).append(BarcodeType.RSS14ES.toString())
		        .append(SQ).append(EOC);
		// The separator height comes from the parameters, not from an argument.
		barSetSb.append("BARSET #4").append(",")
		        .append(parameters.getBarcodeEnlargement()).append(",")
		        .append(parameters.getBarCodeHeight()).append(",")
		        .append(segPerRow).append(",")
		        .append(parameters.getBarcodeHeightSeparator());
		writeBarCodeInternal(BarcodeType.RSS14ES.toString(), textString, row,
		        col, parameters, barSetSb.toString());
	}

	/**
	 * Shared writer for composite symbols with a linear part and a 2D part. The text must contain
	 * the separator character. Only the part before the first separator is checked for length and
	 * pattern, and the full text, separator included, is sent as the PB data.
	 */
	private void writeBarCodeComposite(BarcodeType barcodeType,
	        String textString, int numOfCharacters, String regexString, int row,
	        int col, ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeComposite");

		if (parameters.getBarcodeEnlargement() > 8
		        || parameters.getBarcodeEnlargement() < 1)
			throw new IllegalArgumentException(
			        "Parameter 'BarcodeEnlargement' in ParametersFP must be in valid range from 1 to 8. Value given was "
			                + parameters.getBarcodeEnlargement());

		if (StringUtils.isEmpty(textString)) {
			throw new IllegalArgumentException(
			        "Parameter 'textString' was null or empty.");
		}

		String paddingStr = String.valueOf(parameters
		        .getBarcodePaddingLinearAnd2D());
		if (!textString.contains(paddingStr)) {
			throw new IllegalArgumentException(
			        String.format(
			                Locale.getDefault(),
			                "Parameter 'textString' must contain Separator character %c between data to linear bar code and 2D bar code",
			                parameters.getBarcodePaddingLinearAnd2D()));
		}

		// With separator '|', "1234567|ABC" splits into "1234567" and "ABC", so an EAN8_CC passes
		// the 7-digit check. Text that starts with the separator gives an empty first part, which
		// fails any length check.
		String[] data = textString.split("[" + paddingStr + "]");
		String firstText = data[0];

		if (numOfCharacters != 0 && firstText.length() != numOfCharacters) {
			throw new IllegalArgumentException(
			        String.format(Locale.getDefault(),
			                "Parameter 2D barcode text in 'textString' must have %d characters",
			                numOfCharacters));
		}
		if (!StringUtils.isEmpty(regexString)
		        && !matches(firstText, regexString)) {
			throw new IllegalArgumentException(
			        "Parameter 2D barcode text in 'textString' was not match format");
		}
		// Format BARSET command
		StringBuilder barSetSb = new StringBuilder();
		// Composites use the quoted BARSET form with no BT statement. The separator is written as
		// its character code, so '|' becomes 124.
		barSetSb.append("BARSET ").append(SQ).append(barcodeType.toString())
		        .append(SQ).append(",1").append(",1").append(",")
		        .append(parameters.getBarcodeEnlargement()).append(",")
		        .append(parameters.getBarCodeHeight()).append(",1").append(",")
		        .append("1").append(",")
		        .append(parameters.getBarcodeHeightSeparator()).append(",")
		        .append(parameters.getBarcodeHeightOfEachRow()).append(",")
		        .append((int) parameters.getBarcodePaddingLinearAnd2D()).append(",")
		        .append(parameters.isBarcode2DHumanReadable() ? "1" : "0");

		writeBarCodeInternal(barcodeType.toString(), textString, row, col,
		        parameters, barSetSb.toString());
	}

	private void writeBarCodeEAN8CC(String textString, int row, int col,
	        ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeEAN8CC");
		writeBarCodeComposite(BarcodeType.EAN8_CC, textString, 7,
		        REGEX_ONLY_DIGITS, row, col, parameters);
	}

	private void writeBarCodeEAN13CC(String textString, int row, int col,
	        ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeEAN13CC");
		writeBarCodeComposite(BarcodeType.EAN13_CC, textString, 12,
		        REGEX_ONLY_DIGITS, row, col, parameters);
	}

	private void writeBarCodeEAN128CCAB(String textString, int row, int col,
	        ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeEAN128CCAB");
		// EAN-128 CC-A/B has no fixed length or pattern for the linear part.
		writeBarCodeComposite(BarcodeType.EAN128_CCAB, textString, 0, "", row,
		        col, parameters);
	}

	/**
	 * CC-C variant. The separator does not have to be present, the text is not split, and a 2D
	 * column count is taken instead, which is 0 when called from writeBarCode.
	 */
	private void writeBarCodeEAN128CCC(String textString, int numCols2DBarcode,
	        int row, int col, ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeEAN128CCC");
		if (parameters.getBarcodeEnlargement() > 8
		        || parameters.getBarcodeEnlargement() < 1)
			throw new IllegalArgumentException(
			        "Parameter 'BarcodeEnlargement' in ParametersFP have valid range from 1 to 8. Value given was "
			                + parameters.getBarcodeEnlargement());

		if (StringUtils.isEmpty(textString)) {
			throw new IllegalArgumentException(
			        "Parameter 'textString' was null or empty.");
		}
		if (numCols2DBarcode < 0) {
			throw new IllegalArgumentException(
			        "Parameter 'numCols2DBarcode' must not less than 0.");
		}
		StringBuilder barSetSb = new StringBuilder();
		// The field order matches writeBarCodeComposite, except that the column count replaces the
		// first fixed 1 after the height.
		barSetSb.append("BARSET ").append(SQ)
		        .append(BarcodeType.EAN128_CCC.toString()).append(SQ)
		        .append(",1").append(",1")
		        .append("," + parameters.getBarcodeEnlargement())
		        .append("," + parameters.getBarCodeHeight()).append(","
		                + numCols2DBarcode).append(",1")
		        .append("," + parameters.getBarcodeHeightSeparator())
		        .append("," + parameters.getBarcodeHeightOfEachRow())
		        .append("," + (int) parameters.getBarcodePaddingLinearAnd2D())
		        .append("," + (parameters.isBarcode2DHumanReadable() ? "1" : "0"));

		writeBarCodeInternal(BarcodeType.EAN128_CCC.toString(), textString, row,
		        col, parameters, barSetSb.toString());
	}

	private void writeBarCodeUPCACC(String textString, int row, int col,
	        ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeUPCACC");
		writeBarCodeComposite(BarcodeType.UPCA_CC, textString, 11,
		        REGEX_ONLY_DIGITS, row, col, parameters);
	}

	private void writeBarCodeUPCECC(String textString, int row, int col,
	        ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeUPCECC");
		writeBarCodeComposite(BarcodeType.UPCE_CC, textString, 6,
		        REGEX_ONLY_DIGITS, row, col, parameters);
	}

	/**
	 * Writes any RSS-14 composite type chosen by the caller, with no length or pattern check on
	 * the linear part. barcodeType itself is not checked here.
	 */
	public void writeBarCodeRss14Composite(BarcodeType barcodeType,
	        String textString, int row, int col, ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeUPCECC");
		writeBarCodeComposite(barcodeType, textString, 0, "", row, col,
		        parameters);
	}

	/**
	 * RSS Expanded Stacked composite. The separator must be present, but the parts are not split
	 * or checked. It uses BT plus BARSET #4 rather than the quoted form.
	 */
	public void writeBarCodeRss14ESComposite(String textString, int segPerRow,
	        int row, int col, ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeRss14ESComposite");
		if ((segPerRow < 2 || segPerRow > 22) || (segPerRow % 2 != 0))
			throw new IllegalArgumentException(
			        "Parameter 'segPerRow' must multiples of 2 only and valid range is 2-22");

		if (StringUtils.isEmpty(textString)) {
			throw new IllegalArgumentException(
			        "Parameter 'textString' was null or empty.");
		}

		String paddingStr = String.valueOf(parameters
		        .getBarcodePaddingLinearAnd2D());
		if (!textString.contains(paddingStr)) {
			throw new IllegalArgumentException(
			        String.format(
			                Locale.getDefault(),
			                "Parameter 'textString' must contain Separator character %c between data to linear bar code and 2D bar code",
			                parameters.getBarcodePaddingLinearAnd2D()));
		}

		// Format BARSET command
		StringBuilder barSetSb = new StringBuilder();
		barSetSb.append("BT ").append(SQ).append(BarcodeType.RSS14ES.toString())
		        .append(SQ).append(EOC);
		// Enlargement 2, height 50, 4 segments, separator height 1, row height 10, separator '|'
		// and human-readable on give BARSET #4,2,50,4,1,1,10,124,1.
		barSetSb.append("BARSET #4").append(",")
		        .append(parameters.getBarcodeEnlargement()).append(",")
		        .append(parameters.getBarCodeHeight()).append(",")
		        .append(segPerRow).append(",").append("1").append(",")
		        .append(parameters.getBarcodeHeightSeparator()).append(",")
		        .append(parameters.getBarcodeHeightOfEachRow()).append(",")
		        .append((int) parameters.getBarcodePaddingLinearAnd2D()).append(",")
		        .append(parameters.isBarcode2DHumanReadable() ? "1" : "0");
		writeBarCodeInternal(BarcodeType.RSS14ES.toString(), textString, row,
		        col, parameters, barSetSb.toString());
	}

	/**
	 * DotCode writer. Aspect ratios must be 1 to 10, element sizes 5 to 127, and reflectance
	 * reversal 0 or 1.
	 */
	public void writeBarCodeDotCode(String textString, int aspectHeightRatio,
	        int aspectWidthRatio, int heightInElements, int widthInElements,
	        int reflectanceReversal, int row, int col, ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeDotCode");
		if (parameters.getBarcodeEnlargement() > 127)
			throw new IllegalArgumentException(
			        "Parameter 'BarcodeEnlargement' in parameters must be less than 128.");
		if (aspectHeightRatio < 1 || aspectHeightRatio > 10)
			throw new IllegalArgumentException(
			        "Parameter 'aspectHeightRatio' must be between 1 and 10.");
		if (aspectWidthRatio < 1 || aspectWidthRatio > 10)
			throw new IllegalArgumentException(
			        "Parameter 'aspectWidthRatio' must be between 1 and 10.");
		if (heightInElements < 5 || heightInElements > 127)
			throw new IllegalArgumentException(
			        "Parameter 'heightInElements' must be between 5 and 127.");
		if (widthInElements < 5 || widthInElements > 127)
			throw new IllegalArgumentException(
			        "Parameter 'widthInElements' must be between 5 and 127.");
		if (reflectanceReversal != 0 && reflectanceReversal != 1)
			throw new IllegalArgumentException(
			        "Parameter 'reflectanceReversal' must be 0 or 1.");

		// Format BARSET command
		// BARCODE:
		// BT "DOTCODE"
		// BARSET #4, <barcode size>, 1, <aspect height ratio>, <aspect width
		// ratio>, <height in elements>, <width in elements>, <reflectance
		// reversal>
		StringBuilder barSetSb = new StringBuilder();
		barSetSb.append("BT ").append(SQ).append(BarcodeType.DOTCODE.toString())
		        .append(SQ).append(EOC);
		// Fields follow the order in the comment above, with the second field fixed at 1.
		barSetSb.append("BARSET #4").append(",")
		        .append(parameters.getBarcodeEnlargement()).append(",").append("1")
		        .append(",").append(aspectHeightRatio).append(",")
		        .append(aspectWidthRatio).append(",").append(heightInElements)
		        .append(",").append(widthInElements).append(",")
		        .append(reflectanceReversal);
		writeBarCodeInternal(BarcodeType.DOTCODE.toString(), textString, row,
		        col, parameters, barSetSb.toString());
	}

	/**
	 * Grid Matrix writer. The ECI selection must be 1 to 5, and the support flag is written as 1
	 * or 0.
	 */
	public void writeBarCodeGridMatrix(String textString, int selectableECI,
	        boolean supportECI, int row, int col, ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeGridMatrix");
		if (selectableECI < 1 || selectableECI > 5)
			throw new IllegalArgumentException(
			        "Parameter 'selectableECI' must be between 1 and 5.");

		// Format BARSET command
		// BARCODE:
		// BT "GRIDMATRIX"
		// BARSET #4, <barcode size>, 1, <Selectable ECI>, <Support ECI>
		StringBuilder barSetSb = new StringBuilder();
		barSetSb.append("BT ").append(SQ)
		        .append(BarcodeType.GRIDMATRIX.toString()).append(SQ).append(EOC);
		barSetSb.append("BARSET #4").append(",")
		        .append(parameters.getBarcodeEnlargement()).append(",").append("1")
		        .append(",").append(selectableECI).append(",")
		        .append(supportECI ? "1" : "0");
		writeBarCodeInternal(BarcodeType.GRIDMATRIX.toString(), textString, row,
		        col, parameters, barSetSb.toString());
	}

	/**
	 * HIBC39 uses BARSET #2 with the wide and narrow ratio and needs one of four allowed ratios.
	 * HIBC128 uses BARSET #4 and ignores the ratio. Both then add enlargement, height, a fixed 1,
	 * data structure 0 to 4 and the start/stop flag 0 or 1.
	 */
	public void writeBarCodeHIBC(BarcodeType barcodeType, String textString,
	        int dataStructure, int startStopCharacters, int row, int col,
	        ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeHIBC");
		if (!barcodeType.equals(BarcodeType.HIBC39)
		        && !barcodeType.equals(BarcodeType.HIBC128))
			throw new IllegalArgumentException(
			        "Parameter 'barcodeType' must be HIBC39 or HIBC128.");
		if (dataStructure < 0 || dataStructure > 4)
			throw new IllegalArgumentException(
			        "Parameter 'dataStructure' must be between 0 to 4.");
		if (startStopCharacters < 0 || startStopCharacters > 1)
			throw new IllegalArgumentException(
			        "Parameter 'startStopCharacters' must be 0 or 1.");

		// Format BARSET command
		// BARCODE:
		// BT "HIBC39" or "HIBC128"
		// HIBC39: BARSET #2, <wide ratio>, <narrow ratio>, ...
		// HIBC128: BARSET #4, ...
		// followed by <barcode size>, <height>, 1, <data structure>,
		// <start stop characters>
		Set<BarRatioFP> VALID_RATIO_FP = new HashSet<BarRatioFP>() {
			{
				// Membership uses BarRatioFP equality, so the ratio from the parameters must
				// compare equal to one built with the same pair.
				add(BarRatioFP.of(1, 2));
				add(BarRatioFP.of(1, 3));
				add(BarRatioFP.of(3, 7));
				add(BarRatioFP.of(2, 5));
			}
		};
		StringBuilder barSetSb = new StringBuilder();
		barSetSb.append("BT ").append(SQ).append(barcodeType.toString())
		        .append(SQ).append(EOC);
		if (barcodeType.equals(BarcodeType.HIBC39)) {
			BarRatioFP barRatioFP = parameters.getBarcodeRatio();
			if (!VALID_RATIO_FP.contains(barRatioFP))
				throw new IllegalArgumentException(
				        "Parameter 'barcodeRatio' must be 1:2, 1:3, 3:7 or 2:5");
			barSetSb.append("BARSET #2").append(",")
			        .append(barRatioFP.getWideBar()).append(",")
			        .append(barRatioFP.getNarrowBar());
		} else {
			barSetSb.append("BARSET #4");
		}
		// For HIBC128, enlargement 2, height 80, structure 0 and start/stop 1 give BARSET
		// #4,2,80,1,0,1.
		barSetSb.append(",").append(parameters.getBarcodeEnlargement())
		        .append(",").append(parameters.getBarCodeHeight()).append(",")
		        .append("1").append(",").append(dataStructure).append(",")
		        .append(startStopCharacters);
		writeBarCodeInternal(barcodeType.toString(), textString, row, col,
		        parameters, barSetSb.toString());
	}

	/**
	 * ISBT 128 writer. The flag character and keyboard check must be 0 or 1, and scaling must be 0
	 * or more. Vertical spacing is written as given.
	 */
	public void writeBarCodeISBT(String textString, int flagCharacter,
	        int humanReadableScaling, int keyboardEntryCheck,
	        int processingSpacesVertical, int row, int col,
	        ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeISBT");
		if (flagCharacter < 0 || flagCharacter > 1)
			throw new IllegalArgumentException(
			        "Parameter 'flagCharacter' must be 0 or 1.");
		if (humanReadableScaling < 0)
			throw new IllegalArgumentException(
			        "Parameter 'humanReadableScaling' must be equal or bigger than 0.");
		if (keyboardEntryCheck < 0 || keyboardEntryCheck > 1)
			throw new IllegalArgumentException(
			        "Parameter 'keyboardEntryCheck' must be 0 or 1.");

		// Format BARSET command
		// BARCODE:
		// BT "ISBT128"
		// BARSET #4, <barcode size>, <height>, <flag character>, <human readable
		// scaling>, <keyboard entry check>, <processing spaces vertically>
		StringBuilder barSetSb = new StringBuilder();
		barSetSb.append("BT ").append(SQ).append(BarcodeType.ISBT128.toString())
		        .append(SQ).append(EOC);
		barSetSb.append("BARSET #4");
		barSetSb.append(",").append(parameters.getBarcodeEnlargement())
		        .append(",").append(parameters.getBarCodeHeight()).append(",")
		        .append(flagCharacter).append(",").append(humanReadableScaling)
		        .append(",").append(keyboardEntryCheck).append(",")
		        .append(processingSpacesVertical);
		writeBarCodeInternal(BarcodeType.ISBT128.toString(), textString, row,
		        col, parameters, barSetSb.toString());
	}

	/**
	 * USPS 4-state writer. The text must be digits only, with a length of 20, 25, 29 or 31. The
	 * specific set holds only the BT statement, so no BARSET appears on the line.
	 */
	public void writeBarCodeUSPS4CB(String textString, int row, int col,
	        ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeUSPS4CB");
		// This runs before the length check, so empty text fails here.
		if (!matches(textString, REGEX_ONLY_DIGITS))
			throw new IllegalArgumentException(
			        "Parameter 'textString' must be only numeric.");
		Set<Integer> VALID_LEN = new HashSet<Integer>(Arrays.asList(20, 25, 29,
		        31));
		if (!VALID_LEN.contains(textString.length()))
			throw new IllegalArgumentException(
			        "Parameter 'textString' must have length is 20, 25, 29 or 31.");

		StringBuilder barSetSb = new StringBuilder();
		barSetSb.append("BT ").append(SQ)
		        .append(BarcodeType.USPS4CB.toString()).append(SQ);
		writeBarCodeInternal(BarcodeType.USPS4CB.toString(), textString, row,
		        col, parameters, barSetSb.toString());
	}

	/**
	 * Aztec uses BARSET #9. fixedSymbol must be 0 to 300, menuSymbol 0 or 1, and symbolAppend 1 to
	 * 26.
	 */
	public void writeBarCodeAztec(String textString, int fixedSymbol,
	        int menuSymbol, int symbolAppend, boolean isSupportECI, int row,
	        int col, ParametersFP parameters) {
		log.info("DocumentFP::writeBarCodeAztec");
		if (fixedSymbol < 0 || fixedSymbol > 300)
			throw new IllegalArgumentException(
			        "Parameter 'fixedSymbol' must be between 0 to 300.");
		if (menuSymbol < 0 || menuSymbol > 1)
			throw new IllegalArgumentException(
			        "Parameter 'menuSymbol' must be 0 or 1.");
		if (symbolAppend < 1 || symbolAppend > 26)
			throw new IllegalArgumentException(
			        "Parameter 'symbolAppend' must be between 1 to 26.");

		// Format BARSET command
		// BT "AZTEC"
		// BARSET #9, <symbol type>, <menu symbol>, <symbol append>, <Support ECI>
		StringBuilder barSetSb = new StringBuilder();
		barSetSb.append("BT ").append(SQ).append(BarcodeType.AZTEC.toString())
		        .append(SQ).append(EOC);
		barSetSb.append("BARSET #9").append(",").append(fixedSymbol)
		        .append(",").append(menuSymbol).append(",")
		        .append(symbolAppend).append(",")
		        .append(isSupportECI ? "1" : "0");
		writeBarCodeInternal(BarcodeType.AZTEC.toString(), textString, row, col,
		        parameters, barSetSb.toString());
	}

	/**
	 * Writes the MaxiCode bar code into the label format
	 * 
	 * @param mode
	 *        Must be either 2 (US) or 3 (International).
	 * @param message
	 *        The message to be written into the MaxiCode bar code.
	 * @param structuredAppend
	 *        Specifies the number of symbols in structured append set, an
	 *        integer value between 1 and 8 (inclusive).
	 * @param numOfSymbols
	 *        Specifies how many symbols are used to construct the message. Must
	 *        be between 1 to 8.
	 * @param row
	 *        The row number
	 * @param col
	 *        The column number
	 * @param parameters
	 *        The parameters selection
	 */
	public void writeBarCodeMaxiCode(int mode, MaxicodeMessage message,
	        int structuredAppend, int numOfSymbols, int row, int col,
	        ParametersFP parameters) {
		// MaxiCode bypasses parameterString. The line holds PP, DIR, ALIGN and BT, then defines
		// the string variables sexp$ and nexp$ from quoted literals and CHR$ codes, and prints
		// both with one PB. No BARMAG, BARSET, NASC or font statements are emitted.
		log.info("DocumentFP::writeBarCodeMaxiCode");
		StringBuilder firstText = new StringBuilder();
		StringBuilder secondText = new StringBuilder();
		StringBuilder command = new StringBuilder();

		if (mode != 2 && mode != 3) {
			throw new IllegalArgumentException(
			        "Parameter 'mode' must be either 2 or 3. Value given was "
			                + mode);
		}
		if (structuredAppend < 1 || structuredAppend > 8) {
			throw new IllegalArgumentException(
			        "Parameter 'structuredAppend' must be between 1 to 8. Value given was "
			                + structuredAppend);
		}
		if (numOfSymbols < 1 || numOfSymbols > 8) {
			throw new IllegalArgumentException(
			        "Parameter 'numOfSymbols' must be between 1 to 8. Value given was "
			                + numOfSymbols);
		}

		// Construct first part of the bar code string
		if (mode == 2) {
			// US
			if (message.getZipCode().length() != 5
			        && message.getZipCode().length() != 9) {
				throw new RuntimeException(
				        "Zip code provided for Mode 2 (US) must be 5 or 9 digits.");
			}

			// A 5-character zip gets the extension "0000". A 9-character zip splits into the first
			// five and the last four, so "123456789" becomes "12345" and "6789".
			String zipCodeExtension = "0000";
			if (message.getZipCode().length() == 5) {
				zipCodeExtension = "0000";
			} else {
				zipCodeExtension = message.getZipCode().substring(5);
			}

			firstText.append("sexp$=").append(SQ)
			        .append(message.getZipCode().substring(0, 5)).append(SQ)
			        .append("+CHR$(10)+").append(SQ).append(zipCodeExtension)
			        .append(SQ);
		} else {
			// International
			if (message.getZipCode().length() != 6) {
				throw new RuntimeException(
				        "Zip code provided for Mode 3 (International) must be 6 characters in length.");
			}

			// In mode 3, any 6 characters are inserted whole.
			firstText.append("sexp$=").append(SQ).append(message.getZipCode())
			        .append(SQ);
		}

		// Numbers are zero-padded with Locale.US so the digits stay ASCII. Country 840 gives
		// "840", class 1 gives "001", year 5 gives "05" and pickup day 32 gives "032". The year
		// and tracking number are joined with no separator between them.
		firstText.append("+CHR$(10)+").append(SQ)
		        .append(String.format(Locale.US, "%03d", message.getCountryCode()))
		        .append(SQ).append("+CHR$(10)+").append(SQ)
		        .append(String.format(Locale.US, "%03d", message.getClassOfService()))
		        .append(SQ).append("+CHR$(10)+").append(SQ).append("[)>").append(SQ)
		        .append("+CHR$(30)+").append(SQ).append("01").append(SQ)
		        .append("+CHR$(29)+").append(SQ)
		        .append(String.format(Locale.US, "%02d", message.getYear())).append(SQ)
		        .append("+").append(SQ).append(message.getTrackingNumber()).append(SQ)
		        .append("+CHR$(29)+").append(SQ).append(message.getSCAC()).append(SQ)
		        .append("+CHR$(29)+").append(SQ).append(message.getShipperNumber()).append(SQ)
		        .append("+CHR$(29)+").append(SQ)
		        .append(String.format(Locale.US, "%03d", message.getJulianPickupDay()))
		        .append(SQ).append("+CHR$(29)+").append(SQ).append(message.getShipmentID()).append(SQ)
		        .append("+CHR$(29)+").append(SQ).append(message.getCurrentPackage()).append("/")
		        .append(message.getTotalPackage()).append(SQ).append("+CHR$(29)+").append(SQ)
		        .append(message.getPackageWeight()).append(SQ).append("+CHR$(29)+").append(SQ)
		        .append(message.getValidateAddress() ? "Y" : "N").append(SQ)
		        .append("+CHR$(29)+").append(SQ)
		        .append(message.getShipToAddr()).append(SQ);

		// Construct second part of the bar code string
		secondText.append("nexp$=CHR$(29)+").append(SQ).append(message.getShipToCity()).append(SQ)
		        .append("+CHR$(29)+").append(SQ).append(message.getShipToState()).append(SQ)
		        .append("+CHR$(29)+CHR$(30)+CHR$(4)+CHR$(10)+").append(SQ).append(mode).append(SQ)
		        .append("+CHR$(10)+").append(SQ).append(structuredAppend).append(SQ)
		        .append("+CHR$(10)+").append(SQ).append(numOfSymbols).append(SQ);

		// Row and column offsets apply here as in every other writer.
		command.append("PP ").append(getRowWithOffset(row)).append(",")
		        .append(getColumnWithOffset(col));
		command.append(EOC).append("DIR ")
		        .append(parameters.getPrintDirection().getValue());
		command.append(EOC).append("ALIGN ")
		        .append(parameters.getAlignment().getValue());
		command.append(EOC).append("BT ").append(SQ)
		        .append(BarcodeType.MAXICODE.toString()).append(SQ);
		command.append(EOC).append(firstText.toString());
		command.append(EOC).append(secondText.toString());
		// PB takes both variables, separated by a semicolon.
		command.append(EOC).append("PB sexp$;nexp$");
		addNewCommand(m_Document, command.toString());
	}

	/**
	 * Validates the position used for writing data.
	 * 
	 * @param row
	 *        The starting vertical position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param col
	 *        The starting horizontal position, an integer value between 0 and
	 *        9999 (inclusive)
	 */
	private void ValidatePosition(int row, int col) {
		log.fine("DocumentFP::ValidatePosition with row: " + row + ",column: "
		        + col);
		// Bounds apply before the offsets, so the emitted position can exceed 9999.
		if (row < 0 || row > 9999)
			throw new IllegalArgumentException(
			        String.format(
			                Locale.getDefault(),
			                "Parameter 'row' must be an integer from 0 to 9999, a value of %1$s was given.",
			                row));
		if (col < 0 || col > 9999)
			throw new IllegalArgumentException(
			        String.format(
			                Locale.getDefault(),
			                "Parameter 'col' must be an integer from 0 to 9999, a value of %1$s was given.",
			                col));
	}

	/**
	 * Generates text data for parameters to be in the label format.
	 * 
	 * @param typeID
	 *        The text ID
	 * @param parameters
	 *        The parameters selection
	 * @param printingType
	 *        Defines the type of printing
	 * @return The text data for parameters
	 */
	private String parameterString(String typeID, ParametersFP parameters,
	        PrintingType printingType) {
		// Without a specific BARSET, barcodes get the generic one.
		return parameterString(typeID, parameters, printingType, "");
	}

	/**
	 * Generates text data for parameters to be in the label format.
	 * 
	 * @param typeID
	 *        The text ID
	 * @param parameters
	 *        The parameters selection
	 * @param printingType
	 *        Defines the type of printing
	 * @param specificBarSet
	 *        The specific barset to be printed
	 * @return The text data for parameters
	 */
	private String parameterString(String typeID, ParametersFP parameters,
	        PrintingType printingType, String specificBarSet) {
		log.info("DocumentFP::parameterString");
		// An empty font name falls back to "Univers", for both FONT and BF.
		String fontName = parameters.getFont().equals("") ? ParametersFP.FP_FONT_DEFAULT
		        : parameters.getFont();

		StringBuilder command = new StringBuilder();

		// Add encoding mode
		if ((printingType.equals(Document.PrintingType.General) ||
		        printingType.equals(PrintingType.Barcode))
		        && !StringUtils.isEmpty(parameters.getTextEncoding())) {
			// The encoding is only emitted for text and barcodes, and only when non-empty. It is
			// always the first statement of the parameter string.
			command.append("NASC ").append(parameters.getTextEncoding())
			        .append(":");
		}

		// Add parameter
		// Add alignment
		command.append("ALIGN ").append(parameters.getAlignment().getValue())
		        .append(EOC);
		// Add printing direction
		command.append("DIR ")
		        .append(parameters.getPrintDirection().getValue()).append(EOC);

		// ALIGN and DIR are written for every printing type, and graphics get nothing more. Images
		// add MAG and the inversion statement. Text adds inversion and FONT. Barcodes add BARMAG,
		// a BARSET and BF. Each statement ends with EOC so the caller's print statement follows
		// directly.
		if (printingType == PrintingType.Image) {
			// Add multiple for image
			command.append("MAG ").append(parameters.getVerticalMultiplier())
			        .append(",").append(parameters.getHorizontalMultiplier())
			        .append(EOC);
		}
		// Add inversion
		if (printingType == PrintingType.General
		        || printingType == PrintingType.Image) {
			// Barcodes and graphics get neither INVIMAGE nor NORIMAGE.
			command.append(parameters.isInverse() ? "INVIMAGE" : "NORIMAGE")
			        .append(EOC);
		}
		if (printingType == PrintingType.General) {
			command.append("FONT ").append(SQ).append(fontName).append(SQ)
			        .append(",").append(parameters.getFontSize()).append(",")
			        .append(parameters.getFontSlant()).append(",")
			        .append(parameters.getWidthToHeightRatio()).append(EOC);
		}

		if (printingType == PrintingType.Barcode) {
			command.append("BARMAG ").append(parameters.getBarcodeEnlargement())
			        .append(EOC);
			// Add BarSet command
			if (specificBarSet.length() > 0) {
				// A specific BARSET replaces the generic one. It may hold several EOC-joined
				// statements, or only a BT statement.
				command.append(specificBarSet).append(EOC);
			} else {
				command.append("BARSET ").append(SQ).append(typeID).append(SQ)
				        .append(",")
				        .append(parameters.getBarcodeRatio().getWideBar())
				        .append(",")
				        .append(parameters.getBarcodeRatio().getNarrowBar())
				        .append(",")
				        .append(parameters.getBarcodeEnlargement()).append(",")
				        .append(parameters.getBarCodeHeight()).append(EOC);
			}
			// BF On/Off
			if (!parameters.isBarFontEnable()) {
				command.append("BF OFF").append(EOC);
			} else {
				// BF reuses the text font, size, slant and width-to-height ratio, and the image
				// multipliers, from the same parameters object.
				command.append("BF ").append(SQ).append(fontName).append(SQ)
				        .append(",").append(parameters.getFontSize())
				        .append(",").append(parameters.getFontSlant())
				        .append(",").append(parameters.getBarFontOffset())
				        .append(",")
				        .append(parameters.getVerticalMultiplier())
				        .append(",")
				        .append(parameters.getHorizontalMultiplier())
				        .append(",")
				        .append(parameters.getWidthToHeightRatio())
				        .append(",")
				        .append(parameters.getBarFontInsertPoint().getValue())
				        .append(",")
				        .append(parameters.getBarFontHorizontalInsertOffset())
				        .append(",")
				        .append(parameters.getBarFontVerticalInsertOffset())
				        .append(" ON").append(EOC);
			}
		}
		log.fine("parameterString return command: " + command.toString());
		return command.toString();
	}

	/**
	 * Writes a string of graphics to the document.
	 * 
	 * @param graphicData
	 *        The string of data to be written.
	 * @param row
	 *        The starting vertical position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param col
	 *        The starting horizontal position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param parameters
	 *        The printer parameter of the string
	 */
	public void writeGraphics(String graphicData, int row, int col,
	        ParametersFP parameters) {
		log.fine("DocumentFP::writeGraphics with value GraphicData, row: "
		        + row + ", column: " + col + "");
		// Position is validated here for lines, boxes and circles, which pass it straight through.
		ValidatePosition(row, col);
		if (parameters == null)
			throw new IllegalArgumentException(
			        "Parameter 'parameters' was null.");
		if (graphicData == null)
			throw new IllegalArgumentException(
			        "Parameter 'graphicData' was null");
		StringBuilder command = new StringBuilder();
		command.append("PP ")
		        .append(getRowWithOffset(row))
		        .append(",")
		        .append(getColumnWithOffset(col))
		        .append(EOC);
		// Graphics get only ALIGN and DIR from parameterString.
		String paramStr = parameterString("X", parameters,
		        PrintingType.Graphics);
		// graphicData is appended as given, and an empty string is accepted.
		command.append(paramStr).append(graphicData);
		addNewCommand(m_Document, command.toString());
	}

	/**
	 * Writes a line to the document.
	 * 
	 * @param row
	 *        The starting vertical position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param col
	 *        The starting horizontal position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param lengthOfLine
	 *        The length of line in dot units, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param lineWeight
	 *        The width of line in dot units, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param parameters
	 *        The printer parameter of the line
	 */
	public void writeLine(int row, int col, int lengthOfLine, int lineWeight,
	        ParametersFP parameters) {
		log.fine("DocumentFP::writeLine with row: " + row + ", column: " + col
		        + ", lengthOfLine: " + lengthOfLine + ",lineWeight: "
		        + lineWeight);
		// Line length and weight must each be 0 to 9999. A 200-dot line of weight 3 emits "PL
		// 200,3".
		if (lengthOfLine < 0 || lengthOfLine > 9999)
			throw new IllegalArgumentException(
			        "Parameter 'lengthOfLine' must be between 0 and 9999.");
		if (lineWeight < 0 || lineWeight > 9999)
			throw new IllegalArgumentException(
			        "Parameter 'lineWeight' must be between 0 and 9999.");
		StringBuilder lineData = new StringBuilder();
		lineData.append("PL ").append(lengthOfLine).append(",")
		        .append(lineWeight);
		writeGraphics(lineData.toString(), row, col, parameters);
	}

	/**
	 * Writes a box to the document.
	 * 
	 * @param row
	 *        The starting vertical position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param col
	 *        The starting horizontal position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param heightInDot
	 *        The height of the box in dot units, an integer value between 0
	 *        and 6000 (inclusive)
	 * @param widthInDot
	 *        The width of the box in dot units, an integer value between 0 and
	 *        6000 (inclusive)
	 * @param lineWeight
	 *        The width of the line in dot units, an integer value between 0 and
	 *        6000 (inclusive)
	 * @param textInside
	 *        The string of text to be written inside the box
	 * @param horizontalPadding
	 *        The horizontal padding, an integer value between -100 and 100
	 *        (inclusive)
	 * @param verticalPadding
	 *        The vertical padding, an integer value between -100 and 100
	 *        (inclusive)
	 * @param lineDelimiter
	 *        The position for splitting the text string. Only used if
	 *        hyphenDelimiter is also defined.
	 * @param hyphenDelimiter
	 *        Set whether a hyphen character is added at the end of a line when
	 *        a word is split between two lines. Only used if lineDelimiter is
	 *        also defined.
	 * @param parametersFP
	 *        The printer parameter of the box
	 */
	public void writeBox(int row, int col, int heightInDot, int widthInDot,
	        int lineWeight, String textInside, int horizontalPadding,
	        int verticalPadding, String lineDelimiter, String hyphenDelimiter,
	        ParametersFP parametersFP) {
		log.fine("DocumentFP::writeBox with value row: " + row + ", column: "
		        + col + ", heightInDot: " + heightInDot + ", widthInDot: "
		        + widthInDot + ", lineWeight: " + lineWeight + ", textInside: "
		        + textInside + ", horizontalPadding: " + horizontalPadding
		        + ", verticalPadding: " + verticalPadding + ", lineDelimiter: "
		        + lineDelimiter + ", hyphenDelimiter: " + hyphenDelimiter + "");
		// Box dimensions are capped at 6000, lower than the 9999 allowed for lines.
		if (heightInDot < 0 || heightInDot > 6000)
			throw new IllegalArgumentException(
			        "Parameter 'heightInDot' must be between 0 and 6000.");
		if (widthInDot < 0 || widthInDot > 6000)
			throw new IllegalArgumentException(
			        "Parameter 'widthInDot' must be between 0 and 6000.");
		if (lineWeight < 0 || lineWeight > 6000)
			throw new IllegalArgumentException(
			        "Parameter 'lineWeight' must be between 0 and 6000.");
		if (horizontalPadding < -100 || horizontalPadding > 100)
			throw new IllegalArgumentException(
			        "Parameter 'sideThickness' must be between -100 and 100.");
		if (verticalPadding < -100 || verticalPadding > 100)
			throw new IllegalArgumentException(
			        "Parameter 'verticalPadding' must be between -100 and 100.");
		// An empty inner text is allowed and written as "".
		if (textInside == null)
			throw new IllegalArgumentException(
			        "Parameter 'textInside' must be not null.");
		// Build command
		StringBuilder boxData = new StringBuilder();
		boxData.append("PX ").append(heightInDot).append(",").append(widthInDot)
		        .append(",").append(lineWeight).append(",").append(SQ)
		        .append(textInside.replace("\"", "\"+CHR$(34)+\"")).append(EQ).append(",")
		        .append(horizontalPadding).append(",").append(verticalPadding);
		// The delimiters are appended only as a pair and without quotes. If either is empty, both
		// are left out.
		if (!StringUtils.isEmpty(lineDelimiter)
		        && !StringUtils.isEmpty(hyphenDelimiter))
			boxData.append(",").append(lineDelimiter).append(",")
			        .append(hyphenDelimiter);
		writeGraphics(boxData.toString(), row, col, parametersFP);
	}

	/**
	 * Writes a circle to the document.
	 * 
	 * @param row
	 *        The starting vertical position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param col
	 *        The starting horizontal position, an integer value between 0 and
	 *        9999 (inclusive)
	 * @param heightInDot
	 *        The height of the ellipse (in dot units), an integer value between
	 *        0 and 32767 (inclusive).
	 * @param widthInDot
	 *        The width of the ellipse (in dot units), an integer value between
	 *        0 and 32767 (inclusive).
	 * @param lineWeightInDot
	 *        The width of the lines in dot units.
	 * @param parameters
	 *        The printer parameter of the circle
	 */
	public void writeCircle(int row, int col, int heightInDot, int widthInDot,
	        int lineWeightInDot, ParametersFP parameters) {
		log.info("DocumentFP::writeCircle with value row: " + row + ", column: "
		        + col + ", heightInDot: " + heightInDot + ", widthInDot: "
		        + widthInDot + ", lineWeightInDot: " + lineWeightInDot + "");
		if (heightInDot < 0 || heightInDot > 32767)
			throw new IllegalArgumentException(
			        "Parameter 'heightInDot' must be between 0 and 32767.");
		if (widthInDot < 0 || widthInDot > 32767)
			throw new IllegalArgumentException(
			        "Parameter 'widthInDot' must be between 0 and 32767.");
		if (lineWeightInDot < 0 || lineWeightInDot > 32767)
			throw new IllegalArgumentException(
			        "Parameter 'lineWeightInDot' must be between 0 and 32767.");

		// Build command
		StringBuilder circleData = new StringBuilder();
		// A 100 x 200 ellipse with weight 2 emits "PRELLIPSE 100,200,2".
		circleData.append("PRELLIPSE ").append(heightInDot).append(",")
		        .append(widthInDot).append(",").append(lineWeightInDot);
		writeGraphics(circleData.toString(), row, col, parameters);
	}

	/**
	 * Adds a new command to the document.
	 * 
	 * @param dataStream
	 *        The text data stream to be loaded
	 * @param text
	 *        The string of text to be added
	 */
	private void addNewCommand(ByteArrayOutputStream dataStream, String text) {
		log.fine("DocumentFP::addNewCommand with command: " + text);
		// Each command except the first is preceded by CRLF, so the buffer never ends with a
		// separator. getDocumentData adds the final one.
		if (dataStream.size() == 0) {
			addToDoc(dataStream, text);
		} else {
			addToDoc(dataStream, "\r\n" + text);
		}
	}

	/**
	 * Converts Bitmap to a 1 bit per pixel image
	 * 
	 * @param inputBitmap
	 *        Bitmap to convert
	 * @param darknessThreshold
	 *        Minimum total color value to consider a pixel black
	 * @return Created bitmap
	 */
	private byte[] convertTo1BPP(BufferedImage inputBitmap,
	        int darknessThreshold) {
		// Builds a complete bottom-up 1-bit BMP file in memory: a 14-byte file header, a 40-byte
		// info header, a 2-entry palette, then the pixel rows.
		log.info("DocumentFP::DocumentFP::convertTo1BPP");
		int width = inputBitmap.getWidth();
		int height = inputBitmap.getHeight();

		ByteArrayOutputStream mImageStream = new ByteArrayOutputStream();

		// build BITMAP Header

		int BITMAPFILEHEADER_SIZE = 14;
		int BITMAPINFOHEADER_SIZE = 40;

		short BI_PLANES = 1;
		short BI_BIT_COUNT = 1;
		int BI_COMPRESSION = 0; // BI_RGB

		// Each row is padded to a multiple of 32 bits. Width 100 gives (100 + 31) & ~31 = 128
		// bits, or 16 bytes per row, so a 100 x 50 image needs 800 bytes.
		int biSizeImage = (((width * BI_BIT_COUNT) + 31) & ~31) / 8 * height;
		int biXPelsPerMeter = 0;
		int biYPelsPerMeter = 0;
		int biClrUsed = 2;
		int biClrImportant = 2;

		byte[] bfType = { 66, 77 }; // BM
		short bfReserved1 = 0; // Application specific
		short bfReserved2 = 0; // Application specific, set to 0
		// Pixel data starts right after the headers and palette, at 14 + 40 + 2 x 4 = 62.
		int bfOffBits = BITMAPFILEHEADER_SIZE + BITMAPINFOHEADER_SIZE
		        + (biClrUsed * 4);
		int bfSize = bfOffBits + biSizeImage;
		// Palette entries are in blue, green, red, reserved order. Entry 0 is black and entry 1 is
		// white, so a cleared bit is black and a set bit is white.
		byte[] colorPalette = { 0, 0, 0, (byte) 255, (byte) 255, (byte) 255,
		        (byte) 255, (byte) 255 };

		// This must be the same stride used for biSizeImage, because the row indexes below rely on
		// it.
		int monoBitmapStride = (((width * BI_BIT_COUNT) + 31) & ~31) / 8;
		byte[] newBitmapData = new byte[biSizeImage];
		try {
			// Field order and sizes follow the BMP file header and BITMAPINFOHEADER layout, with
			// every multi-byte field little-endian. Changing the order or a size shifts every
			// later offset.
			mImageStream.write(bfType);
			mImageStream.write(intToDWord(bfSize));
			mImageStream.write(intToWord(bfReserved1));
			mImageStream.write(intToWord(bfReserved2));
			mImageStream.write(intToDWord(bfOffBits));

			mImageStream.write(intToDWord(BITMAPINFOHEADER_SIZE));
			mImageStream.write(intToDWord(width));
			mImageStream.write(intToDWord(height));
			mImageStream.write(intToWord(BI_PLANES));
			mImageStream.write(intToWord(BI_BIT_COUNT));
			mImageStream.write(intToDWord(BI_COMPRESSION));
			mImageStream.write(intToDWord(biSizeImage));
			mImageStream.write(intToDWord(biXPelsPerMeter));
			mImageStream.write(intToDWord(biYPelsPerMeter));
			mImageStream.write(intToDWord(biClrUsed));
			mImageStream.write(intToDWord(biClrImportant));
			mImageStream.write(colorPalette);

			// END build BITMAP Header

			int[] imageData = new int[height * width];

			// Reads all pixels at once as packed ARGB ints, row by row, with a scanline stride
			// equal to the width.
			inputBitmap.getRGB(0, 0, width, height, imageData, 0, width);
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					int pixelIndex = y * width + x;

					// The leftmost pixel is the most significant bit. x = 10 goes into byte 1 with
					// mask 0x80 >> 2 = 0x20.
					int mask = 0x80 >> (x & 0x7);
					int pixel = imageData[pixelIndex];
					Color color = new Color(pixel, true);
					int red = color.getRed();
					int green = color.getGreen();
					int blue = color.getBlue();
					int alpha = color.getAlpha();

					// Rows are stored bottom-up in the bitmap
					boolean set = (alpha < darknessThreshold)
					        || (red + green + blue > darknessThreshold * 3);
					// A pixel is set when its RGB sum exceeds three times the threshold. With 128,
					// (200,200,200) sums to 600 > 384 and turns white, while (100,100,100) sums to
					// 300 and stays black. By color alone, threshold 0 whitens every non-black
					// pixel and 255 sets no bit.
					if (set) {
						// Source row 0 of a 50-row image is stored as row 49.
						int index = (height - y - 1) * monoBitmapStride
						        + (x >>> 3);
						newBitmapData[index] |= mask;
					}
				}
			}
			// Pixel data goes after the complete header and palette, matching bfOffBits.
			mImageStream.write(newBitmapData);
		} catch (Exception ex) {

		}
		return mImageStream.toByteArray();
	}

	/**
	 * Converts a word value into a byte array.
	 * 
	 * @param parValue
	 *        The source value to be converted.
	 * @return byte array containing the result of the conversion.
	 */
	private byte[] intToWord(int parValue) {
		// Little-endian 16-bit: 0x1234 becomes {0x34, 0x12}. Bits above 16 are dropped.
		byte[] retValue = new byte[2];
		retValue[0] = (byte) (parValue & 0xff);
		retValue[1] = (byte) ((parValue >> 8) & 0xff);
		return retValue;
	}

	/**
	 * Converts a dword value into a byte array.
	 * 
	 * @param parValue
	 *        The source value to be converted.
	 * @return byte array containing the result of the conversion.
	 */
	private byte[] intToDWord(int parValue) {
		// Little-endian 32-bit: 862 (0x35E) becomes {0x5E, 0x03, 0x00, 0x00}.
		byte[] retValue = new byte[4];
		retValue[0] = (byte) (parValue & 0xff);
		retValue[1] = (byte) ((parValue >> 8) & 0xff);
		retValue[2] = (byte) ((parValue >> 16) & 0xff);
		retValue[3] = (byte) ((parValue >> 24) & 0xff);
		return retValue;
	}

	/**
	 * Converts a byte array to hex string.
	 * 
	 * @param in
	 *        byte array to be converted.
	 * @return String value containing the hex string.
	 */
	private String bytesToHex(byte[] in) {
		// Two uppercase hex digits per byte, with negative bytes formatted as unsigned. {0x0A,
		// (byte) 0xFF} gives "0AFF".
		StringBuilder builder = new StringBuilder();
		for (byte b : in) {
			builder.append(String.format(Locale.US, "%02x", b));
		}
		return builder.toString().toUpperCase(Locale.US);
	}

	/**
	 * Gets value for row offset.
	 * 
	 * @param row
	 *        Target row.
	 * @return Row considering offset.
	 */
	private int getRowWithOffset(int row) {
		// No range check here. Row 9999 with offset 9999 emits 19998.
		return row + m_RowOffset;
	}

	/**
	 * Gets value for column offset.
	 * 
	 * @param col
	 *        Target column.
	 * @return Column considering offset.
	 */
	private int getColumnWithOffset(int col) {
		return col + m_ColumnOffset;
	}

	/**
	 * Read raw data from file.
	 * 
	 * @param file
	 *        The file to read
	 * 
	 * @return An array of raw data
	 * @throws IOException
	 *         The exception thrown if genral IO error occurs during
	 *         accessing file.
	 */
	private byte[] bytesFromFile(File file) throws IOException {
		// A single read fills an array sized from the file length at this moment.
		FileInputStream fl = new FileInputStream(file);
		byte[] arr = new byte[(int) file.length()];
		try {
			if (fl.read(arr) == -1) {
				log.info("No data in file");
			}
		} finally {
			fl.close();
		}
		return arr;
	}

	/**
	 * Validate the input file path and file name
	 */
	private void validateInput(String path, String name) {
		log.info("DocumentFP::validateInput with input value path: " + path
		        + ", name: " + name + "");
		// Only null and empty are checked. Whether the file exists is not checked here.
		if (StringUtils.isEmpty(path))
			throw new IllegalArgumentException("File path must not be null or empty");
		if (StringUtils.isEmpty(name))
			throw new IllegalArgumentException("File name must not be null or empty");
	}

	/**
	 * Utility function to install the specified file to persistence store.
	 * 
	 * @param name
	 *        The file name
	 * @param data
	 *        An array of raw data
	 * @param length
	 *        The length of data in bytes
	 */
	private void installFile(String name, byte[] data, long length) {
		log.fine("DocumentFP::installFile with value name: " + name
		        + ", length: " + length + "");
		// SYSVAR(43)=1 shares the line with IMAGE LOAD, whose length field must equal the number
		// of bytes that follow. For example: SYSVAR(43)=1:IMAGE LOAD "logo",862,"S".
		String command = String.format("SYSVAR(43)=1:IMAGE LOAD \"%s\",%d,\"S\"", name, length);
		addNewCommand(m_Document, command);
		// The data follows a single EOL mark, as with PRBUF image data.
		addToDoc(m_Document, EOL[0]);
		addToDoc(m_Document, data);
	}

	/**
	 * Certifies the image file to image repository in printer.
	 * <p>
	 * <b>Note:</b> The image will be converted to 1-bit per pixel monochrome image before installation.
	 * 
	 * @param path
	 *        The file path including the file name
	 * @param name
	 *        The file name
	 * @throws IOException
	 *         The exception thrown if genral IO error occurs during
	 *         accessing file.
	 */
	public void installImage(String path, String name) throws IOException {
		log.fine("DocumentFP::installImage with value path: " + path
		        + ", name: " + name);
		// validate input
		validateInput(path, name);
		File file = new File(path);
		// Load image from file
		BufferedImage image = ImageIO.read(file);
		// ImageIO.read returns null when no installed reader recognises the file. That case is
		// reported as a NullPointerException naming the file name, not the path.
		if (image != null) {
			// Convert photo to 1 bpp
			byte bitmapData[] = convertTo1BPP(image, 128);
			installFile(name, bitmapData, bitmapData.length);
		} else {
			throw new NullPointerException("Not able to load data from " + name);
		}
	}

	/**
	 * Certifies the generic file (font, macros and etc..) to image repository in printer.
	 * 
	 * @param path
	 *        The file path including the file name
	 * @param name
	 *        The file name
	 * @throws IOException
	 *         The exception thrown if genral IO error occurs during
	 *         accessing file.
	 */
	public void installFile(String path, String name) throws IOException {
		log.info("DocumentFP::installFile with path: " + path
		        + ", filename: " + name);
		// validate input
		validateInput(path, name);
		File file = new File(path);

		// Read raw data for generic file
		byte[] fontData = bytesFromFile(file);
		// The announced length is read from the file again, not taken from fontData.
		installFile(name, fontData, file.length());
	}
}
