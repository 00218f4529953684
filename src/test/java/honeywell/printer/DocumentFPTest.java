/*
 * Checks the exact command text that DocumentFP writes for text, linear barcodes, QR codes,
 * MaxiCode, images, boxes, lines, print quantity and file installs. Each test compares the whole
 * buffer, so any change to parameter order, punctuation or defaults makes it fail. Image tests
 * instead split the buffer into the command text, the raw BMP bytes and the closing CRLF.
 */
package honeywell.printer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocumentFPTest {
    /**
     * The font clause that a default ParametersFP puts before each PB command in these barcode
     * tests.
     */
    private static final String BARCODE_FONT = "BF \"Univers\",12,0,6,1,1,100,1,0,0 ON:";

    @TempDir
    Path dir;

    /**
     * Decodes the whole buffer as UTF-8, so use it only for documents that hold no raw bitmap
     * bytes.
     */
    private static String text(DocumentFP document) {
        return new String(document.getDocumentData(), StandardCharsets.UTF_8);
    }

    // A 2 x 1 image: an opaque black pixel, then a transparent one.
    private static BufferedImage blackAndClear() {
        BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, 0xFF000000);
        image.setRGB(1, 0, 0x00000000);
        return image;
    }

    // The document: its text up to the raw bytes, the 66-byte BMP of blackAndClear, then CRLF.
    private static void assertBitmapAfter(String head, byte[] data) {
        byte[] headBytes = head.getBytes(StandardCharsets.UTF_8);
        assertEquals(head, new String(data, 0, headBytes.length, StandardCharsets.UTF_8));
        // data.length - 2 leaves the trailing CRLF out of the bitmap.
        byte[] bitmap = Arrays.copyOfRange(data, headBytes.length, data.length - 2);
        // 66 bytes make up a 1-bit BMP: a 14-byte file header, a 40-byte info header, an 8-byte
        // two-colour palette, then one row padded to 4 bytes, which starts at offset 62.
        assertEquals(66, bitmap.length);
        assertEquals("BM", new String(bitmap, 0, 2, StandardCharsets.US_ASCII));
        // Black stays a cleared bit; the transparent pixel is white, the second bit.
        assertArrayEquals(new byte[] { 0x40, 0, 0, 0 }, Arrays.copyOfRange(bitmap, 62, 66));
        assertEquals("\r\n", new String(data, data.length - 2, 2, StandardCharsets.US_ASCII));
    }

    @Test
    void writesTextWithItsParameters() {
        DocumentFP document = new DocumentFP();
        ParametersFP parameters = new ParametersFP();
        parameters.setFont("Swiss");
        parameters.setTextEncoding("\"UTF-8\"");
        parameters.setFontSize(10);
        parameters.setAlignment(ParametersFP.Alignment.Middle_Center);
        parameters.setPrintDirection(ParametersFP.Rotation.Rotate_90);
        parameters.setInverse(true);
        document.writeText("Hello", 10, 20, parameters);
        // Without parameters, the defaults are written: ALIGN 1, DIR 1, NORIMAGE and FONT
        // "Univers",12. Each quote in the text becomes "+CHR$(34)+", so "Hi" in quotes turns into
        // the string built in the expected output.
        document.writeText("\"Hi\"", 1, 2);

        // With a text encoding set, a NASC clause comes first. Middle_Center is written as ALIGN
        // 5, Rotate_90 as DIR 2, and inverse as INVIMAGE.
        assertEquals("PP 10,20:NASC \"UTF-8\":ALIGN 5:DIR 2:INVIMAGE:FONT \"Swiss\",10,0,100:PT \"Hello\"\r\n"
                + "PP 1,2:ALIGN 1:DIR 1:NORIMAGE:FONT \"Univers\",12,0,100:PT \"\"+CHR$(34)+\"Hi\"+CHR$(34)+\"\"\r\n", text(document));
    }

    @Test
    void writesLinearBarcodeAndRejectsTextItsTypeForbids() {
        DocumentFP document = new DocumentFP();
        document.writeBarCode(DocumentFP.BarcodeType.CODE39, "ABC-1", 30, 40, new ParametersFP());

        // The defaults of a new ParametersFP give BARMAG 2 and the BARSET values 3,1,2,100 after
        // the type name.
        assertEquals("PP 30,40:ALIGN 1:DIR 1:BARMAG 2:BARSET \"CODE39\",3,1,2,100:" + BARCODE_FONT + "PB \"ABC-1\"\r\n",
                text(document));
        // Each of these is refused before anything is added: lowercase letters for CODE39, six
        // digits for EAN8, and a letter for CODE128C.
        assertThrows(IllegalArgumentException.class,
                () -> document.writeBarCode(DocumentFP.BarcodeType.CODE39, "abc", 0, 0, new ParametersFP()));
        assertThrows(IllegalArgumentException.class,
                () -> document.writeBarCode(DocumentFP.BarcodeType.EAN8, "123456", 0, 0, new ParametersFP()));
        assertThrows(IllegalArgumentException.class,
                () -> document.writeBarCode(DocumentFP.BarcodeType.CODE128C, "12A", 0, 0, new ParametersFP()));
    }

    @Test
    void writesQRCode() {
        DocumentFP document = new DocumentFP();
        document.writeBarCodeQRCode("hi", 1, 2, 2, DocumentFP.QRCodeLevel.H, 4, new ParametersFP());

        // The arguments ("hi", 1, 2, 2, H, 4) are expected to give BT "QRCODE" and BARSET #4,4,2,4
        // at position 1,2.
        assertEquals("PP 1,2:ALIGN 1:DIR 1:BARMAG 2:BT \"QRCODE\":BARSET #4,4,2,4:" + BARCODE_FONT + "PB \"hi\"\r\n",
                text(document));
    }

    @Test
    void writesMaxiCode() {
        DocumentFP document = new DocumentFP();
        MaxicodeMessage message = new MaxicodeMessage("123456789", 840, 1, 26, "1Z123", "UPSN", "12345E", 32,
                "SHIP1", 1, 2, 10, true, "1 Main St", "Town", "NY");
        // The expected text splits the message into two string variables. sexp$ holds the split
        // zip, the country, the service class "001", then "[)>", RS, "01", GS and the fields
        // joined by GS. nexp$ holds the city, state, GS, RS, EOT, then the 2, 1 and 1 passed here.
        // DIR comes before ALIGN, and no BARMAG or font clause is written.
        document.writeBarCodeMaxiCode(2, message, 1, 1, 10, 20, new ParametersFP());

        assertEquals("PP 10,20:DIR 1:ALIGN 1:BT \"MAXICODE\":sexp$=\"12345\"+CHR$(10)+\"6789\"+CHR$(10)+\"840\""
                + "+CHR$(10)+\"001\"+CHR$(10)+\"[)>\"+CHR$(30)+\"01\"+CHR$(29)+\"26\"+\"1Z123\"+CHR$(29)+\"UPSN\""
                + "+CHR$(29)+\"12345E\"+CHR$(29)+\"032\"+CHR$(29)+\"SHIP1\"+CHR$(29)+\"1/2\"+CHR$(29)+\"10\""
                + "+CHR$(29)+\"Y\"+CHR$(29)+\"1 Main St\":nexp$=CHR$(29)+\"Town\"+CHR$(29)+\"NY\"+CHR$(29)+CHR$(30)"
                + "+CHR$(4)+CHR$(10)+\"2\"+CHR$(10)+\"1\"+CHR$(10)+\"1\":PB sexp$;nexp$\r\n", text(document));
    }

    @Test
    void writesImageAsBitmapCountedByPrbuf() throws Exception {
        DocumentFP document = new DocumentFP();
        document.writeImage(blackAndClear(), 3, 4, new ParametersFP());

        // PRBUF gives the byte count of the bitmap that follows the line: 66 for the 2 x 1 image.
        // MAG 1,1 is the default magnification.
        assertBitmapAfter("PP 3,4:ALIGN 1:DIR 1:MAG 1,1:NORIMAGE:PRBUF 66\r\n", document.getDocumentData());
    }

    @Test
    void writesBox() {
        DocumentFP document = new DocumentFP();
        document.writeBox(5, 6, 100, 200, 3, "in \"x\"", 0, 0, "", "", new ParametersFP());

        // Quotes inside the box text are escaped with CHR$(34), just as in writeText.
        assertEquals("PP 5,6:ALIGN 1:DIR 1:PX 100,200,3,\"in \"+CHR$(34)+\"x\"+CHR$(34)+\"\",0,0\r\n", text(document));
    }

    @Test
    void printsQuantityWithOffsets() {
        DocumentFP document = new DocumentFP();
        document.setPrintQuantity(3);
        document.setRowOffset(100);
        document.setColumnOffset(50);
        document.writeLine(1, 2, 200, 3, new ParametersFP());
        document.printDocument();

        // The offsets are added to the position, so 1+100 gives 101 and 2+50 gives 52.
        // printDocument adds PF with the quantity, 3.
        assertEquals("PP 101,52:ALIGN 1:DIR 1:PL 200,3\r\nPF 3\r\n", text(document));
        // A quantity of 0 and a row offset of 10000 are both rejected.
        assertThrows(IllegalArgumentException.class, () -> document.setPrintQuantity(0));
        assertThrows(IllegalArgumentException.class, () -> document.setRowOffset(10000));
    }

    @Test
    void installsImageFromFile() throws Exception {
        File file = dir.resolve("logo.png").toFile();
        ImageIO.write(blackAndClear(), "png", file);
        DocumentFP document = new DocumentFP();
        document.installImage(file.getPath(), "logo");

        // The PNG is read back and written as the same 66-byte BMP that writeImage produces, after
        // the SYSVAR(43)=1 and IMAGE LOAD header that carries its size.
        assertBitmapAfter("SYSVAR(43)=1:IMAGE LOAD \"logo\",66,\"S\"\r\n", document.getDocumentData());
    }

    @Test
    void installsFileAsItIs() throws Exception {
        Path file = Files.write(dir.resolve("macro.prg"), "abc".getBytes(StandardCharsets.UTF_8));
        DocumentFP document = new DocumentFP();
        document.installFile(file.toString(), "macro.prg");

        // A plain file is copied byte for byte: "abc" gives a size of 3, and the bytes are
        // followed by CRLF. An empty path is rejected.
        assertEquals("SYSVAR(43)=1:IMAGE LOAD \"macro.prg\",3,\"S\"\r\nabc\r\n", text(document));
        assertThrows(IllegalArgumentException.class, () -> document.installFile("", "x"));
    }
}
