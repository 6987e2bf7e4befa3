/*
 * Stand-in for the app's back end (not the maker's service): the profile service of
 * stubserver.StubServer (paths as nebula Profile documents them), kept in memory while the server runs.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** Profiles, their favorites, history and searches, keyed by profile id. */
final class ProfileService {

    private ProfileService() {
    }

    private static JsonObject ok() {
        JsonObject ok = new JsonObject();
        ok.addProperty("status", "ok");
        return ok;
    }

    /** The profile [id], made when it is not there yet. */
    private static JsonObject profile(Map<String, JsonObject> profiles, String id, String parent) {
        return profiles.computeIfAbsent(id, key -> {
            JsonObject user = new JsonObject();
            user.addProperty("profileId", key);
            user.addProperty("parentProfileId", parent == null ? key : parent);
            user.addProperty("username", key);
            user.addProperty("group", "adult");
            user.addProperty("jwt", "stub-jwt-" + key);
            user.add("lists", new JsonObject());
            return user;
        });
    }

    private static JsonObject user(JsonObject profile) {
        JsonObject user = profile.deepCopy();
        user.remove("lists");
        return user;
    }

    private static JsonArray list(JsonObject profile, String name) {
        JsonObject lists = profile.getAsJsonObject("lists");
        if (!lists.has(name)) lists.add(name, new JsonArray());
        return lists.getAsJsonArray(name);
    }

    private static JsonObject listReply(JsonObject profile, JsonArray elements) {
        JsonObject reply = new JsonObject();
        reply.add("profileId", profile.get("profileId"));
        reply.add("elements", elements);
        return reply;
    }

    static synchronized StubServer.Reply answer(Map<String, JsonObject> profiles, String method, List<String> parts,
                                                Map<String, String> q, String body) {
        JsonObject sent = StubServer.parse(body);
        if (parts.size() == 1) {
            // check: the account's profile (by swid) or this device's
            String owner = q.get("swid") != null && !q.get("swid").isEmpty() ? "swid-" + q.get("swid")
                    : "device-" + q.getOrDefault("device", "unknown");
            return StubServer.Reply.json(user(profile(profiles, owner, null)));
        }
        String id = parts.get(1);
        if ("validate".equals(id)) {
            String name = q.getOrDefault("username", "");
            for (JsonObject p : profiles.values()) {
                if (name.equalsIgnoreCase(Catalogue.str(p, "username"))) {
                    return new StubServer.Reply(409, "application/json", "{\"error\":\"name taken\"}".getBytes(StandardCharsets.UTF_8));
                }
            }
            return StubServer.Reply.json(ok());
        }
        JsonObject profile = profiles.get(id);
        if (profile == null) return StubServer.Reply.notFound("profile " + id);
        String what = parts.size() > 2 ? parts.get(2) : "";
        switch (what) {
            case "": {
                if ("DELETE".equals(method)) profiles.remove(id);
                if ("PUT".equals(method)) {
                    for (String key : new String[]{"username", "group", "avatar", "locale"}) {
                        if (sent.has(key) && !sent.get(key).isJsonNull()) profile.add(key, sent.get(key));
                    }
                }
                return StubServer.Reply.json(ok());
            }
            case "bind": {
                String swid = Catalogue.str(sent, "swid");
                if (swid == null) return StubServer.Reply.notFound("swid");
                return StubServer.Reply.json(user(profile(profiles, "swid-" + swid, null)));
            }
            case "anonymous":
                return StubServer.Reply.json(user(profile(profiles, id + "-anonymous", id)));
            case "profiles": {
                String parent = Catalogue.str(profile, "parentProfileId");
                if ("POST".equals(method)) {
                    JsonObject child = profile(profiles, parent + "-" + Catalogue.str(sent, "username"), parent);
                    child.add("username", sent.get("username"));
                    if (sent.has("group") && !sent.get("group").isJsonNull()) child.add("group", sent.get("group"));
                    return StubServer.Reply.json(user(child));
                }
                JsonArray all = new JsonArray();
                for (JsonObject p : profiles.values()) {
                    if (parent.equals(Catalogue.str(p, "parentProfileId"))) all.add(user(p));
                }
                JsonObject reply = new JsonObject();
                reply.add("profiles", all);
                return StubServer.Reply.json(reply);
            }
            case "device":
            case "mvpd":
            case "pin":
            case "preferences":
                return StubServer.Reply.json(ok());
            default:
                return listAnswer(profile, what, method, parts.size() > 3 ? parts.get(3) : q.get("id"), sent);
        }
    }

    /** favorites, history, searches: add (POST), replace (PUT), remove (DELETE, one or all), read (GET). */
    private static StubServer.Reply listAnswer(JsonObject profile, String name, String method, String elementId, JsonObject sent) {
        JsonArray list = list(profile, name);
        JsonArray incoming = sent.has("elements") ? sent.getAsJsonArray("elements") : new JsonArray();
        switch (method) {
            case "PUT":
                profile.getAsJsonObject("lists").add(name, incoming.deepCopy());
                return StubServer.Reply.json(listReply(profile, incoming));
            case "POST":
                for (JsonElement e : incoming) {
                    remove(list, Catalogue.str(e.getAsJsonObject(), "id"));
                    list.add(e);
                }
                return StubServer.Reply.json(listReply(profile, list));
            case "DELETE":
                if (elementId == null) while (list.size() > 0) list.remove(0);
                else remove(list, elementId);
                return StubServer.Reply.json(listReply(profile, list));
            default: {
                if (elementId == null) return StubServer.Reply.json(listReply(profile, list));
                JsonArray one = new JsonArray();
                for (JsonElement e : list) if (elementId.equals(Catalogue.str(e.getAsJsonObject(), "id"))) one.add(e);
                return StubServer.Reply.json(listReply(profile, one));
            }
        }
    }

    private static void remove(JsonArray list, String id) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (id != null && id.equals(Catalogue.str(list.get(i).getAsJsonObject(), "id"))) list.remove(i);
        }
    }
}
