// Stand-in for the app's API, image and stream hosts: a local HTTP server that answers from
// stubs/data/api.json. Set as the JVM's HTTP proxy, it gets the app's requests for any host.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    // The route words that the app's requests carry for channels, movies and the update APK
    // (as logged from the requests it received: run with -Dapi.log).
    static final String CHANNELS = "tv", MOVIES = "peliculas", APK = "app.apk";
    static final String DATA_DIR = "stubs/data";
    static final List<String> ROUTES = Arrays.asList(
            "inicio", "codigo", CHANNELS, MOVIES, "series", "programa", "enlace", APK, "m3u", "live");

    public JSONObject data;
    public final List<String> savedLists = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;
    private final ExecutorService executor;

    public ApiServer() throws IOException, JSONException {
        data = new JSONObject(read("api.json"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start() throws IOException, JSONException {
        return new ApiServer();
    }

    /** Makes every plain-HTTP request of this JVM, for any host, go through the server. */
    public static void useAsProxy(ApiServer api) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.port()));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        if (System.getProperty("api.log") != null) {
            System.err.println("api: " + path);
        }
        try {
            route(exchange, path, query);
        } catch (JSONException | IOException e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, String path, String query) throws IOException, JSONException {
        // Every image request, whatever its host, name or extension, gets the same
        // stubs/data/poster.png labelled image/png, where a real image host would return the file
        // that the path names.
        if (path.endsWith(".png") || path.endsWith(".jpg")) {
            send(exchange, 200, "image/png", Files.readAllBytes(new File(DATA_DIR, "poster.png").toPath()));
            return;
        }
        List<String> segments = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                segments.add(s);
            }
        }
        int at = -1;
        for (int i = 0; i < segments.size() && at < 0; i++) {
            if (ROUTES.contains(segments.get(i))) {
                at = i;
            }
        }
        if (at < 0) {
            if (query != null) {
                savedLists.add(query);
                json(exchange, "1");
            } else {
                notFound(exchange);
            }
            return;
        }
        String word = segments.get(at);
        List<String> args = segments.subList(at + 1, segments.size());
        String arg = args.isEmpty() ? null : args.get(0);
        if (word.equals("inicio")) {
            JSONArray categories = new JSONArray();
            JSONArray all = data.getJSONArray("categorias");
            for (int i = 0; i < all.length(); i++) {
                JSONObject c = all.getJSONObject(i);
                categories.put(new JSONObject().put("a", c.getString("id")).put("b", c.getString("nombre")));
            }
            json(exchange, new JSONObject().put("v", data.getInt("version")).put("c", categories).toString());
        } else if (word.equals("codigo")) {
            // A licence-like check of the code: the stand-in always refuses it.
            json(exchange, "0");
        } else if (word.equals(CHANNELS)) {
            channels(exchange, arg == null ? "0" : arg, args.size() > 1 ? args.get(1) : "1");
        } else if (word.equals(MOVIES)) {
            JSONArray movies = new JSONArray();
            JSONArray all = data.getJSONArray("peliculas");
            for (int i = 0; i < all.length(); i++) {
                JSONObject m = all.getJSONObject(i);
                if (arg == null || arg.equals(m.optString("genero"))) {
                    movies.put(pick(m, "a", "b", "c", "d", "e"));
                }
            }
            json(exchange, movies.toString());
        } else if (word.equals("series")) {
            series(exchange, arg);
        } else if (word.equals("programa") || word.equals("enlace")) {
            JSONObject channel = arg == null ? null : find(data.getJSONArray("canales"), arg);
            if (channel == null) {
                notFound(exchange);
            } else if (word.equals("programa")) {
                json(exchange, new JSONObject()
                        .put("canal_programa", channel.optString("e"))
                        .put("canal_sinopsis", channel.optString("s")).toString());
            } else {
                String link = channel.has("r") ? channel.getString("r") : channel.getString("d");
                send(exchange, 200, "text/plain; charset=utf-8", link.getBytes(StandardCharsets.UTF_8));
            }
        } else if (word.equals(APK)) {
            send(exchange, 200, "application/vnd.android.package-archive",
                    Files.readAllBytes(new File(DATA_DIR, "app.apk").toPath()));
        } else if (word.equals("m3u")) {
            File file = new File(DATA_DIR, arg == null ? "" : arg);
            if (arg != null && file.isFile()) {
                send(exchange, 200, "text/plain; charset=utf-8", Files.readAllBytes(file.toPath()));
            } else {
                notFound(exchange);
            }
        } else {
            // "live": a stream of a few KB when its name is listed in data.streams
            if (arg != null && contains(data.getJSONArray("streams"), arg)) {
                byte[] body = new byte[4 * 1024];
                Arrays.fill(body, (byte) 0x47);
                send(exchange, 200, "video/mp2t", body);
            } else {
                notFound(exchange);
            }
        }
    }

    private void channels(HttpExchange exchange, String filter, String order) throws IOException, JSONException {
        List<String> ids = new ArrayList<>();
        for (String s : filter.split("-")) {
            if (!s.isEmpty()) {
                ids.add(s);
            }
        }
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = data.getJSONArray("canales");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (filter.equals("0") || ids.contains(c.optString("h"))) {
                list.add(c);
            }
        }
        if (order.equals("2")) {
            list.sort(Comparator.comparingInt(c -> Integer.parseInt(c.optString("h"))));
        }
        JSONArray answer = new JSONArray();
        for (JSONObject c : list) {
            answer.put(pick(c, "a", "b", "c", "d", "e", "f", "g", "h"));
        }
        json(exchange, answer.toString());
    }

    private void series(HttpExchange exchange, String id) throws IOException, JSONException {
        JSONArray all = data.getJSONArray("series");
        if (id == null) {
            JSONArray answer = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                answer.put(pick(all.getJSONObject(i), "a", "b", "c", "d", "e"));
            }
            json(exchange, answer.toString());
            return;
        }
        JSONObject s = find(all, id);
        json(exchange, s == null ? "{}" : s.getJSONObject("temporadas").toString());
    }

    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject to = new JSONObject();
        for (String k : keys) {
            if (from.has(k)) {
                to.put(k, from.get(k));
            }
        }
        return to;
    }

    private static JSONObject find(JSONArray items, String id) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).optString("a").equals(id)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean contains(JSONArray items, String value) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DATA_DIR, name).toPath()), StandardCharsets.UTF_8);
    }

    private static void json(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "text/plain; charset=utf-8", "no encontrado".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
