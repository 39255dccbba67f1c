// Stand-in for the game's config server: serves the JSON documents of a folder at their paths
// (GET /notice.json reads FOLDER/notice.json) on a port of this machine, and logs each request.
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class ConfigServer {
    private final HttpServer server;
    private final List<String> requests = new ArrayList<String>();

    /** Port 0 takes a free port. */
    public ConfigServer(final Path folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            synchronized (requests) {
                requests.add(path);
            }
            System.out.println("config server: " + exchange.getRequestMethod() + " " + path);
            Path file = folder.resolve(path.substring(1)).normalize();
            byte[] body = file.startsWith(folder) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** The address to give UrlPaths.BASE_URL. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves FOLDER on PORT until stopped: java configserver.ConfigServer FOLDER [PORT] */
    public static void main(String[] args) throws IOException {
        ConfigServer server = new ConfigServer(Paths.get(args[0]).toAbsolutePath().normalize(), args.length > 1 ? Integer.parseInt(args[1]) : 8765);
        System.out.println("config server at " + server.baseUrl());
    }
}
