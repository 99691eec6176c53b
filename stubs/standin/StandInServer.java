package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stand-in for the backends the code calls (the host app's API, the voice SDK's API and log hosts): one plain
 * HTTP server on loopback only (JDK com.sun.net.httpserver). Each backend part registers its endpoints with
 * {@link #on}; an endpoint answers an object that goes out as JSON. Every request is kept in {@link #received}.
 */
public final class StandInServer {

    /** One endpoint: computes its answer from the request. */
    public interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** What the client sent: path, query and form fields, and the body (JSON bodies are parsed by {@link #json}). */
    public static final class Request {
        public final String method;
        public final String path;
        public final String body;
        public final Map<String, String> params = new java.util.LinkedHashMap<>();

        Request(String method, String path, String query, String body, String contentType) {
            this.method = method;
            this.path = path;
            this.body = body;
            parseForm(query);
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) parseForm(body);
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        public JsonObject json() {
            JsonElement element = body == null || body.isEmpty() ? null : new JsonParser().parse(body);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }
    }

    private final HttpServer server;
    public final List<Request> received = new CopyOnWriteArrayList<>();

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free loopback port. */
    public static StandInServer start() throws IOException {
        return start(0);
    }

    public static StandInServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return new StandInServer(server);
    }

    /** Registers the endpoint for a path (and the paths below it). */
    public StandInServer on(String path, Endpoint endpoint) {
        server.createContext(path, exchange -> serve(exchange, endpoint));
        return this;
    }

    /** Registers a handler that answers the exchange itself (byte ranges); its requests are kept as the others. */
    public StandInServer raw(String path, com.sun.net.httpserver.HttpHandler handler) {
        server.createContext(path, exchange -> {
            received.add(new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), null, "", null));
            handler.handle(exchange);
        });
        return this;
    }

    /** The base address, ending with a slash, for the clients' settings. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests received on a path, oldest first. */
    public List<Request> received(String path) {
        List<Request> list = new java.util.ArrayList<>();
        for (Request request : received) if (request.path.equals(path)) list.add(request);
        return list;
    }

    private void serve(HttpExchange exchange, Endpoint endpoint) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), read(exchange.getRequestBody()),
                exchange.getRequestHeaders().getFirst("Content-Type"));
        received.add(request);
        int status = 200;
        byte[] out;
        try {
            Object answer = endpoint.answer(request);
            out = answer instanceof byte[] ? (byte[]) answer
                    : Json.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toString(StandardCharsets.UTF_8);
    }

    /** The JSON writer and the data-file reader of the stand-in's parts. */
    public static final class Json {
        public static final com.google.gson.Gson GSON = new com.google.gson.Gson();

        /** Reads a data file of the stand-in, relative to the project (stubs/standin/data/...). */
        public static JsonObject data(String name) throws IOException {
            java.nio.file.Path path = java.nio.file.Paths.get("stubs", "standin", "data", name);
            return new JsonParser().parse(new String(java.nio.file.Files.readAllBytes(path), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        }
    }
}
