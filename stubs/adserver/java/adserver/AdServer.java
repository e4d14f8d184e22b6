// Stand-in for the ad network's server (www.adserver.example, ads.example), for the tests and the start.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers the ad kit's requests from the data file (System property "adserver.data", read on every
 * request) and serves the files its ads name from stubs/adserver/data. Runs in-process on
 * 127.0.0.1:80; the JVM's hosts file maps both host names there.
 */
public final class AdServer {

    private static final String LOG = "adserver.log";
    private static final String[] FLAGS = {"desktop_enabled", "push_enabled", "banner_enabled", "interstitial_enabled"};
    private static final String[] ENCODED = {"appId", "uuid", "action"};

    private AdServer() {
    }

    /** Starts the server once per JVM (the state lives in the system properties, shared by all class loaders). */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(LOG) != null) {
                return;
            }
            System.getProperties().put(LOG, Collections.synchronizedList(new ArrayList<String>()));
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
                server.createContext("/", AdServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "adserver");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            } catch (BindException e) {
                // another process serves port 80 already
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** One entry per POST: "<path> <decoded payload JSON>". */
    @SuppressWarnings("unchecked")
    public static List<String> received() {
        return (List<String>) System.getProperties().get(LOG);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod())) {
                answer(ex, path);
            } else {
                serveFile(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    private static void answer(HttpExchange ex, String path) throws Exception {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JSONObject payload = body.isEmpty() ? new JSONObject()
                : new JSONObject(new String(Base64.getMimeDecoder().decode(body), StandardCharsets.UTF_8));
        for (String key : ENCODED) {
            decode(payload, key);
        }
        if (path.endsWith("/c")) {
            decode(payload, "adId");
        }
        received().add(path + " " + payload);
        JSONObject data = new JSONObject(new String(Files.readAllBytes(
                Paths.get(System.getProperty("adserver.data", "stubs/adserver/data/ads.json"))), StandardCharsets.UTF_8));
        JSONArray ads = data.optJSONArray("ads");
        String reply;
        if (path.equals("/api/index.php/i")) {
            JSONObject r = new JSONObject().put("status", "success");
            for (String flag : FLAGS) {
                r.put(flag, data.optBoolean(flag));
            }
            reply = r.toString();
        } else if (path.equals("/api/index.php/g")) {
            List<JSONObject> ofType = new ArrayList<>();
            int from = 0;
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.getJSONObject(i);
                if (ad.optInt("ad_type") == payload.optInt("adType")) {
                    ofType.add(ad);
                    if (ad.optString("ad_id").equals(payload.optString("adId"))) {
                        from = ofType.size();
                    }
                }
            }
            JSONArray r = new JSONArray();
            for (int i = from; i < ofType.size() && r.length() < payload.optInt("count"); i++) {
                r.put(ofType.get(i));
            }
            reply = r.toString();
        } else if (path.equals("/api/index.php/c")) {
            boolean known = false;
            for (int i = 0; i < ads.length(); i++) {
                known |= ads.getJSONObject(i).optString("ad_id").equals(payload.optString("adId"));
            }
            reply = new JSONObject().put("status", known ? "success" : "fail").toString();
        } else if (path.equals("/adweb/index.php/appapi/getH5")) {
            reply = new JSONObject().put("status", "success").put("h5url", data.optString("h5url"))
                    .put("h5open", data.optInt("h5open")).toString();
        } else {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private static void decode(JSONObject payload, String key) throws Exception {
        String value = payload.optString(key, null);
        if (value != null) {
            payload.put(key, new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8));
        }
    }

    private static void serveFile(HttpExchange ex, String path) throws IOException {
        Path file = Paths.get("stubs/adserver/data", path).normalize();
        if (!(path.startsWith("/files/") || path.startsWith("/h5/")) || path.contains("..") || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        long length = Files.size(file);
        long from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            from = Long.parseLong(range.substring(6, range.length() - 1));
        }
        if (from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (length - 1) + "/" + length);
        }
        String name = file.getFileName().toString();
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "text/html; charset=utf-8");
        ex.sendResponseHeaders(from > 0 ? 206 : 200, length - from);
        try (InputStream in = Files.newInputStream(file); OutputStream out = ex.getResponseBody()) {
            in.skipNBytes(from);
            in.transferTo(out);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
    }
}
