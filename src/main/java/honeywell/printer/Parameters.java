package honeywell.printer;

/**
 * Base of the document parameters: the font and the text encoding, both empty unless set.
 */
public abstract class Parameters {

    private String m_Font = "";

    private String m_TextEncoding = "";

    public String getFont() {
        return m_Font;
    }

    public void setFont(String font) {
        m_Font = font;
    }

    public String getTextEncoding() {
        return m_TextEncoding;
    }

    public void setTextEncoding(String textEncoding) {
        m_TextEncoding = textEncoding;
    }

    public abstract int getHorizontalMultiplier();

    public abstract int getVerticalMultiplier();
}
