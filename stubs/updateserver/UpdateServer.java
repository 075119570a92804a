/*
 * Stand-in for the update server, which can't be had here: serves one JSON text over HTTP on
 * this machine, each of its lines Base64-encoded on a line of its own, as HttpTask reads it.
 */
package updateserver;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class UpdateServer implements Closeable {
    private final HttpServer server;
    private volatile String json = "";

    // Listens on the host, port and path of the given URL.
    public UpdateServer(String url) throws IOException {
        URI uri = URI.create(url);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            StringBuilder body = new StringBuilder();
            for (String line : json.split("\n")) {
                if (!line.isEmpty()) {
                    body.append(Base64.getEncoder().encodeToString(line.getBytes(StandardCharsets.UTF_8))).append('\n');
                }
            }
            byte[] bytes = body.toString().getBytes(StandardCharsets.US_ASCII);
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public void serve(String json) {
        this.json = json;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
