/*
 * Stand-in for the identity service's OneID TV sign-in (not the maker's service): its API key, the license plate (a
 * code the TV shows, to be used on another device), the FastCast websocket on which the TV receives its login once
 * the code is used, the guest's data, token refresh and logout. The apps reach it through the served config's
 * oneId url ({baseUrl}/oneid); the socket is served over wss by Java-WebSocket with StubServer.startTls's certificate.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Paths below /oneid:
 * <pre>
 * POST /api-key                            a fresh API key, in the answer's "api-key" header
 * POST /license-plate (Authorization: APIKEY key, {"content": {"buttonType"}})   a fresh 6-character code with its
 *      FastCast host (this service), topic and profile id
 * GET  /public/websockethost               the FastCast socket: ip, securePort (wss) and a token for its URL
 * POST /license-plate/{code} (email=)      what the viewer's phone does: signs in the guest of that email (see
 *      {@link GuestService#guestOf}) and publishes the login (tokens and swid) on the code's topic
 * GET  /guest/{swid} (Authorization: BEARER accessToken)   the guest's profile and display name
 * POST /guest/refresh-auth/{refreshToken}  new tokens for the guest of a refresh token
 * POST /guest/{swid}/logout {"tokens": [accessToken]}   ends those tokens of the guest
 * </pre>
 * The socket (wss://127.0.0.1:port/FastcastService/pubsub/profiles/{profileId}?TrafficManager-Token=token) takes
 * the FastCast ops: C (connect, answered with a session id), S (subscribe to a topic; a login already published on
 * it is replayed, R), U (unsubscribe, answered with U); a login is published to the topic's subscribers as P.
 */
final class IdentityService {

    private final Map<String, JsonObject> guests;
    private final String baseUrl;
    private final Set<String> apiKeys = ConcurrentHashMap.newKeySet();
    private final Set<String> socketTokens = ConcurrentHashMap.newKeySet();
    /** The codes given out: each one's topic and profile id. */
    private final Map<String, JsonObject> plates = new ConcurrentHashMap<>();
    /** The login published on each topic, the sockets subscribed to it. */
    private final Map<String, String> logins = new ConcurrentHashMap<>();
    private final Map<String, Set<WebSocket>> subscribers = new ConcurrentHashMap<>();
    /** The swid of each access token and of each refresh token given out and not logged out. */
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** The swids of the guests who logged out, in order. */
    final List<String> logouts = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private FastCast socket;

    IdentityService(Map<String, JsonObject> guests, String baseUrl) {
        this.guests = guests;
        this.baseUrl = baseUrl;
    }

    StubServer.Reply answer(String method, List<String> parts, Map<String, String> q, String body, String authorization,
                            javax.net.ssl.SSLContext ssl) throws Exception {
        String call = String.join("/", parts.subList(1, parts.size()));
        String auth = authorization == null ? "" : authorization.trim();
        if ("api-key".equals(call) && "POST".equals(method)) {
            String key = UUID.randomUUID().toString();
            apiKeys.add(key);
            StubServer.Reply reply = StubServer.Reply.json(new JsonObject());
            reply.headers.put("api-key", key);
            return reply;
        }
        if ("public/websockethost".equals(call)) {
            if (ssl == null) return error(503, "the FastCast socket needs StubServer.startTls");
            String token = UUID.randomUUID().toString();
            socketTokens.add(token);
            JsonObject host = new JsonObject();
            host.addProperty("ip", "127.0.0.1");
            host.addProperty("token", token);
            host.addProperty("port", socket(ssl).getPort());
            host.addProperty("securePort", socket(ssl).getPort());
            return StubServer.Reply.json(host);
        }
        if ("license-plate".equals(call) && "POST".equals(method)) {
            if (!auth.startsWith("APIKEY ") || !apiKeys.contains(auth.substring(7))) return error(401, "API key missing or unknown");
            String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) code.append(letters.charAt(random.nextInt(letters.length())));
            JsonObject plate = new JsonObject();
            plate.addProperty("pairingCode", code.toString());
            plate.addProperty("fastCastHost", baseUrl + "/oneid");
            plate.addProperty("fastCastProfileId", plates.size() + 1);
            plate.addProperty("fastCastTopic", "oneid-login-" + UUID.randomUUID());
            JsonObject content = StubServer.parse(body).getAsJsonObject("content");
            if (content != null && content.has("buttonType")) plate.add("buttonType", content.get("buttonType"));
            plates.put(code.toString(), plate);
            JsonObject reply = new JsonObject();
            reply.add("data", plate);
            return StubServer.Reply.json(reply);
        }
        if (parts.size() == 3 && "license-plate".equals(parts.get(1)) && "POST".equals(method)) {
            JsonObject plate = plates.get(parts.get(2).toUpperCase());
            String email = q.getOrDefault("email", "").trim();
            if (plate == null || plate.has("usedBy") || email.isEmpty()) return error(404, "unknown or used code " + parts.get(2) + ", or no email");
            plate.addProperty("usedBy", email);
            JsonObject profile = GuestService.guestOf(guests, email).getAsJsonObject("profile");
            publish(plate.get("fastCastTopic").getAsString(), token(profile.get("swid").getAsString()).toString());
            return new StubServer.Reply(204, "text/plain", new byte[0]);
        }
        if (parts.size() == 4 && "guest".equals(parts.get(1)) && "refresh-auth".equals(parts.get(2)) && "POST".equals(method)) {
            String swid = refreshTokens.remove(parts.get(3));
            if (swid == null) return error(400, "unknown refresh token");
            JsonObject data = new JsonObject();
            data.add("token", token(swid));
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            return StubServer.Reply.json(reply);
        }
        String swid = parts.size() > 2 && "guest".equals(parts.get(1)) ? parts.get(2) : "";
        if (!auth.startsWith("BEARER ") || !swid.equals(accessTokens.get(auth.substring(7)))) {
            return error(401, "not signed in as " + swid);
        }
        if (parts.size() == 4 && "logout".equals(parts.get(3)) && "POST".equals(method)) {
            JsonObject request = StubServer.parse(body);
            if (request.has("tokens")) {
                for (JsonElement token : request.getAsJsonArray("tokens")) accessTokens.remove(token.getAsString(), swid);
            }
            refreshTokens.values().removeIf(swid::equals);
            logouts.add(swid);
            return StubServer.Reply.json(new JsonObject());
        }
        if (parts.size() == 3 && "GET".equals(method)) {
            JsonObject guest = guests.get(swid);
            JsonObject data = new JsonObject();
            data.add("profile", guest.get("profile"));
            JsonObject displayName = new JsonObject();
            displayName.add("displayName", guest.getAsJsonObject("profile").get("firstName"));
            data.add("displayName", displayName);
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            return StubServer.Reply.json(reply);
        }
        return StubServer.Reply.notFound("oneid/" + call);
    }

    /** Fresh tokens of the guest [swid], as the TV's login and a refresh give them. */
    private JsonObject token(String swid) {
        JsonObject token = new JsonObject();
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        accessTokens.put(access, swid);
        refreshTokens.put(refresh, swid);
        token.addProperty("access_token", access);
        token.addProperty("ttl", GuestService.ACCESS_TTL_SECONDS);
        token.addProperty("refresh_token", refresh);
        token.addProperty("refresh_ttl", GuestService.REFRESH_TTL_SECONDS);
        token.addProperty("swid", swid);
        return token;
    }

    private void publish(String topic, String login) {
        logins.put(topic, login);
        for (WebSocket subscriber : subscribers.getOrDefault(topic, java.util.Collections.<WebSocket>emptySet())) send(subscriber, "P", topic, login);
    }

    private static void send(WebSocket conn, String op, String topic, String login) {
        JsonObject payload = new JsonObject();
        payload.addProperty("op", op);
        payload.addProperty("sid", (String) conn.getAttachment());
        if (topic != null) payload.addProperty("tc", topic);
        if (login != null) payload.addProperty("pl", login);
        conn.send(payload.toString());
    }

    private static StubServer.Reply error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        return new StubServer.Reply(status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The FastCast socket, started on a free port of 127.0.0.1 the first time it is asked for. */
    private synchronized FastCast socket(javax.net.ssl.SSLContext ssl) throws InterruptedException {
        if (socket == null) {
            FastCast started = new FastCast();
            started.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl));
            started.setReuseAddr(true);
            started.start();
            if (!started.ready.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("FastCast socket did not start");
            socket = started;
        }
        return socket;
    }

    synchronized void stop() throws InterruptedException {
        if (socket != null) socket.stop(1000);
        socket = null;
    }

    /** The FastCast publish/subscribe socket. */
    private final class FastCast extends WebSocketServer {
        final CountDownLatch ready = new CountDownLatch(1);

        FastCast() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        }

        @Override
        public void onStart() {
            ready.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            // the URL names a profile id of a code given out and a token of /public/websockethost
            String resource = handshake.getResourceDescriptor();
            Map<String, String> query = StubServer.query(resource.contains("?") ? resource.substring(resource.indexOf('?') + 1) : "");
            String profile = resource.replaceAll("\\?.*", "").replaceAll(".*/FastcastService/pubsub/profiles/", "");
            boolean known = plates.values().stream().anyMatch(p -> p.get("fastCastProfileId").getAsString().equals(profile));
            if (!socketTokens.contains(query.getOrDefault("TrafficManager-Token", "")) || !known) conn.close(1008, "unknown token or profile");
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            JsonObject payload = StubServer.parse(message);
            String op = payload.has("op") ? payload.get("op").getAsString() : "";
            String topic = payload.has("tc") ? payload.get("tc").getAsString() : null;
            switch (op) {
                case "C":
                    conn.setAttachment(UUID.randomUUID().toString());
                    send(conn, "C", null, null);
                    break;
                case "S":
                    if (topic == null || conn.getAttachment() == null) break;
                    subscribers.computeIfAbsent(topic, t -> ConcurrentHashMap.newKeySet()).add(conn);
                    send(conn, "S", topic, null);
                    if (logins.containsKey(topic)) send(conn, "R", topic, logins.get(topic));
                    break;
                case "U":
                    if (topic != null) subscribers.getOrDefault(topic, java.util.Collections.<WebSocket>emptySet()).remove(conn);
                    send(conn, "U", topic, null);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            for (Set<WebSocket> set : subscribers.values()) set.remove(conn);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ready.countDown();
        }
    }
}
