package backend;

import com.google.gson.JsonObject;
import java.util.List;

/** What the backend stand-in keeps, as a test reads it back or gives it beforehand. */
public final class Stored {
    private Stored() {
    }

    /** The live records of a collection that an owner (a main user id) posted. */
    public static List<JsonObject> records(BackendServer server, String collection, String owner) {
        return server.store.list(collection, owner, r -> true);
    }

    /** A record that an owner posted (as another phone of the account did). */
    public static void addRecord(BackendServer server, String collection, String owner, JsonObject record, String idField) {
        server.store.save(collection, owner, record, idField);
    }

    /** A record that an owner deleted (as another phone of the account did). */
    public static void deleteRecord(BackendServer server, String collection, String owner, String idField, String id) {
        server.store.delete(collection, owner, r -> id.equals(r.get(idField).getAsString()));
    }

    /** A family member that the account holds (as another phone of the family added it): like the main user, under another name. */
    public static String addMember(BackendServer server, String owner, String nickname) {
        JsonObject member = server.store.users.get(owner).deepCopy();
        String id = server.store.nextId();
        member.addProperty("user_id", id);
        member.addProperty("_owner", owner);
        member.addProperty("nick_name", nickname);
        member.addProperty("created_at", server.store.tick());
        server.store.users.put(id, member);
        return id;
    }
}
