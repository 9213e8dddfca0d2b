// Stand-in for the app's backend data: users, sessions, devices, measurements and other posted records, kept in memory.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * What the stand-in keeps. Records are JSON objects with the field names the app's beans use; each
 * carries the main account it belongs to ({@code _owner}) and {@code updated_at} (seconds, strictly
 * increasing, so "changed since" lists work). Deleted records stay as tombstones ({@code _deleted}).
 */
public final class BackendStore {
    /** user_id → user (main accounts and their member users) */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** "region_code:phone" or "third:id" → main user_id */
    public final Map<String, String> accounts = new HashMap<>();
    /** access token → main user_id */
    final Map<String, String> accessTokens = new HashMap<>();
    /** refresh token → main user_id */
    final Map<String, String> refreshTokens = new HashMap<>();
    /** main user_id → the access token of its newest sign-in; older tokens are crowded out */
    final Map<String, String> latestToken = new HashMap<>();
    /** phone → the codes sent to it */
    final Map<String, List<String>> sentCodes = new HashMap<>();
    /** collection name → record id → record */
    final Map<String, Map<String, JsonObject>> collections = new HashMap<>();
    /** phone numbers whose accounts the maker's other app holds too (none unless a test adds them) */
    public final java.util.Set<String> otherAppPhones = new java.util.HashSet<>();
    /** the advertisements the operator runs, each as the app reads it (ad_id, placement_id, end_at, ...; none unless a test adds them) */
    public final List<JsonObject> advertisements = new ArrayList<>();
    /** the feed the operator publishes under home (cards of articles, recipes, products, posts and ad slots; none unless a test adds them) */
    public final List<JsonObject> homeCards = new ArrayList<>();
    /** words that a nickname may not hold (none unless a test adds them) */
    public final java.util.Set<String> sensitiveWords = new java.util.HashSet<>();
    /** name → the bytes of a file the makers publish for download under files/ (firmware images) */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    /** main user_id + ":" + name → one document (settings and other per-account state) */
    final Map<String, JsonObject> documents = new HashMap<>();
    /** "scale_name/internal_model" → the product the server knows under that model (none unless a run or a test adds them) */
    public final Map<String, JsonObject> deviceModels = new HashMap<>();

    /** Makes a device model known, as the server's product table lists it. */
    public synchronized void addDeviceModel(String scaleName, String internalModel, int productCategory, int deviceType) {
        JsonObject m = new JsonObject();
        m.addProperty("scale_name", scaleName);
        m.addProperty("internal_model", internalModel);
        m.addProperty("model", scaleName);
        m.addProperty("product_category", productCategory);
        m.addProperty("device_type", deviceType);
        deviceModels.put(scaleName + "/" + internalModel, m);
    }

    /** internal_model → the version of the newest scale firmware published for that model (none unless a run or a test publishes one) */
    public final Map<String, JsonObject> firmwares = new HashMap<>();

    /** Publishes a scale model's firmware image for download under files/, as the maker uploads one. */
    public synchronized void publishFirmware(String internalModel, int version, byte[] image) {
        JsonObject f = new JsonObject();
        f.addProperty("version", version);
        f.addProperty("file", "scale-" + internalModel + ".bin");
        firmwares.put(internalModel, f);
        files.put(str(f, "file"), image);
    }

    /** Live records of a collection, of every account. */
    public synchronized List<JsonObject> live(String coll) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : collection(coll).values()) {
            if (!r.has("_deleted")) out.add(r);
        }
        return out;
    }

    private long sequence = 1000;
    private long clock = System.currentTimeMillis() / 1000;
    private final transient SecureRandom random = new SecureRandom();

    /** Writes what the stand-in keeps to a file, as a server keeps its data between runs. */
    public synchronized void saveTo(java.io.File file) throws java.io.IOException {
        java.nio.file.Files.write(file.toPath(), new com.google.gson.Gson().toJson(this).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Takes back what {@link #saveTo} wrote, if the file is there. */
    public synchronized void loadFrom(java.io.File file) throws java.io.IOException {
        if (!file.exists()) return;
        BackendStore kept = new com.google.gson.Gson().fromJson(new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8), BackendStore.class);
        users.putAll(kept.users);
        accounts.putAll(kept.accounts);
        accessTokens.putAll(kept.accessTokens);
        refreshTokens.putAll(kept.refreshTokens);
        latestToken.putAll(kept.latestToken);
        sentCodes.putAll(kept.sentCodes);
        collections.putAll(kept.collections);
        documents.putAll(kept.documents);
        advertisements.addAll(kept.advertisements);
        if (kept.deviceModels != null) deviceModels.putAll(kept.deviceModels);
        if (kept.firmwares != null) firmwares.putAll(kept.firmwares);
        sequence = kept.sequence;
        clock = kept.clock;
    }

    synchronized String nextId() {
        return String.valueOf(++sequence);
    }

    /** Seconds, never the same twice. */
    synchronized long tick() {
        long now = System.currentTimeMillis() / 1000;
        clock = Math.max(clock + 1, now);
        return clock;
    }

    synchronized String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    Map<String, JsonObject> collection(String name) {
        return collections.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** Stores (or replaces) a record under idField; assigns an id when it has none. */
    synchronized JsonObject save(String coll, String owner, JsonObject rec, String idField) {
        String id = rec.has(idField) && !rec.get(idField).isJsonNull() ? rec.get(idField).getAsString() : "";
        if (id.isEmpty() || "0".equals(id)) {
            id = nextId();
            rec.addProperty(idField, id);
        }
        JsonObject old = collection(coll).get(id);
        if (old != null && old.has("_owner") && !owner.equals(old.get("_owner").getAsString())) {
            id = nextId();
            rec.addProperty(idField, id);
        }
        rec.addProperty("_owner", owner);
        rec.remove("_deleted");
        rec.addProperty("updated_at", tick());
        collection(coll).put(id, rec);
        return rec;
    }

    /** Live records of an owner that pass the filter, in the order they were stored. */
    synchronized List<JsonObject> list(String coll, String owner, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : collection(coll).values()) {
            if (owner.equals(str(r, "_owner")) && !r.has("_deleted") && filter.test(r)) out.add(r);
        }
        return out;
    }

    /** Tombstones of an owner changed after the given time. */
    synchronized List<JsonObject> deletedSince(String coll, String owner, long since) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : collection(coll).values()) {
            if (owner.equals(str(r, "_owner")) && r.has("_deleted") && num(r, "updated_at") > since) out.add(r);
        }
        return out;
    }

    /** Marks the owner's matching records deleted; returns how many. */
    synchronized int delete(String coll, String owner, Predicate<JsonObject> filter) {
        int n = 0;
        for (JsonObject r : collection(coll).values()) {
            if (owner.equals(str(r, "_owner")) && !r.has("_deleted") && filter.test(r)) {
                r.addProperty("_deleted", true);
                r.addProperty("updated_at", tick());
                n++;
            }
        }
        return n;
    }

    synchronized JsonObject document(String owner, String name) {
        return documents.computeIfAbsent(owner + ":" + name, k -> new JsonObject());
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    static long num(JsonObject o, String field) {
        try {
            return (long) Double.parseDouble(str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long num(Map<String, String> params, String field) {
        try {
            String v = params.get(field);
            return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy without the store's own fields (those starting with "_"). */
    static JsonObject view(JsonObject rec) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
            if (!e.getKey().startsWith("_")) out.add(e.getKey(), e.getValue());
        }
        return out;
    }
}
