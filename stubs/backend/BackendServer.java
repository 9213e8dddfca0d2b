// Stand-in for the app's backend gateway (the Retrofit/OkHttp server): a small HTTP server on localhost.
package backend;

import com.google.gson.Gson;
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
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

/**
 * Serves the gateway paths the app's ApiServices call: {@code api/servlets?endpoint=...},
 * {@code api/commons/servlets?endpoint=...}, {@code api/accounts/sign_in}, {@code api/commons/*}.
 * Each answer has the shape the app decodes: {@code {"code":200,"msg":"...","data":...}}.
 * Unknown or replaced tokens are answered with HTTP 401 and code 40101 / 40102 in the body.
 *
 * The app is pointed at it with the system property {@code qnplus.api.url} (see Api.API_URL_PROPERTY), its image
 * uploads (the photo host's block upload) with {@code qnplus.upload.host} (see ImageUploader).
 */
public final class BackendServer {
    public static final String API_URL_PROPERTY = "qnplus.api.url";
    /** points the app's image uploads (the photo host's block upload) at this server */
    public static final String UPLOAD_HOST_PROPERTY = "qnplus.upload.host";

    private final HttpServer server;
    public final BackendStore store = new BackendStore();
    private final BackendRoutes routes = new BackendRoutes(store);
    private static final Gson GSON = new Gson();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on the given port (0: any free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.server.start();
        return s;
    }

    /** Starts, and points the app's base URL at this server through the system property. */
    public static BackendServer startForApp(int port) throws IOException {
        BackendServer s = start(port);
        System.setProperty(API_URL_PROPERTY, s.baseUrl());
        System.setProperty(UPLOAD_HOST_PROPERTY, "127.0.0.1:" + s.port());
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            byte[] file = store.files.get(path.substring("/files/".length()));
            ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (file != null) os.write(file);
            }
            return;
        }
        if (path.startsWith("/mkblk/") || path.startsWith("/bput/") || path.startsWith("/mkfile/")) {
            blockUpload(ex, path);
            return;
        }
        try {
            BackendRequest req = parse(ex);
            BackendRoutes.Answer answer = routes.answer(req);
            JsonObject body = new JsonObject();
            body.addProperty("code", answer.code);
            body.addProperty("msg", answer.msg);
            body.addProperty("endpoint", req.endpoint);
            if (answer.data != null) body.add("data", answer.data);
            send(ex, answer.httpStatus, GSON.toJson(body));
        } catch (Exception e) {
            JsonObject body = new JsonObject();
            body.addProperty("code", 500);
            body.addProperty("msg", String.valueOf(e));
            send(ex, 500, GSON.toJson(body));
        }
    }

    /** Blocks of uploads under way: the context handed back for a block → the block's bytes so far. */
    private final Map<String, ByteArrayOutputStream> blocks = new ConcurrentHashMap<>();

    /**
     * The photo host's block upload, as its SDK sends it to the upload host with "Authorization: UpToken <token>":
     * mkblk/<block size> starts a block with its first chunk and bput/<ctx>/<offset> adds a chunk, each answered
     * with the block's context and the chunk's CRC-32; mkfile/<size>[/mimeType/../fname/..][/key/<base64 key>] joins
     * the blocks its body lists and keeps the file under files/, named by the key or else by its content hash,
     * answering key and hash. Only a token the backend issued (commons/upload_token), before its deadline, is taken.
     */
    private void blockUpload(HttpExchange ex, String path) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String refused = tokenRefusal(auth == null ? "" : auth.replaceFirst("^UpToken ", ""));
        List<String> seg = Arrays.asList(path.substring(1).split("/"));
        JsonObject answer = new JsonObject();
        if (refused != null) {
            answer.addProperty("error", refused);
        } else if (!seg.get(0).equals("mkfile")) {
            String ctx = seg.get(0).equals("mkblk") ? store.newToken() : seg.get(1);
            ByteArrayOutputStream block = blocks.computeIfAbsent(ctx, k -> new ByteArrayOutputStream());
            block.write(body);
            CRC32 crc = new CRC32();
            crc.update(body);
            answer.addProperty("ctx", ctx);
            answer.addProperty("crc32", crc.getValue());
            answer.addProperty("offset", block.size());
        } else {
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                ByteArrayOutputStream block = blocks.remove(ctx);
                if (block != null) block.writeTo(file);
            }
            byte[] bytes = file.toByteArray();
            String hash;
            try {
                hash = Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(bytes));
            } catch (NoSuchAlgorithmException e) {
                throw new IOException(e);
            }
            int k = seg.indexOf("key");
            String key = k > 0 ? new String(Base64.getUrlDecoder().decode(seg.get(k + 1)), StandardCharsets.UTF_8) : hash;
            store.files.put(key, bytes);
            answer.addProperty("hash", hash);
            answer.addProperty("key", key);
        }
        ex.getResponseHeaders().set("X-Reqid", store.newToken());
        send(ex, refused == null ? 200 : 401, GSON.toJson(answer));
    }

    /** Why an upload token is refused, or null when the backend issued it and its deadline has not passed. */
    private String tokenRefusal(String token) {
        String[] fields = token.split(":");
        synchronized (store) {
            if (fields.length != 3 || store.documents.entrySet().stream().noneMatch(e -> e.getKey().endsWith(":upload_tokens") && e.getValue().has(token))) {
                return "bad token";
            }
        }
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(fields[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        return BackendStore.num(policy, "deadline") < System.currentTimeMillis() / 1000 ? "expired token" : null;
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static BackendRequest parse(HttpExchange ex) throws IOException {
        BackendRequest r = new BackendRequest();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        r.token = ex.getRequestHeaders().getFirst("x-token");
        r.baseUrl = "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/";
        String path = ex.getRequestURI().getPath();
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String text = new String(raw, StandardCharsets.UTF_8);
        if (type != null && type.contains("x-www-form-urlencoded")) {
            parseForm(text, r.params);
        } else if (!text.isEmpty() && (text.startsWith("{") || text.startsWith("["))) {
            JsonElement el = JsonParser.parseString(text);
            if (el.isJsonObject()) {
                r.json = el.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                    JsonElement v = e.getValue();
                    if (v != null && v.isJsonPrimitive()) r.params.put(e.getKey(), v.getAsString());
                    else if (v != null && !v.isJsonNull()) r.params.put(e.getKey(), v.toString());
                }
            }
        }
        String endpoint;
        if (path.endsWith("/servlets")) {
            endpoint = r.params.getOrDefault("endpoint", "");
        } else {
            endpoint = path.startsWith("/api/") ? path.substring(5) : path;
        }
        while (endpoint.startsWith("/")) endpoint = endpoint.substring(1);
        if (endpoint.startsWith("api/v1/")) endpoint = endpoint.substring(7);
        if (endpoint.endsWith(".json")) endpoint = endpoint.substring(0, endpoint.length() - 5);
        r.endpoint = endpoint;
        return r;
    }

    private static void parseForm(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** One parsed request: endpoint name, token, query + form/JSON parameters. */
    public static final class BackendRequest {
        public String method;
        public String endpoint;
        public String token;
        /** this server's address, as the app reaches it */
        public String baseUrl;
        public final Map<String, String> params = new LinkedHashMap<>();
        public JsonObject json;

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    /** Runs the stand-in alone: {@code java backend.BackendServer [port]}. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8899;
        BackendServer s = start(port);
        System.out.println("backend stand-in at " + s.baseUrl());
    }
}
