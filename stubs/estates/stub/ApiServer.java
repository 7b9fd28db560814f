// Stands in for the app's API server (https://estates.example/api/), which cannot be had: a small HTTP server on 127.0.0.1 answering from data.json.
package estates.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Routes under /api/: GET menu, init, featured, latest (newest "date" first), offer, estate/{id}, extras/{id},
 * nearme/{lat}/{lng} (estates within {@link #NEAR_ME_KM} km of the point, nearest first), cms/{content_type} (HTML);
 * POST search (SearchObj JSON), POST contact (f, l, phone, e, s, m). GET /img/... answers a blank PNG.
 * Every reply is computed from the request and the live data; strings starting with "/img/" or "/api/" are made
 * absolute against the Host the request came to. Anything else is 404.
 */
public final class ApiServer {

    /** nearme answers only estates at most this far (great-circle km) from the point. */
    public static final double NEAR_ME_KM = 50;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] ESTATE_KEYS = {"id", "reference", "name", "type", "type_id", "location_id", "bedrooms",
            "cm", "price", "geox", "geoy", "image", "gallery", "descr", "descr_text"};
    private static final byte[] PLACEHOLDER = png(64, 64, 0xDDDDDD);

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    private final List<JsonObject> contacts = new CopyOnWriteArrayList<>();

    private ApiServer(HttpServer server, ExecutorService executor, JsonObject data) {
        this.server = server;
        this.executor = executor;
        this.data = data;
    }

    /** Binds 127.0.0.1 on the port (0 = any free one), with its own fresh copy of data.json. */
    public static ApiServer start(int port) {
        try (Reader in = new InputStreamReader(ApiServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            JsonObject data = GSON.fromJson(in, JsonObject.class);
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "estates-api-stub");
                t.setDaemon(true);
                return t;
            });
            ApiServer api = new ApiServer(server, executor, data);
            server.createContext("/", api::handle);
            server.setExecutor(executor);
            server.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The live data (menu, init, cms, estates); edits show in the next replies. */
    public JsonObject data() {
        return data;
    }

    /** Contact forms accepted so far, as received. */
    public List<JsonObject> contacts() {
        return Collections.unmodifiableList(contacts);
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(api::stop));
        System.out.println(api.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/img/") && method.equals("GET")) {
                send(ex, 200, "image/png", PLACEHOLDER);
            } else if (path.startsWith("/api/")) {
                List<String> p = new ArrayList<>();
                for (String s : path.substring(5).split("/")) if (!s.isEmpty()) p.add(URLDecoder.decode(s, "UTF-8"));
                synchronized (data) {
                    route(ex, method, p, body);
                }
            } else {
                json(ex, 404, error("Δεν βρέθηκε."));
            }
        } catch (RuntimeException e) {
            json(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String method, List<String> p, byte[] body) throws IOException {
        String name = p.isEmpty() ? "" : p.get(0);
        boolean get = method.equals("GET"), post = method.equals("POST");
        if (get && p.size() == 1 && name.equals("menu")) {
            JsonObject menu = new JsonObject();
            menu.add("menu", data.get("menu"));
            json(ex, 200, menu);
        } else if (get && p.size() == 1 && name.equals("init")) {
            json(ex, 200, data.get("init"));
        } else if (get && p.size() == 1 && (name.equals("featured") || name.equals("offer"))) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : estates()) if (e.has(name) && e.get(name).getAsBoolean()) list.add(e);
            json(ex, 200, estatesReply(list));
        } else if (get && p.size() == 1 && name.equals("latest")) {
            json(ex, 200, estatesReply(newestFirst(estates())));
        } else if (get && p.size() == 2 && (name.equals("estate") || name.equals("extras"))) {
            JsonObject estate = estate(p.get(1));
            if (estate == null) json(ex, 404, error("Το ακίνητο δεν βρέθηκε."));
            else json(ex, 200, name.equals("estate") ? estateOut(estate) : extrasOf(estate));
        } else if (get && p.size() == 3 && name.equals("nearme")) {
            Double lat = num(p.get(1)), lng = num(p.get(2));
            if (lat == null || lng == null) json(ex, 400, error("Μη έγκυρες συντεταγμένες."));
            else json(ex, 200, estatesReply(nearMe(lat, lng)));
        } else if (get && p.size() == 2 && name.equals("cms") && data.getAsJsonObject("cms").has(p.get(1))) {
            send(ex, 200, "text/html; charset=utf-8", data.getAsJsonObject("cms").get(p.get(1)).getAsString().getBytes(StandardCharsets.UTF_8));
        } else if (post && p.size() == 1 && name.equals("search")) {
            JsonObject query = parseObject(body);
            if (query == null) json(ex, 400, error("Μη έγκυρο αίτημα."));
            else json(ex, 200, estatesReply(search(query)));
        } else if (post && p.size() == 1 && name.equals("contact")) {
            contact(ex, parseObject(body));
        } else {
            json(ex, 404, error("Δεν βρέθηκε."));
        }
    }

    // ---- estates

    private List<JsonObject> estates() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("estates")) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject estate(String id) {
        for (JsonObject e : estates()) if (same(id, str(e, "id"))) return e;
        return null;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparing((JsonObject e) -> String.valueOf(str(e, "date")))
                .thenComparing(e -> e.get("id").getAsInt()).reversed());
        return sorted;
    }

    /** An estate in the shape of Estate (type_id) and Estates.EstatesBean (typeid); icon is "/img/sale.png" or "/img/rent.png". */
    private static JsonObject estateOut(JsonObject e) {
        JsonObject o = new JsonObject();
        for (String k : ESTATE_KEYS) if (e.has(k)) o.add(k, e.get(k));
        o.add("typeid", e.get("type_id"));
        o.addProperty("icon", "/img/" + str(e, "type") + ".png");
        return o;
    }

    private static JsonObject estatesReply(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject e : list) array.add(estateOut(e));
        JsonObject reply = new JsonObject();
        reply.add("estates", array);
        return reply;
    }

    /** The estate's extra ids looked up in init.extra, as {"extras":[{title, icon}]}. */
    private JsonObject extrasOf(JsonObject estate) {
        JsonArray array = new JsonArray();
        for (String id : strings(estate, "extras")) {
            for (JsonElement x : data.getAsJsonObject("init").getAsJsonArray("extra")) {
                JsonObject extra = x.getAsJsonObject();
                if (same(id, str(extra, "id"))) {
                    JsonObject item = new JsonObject();
                    item.add("title", extra.get("title"));
                    item.add("icon", extra.get("image"));
                    array.add(item);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("extras", array);
        return reply;
    }

    private List<JsonObject> nearMe(double lat, double lng) {
        List<JsonObject> near = new ArrayList<>();
        List<Double> km = new ArrayList<>();
        for (JsonObject e : estates()) {
            Double x = num(str(e, "geox")), y = num(str(e, "geoy"));
            if (x == null || y == null) continue;
            double d = distanceKm(lat, lng, x, y);
            if (d <= NEAR_ME_KM) {
                int i = 0;
                while (i < km.size() && km.get(i) <= d) i++;
                km.add(i, d);
                near.add(i, e);
            }
        }
        return near;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    // ---- search

    /**
     * A non-empty reference matches on the reference alone (contained, case and accents ignored), since the app
     * covers the other inputs while one is typed yet still sends their defaults. Otherwise every field sent applies.
     */
    private List<JsonObject> search(JsonObject q) {
        String reference = fold(text(q, "reference"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : estates()) {
            if (reference.isEmpty() ? matches(e, q) : fold(text(e, "reference")).contains(reference)) found.add(e);
        }
        return newestFirst(found);
    }

    private static boolean matches(JsonObject e, JsonObject q) {
        Double searchType = num(text(q, "search_type"));
        boolean rent = "rent".equals(str(e, "type"));
        if (searchType != null && searchType == 1 && !rent) return false;
        if (searchType != null && searchType == 2 && !"sale".equals(str(e, "type"))) return false;
        if (!text(q, "location").isEmpty() && !same(text(q, "location"), str(e, "location_id"))) return false;
        if (!text(q, "type_id").isEmpty() && !same(text(q, "type_id"), str(e, "type_id"))) return false;
        List<String> areas = strings(q, "area");
        if (!areas.isEmpty() && areas.stream().noneMatch(a -> same(a, str(e, "area_id")))) return false;
        if (on(q, "bedrooms") && !within(num(str(e, "bedrooms")), q, "bedrooms_min", "bedrooms_max")) return false;
        if (on(q, "cm") && !within(num(str(e, "cm")), q, "cm_min", "cm_max")) return false;
        String prices = rent ? "rent_price_" : "sale_price_";
        if (!within(priceOf(e), q, prices + "min", prices + "max")) return false;
        List<String> has = strings(e, "extras");
        for (String x : strings(q, "extras")) if (has.stream().noneMatch(h -> same(h, x))) return false;
        return true;
    }

    /** Inclusive bounds, each applied only when sent; a missing value passes only when no bound is sent. */
    private static boolean within(Double value, JsonObject q, String minKey, String maxKey) {
        Double min = num(text(q, minKey)), max = num(text(q, maxKey));
        if (value == null) return min == null && max == null;
        return (min == null || value >= min) && (max == null || value <= max);
    }

    /** The digits of the price text before any decimal comma: "1.800 €/μήνα" is 1800. */
    private static Double priceOf(JsonObject e) {
        String digits = text(e, "price").split(",")[0].replaceAll("[^0-9]", "");
        return digits.isEmpty() ? null : Double.valueOf(digits);
    }

    private static boolean on(JsonObject q, String flag) {
        String v = text(q, flag);
        return v.equals("true") || Double.valueOf(1).equals(num(v));
    }

    // ---- contact

    private void contact(HttpExchange ex, JsonObject form) throws IOException {
        String reason = form == null ? "Μη έγκυρο αίτημα." : contactError(form);
        JsonObject reply = new JsonObject();
        if (reason == null) {
            contacts.add(form);
            reply.addProperty("status", "success");
            reply.addProperty("message", "Ευχαριστούμε " + text(form, "f").trim() + ", λάβαμε το μήνυμά σας.");
        } else {
            // The app reads "message" before it looks at "status", so an error carries it too.
            reply.addProperty("status", "error");
            reply.addProperty("message", reason);
            reply.addProperty("reason", reason);
        }
        json(ex, 200, reply);
    }

    /** The fields in the app's order; null when all pass, else the first failure's reason. */
    private static String contactError(JsonObject form) {
        if (text(form, "f").trim().isEmpty()) return "Συμπληρώστε το όνομα.";
        if (text(form, "l").trim().isEmpty()) return "Συμπληρώστε το επώνυμο.";
        String phone = text(form, "phone").trim();
        if (!phone.matches("[0-9 +()./-]*") || phone.replaceAll("[^0-9]", "").length() < 4)
            return "Το τηλέφωνο πρέπει να έχει τουλάχιστον 4 ψηφία.";
        if (!text(form, "e").trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+")) return "Το e-mail δεν είναι έγκυρο.";
        if (text(form, "s").trim().isEmpty()) return "Συμπληρώστε το θέμα.";
        if (text(form, "m").trim().isEmpty()) return "Συμπληρώστε το μήνυμα.";
        return null;
    }

    // ---- JSON helpers

    private static JsonObject parseObject(byte[] body) {
        try {
            JsonElement e = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static String text(JsonObject o, String key) {
        String s = str(o, key);
        return s == null ? "" : s;
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive()) list.add(x.getAsString());
        return list;
    }

    private static Double num(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Equal as numbers when both are numbers ("3" and "3.0"), else as text. */
    private static boolean same(String a, String b) {
        Double x = num(a), y = num(b);
        return x != null && y != null ? x.equals(y) : a != null && a.equals(b);
    }

    private static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}", "").toLowerCase(Locale.ROOT);
    }

    private static JsonObject error(String reason) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("message", reason);
        o.addProperty("reason", reason);
        return o;
    }

    /** A copy with "/img/..." and "/api/..." strings made absolute against origin. */
    private static JsonElement absolute(JsonElement e, String origin) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) o.add(m.getKey(), absolute(m.getValue(), origin));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(x, origin));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/img/") || s.startsWith("/api/")) return new JsonPrimitive(origin + s);
        }
        return e;
    }

    // ---- HTTP helpers

    private void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String origin = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort());
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(absolute(body, origin)).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** A plain PNG of one colour (8-bit RGB, no filtering). */
    private static byte[] png(int width, int height, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) idat.write(buffer, 0, deflater.deflate(buffer));
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", new byte[]{(byte) (width >> 24), (byte) (width >> 16), (byte) (width >> 8), (byte) width,
                (byte) (height >> 24), (byte) (height >> 16), (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        int n = content.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        out.write(name, 0, 4);
        out.write(content, 0, n);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(content);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }
}
