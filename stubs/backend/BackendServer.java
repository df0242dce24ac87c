package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend server (the real one cannot be had): a small HTTP server on the
 * loopback address serving the four paths of ApiInterface from its data file (categories, and
 * apps by category and account) and recording posted installs. Every answer is
 * {"status","message","result"}: status "1" on success, "0" with a message when a field is
 * missing or nothing matches.
 *
 * Run alone: mvn -q compile exec:java -Dexec.mainClass=backend.BackendServer -Dexec.args=8080
 */
public final class BackendServer {
    public static final File DATA_FILE = new File("stubs/backend/backend-data.json");

    private final JsonObject data;
    private final HttpServer server;
    private final List<Map<String, String>> installs = Collections.synchronizedList(new ArrayList<>());

    public BackendServer(File dataFile, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath())) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/Admin/api/getAppCategory.php", exchange -> answer(exchange, categories()));
        server.createContext("/Admin/api/getAppListByCategoryId.php", exchange -> answer(exchange, appsOf(form(exchange))));
        server.createContext("/Admin/api/AppDownloadInfo.php", exchange -> answer(exchange, install(form(exchange))));
        server.createContext("/darkshadowservice/image_fetch.php", exchange -> answer(exchange, new Gson().toJson(data.get("apps").toString())));
        server.start();
    }

    /** The address to point the app at, e.g. "http://127.0.0.1:40123/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The installs posted so far, each as its form fields. */
    public List<Map<String, String>> installs() {
        return new ArrayList<>(installs);
    }

    public void stop() {
        server.stop(0);
    }

    private String categories() {
        return reply("1", "Categories found", data.get("categories"));
    }

    private String appsOf(Map<String, String> form) {
        String missing = missing(form, "cat_id", "app_acc_id");
        if (missing != null) {
            return reply("0", "Missing field: " + missing, new JsonArray());
        }
        JsonArray apps = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("apps")) {
            JsonObject app = element.getAsJsonObject();
            if (app.get("app_cat_id").getAsString().equals(form.get("cat_id"))
                    && app.get("app_acc_id").getAsString().equals(form.get("app_acc_id"))) {
                JsonObject listed = new JsonObject();
                for (String key : new String[]{"app_name", "app_icon", "package_name"}) {
                    listed.add(key, app.get(key));
                }
                apps.add(listed);
            }
        }
        return apps.size() == 0 ? reply("0", "No apps found", apps) : reply("1", "Apps found", apps);
    }

    private String install(Map<String, String> form) {
        String missing = missing(form, "app_name", "app_icon", "package_name", "app_acc_id");
        if (missing != null) {
            return reply("0", "Missing field: " + missing, null);
        }
        installs.add(form);
        return reply("1", "Install of " + form.get("package_name") + " recorded", null);
    }

    private static String missing(Map<String, String> form, String... fields) {
        for (String field : fields) {
            if (form.get(field) == null || form.get(field).isEmpty()) {
                return field;
            }
        }
        return null;
    }

    private static String reply(String status, String message, JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        reply.add("result", result);
        return reply.toString();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(DATA_FILE, args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + server.url());
    }
}
