// Stand-in for the app's backend (servers that can't be had here): a small HTTP server on
// 127.0.0.1 that computes its answers from a data file of VPN servers (servers.csv: country code
// and address). Under /user/ it answers the VPN SDK stand-in: login issues a token; countries
// counts the servers of each country; credentials picks a server of the country asked, or of the
// country with most servers. A missing or unknown token answers NOT_AUTHORIZED. Under /config/ it
// serves the files of config/ beside the data file (the ad module's config and images), with
// "{server}" in a JSON file replaced by this server's URL. Under /speed/ it answers the speed test:
// ping, download (of the size asked) and upload (answering the count of bytes received).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubServer {
    public static final Path DATA = Paths.get("stubs", "stubserver", "servers.csv");

    private final Gson gson = new Gson();
    private final Map<String, List<String>> servers = new TreeMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final AtomicInteger turn = new AtomicInteger();
    private final Path configFolder;
    private final HttpServer server;

    /** Starts on 127.0.0.1 at the port (0: any free one) with the servers of the data file. */
    public StubServer(int port, Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] fields = line.split(",");
            servers.computeIfAbsent(fields[0].trim(), country -> new ArrayList<>()).add(fields[1].trim());
        }
        configFolder = dataFile.toAbsolutePath().getParent().resolve("config");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/user/", this::user);
        server.createContext("/config/", this::config);
        server.createContext("/speed/", this::speed);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Paths.get(args[1]) : DATA);
        System.out.println(server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void user(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject body;
        try {
            body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            send(exchange, 400, "Bad request");
            return;
        }
        Object answer;
        if (path.equals("/user/login")) {
            if (!body.has("auth_method") || !body.has("device")) {
                answer = result("BAD_REQUEST", "error", "auth_method and device are required");
            } else {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                answer = result("OK", "access_token", token);
            }
        } else if (!path.equals("/user/countries") && !path.equals("/user/credentials")) {
            send(exchange, 404, "Not found");
            return;
        } else if (!body.has("access_token") || !tokens.contains(body.get("access_token").getAsString())) {
            answer = result("NOT_AUTHORIZED", "error", "missing or unknown access token");
        } else if (path.equals("/user/countries")) {
            List<Map<String, Object>> countries = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry : servers.entrySet()) {
                countries.add(Map.of("country", entry.getKey(), "servers", entry.getValue().size()));
            }
            answer = result("OK", "countries", countries);
        } else {
            String country = body.has("country") ? body.get("country").getAsString() : busiest();
            List<String> addresses = servers.get(country);
            if (addresses == null) {
                answer = result("SERVER_UNAVAILABLE", "error", "no servers in " + country);
            } else {
                String ip = addresses.get(Math.floorMod(turn.getAndIncrement(), addresses.size()));
                answer = result("OK", "credentials", Map.of("country", country, "ip", ip));
            }
        }
        send(exchange, 200, gson.toJson(answer));
    }

    private void config(HttpExchange exchange) throws IOException {
        Path file = configFolder.resolve(exchange.getRequestURI().getPath().substring("/config/".length())).normalize();
        if (!file.startsWith(configFolder) || !Files.isRegularFile(file)) {
            send(exchange, 404, "Not found");
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        if (file.toString().endsWith(".json")) {
            bytes = new String(bytes, StandardCharsets.UTF_8).replace("{server}", url()).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, bytes);
    }

    private void speed(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/speed/ping")) {
            send(exchange, 200, "pong");
        } else if (path.equals("/speed/download")) {
            String query = exchange.getRequestURI().getQuery();
            int size = Integer.parseInt(query != null && query.startsWith("size=") ? query.substring(5) : "0");
            send(exchange, 200, new byte[Math.min(Math.max(size, 0), 100_000_000)]);
        } else if (path.equals("/speed/upload")) {
            long count = 0;
            byte[] buffer = new byte[16384];
            for (int n; (n = exchange.getRequestBody().read(buffer)) != -1; ) count += n;
            send(exchange, 200, Long.toString(count));
        } else {
            send(exchange, 404, "Not found");
        }
    }

    private String busiest() {
        String best = null;
        for (Map.Entry<String, List<String>> entry : servers.entrySet()) {
            if (best == null || entry.getValue().size() > servers.get(best).size()) best = entry.getKey();
        }
        return best;
    }

    private static Map<String, Object> result(String result, String field, Object value) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", result);
        answer.put(field, value);
        return answer;
    }

    static void send(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
