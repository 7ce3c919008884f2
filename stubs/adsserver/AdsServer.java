// Stand-in for the app's ads server, which can't be had here: the ad-config API (ads_id.php), the
// cross-promotion lists (<list>_local_service.php, POST packagename), the usage counter
// (application_counter_service.php, POST packagename) and the app icons (any .png path).
// It answers by path, whatever host a request names, from one data file (ads-data.json beside this
// file). It is no part of the app: it compiles with the tests, and runs alone through main().
package adsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

public class AdsServer implements HttpHandler {
    public static final Path DATA = Paths.get("stubs", "adsserver", "ads-data.json");
    static final Path ICON = Paths.get("stubs", "adsserver", "icon.png");
    private static final String LIST_SUFFIX = "_local_service.php";

    private final JsonObject data;
    private final Map<String, Integer> counters = new ConcurrentHashMap<>();
    private final HttpServer server;

    /** Starts on port (0: any free one) of this machine's loopback address. */
    public static AdsServer start(int port, Path dataFile) throws IOException {
        return new AdsServer(port, dataFile);
    }

    private AdsServer(int port, Path dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.endsWith(".png")) {
            send(exchange, 200, "image/png", Files.readAllBytes(ICON));
            return;
        }
        Map<String, String> form = decode(exchange.getRequestURI().getRawQuery());
        Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        form.putAll(decode(body.hasNext() ? body.next() : null));
        String packageName = form.get("packagename");
        JsonObject reply = new JsonObject();
        reply.addProperty("success", 0);
        int status = 200;
        if (name.equals("ads_id.php")) {
            JsonElement ids = data.getAsJsonObject("ads_id").get(String.valueOf(form.get("app_name")));
            if (ids == null) {
                status = 404;
            } else {
                reply.addProperty("success", 1);
                reply.add("data", ids);
            }
        } else if (name.equals("application_counter_service.php") && packageName != null) {
            reply.addProperty("success", 1);
            reply.addProperty("count", counters.merge(packageName, 1, Integer::sum));
        } else if (name.endsWith(LIST_SUFFIX)) {
            JsonObject lists = data.getAsJsonObject("lists").getAsJsonObject(name.substring(0, name.length() - LIST_SUFFIX.length()));
            JsonElement apps = lists == null ? null : lists.get(String.valueOf(packageName));
            if (apps != null) {
                reply.addProperty("success", 1);
                reply.add("data", apps);
            }
        } else {
            status = 404;
        }
        send(exchange, status, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Decodes "a=1&b=2" (a query or a form body); null or "" gives an empty map. */
    private static Map<String, String> decode(String text) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            String[] parts = pair.split("=", 2);
            fields.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Arguments: [port, 0 for any free one] [data file]. Runs until stopped. */
    public static void main(String[] args) throws IOException {
        AdsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Paths.get(args[1]) : DATA);
        System.out.println("Ads server stand-in on http://127.0.0.1:" + server.port() + "/");
    }
}
