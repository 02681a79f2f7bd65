// Stand-in for the app's remote config server (POST https://config-api.example/api.php), which
// can't be reached here. It answers the form fields packetname, INSTALL and API with
// {"token": ...}: the reversed Base64 of a JSON array whose element 0 is the ad configuration that
// the config file (config.json beside this file) holds for that package name.
// Run: java -cp <classpath> configserver.ConfigServer [port] [config file]
// The app is pointed at it with -Dphotoeaser.config.url=http://127.0.0.1:<port>/
package configserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ConfigServer {
    public static final String DEFAULT_CONFIG = "stubs/configserver/config.json";
    public static final int DEFAULT_PORT = 8765;

    private final HttpServer server;
    private final File configFile;
    private final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());

    private ConfigServer(HttpServer server, File configFile) {
        this.server = server;
        this.configFile = configFile;
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static ConfigServer start(int port, File configFile) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ConfigServer configServer = new ConfigServer(httpServer, configFile);
        httpServer.createContext("/api.php", configServer::handle);
        httpServer.start();
        return configServer;
    }

    /** The base URL the app's Retrofit client takes, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The form fields of each request received so far. */
    public List<Map<String, String>> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, error("POST only"));
                return;
            }
            Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
            requests.add(form);
            System.out.println("ConfigServer: POST /api.php " + form);
            String packetName = form.get("packetname");
            if (packetName == null || !form.containsKey("INSTALL") || !form.containsKey("API")) {
                reply(exchange, 400, error("packetname, INSTALL and API are required"));
                return;
            }
            JsonObject apps = JsonParser.parseString(new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement config = apps.get(packetName);
            if (config == null) {
                reply(exchange, 404, error("unknown packetname " + packetName));
                return;
            }
            JsonObject body = new JsonObject();
            body.addProperty("token", encodeToken(config));
            reply(exchange, 200, body);
        } catch (RuntimeException e) {
            reply(exchange, 500, error(String.valueOf(e)));
        }
    }

    /** The reverse of what the app's ConfigCallback does: JSON array, Base64, then reversed. */
    static String encodeToken(JsonElement config) {
        JsonArray array = new JsonArray();
        array.add(config);
        String base64 = Base64.getEncoder().encodeToString(new Gson().toJson(array).getBytes(StandardCharsets.UTF_8));
        return new StringBuilder(base64).reverse().toString();
    }

    private static JsonObject error(String message) {
        JsonObject object = new JsonObject();
        object.addProperty("error", message);
        return object;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File config = new File(args.length > 1 ? args[1] : DEFAULT_CONFIG);
        ConfigServer configServer = start(port, config);
        System.out.println("ConfigServer: serving " + config + " at " + configServer.url() + "api.php");
    }
}
