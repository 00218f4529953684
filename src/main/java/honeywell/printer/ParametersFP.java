/*
 * Holds the text and barcode settings used by the DocumentFP printing code, each with a default
 * set by its field initializer. Most setters check their range and throw IllegalArgumentException,
 * leaving the old value in place when they do. Some setters store anything given, including null.
 * The two enums map each choice to the integer code returned by getValue. Getters that read a
 * mutable object, such as the bar ratio, return the stored instance itself.
 */
package honeywell.printer;

import honeywell.log.LogManager;

import java.util.Locale;
import java.util.logging.Logger;

public class ParametersFP extends Parameters {

    public enum Alignment {

        /**
         * The codes follow a numeric keypad: top row 7-9, middle 4-6, bottom 1-3, each left to
         * right, so Middle_Center is 5.
         */
        Top_Left(7),

        Middle_Left(4),

        Bottom_Left(1),

        Top_Center(8),

        Middle_Center(5),

        Bottom_Center(2),

        Top_Right(9),

        Middle_Right(6),

        Bottom_Right(3);

        private int intValue;

        private Alignment(int value) {
            intValue = value;
        }

        public int getValue() {
            return intValue;
        }
    }

    public enum Rotation {

        /**
         * Codes 1 to 4 step through quarter turns, from Rotate_0 to Rotate_270.
         */
        Rotate_0(1),

        Rotate_90(2),

        Rotate_180(3),

        Rotate_270(4);

        private int intValue;

        Rotation(int value) {
            this.intValue = value;
        }

        public int getValue() {
            return intValue;
        }
    }

    /**
     * A code and its readable description, fixed at construction; this class has no field that
     * uses it.
     */
    public static class CharacterSet {
        private String value;
        private String description;

        public CharacterSet(String value, String description) {
            this.value = value;
            this.description = description;
        }

        public String getValue() {
            return value;
        }

        public String getDescription() {
            return description;
        }
    }

    public static final String FP_FONT_DEFAULT = "Univers";

    /**
     * The default Bottom_Left has code 1.
     */
    private Alignment m_Alignment = Alignment.Bottom_Left;

    private Rotation m_PrintDirection = Rotation.Rotate_0;

    private boolean m_isUnicode = false;

    private int m_FontSlant = 0;

    private int m_FontSize = 12;

    private int m_WidthToHeightRatio = 100;

    private boolean m_invertedColor = false;

    private int m_HorizontalMultiplier = 1;

    private int m_VerticalMultiplier = 1;

    private DocumentFP.BarcodeType m_BarcodeType = DocumentFP.BarcodeType.DEFAULT;

    private int m_BarFontOffset = 6;

    private Alignment m_BarFontInsertPoint = Alignment.Bottom_Left;

    private int m_BarFontVerticalInsertOffset = 0;

    private int m_BarFontHorizontalInsertOffset = 0;

    private boolean m_BarFontEnable = true;

    private int m_BarcodeEnlargement = 2;

    private int m_BarcodeHeight = 100;

    private boolean m_BarcodeCharacterExclusion = false;

    private int m_BarcodeHeightSeparator = 2;

    private int m_BarcodeHeightOfEachRow = 0;

    private char m_BarcodePaddingLinearAnd2D = '|';

    private boolean m_Barcode2DHumanReadable = true;

    private BarRatioFP m_BarcodeRatio = BarRatioFP.of(1, 3);

    /**
     * Taken from the shared LogManager, so these getter messages appear only after logging has
     * been enabled there.
     */
    private Logger logger = LogManager.getLogManager().getLogger();


    public Alignment getAlignment() {
        logger.info("getAlignment ");
        return m_Alignment;
    }

    public void setAlignment(Alignment alignment) {
        // null is rejected; any enum constant is accepted.
        if (alignment == null) {
            throw new IllegalArgumentException("Parameter 'alignment' cannot be null.");
        }

        m_Alignment = alignment;
    }

    public Rotation getPrintDirection() {
        logger.info("getPrintDirection ");
        logger.fine("sam dep trai");
        return m_PrintDirection;
    }

    public void setPrintDirection(Rotation printDirection) throws IllegalArgumentException {
        if (printDirection == null) {
            throw new IllegalArgumentException("Parameter 'printDirection' cannot be null.");
        }
        this.m_PrintDirection = printDirection;
    }

    public boolean getIsUnicode() {
        return m_isUnicode;
    }

    public void setIsUnicode(boolean value) {
        m_isUnicode = value;
    }

    public int getFontSlant() {
        return m_FontSlant;
    }

    public void setFontSlant(int value) {
        // 0 to 65 inclusive; for example, 66 throws and 65 is stored.
        if (value > 65 || value < 0) {
            throw new IllegalArgumentException("Parameter 'value' cannot be less than 0 or bigger than 65 degrees.");
        }

        m_FontSlant = value;
    }

    public int getFontSize() {
        return m_FontSize;
    }

    public void setFontSize(int value) {
        // Character height range check
        if (value == 0 || (value >= 4 && value <= 4163)) {
            m_FontSize = value;
        } else {
            throw new IllegalArgumentException(String.format(Locale.getDefault(), "Parameter 'fontHeight' must be equal to 0 or between 4 - 4163. Value given was %1$s", value));
        }
    }

    public int getWidthToHeightRatio() {
        return m_WidthToHeightRatio;
    }

    public void setWidthToHeightRatio(int value) {
        // Range 1 to 1000; the default is 100.
        if (value >= 1 && value <= 1000) {
            m_WidthToHeightRatio = value;
        } else {
            throw new IllegalArgumentException(String.format(Locale.getDefault(), "Parameter 'fontWidth' must be between 1 - 1000. Value given was %1$s", value));
        }
    }

    public boolean isInverse() {
        return m_invertedColor;
    }

    public void setInverse(boolean enable) {
        m_invertedColor = enable;
    }

    @Override
    public int getHorizontalMultiplier() {
        return m_HorizontalMultiplier;
    }

    public void setHorizontalMultiplier(int value) {
        // Both multipliers allow 1 to 4 inclusive, starting at 1.
        if (value < 1 || value > 4) {
            throw new IllegalArgumentException("Parameter 'value' cannot be less than 1 or bigger than 4.");
        }
        m_HorizontalMultiplier = value;
    }

    @Override
    public int getVerticalMultiplier() {
        return m_VerticalMultiplier;
    }

    public void setVerticalMultiplier(int value) {
        if (value < 1 || value > 4) {
            throw new IllegalArgumentException("Parameter 'value' cannot be less than 1 or bigger than 4.");
        }

        m_VerticalMultiplier = value;
    }

    public DocumentFP.BarcodeType getBarcodeType() {
        return m_BarcodeType;
    }

    public void setBarcodeType(DocumentFP.BarcodeType barcodeType) {
        // Stored without a null check, unlike the alignment and direction setters.
        this.m_BarcodeType = barcodeType;
    }

    public int getBarFontOffset() {
        return m_BarFontOffset;
    }

    public void setBarFontOffset(int value) {
        // Zero and above only; the default is 6.
        if (value < 0)
            throw new IllegalArgumentException("Parameter Barcode Font Distance cannot be less than 0.");

        this.m_BarFontOffset = value;
    }

    public Alignment getBarFontInsertPoint() {
        return m_BarFontInsertPoint;
    }

    public void setBarFontInsertPoint(Alignment alignment) {
        // Stored without a null check.
        this.m_BarFontInsertPoint = alignment;
    }

    public int getBarFontVerticalInsertOffset() {
        return m_BarFontVerticalInsertOffset;
    }

    public void setBarFontVerticalInsertOffset(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("Parameter vertical offset value cannot be less than 0.");
        }
        m_BarFontVerticalInsertOffset = value;
    }

    public void setBarFontHorizontalInsertOffset(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("Parameter 'value' cannot be less than 0.");
        }
        m_BarFontHorizontalInsertOffset = value;
    }

    public int getBarFontHorizontalInsertOffset() {
        return m_BarFontHorizontalInsertOffset;
    }

    public boolean isBarFontEnable() {
        return m_BarFontEnable;
    }

    public void setBarFontEnable(boolean enable) {
        this.m_BarFontEnable = enable;
    }

    public int getBarcodeEnlargement() {
        return m_BarcodeEnlargement;
    }

    public void setBarcodeEnlargement(int value) {
        // Range 0 to 128 inclusive; the default is 2.
        if (value < 0 || value > 128) {
            throw new IllegalArgumentException("Parameter BarcodeEnlargement cannot be less than 0 or bigger than 128.");
        }

        m_BarcodeEnlargement = value;
    }

    public int getBarCodeHeight() {
        return m_BarcodeHeight;
    }

    public void setBarCodeHeight(int value) {
        // Zero and above only; the default is 100.
        if (value < 0) {
            throw new IllegalArgumentException("Parameter Barcode Height cannot be less than 0.");
        }
        m_BarcodeHeight = value;
    }

    public boolean isBarcodeCharacterExclusion() {
        return m_BarcodeCharacterExclusion;
    }

    public void setBarcodeCharacterExclusion(boolean charExclusion) {
        this.m_BarcodeCharacterExclusion = charExclusion;
    }

    public int getBarcodeHeightSeparator() {
        return m_BarcodeHeightSeparator;
    }

    public void setBarcodeHeightSeparator(int barcodeHeightSeparator) {
        // Neither this setter nor the row-height setter checks its value.
        this.m_BarcodeHeightSeparator = barcodeHeightSeparator;
    }

    public int getBarcodeHeightOfEachRow() {
        return m_BarcodeHeightOfEachRow;
    }

    public void setBarcodeHeightOfEachRow(int barcodeHeightOfEachRow) {
        this.m_BarcodeHeightOfEachRow = barcodeHeightOfEachRow;
    }

    public char getBarcodePaddingLinearAnd2D() {
        return m_BarcodePaddingLinearAnd2D;
    }

    public void setBarcodePaddingLinearAnd2D(char paddingChar) {
        // digits '0'-'9' are not allowed as padding
        if (paddingChar < 2 || (paddingChar >= '0' && paddingChar <= '9')) {
            throw new IllegalArgumentException("Parameter 'paddingChar' must in range 2-47 and 58-255");
        }

        this.m_BarcodePaddingLinearAnd2D = paddingChar;
    }

    public boolean isBarcode2DHumanReadable() {
        return m_Barcode2DHumanReadable;
    }

    public void setBarcode2DHumanReadable(boolean mBarcode2DHumanReadable) {
        this.m_Barcode2DHumanReadable = mBarcode2DHumanReadable;
    }

    public void setBarcodeRatio(BarRatioFP ratio) {
        if (ratio == null) {
            throw new IllegalArgumentException("Parameter 'ratio' must be not null");
        }

        // Stores the caller's object itself, so later changes through the caller's reference
        // change these parameters.
        this.m_BarcodeRatio = ratio;
    }

    /**
     * Returns the stored instance, so calling setNarrowBar or setWideBar on the result changes
     * these parameters directly.
     */
    public BarRatioFP getBarcodeRatio() {
        return this.m_BarcodeRatio;
    }
}
