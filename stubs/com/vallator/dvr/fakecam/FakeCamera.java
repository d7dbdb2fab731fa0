// Stand-in for the dash-cam itself (a device): its HTTP commands, settings, files and UDP messages, on 127.0.0.1.
package com.vallator.dvr.fakecam;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A camera on 127.0.0.1 (ephemeral ports) speaking the wire format of the app's HttpClient:
 * GET /cgi-bin/Config.cgi?action=get&property=P[&property=Q] answers "0\nOK\n" and a "P=value"
 * line each ("Camera.Menu.*" reads every menu line), action=set&property=P&value=V changes a
 * setting or runs a command (SD0 format, FactoryReset, Heartbeat, TimeSettings, WifiRestart,
 * FWUpdate), action=dir&property=Normal|Emergency|Photo lists that folder as
 * "Camera.File=/Folder/NAME,bytes,yyyy-MM-dd HH:mm:ss" lines. GET /Folder/NAME serves a file
 * (with Range), /thumb/Folder/NAME its thumbnail (Thumb/NAME.JPG, else the photo itself),
 * /QR_small_routine.bmp the QR image, and POST /cgi-bin/FWupload.cgi takes the firmware. After a
 * format it sends "sd_format\nstatus=0\n" by UDP to the app's port.
 */
public class FakeCamera {
    private static final String OK = "0\nOK\n";
    private static final String REFUSED = "-1\nERROR\n";
    private static final String MENU = "Camera.Menu.";
    private static final String STATUS = "Camera.Preview.MJPEG.status.";
    private static final List<String> FOLDERS = Arrays.asList("Normal", "Emergency", "Photo");

    private final File root;
    private final HttpServer server;
    private final DatagramSocket udp;
    private final ExecutorService executor;
    private final Map<String, String> settings = new LinkedHashMap<>();
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private volatile int appUdpPort;
    private long clockOffset;
    private int heartbeats;
    private byte[] firmware;

    /** Binds the camera's HTTP and UDP ports; start() opens them. root holds Normal, Emergency, Photo and Thumb. */
    public FakeCamera(File root) throws IOException {
        this.root = root;
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        udp = new DatagramSocket(0, loopback);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "fake-camera");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        resetDefaults();
    }

    private synchronized void resetDefaults() {
        settings.clear();
        String[] defaults = {
                "FWversion", "FAKECAM:V1.0.0$0101100111110101000100001",
                "DeviceID", "FAKECAM:D160:HW10:P160:SN0001",
                "GSensor", "LEVEL2", "ParkingGuard", "OFF", "GesturePhoto", "OFF", "WarnSound", "ON",
                "ImageRes", "2MP", "SoundRecord", "ON", "VideoClipTime", "1MIN", "SnapSound", "ON",
                "RecStamp", "DATE", "Timelapse", "OFF", "TimelapsePowerOff", "OFF", "PWD", "12345678",
                "SpeedUint", "km/h", "SpeedCamAlert", "ON", "SpeedLimitAlert", "OFF", "TimeZone", "GMT00",
                "SyncTime", "ON", "Flicker", "50HZ", "VideoSOS", "OFF", "MirrorFlip", "11", "Volume", "5",
                "VideoRes", "1080P30", "IMEI", "860000000000001", "ICCID", "8986000000000000001",
                "Edog", "OFF", "SpeechRecognition", "OFF", "RearStarus", "OFF", "PlayBackMode", "FR",
                "SDInfo", "ON", "Bitrate", "2500000"};
        for (int i = 0; i < defaults.length; i += 2) {
            settings.put(MENU + defaults[i], defaults[i + 1]);
        }
        settings.put(STATUS + "record", "Recording");
        settings.put(STATUS + "mode", "Videomode");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        udp.close();
        executor.shutdownNow();
    }

    /** "127.0.0.1:port", the camera address the app saves. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** Where the camera sends its UDP messages (the app's listening port on 127.0.0.1). */
    public void setAppUdpPort(int port) {
        appUdpPort = port;
    }

    public synchronized String setting(String property) {
        return settings.get(property);
    }

    /** Every request so far, as "METHOD /path?decoded query". */
    public List<String> received() {
        return new ArrayList<>(received);
    }

    public synchronized int heartbeats() {
        return heartbeats;
    }

    /** The camera's clock, in ms. */
    public synchronized long clock() {
        return System.currentTimeMillis() + clockOffset;
    }

    public synchronized byte[] firmware() {
        return firmware;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            received.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + decode(query)));
            if (path.contains("..")) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else if ("/cgi-bin/Config.cgi".equals(path)) {
                send(exchange, 200, "text/plain", command(params(query)).getBytes(StandardCharsets.UTF_8));
            } else if ("/cgi-bin/FWupload.cgi".equals(path) && "POST".equals(exchange.getRequestMethod())) {
                byte[] body = exchange.getRequestBody().readAllBytes();
                synchronized (this) {
                    firmware = body;
                }
                send(exchange, 200, "text/plain", OK.getBytes(StandardCharsets.UTF_8));
            } else if ("/QR_small_routine.bmp".equals(path)) {
                File qr = new File(root, "QR_small_routine.bmp");
                if (qr.isFile()) {
                    serveFile(exchange, qr, "image/bmp");
                } else {
                    send(exchange, 200, "image/bmp", blankBmp());
                }
            } else if (path.startsWith("/thumb/")) {
                File file = new File(root, path.substring("/thumb/".length()));
                String name = file.getName();
                String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
                File thumb = new File(new File(root, "Thumb"), base + ".JPG");
                if (thumb.isFile()) {
                    serveFile(exchange, thumb, "image/jpeg");
                } else if (file.isFile() && name.toUpperCase(Locale.US).endsWith(".JPG")) {
                    serveFile(exchange, file, "image/jpeg");
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            } else {
                File file = new File(root, path);
                if (file.isFile()) {
                    serveFile(exchange, file, contentType(file.getName()));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private synchronized String command(Map<String, List<String>> params) {
        String action = first(params, "action");
        List<String> properties = params.containsKey("property") ? params.get("property") : new ArrayList<String>();
        if ("get".equals(action) && !properties.isEmpty()) {
            StringBuilder reply = new StringBuilder(OK);
            for (String property : properties) {
                if (property.endsWith("*")) {
                    String prefix = property.substring(0, property.length() - 1);
                    for (Map.Entry<String, String> entry : settings.entrySet()) {
                        if (entry.getKey().startsWith(prefix)) {
                            reply.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
                        }
                    }
                } else if ((MENU + "TimeSettings").equals(property)) {
                    reply.append(property).append('=').append(timeFormat().format(new Date(clock()))).append('\n');
                } else if (settings.containsKey(property)) {
                    reply.append(property).append('=').append(settings.get(property)).append('\n');
                } else {
                    return REFUSED;
                }
            }
            return reply.toString();
        } else if ("set".equals(action) && properties.size() == 1 && params.containsKey("value")) {
            return set(properties.get(0), first(params, "value"));
        } else if ("dir".equals(action) && properties.size() == 1 && FOLDERS.contains(properties.get(0))) {
            return listing(properties.get(0));
        }
        return REFUSED;
    }

    private String set(String property, String value) {
        if ((MENU + "SD0").equals(property)) {
            sendUdp("sd_format\nstatus=0\n");
        } else if ((MENU + "FactoryReset").equals(property)) {
            resetDefaults();
        } else if ((MENU + "Heartbeat").equals(property)) {
            heartbeats++;
        } else if ((MENU + "TimeSettings").equals(property)) {
            try {
                clockOffset = timeFormat().parse(value).getTime() - System.currentTimeMillis();
            } catch (ParseException e) {
                return REFUSED;
            }
        } else if (!(MENU + "WifiRestart").equals(property)) {
            settings.put(property, value);
        }
        return OK;
    }

    private String listing(String folder) {
        File[] files = new File(root, folder).listFiles();
        List<File> list = files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
        list.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        StringBuilder reply = new StringBuilder(OK);
        for (File file : list) {
            if (file.isFile()) {
                reply.append("Camera.File=/").append(folder).append('/').append(file.getName()).append(',')
                        .append(file.length()).append(',').append(format.format(new Date(file.lastModified()))).append('\n');
            }
        }
        return reply.toString();
    }

    private void sendUdp(String message) {
        int port = appUdpPort;
        if (port <= 0) {
            return;
        }
        byte[] data = message.getBytes(StandardCharsets.UTF_8);
        try {
            udp.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), port));
        } catch (IOException e) {
            // the app is not listening: the message is lost, as over the air
        }
    }

    /** Serves the file, or the part a "Range: bytes=a-b" header asks for. */
    private void serveFile(HttpExchange exchange, File file, String type) throws IOException {
        long length = file.length();
        long start = 0;
        long end = length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        boolean partial = range != null && range.startsWith("bytes=");
        if (partial) {
            String[] bounds = range.substring("bytes=".length()).split("-", 2);
            if (bounds[0].isEmpty()) {
                start = Math.max(0, length - Long.parseLong(bounds[1].trim()));
            } else {
                start = Long.parseLong(bounds[0].trim());
                if (bounds.length > 1 && !bounds[1].trim().isEmpty()) {
                    end = Math.min(end, Long.parseLong(bounds[1].trim()));
                }
            }
            if (start >= length || start > end) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                send(exchange, 416, "text/plain", new byte[0]);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Content-Type", type);
        long count = end - start + 1;
        exchange.sendResponseHeaders(partial ? 206 : 200, count == 0 ? -1 : count);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(start);
            byte[] buffer = new byte[8192];
            while (count > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
                count -= read;
            }
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String contentType(String name) {
        String upper = name.toUpperCase(Locale.US);
        if (upper.endsWith(".JPG") || upper.endsWith(".JPEG")) {
            return "image/jpeg";
        } else if (upper.endsWith(".MP4")) {
            return "video/mp4";
        } else if (upper.endsWith(".MOV")) {
            return "video/quicktime";
        } else if (upper.endsWith(".TS")) {
            return "video/mp2t";
        }
        return "application/octet-stream";
    }

    /** A 2x2 white 24-bit BMP, for a camera folder without QR_small_routine.bmp. */
    private static byte[] blankBmp() {
        ByteBuffer bmp = ByteBuffer.allocate(70).order(ByteOrder.LITTLE_ENDIAN);
        bmp.put((byte) 'B').put((byte) 'M').putInt(70).putInt(0).putInt(54);
        bmp.putInt(40).putInt(2).putInt(2).putShort((short) 1).putShort((short) 24).putInt(0).putInt(16)
                .putInt(2835).putInt(2835).putInt(0).putInt(0);
        for (int row = 0; row < 2; row++) {
            for (int i = 0; i < 6; i++) {
                bmp.put((byte) 0xff);
            }
            bmp.putShort((short) 0);
        }
        return bmp.array();
    }

    private static SimpleDateFormat timeFormat() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    }

    private static Map<String, List<String>> params(String rawQuery) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                params.computeIfAbsent(key, k -> new ArrayList<String>()).add(value);
            }
        }
        return params;
    }

    private static String first(Map<String, List<String>> params, String key) {
        List<String> values = params.get(key);
        return values == null ? null : values.get(0);
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException e) {
            return text;
        }
    }

    /** Args: the camera's folder (default "."), then the app's UDP port (default: none). */
    public static void main(String[] args) throws Exception {
        File folder = new File(args.length > 0 ? args[0] : ".");
        FakeCamera camera = new FakeCamera(folder);
        if (args.length > 1) {
            camera.setAppUdpPort(Integer.parseInt(args[1]));
        }
        camera.start();
        System.out.println("FakeCamera at " + camera.address() + " serving " + folder.getAbsolutePath());
        new CountDownLatch(1).await();
    }
}
