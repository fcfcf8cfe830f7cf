package app.keyboard.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the dictionary download server: a plain HTTP server on this machine's loopback
 * address that serves the files put into it under /dictionaries/&lt;name&gt;. The keyboard reaches it
 * through the "dictionary_update_url" setting.
 */
public final class DictionaryServerStandIn implements AutoCloseable {
    public static final String PATH = "/dictionaries/";

    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public DictionaryServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath().substring(PATH.length()));
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public void put(String name, byte[] content) {
        files.put(name, content);
    }

    /** Base address to put in the update setting. */
    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + PATH;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
