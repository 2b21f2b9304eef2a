/*
 * Stand-in for the ad platform's config and tracking server, written from this project's calls,
 * on the JDK's HttpServer bound to 127.0.0.1. A POST to TRACK_PATH is printed and kept (see
 * tracked()) and answered 200 "{}"; a POST to any other path answers <folder>/<path>.json with
 * 200, or 404 when there is no such file.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class StandInAdServer {
    public static final String TRACK_PATH = "track/v1/action";

    public File folder;
    public HttpServer server;
    private final List<String> trackedBodies = new ArrayList<>();

    public StandInAdServer(File folder) {
        this.folder = folder;
    }

    /**
     * Binds 127.0.0.1 on a free port.
     */
    public void start() throws IOException {
        start(0);
    }

    private void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /**
     * A copy of the bodies posted to TRACK_PATH, oldest first.
     */
    public List<String> tracked() {
        synchronized (trackedBodies) {
            return new ArrayList<>(trackedBodies);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals(TRACK_PATH)) {
            System.out.println("tracked: " + body);
            synchronized (trackedBodies) {
                trackedBodies.add(body);
            }
            send(exchange, 200, "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(folder, path + ".json");
        if (file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] content) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, content.length);
        OutputStream out = exchange.getResponseBody();
        out.write(content);
        out.close();
    }

    /**
     * args: the folder of replies, and the port.
     */
    public static void main(String[] args) throws IOException {
        StandInAdServer standIn = new StandInAdServer(new File(args[0]));
        standIn.start(Integer.parseInt(args[1]));
        System.out.println("Stand-in ad server on " + standIn.baseUrl() + " serving " + standIn.folder);
    }
}
