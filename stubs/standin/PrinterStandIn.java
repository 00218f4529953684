/*
 * A stand-in for a label printer that speaks the FP command language over TCP; it is not part of
 * the library. It serves one client after another on a port of this machine, keeps the printer's
 * state in memory and answers the command lines that the library sends: each line is echoed, its
 * result lines follow, and "Ok" ends the reply. A printed label is written to standard output,
 * one line per field.
 */
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrinterStandIn {
    private static final Pattern CALL = Pattern.compile("(?i)(CHR\\$|SYSVAR|PRSTAT)\\((\\d+)\\)");
    private static final Pattern ASSIGNMENT = Pattern.compile("(?i)(\\w+\\$|SYSVAR\\((\\d+)\\))\\s*=(.*)");
    private static final String MEDIA_LENGTH = "Printing,Media,Print Area,Media Length";

    private final Map<String, String> settings = new LinkedHashMap<>();
    private final Map<Integer, String> sysvars = new HashMap<>(Map.of(22, "832", 26, "0", 43, "0", 45, "203", 46, "0"));
    private final Map<Integer, String> prstat = new HashMap<>(Map.of(9, "0"));
    private final Map<String, String> variables = new HashMap<>();
    private final Map<String, byte[]> images = new LinkedHashMap<>();
    private final List<String> fonts = List.of("Univers", "Univers Bold", "Courier");
    private final List<String> fields = new ArrayList<>();
    private final long startedAt = System.currentTimeMillis();
    private long labelsPrinted = 0;
    private long printedLength = 0;
    private String position = "0,0";
    private String barcodeType = "";

    public PrinterStandIn() {
        String[] initial = {
                "Printing,Media,Media Type", "Label (w gaps)",
                "Printing,Media,Print Method", "Thermal Transfer",
                "Printing,Media,Print Area,Media Margin (X)", "0",
                "Printing,Media,Print Area,Media Width", "832",
                MEDIA_LENGTH, "1218",
                "Printing,Media,Clip Default", "Off",
                "Printing,Media,Print Mode", "Tear Off",
                "Printing,Media,Label Top Adjust", "0",
                "Printing,Media,Label Rest Adjust", "0",
                "Printing,Media,Media Calibration Mode", "Fast",
                "Printing,Media,Length (Slow Mode)", "0",
                "Printing,Media,Action,Power Up Action", "No Action",
                "Printing,Media,Action,Head Down Action", "No Action",
                "Printing,Media,Action,Hold Feed Button Action", "Print Test Label",
                "Printing,Print Quality,Print Speed", "100",
                "Printing,Print Quality,Media Sensitivity", "420",
                "Printing,Print Quality,Darkness", "0",
                "Printing,Print Quality,Contrast", "+0%",
                "Printing,Print Quality,Label Rotation", "Off",
                "System Settings,General,System Name", "Label Printer",
                "System Settings,General,System Location", "",
                "System Settings,General,System Contact", "",
                "System Settings,General,Display Language", "English",
                "System Settings,General,Time", LocalTime.now().withNano(0).toString(),
                "System Settings,General,Date", LocalDate.now().toString(),
                "System Settings,General,Command Language", "FP",
                "System Settings,Display,Brightness", "5",
                "System Settings,Display,Time Format", "HH:MM:SS",
                "System Settings,Display,Date Format", "YYYY-MM-DD",
                "System Settings,Maintenance Alerts,Media Low Diameter (mm)", "40",
                "System Settings,Maintenance Alerts,Ribbon Low Diameter (mm)", "35" };
        for (int i = 0; i < initial.length; i += 2)
            settings.put(initial[i], initial[i + 1]);
    }

    /**
     * Starts a stand-in on the port of this machine's loopback address (0 takes a free one) and
     * serves its clients in a thread of its own.
     */
    public static ServerSocket start(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        PrinterStandIn printer = new PrinterStandIn();
        Thread thread = new Thread(() -> printer.serve(server), "printer stand-in");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        ServerSocket server = start(args.length > 0 ? Integer.parseInt(args[0]) : 9100);
        System.out.println("Printer stand-in listening on " + server.getLocalSocketAddress());
        Thread.currentThread().join();
    }

    private void serve(ServerSocket server) {
        while (!server.isClosed()) {
            try (Socket client = server.accept()) {
                InputStream in = new BufferedInputStream(client.getInputStream());
                OutputStream out = client.getOutputStream();
                for (String line; (line = readLine(in)) != null; ) {
                    if (line.isEmpty())
                        continue;
                    StringBuilder reply = new StringBuilder(line).append("\r\n");
                    for (String result : execute(line, in))
                        reply.append(result).append("\r\n");
                    out.write(reply.append("Ok\r\n").toString().getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            } catch (IOException e) {
                // the client has gone, or the stand-in was closed
            }
        }
    }

    // A line ended by LF, without its CR; null at the end of the input.
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n')
            line.write(b);
        if (b == -1 && line.size() == 0)
            return null;
        return line.toString(StandardCharsets.UTF_8).replaceAll("\r$", "");
    }

    // Runs the statements of one line; an error ends the line with an error line.
    private List<String> execute(String line, InputStream in) throws IOException {
        List<String> out = new ArrayList<>();
        try {
            for (String statement : split(line, ':'))
                statement(statement, in, out);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.add("Error: " + e.getMessage());
        }
        return out;
    }

    private void statement(String statement, InputStream in, List<String> out) throws IOException {
        Matcher assignment = ASSIGNMENT.matcher(statement);
        if (assignment.matches()) {
            if (assignment.group(2) != null)
                sysvars.put(Integer.valueOf(assignment.group(2)), assignment.group(3).trim());
            else
                variables.put(assignment.group(1).toUpperCase(Locale.ROOT), str(assignment.group(3)));
            return;
        }
        if (statement.startsWith("?")) {
            out.add(str(statement.substring(1)));
            return;
        }
        String[] words = statement.split("\\s+", 2);
        String keyword = words[0].toUpperCase(Locale.ROOT);
        String args = words.length > 1 ? words[1] : "";
        List<String> list = split(args, ',');
        switch (keyword) {
            case "PRINT" -> out.add(str(args));
            case "SETUP" -> setup(args, out);
            case "RUN" -> run(shellWords(str(args)), out);
            case "IMAGES" -> out.addAll(columns(new ArrayList<>(images.keySet())));
            case "FONTS" -> out.addAll(columns(fonts));
            case "PP" -> position = list.get(0) + "," + list.get(1);
            case "PT" -> field("text \"" + str(args) + "\"");
            case "BT" -> barcodeType = str(args);
            case "BARSET" -> barcodeType = args.startsWith("\"") ? str(list.get(0)) : barcodeType;
            case "PB" -> {
                StringBuilder data = new StringBuilder();
                for (String item : split(args, ';'))
                    data.append(str(item));
                field("barcode " + barcodeType + " \"" + visible(data.toString()) + "\"");
            }
            case "PRBUF" -> field("image " + size(readBytes(in, Integer.parseInt(args.trim()))));
            case "PM" -> {
                String name = str(args);
                if (!images.containsKey(name))
                    throw new IllegalArgumentException("no image \"" + name + "\"");
                field("image \"" + name + "\" " + size(images.get(name)));
            }
            case "PL", "PX", "PRELLIPSE" -> field("graphics " + statement);
            case "IMAGE" -> {
                if (!args.toUpperCase(Locale.ROOT).startsWith("LOAD "))
                    throw new IllegalArgumentException("unknown statement " + statement);
                List<String> load = split(args.substring(5), ',');
                images.put(str(load.get(0)), readBytes(in, Integer.parseInt(load.get(1))));
            }
            case "PF" -> printFeed(args.isBlank() ? 1 : Integer.parseInt(args.trim()));
            case "ALIGN", "DIR", "NORIMAGE", "INVIMAGE", "FONT", "MAG", "BARMAG", "BF", "NASC" -> {
                // layout settings: the stand-in prints no pixels, so they change nothing here
            }
            default -> throw new IllegalArgumentException("unknown statement " + statement);
        }
    }

    // One field of the label being built, at the current print position.
    private void field(String description) {
        fields.add("at " + position + ": " + description);
    }

    private void setup(String args, List<String> out) {
        String upper = args.toUpperCase(Locale.ROOT);
        if (upper.startsWith("GET ")) {
            List<String> get = split(args.substring(4), ',');
            String path = str(get.get(0));
            if (!settings.containsKey(path))
                throw new IllegalArgumentException("no setting \"" + path + "\"");
            variables.put(get.get(1).toUpperCase(Locale.ROOT), settings.get(path));
        } else if (upper.startsWith("WRITE ")) {
            settings.forEach((path, value) -> out.add(path + "," + value));
        } else {
            String pathAndValue = str(args);
            String path = settings.keySet().stream().filter(key -> pathAndValue.startsWith(key + ","))
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("no setting in \"" + pathAndValue + "\""));
            settings.put(path, pathAndValue.substring(path.length() + 1));
        }
    }

    private void run(List<String> command, List<String> out) {
        Map<String, Long> stats = new LinkedHashMap<>();
        stats.put("LabelsPrinted", labelsPrinted);
        stats.put("PrintedLength", printedLength);
        stats.put("UpTime", (System.currentTimeMillis() - startedAt) / 1000);
        // Only these three command lines are answered. The model and serial number are fixed text
        // where a printer reports its own, and any other command gets a not-found line.
        if (command.equals(List.of("cat", "/proc/printer/printer"))) {
            out.add("Model=FP Label Printer Stand-in");
            out.add("PrinterSerialNumber=SI0000001");
        } else if (command.equals(List.of("shmutil", "-o", "getstatlist"))) {
            out.addAll(stats.keySet());
        } else if (command.size() == 5 && command.subList(0, 4).equals(List.of("shmutil", "-o", "getstatvalue", "-k"))) {
            if (stats.containsKey(command.get(4)))
                out.add(String.valueOf(stats.get(command.get(4))));
        } else {
            out.add("sh: " + String.join(" ", command) + ": not found");
        }
    }

    private void printFeed(int count) {
        String length = settings.get(MEDIA_LENGTH);
        labelsPrinted += count;
        printedLength += count * (length.matches("\\d+") ? Long.parseLong(length) : 0);
        System.out.println("Printed " + count + " label(s):");
        fields.forEach(field -> System.out.println("  " + field));
        fields.clear();
    }

    // The value of a string expression: "text", CHR$(n), SYSVAR(n), PRSTAT(n), name$ and numbers joined by +.
    private String str(String expression) {
        StringBuilder text = new StringBuilder();
        for (String term : split(expression, '+')) {
            Matcher call = CALL.matcher(term);
            if (term.startsWith("\"")) {
                text.append(term, 1, term.length() - 1);
            } else if (call.matches()) {
                int number = Integer.parseInt(call.group(2));
                Map<Integer, String> values = call.group(1).equalsIgnoreCase("SYSVAR") ? sysvars : prstat;
                if (call.group(1).equalsIgnoreCase("CHR$"))
                    text.append((char) number);
                else if (values.containsKey(number))
                    text.append(values.get(number));
                else
                    throw new IllegalArgumentException("no value " + term);
            } else if (term.endsWith("$")) {
                text.append(variables.getOrDefault(term.toUpperCase(Locale.ROOT), ""));
            } else {
                // A number or any other term is appended as written, so 1+2 gives "12" here,
                // whereas the FP language adds numeric terms.
                text.append(term);
            }
        }
        return text.toString();
    }

    // The parts of the text between the separators that stand outside quotes, trimmed.
    private static List<String> split(String text, char separator) {
        List<String> parts = new ArrayList<>();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == separator && !quoted) {
                parts.add(text.substring(start, i).trim());
                start = i + 1;
            }
        }
        parts.add(text.substring(start).trim());
        return parts;
    }

    // The words of a shell command line, with its single quotes and backslashes taken away.
    private static List<String> shellWords(String command) {
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            if (c == ' ') {
                if (word != null)
                    words.add(word.toString());
                word = null;
                continue;
            }
            word = word == null ? new StringBuilder() : word;
            if (c == '\'') {
                int end = command.indexOf('\'', i + 1);
                word.append(command, i + 1, end);
                i = end;
            } else if (c == '\\' && i + 1 < command.length()) {
                word.append(command.charAt(++i));
            } else {
                word.append(c);
            }
        }
        if (word != null)
            words.add(word.toString());
        return words;
    }

    // Names set out in two columns, at least two spaces apart.
    private static List<String> columns(List<String> names) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < names.size(); i += 2)
            lines.add(i + 1 < names.size() ? String.format("%-20s  %s", names.get(i), names.get(i + 1)) : names.get(i));
        return lines;
    }

    private static byte[] readBytes(InputStream in, int count) throws IOException {
        byte[] data = in.readNBytes(count);
        if (data.length < count)
            throw new IOException("the raw data ended early");
        return data;
    }

    // Width x height of a BMP, and its size in bytes.
    private static String size(byte[] data) {
        if (data.length < 26 || data[0] != 'B' || data[1] != 'M')
            return data.length + " bytes";
        return littleEndian(data, 18) + "x" + littleEndian(data, 22) + " (" + data.length + " bytes)";
    }

    private static int littleEndian(byte[] data, int at) {
        return (data[at] & 0xFF) | (data[at + 1] & 0xFF) << 8 | (data[at + 2] & 0xFF) << 16 | data[at + 3] << 24;
    }

    // Control characters shown by their codes, so that a field stays on one line.
    private static String visible(String text) {
        return Pattern.compile("\\p{Cntrl}").matcher(text).replaceAll(m -> "<" + (int) m.group().charAt(0) + ">");
    }
}
