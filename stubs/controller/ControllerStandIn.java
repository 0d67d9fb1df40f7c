package controller;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the pump-set controller, a device on the phone's WLAN that can't be had here.
 * It listens on a TCP port of this machine, decodes the app's commands as MainActivity.sendCommand
 * encodes them, prints each one, acts on it and answers from its state; every half second it sends
 * the 27 (readings, flags, alarm code) and 28 (state, pre-alarm code, fuel, flow) frames.
 * Frames go out one per write with a pause after each, so that the app never reads two at once.
 *
 * Run: java stubs/controller/ControllerStandIn.java stubs/controller/sample-state.txt [port]
 */
public class ControllerStandIn {

    /** Where the app's ReceiveThread reads each of the 32 parameters in a 25 frame, by address. */
    private static final String[][] PARAMETER_OFFSETS = {
            {"0202", "08"}, {"0204", "0C"}, {"0240", "74"}, {"0242", "78"}, {"0206", "10"}, {"022E", "58"},
            {"0208", "14"}, {"0244", "7C"}, {"020A", "18"}, {"020C", "1C"}, {"020E", "20"}, {"0210", "24"},
            {"0212", "28"}, {"0214", "2C"}, {"0216", "30"}, {"0218", "34"}, {"021A", "38"}, {"021C", "3C"},
            {"021E", "40"}, {"0220", "44"}, {"0312", "94"}, {"0246", "80"}, {"0248", "84"}, {"0224", "4C"},
            {"0226", "50"}, {"0222", "48"}, {"0260", "AC"}, {"0264", "B4"}, {"0262", "B0"}, {"0228", "54"},
            {"0314", "98"}, {"024C", "8C"}};
    private static final int PARAMETER_FRAME_LENGTH = 0xB8;
    private static final String WEEKDAY_CODES = "JkLZXcV";
    /** The key characters of the fixed code that the app uses for 0011. */
    private static final String FIXED_CODE = "QgB";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyMMddHHmmss");

    private final Map<String, Double> readings = new LinkedHashMap<>();
    private final Map<String, Integer> parameters = new LinkedHashMap<>();
    private final List<String[]> records = new ArrayList<>();
    private int flags, flags2, state, alarm, prealarm, fuel;
    private String deviceId = "", accessPointId = "";
    private Duration clockOffset = Duration.ZERO;
    /** Every command decoded so far, as the app wrote it before the padding. */
    public final List<String> commands = Collections.synchronizedList(new ArrayList<>());
    private ServerSocket server;
    private volatile boolean open = true;

    /** Takes its starting state from the lines of a state file (see sample-state.txt). */
    public ControllerStandIn(List<String> stateLines) {
        for (String line : stateLines) {
            String[] f = line.trim().split("\\s+");
            if (f[0].isEmpty() || f[0].startsWith("#")) continue;
            switch (f[0]) {
                case "flags": flags = Integer.parseInt(f[1], 16); break;
                case "flags2": flags2 = Integer.parseInt(f[1], 16); break;
                case "state": state = Integer.parseInt(f[1]); break;
                case "alarm": alarm = Integer.parseInt(f[1], 16); break;
                case "prealarm": prealarm = Integer.parseInt(f[1], 16); break;
                case "fuel": fuel = Integer.parseInt(f[1]); break;
                case "param": parameters.put(f[1], Integer.parseInt(f[2])); break;
                case "record": records.add(new String[]{f[1], f[2]}); break;
                default: readings.put(f[0], Double.parseDouble(f[1]));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        ControllerStandIn controller = new ControllerStandIn(Files.readAllLines(Paths.get(args[0])));
        int port = controller.start(args.length > 1 ? Integer.parseInt(args[1]) : 6000);
        System.out.println("controller stand-in listening on port " + port);
        Thread.currentThread().join();
    }

    /** Listens on the port (0 for any free one) and returns it; each connection gets its own threads. */
    public int start(int port) throws IOException {
        server = new ServerSocket(port);
        Thread acceptor = new Thread(() -> {
            while (open) {
                try {
                    serve(server.accept());
                } catch (IOException e) {
                    return;
                }
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
        return server.getLocalPort();
    }

    public void close() throws IOException {
        open = false;
        server.close();
    }

    private void serve(Socket socket) throws IOException {
        socket.setTcpNoDelay(true);
        OutputStream out = socket.getOutputStream();
        Thread ticker = new Thread(() -> {
            try {
                while (open && !socket.isClosed()) {
                    send(out, readingsFrame());
                    send(out, stateFrame());
                    Thread.sleep(400);
                }
            } catch (IOException | InterruptedException e) {
                // the app has gone
            }
        });
        ticker.setDaemon(true);
        ticker.start();
        Thread listener = new Thread(() -> {
            try (Socket s = socket) {
                InputStream in = s.getInputStream();
                byte[] buffer = new byte[1024];
                int n;
                while (open && (n = in.read(buffer)) > 0) {
                    String command = decode(new String(buffer, 0, n, StandardCharsets.ISO_8859_1));
                    commands.add(command);
                    System.out.println("controller stand-in got command " + command);
                    for (String frame : answer(command)) send(out, frame);
                }
            } catch (IOException | RuntimeException e) {
                // the app has gone, or sent what no command is
            }
        });
        listener.setDaemon(true);
        listener.start();
    }

    /** Writes one frame, then pauses so that the next one arrives in a read of its own. */
    private void send(OutputStream out, String frame) throws IOException {
        synchronized (out) {
            out.write(frame.getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Two key characters, then two hex digits per XOR-ed character: characters at even positions
     * use (k2 + k3) % 0xff, odd ones (k1 + k2) % 0xff. k3 is the fixed code's when k1 k2 are, else
     * the weekday's by this controller's clock.
     */
    String decode(String wire) {
        char k1 = wire.charAt(0), k2 = wire.charAt(1);
        char k3 = FIXED_CODE.startsWith(wire.substring(0, 2)) ? FIXED_CODE.charAt(2)
                : WEEKDAY_CODES.charAt(now().getDayOfWeek().getValue() % 7);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < commandLength(text); i++) {
            int key = i % 2 == 1 ? (k1 + k2) % 0xff : (k2 + k3) % 0xff;
            text.append((char) (Integer.parseInt(wire.substring(2 + 2 * i, 4 + 2 * i), 16) ^ key));
        }
        return text.toString();
    }

    /** The length of a command text, known once its first four characters are. */
    private static int commandLength(CharSequence decoded) {
        if (decoded.length() < 4) return 4;
        switch (decoded.subSequence(0, 4).toString()) {
            case "0011": return 17;
            case "0012": return 5;
            case "0014": return 8;
            case "0026": return 14;
            default: return 4;
        }
    }

    private synchronized List<String> answer(String command) {
        String code = command.substring(0, 4);
        switch (code) {
            case "0025": return Collections.singletonList(parameterFrame());
            case "002A": return recordFrames();
            case "0011":
                String stamp = command.substring(4, 10) + command.substring(11);
                clockOffset = Duration.between(LocalDateTime.now(), LocalDateTime.parse(stamp, STAMP));
                break;
            case "0012": deviceId = command.substring(4); break;
            case "0013": records.clear(); break;
            case "0014": accessPointId = command.substring(4); break;
            case "0021": state = 3; flags |= 0x01; break;
            case "0022": state = 0; flags &= ~0x01; break;
            case "0023":
                flags &= ~0x30;
                alarm = 0;
                prealarm = 0;
                if (state == 6 || state == 7) state = 0;
                break;
            case "0026": parameters.put(command.substring(4, 8), Integer.parseInt(command.substring(10, 14), 16)); break;
            default: return Collections.emptyList();
        }
        System.out.println("controller stand-in: state " + state + ", flags " + hex(flags, 2) + ", device id "
                + deviceId + ", access point " + accessPointId + ", " + records.size() + " records");
        return Collections.singletonList("E500");
    }

    private LocalDateTime now() {
        return LocalDateTime.now().plus(clockOffset);
    }

    private synchronized String readingsFrame() {
        return "2700" + hex(flags, 2) + hex(flags2, 2) + hex(reading("rev", 1), 4) + hex(reading("oilPressure", 1), 4)
                + hex(alarm, 4) + hex(reading("coolTemp", 1), 4) + hex(reading("batteryVoltage", 100), 4)
                + hex(reading("head", 10), 4);
    }

    private synchronized String stateFrame() {
        return "2800" + hex(state, 2) + hex(prealarm, 2) + hex(fuel, 2) + "00" + hex(reading("flow", 1), 4);
    }

    private synchronized String parameterFrame() {
        StringBuilder frame = new StringBuilder("25");
        while (frame.length() < PARAMETER_FRAME_LENGTH) frame.append('0');
        for (String[] p : PARAMETER_OFFSETS) {
            int offset = Integer.parseInt(p[1], 16);
            frame.replace(offset, offset + 4, hex(parameters.getOrDefault(p[0], 0), 4));
        }
        return frame.toString();
    }

    /** Ten segments "2A0n" of ten 16-character records each: "00", yyMMddHHmmss, fault byte. */
    private synchronized List<String> recordFrames() {
        List<String> frames = new ArrayList<>();
        for (int segment = 0; segment < 10; segment++) {
            StringBuilder frame = new StringBuilder("2A0" + segment);
            for (int slot = segment * 10; slot < segment * 10 + 10; slot++) {
                frame.append(slot < records.size() ? "00" + records.get(slot)[0] + records.get(slot)[1] : "FFFFFFFFFFFFFFFF");
            }
            frames.add(frame.toString());
        }
        return frames;
    }

    private int reading(String name, int scale) {
        return (int) Math.round(readings.getOrDefault(name, 0.0) * scale);
    }

    private static String hex(int value, int digits) {
        return String.format("%0" + digits + "X", value);
    }
}
