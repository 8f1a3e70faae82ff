/*
 * Stand-in for the app's backend server, which is not rebuilt here. It listens on 127.0.0.1 and
 * answers every request path with the file of that path in a data folder that whoever runs it
 * names: "user/getadlist" is answered with <data>/user/getadlist.json (or <data>/user/getadlist,
 * or <data>/user/getadlist.html). The query string is not part of the file name. A path with no
 * file gets a server error. Each request's path and form fields are printed.
 *
 * Run: java stubs/host/backend/BackendServer.java [data folder] [port]
 * (defaults: stubs/sample and the system property backend.port, else 18080).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final int DEFAULT_PORT = 18080;

    private final HttpServer server;
    private final Path data;
    private final PrintStream log;

    public BackendServer(Path data, int port, PrintStream log) throws IOException {
        this.data = data.toAbsolutePath().normalize();
        this.log = log;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    public BackendServer start() {
        server.start();
        log.println("backend stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + data);
        return this;
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        String form = readAll(exchange.getRequestBody());
        log.println("backend: " + exchange.getRequestMethod() + " /" + path + " " + fields(form));
        Path file = find(path);
        byte[] body;
        int status;
        String type = "application/json; charset=utf-8";
        if (file == null) {
            status = 500;
            body = ("no data file for " + path).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } else {
            status = 200;
            body = Files.readAllBytes(file);
            String name = file.getFileName().toString();
            if (name.endsWith(".html")) {
                type = "text/html; charset=utf-8";
            } else if (name.endsWith(".png")) {
                type = "image/png";
            } else if (name.endsWith(".jpg")) {
                type = "image/jpeg";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Path find(String path) {
        for (String candidate : new String[] {path + ".json", path, path + ".html"}) {
            Path file = data.resolve(candidate).normalize();
            if (file.startsWith(data) && Files.isRegularFile(file)) {
                return file;
            }
        }
        return null;
    }

    private static String fields(String form) throws IOException {
        StringBuilder out = new StringBuilder("{");
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (out.length() > 1) {
                out.append(", ");
            }
            out.append(URLDecoder.decode(key, "UTF-8")).append('=').append(URLDecoder.decode(value, "UTF-8"));
        }
        return out.append('}').toString();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/sample");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("backend.port", DEFAULT_PORT);
        new BackendServer(data, port, System.out).start();
    }
}
