// Stand-in for the live time-shift time server: answers any GET on 127.0.0.1 with {"current": now, "timeline": [{"start": now - 3600, "end": now}]} in seconds.
package app.live;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class TimeServer {
    private HttpServer server;

    /** Starts on a free port and gives the address to put in the live source's time-line url. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            long now = System.currentTimeMillis() / 1000;
            byte[] body = ("{\"current\":" + now + ",\"timeline\":[{\"start\":" + (now - 3600)
                    + ",\"end\":" + now + "}]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/time";
    }

    public void stop() {
        server.stop(0);
    }
}
