package honeywell.printer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Base of the printer documents: a buffer of printer commands and the helpers that fill it.
 */
public abstract class Document {

	/**
	 * What a command prints; selects the parameters written before it.
	 */
	public enum PrintingType {
		General, Barcode, Image, Graphics
	}

	/**
	 * Element 0 is the line mark that ends a command line before the raw bytes that follow it.
	 */
	protected static final String[] EOL = { "\r\n" };

	protected ByteArrayOutputStream m_Document = new ByteArrayOutputStream();

	protected void addToDoc(ByteArrayOutputStream dataStream, String text) {
		addToDoc(dataStream, text.getBytes(StandardCharsets.UTF_8));
	}

	protected void addToDoc(ByteArrayOutputStream dataStream, byte[] data) {
		dataStream.write(data, 0, data.length);
	}

	/**
	 * Whether the whole text matches the regular expression; false for null text.
	 */
	protected boolean matches(String text, String regex) {
		return text != null && text.matches(regex);
	}

	public abstract byte[] getDocumentData();
}
