/*
 * Stand-in for the identity service's guest endpoints (not the maker's service): guests of stubserver.StubServer
 * under /client/{clientId}/guest, kept in memory while the server runs. The stand-in sign-in form
 * (com.evtetec.id.android.activities.DIDLightBoxActivity) signs in through it.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * POST /client/{c}/guest/login {"loginValue","password"}   signs in any non-empty email and password: the guest
 *      of that email (made on its first sign-in) with fresh tokens
 * POST /client/{c}/guest/refresh-auth {"refreshToken"}     new tokens for a refresh token the service gave out
 * GET  /client/{c}/guest/{swid}                            the guest
 * POST /client/{c}/guest/{swid} {...}                      the guest with the profile fields of the body laid over it
 * Answers are {"data": guest} or {"error": {"code", "message", "keyCategory", "errors": [{"category", "code"}]}}
 * (status 400/404).
 */
final class GuestService {

    static final int ACCESS_TTL_SECONDS = 3600;
    static final int REFRESH_TTL_SECONDS = 180 * 24 * 3600;

    private GuestService() {
    }

    static synchronized StubServer.Reply answer(Map<String, JsonObject> guests, String method, List<String> parts, String body) {
        int at = parts.indexOf("guest");
        String what = at >= 0 && parts.size() > at + 1 ? parts.get(at + 1) : "";
        JsonObject request = StubServer.parse(body);
        if ("login".equals(what) && "POST".equals(method)) {
            String email = text(request, "loginValue");
            if (email.isEmpty() || text(request, "password").isEmpty()) {
                return error(400, "INVALID_VALUE", "An email and a password are needed");
            }
            JsonObject guest = guestOf(guests, email);
            guest.add("token", token(text(guest.getAsJsonObject("profile"), "swid")));
            return data(guest);
        }
        if ("refresh-auth".equals(what) && "POST".equals(method)) {
            String refresh = text(request, "refreshToken");
            for (JsonObject guest : guests.values()) {
                if (!refresh.isEmpty() && refresh.equals(text(guest.getAsJsonObject("token"), "refreshToken"))) {
                    guest.add("token", token(text(guest.getAsJsonObject("profile"), "swid")));
                    return data(guest);
                }
            }
            return error(400, "AUTHORIZATION_INVALID_REFRESH_TOKEN", "Unknown refresh token");
        }
        JsonObject guest = guests.get(what);
        if (guest == null) return error(404, "GUEST_NOT_FOUND", "No guest " + what);
        if ("POST".equals(method) && request.has("profile")) {
            for (Map.Entry<String, com.google.gson.JsonElement> e : request.getAsJsonObject("profile").entrySet()) {
                if (!"swid".equals(e.getKey())) guest.getAsJsonObject("profile").add(e.getKey(), e.getValue());
            }
        }
        JsonObject reply = guest.deepCopy();
        reply.remove("token");
        return data(reply);
    }

    /** The guest of [email], made on its first sign-in (at this service or at the OneID license plate). */
    static JsonObject guestOf(Map<String, JsonObject> guests, String email) {
        String swid = "{" + UUID.nameUUIDFromBytes(email.toLowerCase().getBytes(StandardCharsets.UTF_8)) + "}";
        return guests.computeIfAbsent(swid, key -> {
            JsonObject profile = new JsonObject();
            profile.addProperty("swid", key);
            profile.addProperty("email", email);
            profile.addProperty("username", email);
            profile.addProperty("firstName", email.split("@")[0]);
            profile.addProperty("lastName", "");
            JsonObject made = new JsonObject();
            made.add("profile", profile);
            return made;
        });
    }

    private static JsonObject token(String swid) {
        JsonObject token = new JsonObject();
        token.addProperty("accessToken", UUID.randomUUID().toString());
        token.addProperty("refreshToken", UUID.randomUUID().toString());
        token.addProperty("swid", swid);
        token.addProperty("ttl", ACCESS_TTL_SECONDS);
        token.addProperty("refreshTtl", REFRESH_TTL_SECONDS);
        return token;
    }

    private static String text(JsonObject json, String key) {
        return json != null && json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString().trim() : "";
    }

    private static StubServer.Reply data(JsonObject guest) {
        JsonObject reply = new JsonObject();
        reply.add("data", guest);
        return StubServer.Reply.json(reply);
    }

    private static StubServer.Reply error(int status, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        // the older identity layer reads the code from the error list of the key category
        error.addProperty("keyCategory", "FAILURE_BY_DESIGN");
        JsonObject entry = new JsonObject();
        entry.addProperty("category", "FAILURE_BY_DESIGN");
        entry.addProperty("code", code);
        com.google.gson.JsonArray errors = new com.google.gson.JsonArray();
        errors.add(entry);
        error.add("errors", errors);
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        return new StubServer.Reply(status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }
}
