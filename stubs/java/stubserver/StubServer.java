/*
 * Stand-in for the app's back end (the maker's configuration, content, schedule, geo, messages and
 * profile services cannot be had): a small HTTP server on 127.0.0.1 that answers the requests the
 * apps make from the catalogue file src/main/resources/stubserver/catalogue.json.
 */
package stubserver;

import com.google.gson.JsonArray;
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
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The endpoints (paths below {@link #baseUrl()}):
 * <pre>
 * GET  /config/{environment}/{brand}/{deviceId}/{configVersion}   the configuration document
 *      (nebula GuardiansConfiguration); its "webServices" point at the paths below
 * GET  /messages/{locale}                     the apps' texts for a locale ("en-US" falls back to "en")
 * GET|POST /geo                               the viewer's location, server time and local affiliates
 * GET  /pluto/layout?type=&amp;showid=&amp;videoid=&amp;collectionid=&amp;q=&amp;section=   a screen (nebula pluto Layout)
 * GET  /pluto/menu                           the TV app's navigation menu (nebula pluto Menu)
 * GET  /pluto/collection/{id}?start=&amp;size=   one page of a collection (TileGroup)
 * GET  /pluto/shows?start=&amp;size=&amp;genre=   one page of all the catalogue's shows, or of one genre's (TileGroup)
 * GET  /pluto/season?showid=&amp;season=&amp;start=&amp;size=   one page of a show's videos of a season ("" for extras)
 * GET  /pluto/search/{shows|videos}?q=&amp;start=&amp;size=   one page of the shows or videos matching q
 *      (TileGroup; the resource of each module of the search layout)
 * GET  /pluto/schedule?date=yyyy-MM-dd&amp;offset=+hh:mm, or ?starttime=&amp;endtime= (ISO, millis or yyyyMMdd-HHmm;
 *      an endtime of yyyyMMdd: through that day) the channel's airings that day or in that window (Schedule / Guide)
 * GET  /pluto/videoplayer?video=ID, ?channel=ID   the player module of a video, of the live channel
 * POST /pluto/feedback                        a feedback ticket with email, comment and a topic (answered with its number,
 *      kept in {@link #feedbackTickets}); 422 when one is missing
 * GET  /pluto/layout?type=reboarding            the catalogue's reboarding screens
 * GET  /pluto/layout?type=help, ?type=feedback  the catalogue's help topics; the feedback form (its feedbackIssues)
 * POST /reggie/v1/{requestor}/regcode         a TV provider sign-in registration code (Adobe clientless, at the
 *      code's fixed host api.auth.adobe.com, over https)
 * GET  /api/v1/config/{requestor}             the TV provider sign-in's providers (Adobe Pass requestor configuration,
 *      at api.auth.adobe.com over https)
 * POST /api/v1/authenticate (reg_code=, mso_id=)   what the sign-in web page does on the viewer's phone: marks the code
 *      used for that provider (any non-empty one), signing in the device that asked for the code
 * GET  /api/v1/tokens/authn|usermetadata?requestor=&amp;deviceId=   that device's sign-in (404 while signed out)
 * GET  /api/v1/authorize|mediatoken?requestor=&amp;deviceId=&amp;resource=   a signed-in device's grant for any resource
 * DELETE /api/v1/logout?deviceId=&amp;requestor=   signs that device out (204)
 * GET  /distributors?brand=&amp;device=&amp;affiliate=&amp;tier=&amp;isp=   the TV providers (nebula Distributor list)
 * /profile...                                 the profile service (see nebula Profile), kept in memory
 * /client/{clientId}/guest/...                 the identity service's guests (see {@link GuestService}, https)
 * /oneid/...                                  the identity service's OneID TV sign-in: API key, license plate, FastCast
 *      socket, guest data, refresh, logout (see {@link IdentityService}; the socket needs {@link #startTls})
 * /users..., /content, /tasks, /rewards, /promotion, /redeem   the older app's users and Nonstop (see {@link UserService}, https)
 * GET  /images/{name}.png                     a small placeholder image
 * POST /entitlement (form: video=ID or channel=ID, ...)   the stream of a video or of the live channel to play
 *      (nebula PlayManifest: url)
 * GET  /open-measurement/omsdk-v1.js         the Open Measurement JavaScript service (a stand-in script)
 * POST /entitlement (form: video=ID, ...)    the stream of a video to play (nebula PlayManifest: url); with channel=ID
 *      (a local affiliate of the catalogue's place) the channel's live stream
 * POST /parental (pin=, ratings=)            what the account's web page does: sets its parental control PIN and the
 *      ratings (comma-separated TV ratings) it blocks; from then on /entitlement refuses (403) a video whose show has
 *      a blocked tvRating unless the play request carries that pin
 * GET  /media/{videoId}.m3u8, /media/live.m3u8   a video's playlist (its length from the catalogue), the channel's
 * GET  /screen?id=, /otv/schedules?date=, /otv/videoplayer?video=   the TV app's screens, live schedule
 *      and player (see {@link TvScreens})
 * </pre>
 * Older app (com.go.freeform): {@code /programming/homepage}, {@code /programming/{showId}}, {@code /search?searchTerm=},
 * {@code /schedule?day=yyyyMMdd} — see {@link OlderFeeds}.
 */
public final class StubServer {

    /** The port the string resources name (config_url, configuration_manager_url). */
    public static final int DEFAULT_PORT = 18080;

    private final JsonObject data = Catalogue.load();
    private final List<HttpServer> servers = new ArrayList<>();
    private final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> guests = new ConcurrentHashMap<>();
    /** The older app's users (user service and Nonstop, see {@link UserService}) by user id. */
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** TV provider sign-in: the device (requestor/deviceId) each registration code was given to, and who is signed in. */
    private final Map<String, String> registrationCodes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> signIns = new ConcurrentHashMap<>();
    private Catalogue catalogue;
    private IdentityService identity;
    /** The https certificate's context once {@link #startTls} ran (the OneID FastCast socket serves wss with it). */
    private javax.net.ssl.SSLContext ssl;
    private String baseUrl;
    private int tickets;
    /** The phone app's feedback tickets received (POST /pluto/feedback), in order. */
    public final List<JsonObject> feedbackTickets = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Sections the served config carries as well (laid over its own of that name), as the maker's config service turns
     * a feature on: the phone's onboarding ("onboarding": {"signIn": {"enabled": true}}) or reboarding ("layouts").
     */
    public final Map<String, JsonElement> configSections = new ConcurrentHashMap<>();
    /** The account's parental control (pin, ratings), once set through POST /parental; none before. */
    private volatile Map<String, String> parentalControl;
    /** When set, the config answer carries a forceUpdate whose minimumVersion is this (the older app's forced update). */
    public volatile String minimumVersion;

    /** Starts on a free port of 127.0.0.1. */
    public StubServer start() throws IOException {
        return start(0);
    }

    /** Starts on [port] of 127.0.0.1 (0: a free one); any [extraPorts] serve the same endpoints. */
    public synchronized StubServer start(int port, int... extraPorts) throws IOException {
        HttpServer main = listen(port);
        baseUrl = "http://127.0.0.1:" + main.getAddress().getPort();
        catalogue = new Catalogue(data, baseUrl);
        identity = new IdentityService(guests, baseUrl);
        for (int extra : extraPorts) listen(extra);
        return this;
    }

    private HttpServer listen(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor());
        server.start();
        servers.add(server);
        return server;
    }

    /**
     * Serves the same endpoints over https on [port] of 127.0.0.1 (443 for the code's fixed https URLs), with a
     * self-signed certificate for every host of stubs/hosts, made by the JDK's keytool into target/stubserver.
     * This JVM then trusts that certificate (javax.net.ssl.trustStore); another JVM is given the same property.
     */
    public synchronized StubServer startTls(int port) throws Exception {
        java.io.File dir = new java.io.File("target/stubserver");
        java.io.File store = new java.io.File(dir, "stub.p12");
        if (!store.exists() || store.lastModified() < new java.io.File("stubs/hosts").lastModified()) {
            dir.mkdirs();
            store.delete();
            StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1,dns:localhost");
            for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("stubs/hosts"))) {
                String[] f = line.trim().split("\\s+");
                if (f.length == 2 && !line.startsWith("#") && !"localhost".equals(f[1])) san.append(",dns:").append(f[1]);
            }
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "stubserver", "-alias", "stub",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=stubserver", "-ext", san.toString())
                    .inheritIO().start();
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        }
        java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
        try (InputStream in = new java.io.FileInputStream(store)) {
            keys.load(in, "stubserver".toCharArray());
        }
        javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, "stubserver".toCharArray());
        javax.net.ssl.SSLContext ssl = javax.net.ssl.SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        this.ssl = ssl;
        com.sun.net.httpserver.HttpsServer server = com.sun.net.httpserver.HttpsServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(executor());
        server.start();
        servers.add(server);
        System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stubserver");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return this;
    }

    private static java.util.concurrent.Executor executor() {
        return Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
    }

    public String baseUrl() {
        return baseUrl;
    }

    public synchronized void stop() {
        for (HttpServer server : servers) server.stop(0);
        servers.clear();
        try {
            identity.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The swids of the OneID guests who logged out (POST /oneid/guest/{swid}/logout), in order. */
    public List<String> oneIdLogouts() {
        return identity.logouts;
    }

    /**
     * Starts the server until killed, on the ports given: the first is the main one (default {@value #DEFAULT_PORT}),
     * more plain ports serve the same (80 for the code's fixed http URLs), "tls:443" serves https (see {@link #startTls}).
     */
    public static void main(String[] args) throws Exception {
        List<String> plain = new ArrayList<>();
        List<Integer> tls = new ArrayList<>();
        for (String arg : args) {
            if (arg.startsWith("tls:")) tls.add(Integer.parseInt(arg.substring(4)));
            else plain.add(arg);
        }
        int[] ports = plain.isEmpty() ? new int[]{DEFAULT_PORT} : plain.stream().mapToInt(Integer::parseInt).toArray();
        StubServer server = new StubServer().start(ports[0], Arrays.copyOfRange(ports, 1, ports.length));
        for (int port : tls) server.startTls(port);
        if (!tls.isEmpty()) System.out.println("https trust store: " + System.getProperty("javax.net.ssl.trustStore"));
        System.out.println("stub server at " + server.baseUrl() + " (config: " + server.baseUrl() + "/config/prod/freeformv2/031/10.41.0)");
        Thread.currentThread().join();
    }

    // ---- dispatch ----

    /** An answer: status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(JsonElement json) {
            return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply notFound(String what) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "not found: " + what);
            return new Reply(404, "application/json; charset=utf-8", error.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            String body = read(exchange.getRequestBody());
            if ("POST".equals(method) && body.contains("=") && !body.trim().startsWith("{")) query.putAll(query(body));
            reply = path.startsWith("/oneid/")
                    ? identity.answer(method, Arrays.asList(path.substring(1).split("/")), query, body, exchange.getRequestHeaders().getFirst("Authorization"), ssl)
                    : route(method, path, query, body);
        } catch (Exception e) {
            reply = new Reply(400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        for (Map.Entry<String, String> header : reply.headers.entrySet()) exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        exchange.getResponseHeaders().set("Date", httpDate(new Date()));
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    Reply route(String method, String path, Map<String, String> q, String body) {
        List<String> parts = new ArrayList<>();
        for (String p : path.split("/")) parts.add(p);
        if (!parts.isEmpty() && parts.get(0).isEmpty()) parts.remove(0);
        String first = parts.isEmpty() ? "" : parts.get(0);
        switch (first) {
            case "config": return Reply.json(config(parts));
            case "messages": return messages(parts.size() > 1 ? parts.get(1) : "en");
            case "geo": return Reply.json(geo(q));
            case "pluto": return pluto(method, parts.size() > 1 ? parts.get(1) : "", parts, q, body);
            case "profile": return ProfileService.answer(profiles, method, parts, q, body);
            case "client": return GuestService.answer(guests, method, parts, body);
            // the older app's user service and its Nonstop rewards service (api.service.example, https)
            case "users": case "content": case "tasks": case "rewards": case "promotion": case "redeem":
                return UserService.answer(users, data, catalogue, baseUrl, method, parts, q, body);
            case "images": return new Reply(200, "image/png", PNG);
            case "media": return media(parts.size() > 1 ? parts.get(1) : "");
            case "distributors": return Reply.json(distributors(q));
            case "screen": {
                JsonObject screen = new TvScreens(catalogue, baseUrl).screen(q);
                return screen == null ? Reply.notFound("screen " + q.get("id")) : Reply.json(screen);
            }
            case "otv": {
                TvScreens tv = new TvScreens(catalogue, baseUrl);
                if (path.startsWith("/otv/schedules")) return Reply.json(tv.schedules(q));
                JsonObject player = path.startsWith("/otv/videoplayer") ? tv.videoPlayer(q) : null;
                return player == null ? Reply.notFound(path + " " + q) : Reply.json(player);
            }
            case "vp2": return feedback(method, q);
            case "reggie": return Reply.json(registrationCode(parts, q));
            case "api": {
                // the TV provider sign-in's requestor configuration (Adobe Pass, GET /api/v1/config/{requestor}); the rest is clientless
                if (parts.size() == 4 && "config".equals(parts.get(2))) return Reply.json(requestorConfig());
                return clientless(method, parts, q);
            }
            case "entitlement": return entitlement(q);
            case "parental": {
                if (q.getOrDefault("pin", "").isEmpty()) return Reply.notFound("pin");
                parentalControl = q;
                return new Reply(204, "text/plain", new byte[0]);
            }
            // the Open Measurement SDK's JavaScript service: a stand-in script that measures nothing
            case "open-measurement": return new Reply(200, "application/javascript",
                    "/* Open Measurement JavaScript service stand-in: no measurement */\n".getBytes(StandardCharsets.UTF_8));
            case "search":
            case "programming":
            case "schedule":
                return new OlderFeeds(catalogue, users.get(q.getOrDefault("userId", ""))).answer(path, q);
            default: return Reply.notFound(path);
        }
    }

    /**
     * The TV provider sign-in's registration code (Adobe clientless, POST /reggie/v1/{requestor}/regcode with
     * deviceId and deviceType): a fresh code for each request, valid 30 minutes, kept for the device that asked.
     */
    JsonObject registrationCode(List<String> parts, Map<String, String> q) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        java.util.Random random = new java.security.SecureRandom();
        for (int i = 0; i < 7; i++) code.append(letters.charAt(random.nextInt(letters.length())));
        long now = System.currentTimeMillis();
        JsonObject reply = new JsonObject();
        reply.addProperty("id", java.util.UUID.randomUUID().toString());
        reply.addProperty("code", code.toString());
        reply.addProperty("requestor", parts.size() > 2 ? parts.get(2) : "");
        reply.addProperty("generated", now);
        reply.addProperty("expires", now + 30 * 60_000L);
        JsonObject info = new JsonObject();
        info.addProperty("deviceId", q.get("deviceId"));
        info.addProperty("deviceType", q.get("deviceType"));
        reply.add("info", info);
        registrationCodes.put(code.toString(), reply.get("requestor").getAsString() + "/" + q.get("deviceId"));
        return reply;
    }

    /** The providers a TV provider sign-in offers (Adobe Pass requestor configuration): the catalogue's distributors. */
    JsonObject requestorConfig() {
        JsonArray mvpds = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("distributors")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject mvpd = new JsonObject();
            mvpd.add("id", d.get("id"));
            mvpd.add("displayName", d.get("name"));
            mvpd.addProperty("logoUrl", baseUrl + "/images/" + Catalogue.str(d, "id") + ".png");
            // the channels (brand resource ids) the provider carries
            if (d.has("channels")) mvpd.add("resources", d.get("channels"));
            mvpds.add(mvpd);
        }
        JsonObject config = new JsonObject();
        config.add("mvpds", mvpds);
        return config;
    }

    /** The Adobe clientless service's /api/v1 calls (see the list at the top). */
    private Reply clientless(String method, List<String> parts, Map<String, String> q) {
        String call = String.join("/", parts.subList(Math.min(2, parts.size()), parts.size()));
        if ("authenticate".equals(call)) {
            String device = registrationCodes.remove(q.getOrDefault("reg_code", ""));
            String mvpd = q.getOrDefault("mso_id", "");
            if (device == null || mvpd.isEmpty()) return Reply.notFound("registration code " + q.get("reg_code"));
            JsonObject signIn = new JsonObject();
            signIn.addProperty("mvpd", mvpd);
            signIn.addProperty("userId", "user-" + Math.abs(device.hashCode()));
            signIn.addProperty("requestor", device.substring(0, device.indexOf('/')));
            signIn.addProperty("expires", System.currentTimeMillis() + 24 * 3600_000L);
            signIns.put(device, signIn);
            return new Reply(204, "text/plain", new byte[0]);
        }
        String device = q.get("requestor") + "/" + q.get("deviceId");
        if ("logout".equals(call)) {
            signIns.remove(device);
            return new Reply(204, "text/plain", new byte[0]);
        }
        JsonObject signIn = signIns.get(device);
        if (signIn == null) return Reply.notFound("authentication of " + device);
        JsonObject reply = signIn.deepCopy();
        switch (call) {
            case "tokens/authn": return Reply.json(reply);
            case "tokens/usermetadata": {
                JsonObject values = new JsonObject();
                values.add("userID", signIn.get("userId"));
                values.add("zip", new JsonArray());
                values.getAsJsonArray("zip").add(data.getAsJsonObject("geo").get("zipcode"));
                reply.add("data", values);
                return Reply.json(reply);
            }
            case "authorize":
            case "mediatoken":
                reply.addProperty("resource", q.get("resource"));
                reply.addProperty("serializedToken", Base64.getEncoder().encodeToString((device + " " + q.get("resource")).getBytes(StandardCharsets.UTF_8)));
                return Reply.json(reply);
            default: return Reply.notFound(call);
        }
    }

    // ---- configuration ----

    private JsonObject service(String path) {
        JsonObject service = new JsonObject();
        service.addProperty("url", baseUrl + path);
        service.addProperty("method", "GET");
        return service;
    }

    /** The configuration for /config/{environment}/{brand}/{deviceId}/{version}. */
    JsonObject config(List<String> parts) {
        String environment = parts.size() > 1 ? parts.get(1) : "prod";
        String brand = parts.size() > 2 ? parts.get(2) : "";
        String device = parts.size() > 3 ? parts.get(3) : "";
        JsonObject config = new JsonObject();
        JsonObject services = new JsonObject();
        services.add("layout", service("/pluto/layout"));
        services.add("menu", service("/pluto/menu"));
        services.add("messages", service("/messages/%LOCALE%"));
        services.add("profile", service(""));
        services.add("geo", service("/geo"));
        services.add("geolocation", service("/geo"));
        services.add("screen", service("/screen"));
        services.add("distributors", service("/distributors?brand=%BRAND%&device=%DEVICE%&affiliate=%AFFILIATE%&tier=%TIER%"));
        services.add("schedules", service("/otv/schedules"));
        services.add("videoPlayer", service("/otv/videoplayer"));
        JsonObject entitlement = service("/entitlement");
        entitlement.addProperty("method", "POST");
        services.add("entitlement", entitlement);
        JsonObject feedback = service("/pluto/feedback");
        feedback.addProperty("method", "POST");
        services.add("feedbackCreateTicket", feedback);
        config.add("webServices", services);
        JsonObject layouts = new JsonObject();
        JsonObject home = new JsonObject();
        home.addProperty("enabled", true);
        home.addProperty("paginationSize", 10);
        layouts.add("home", home);
        // search asks the content service (the search layout below), query by query
        JsonObject search = new JsonObject();
        search.addProperty("enabled", true);
        layouts.add("search", search);
        // the live screen's On Now row, shown for the one channel the stand-in serves
        JsonObject onNow = new JsonObject();
        onNow.addProperty("enabled", true);
        onNow.addProperty("minTileCount", 1);
        layouts.add("onNow", onNow);
        config.add("layouts", layouts);
        // the catalogue's analytics suites; their urls on this server
        JsonObject analytics = data.has("analytics") ? data.getAsJsonObject("analytics").deepCopy() : new JsonObject();
        for (String suite : analytics.keySet()) {
            JsonObject settings = analytics.getAsJsonObject(suite);
            String url = Catalogue.str(settings, "url");
            if (url != null && url.startsWith("/")) settings.addProperty("url", baseUrl + url);
        }
        config.add("analytics", analytics);
        config.add("appVersion", data.get("appVersion"));
        // the account sign-in (OneID): whether it is offered, the identity service's environment and its URL here
        if (data.has("oneId")) {
            JsonObject oneId = data.getAsJsonObject("oneId").deepCopy();
            oneId.addProperty("url", baseUrl + "/oneid");
            config.add("oneId", oneId);
        }
        // the TV-provider sign-in's requestor: the brand the app asked for
        JsonObject auth = new JsonObject();
        auth.addProperty("requestorId", brand);
        config.add("auth", auth);
        JsonObject init = new JsonObject();
        init.addProperty("environment", environment);
        init.addProperty("brand", brand);
        init.addProperty("device", device);
        config.add("init", init);
        JsonArray tiles = new JsonArray();
        for (String t : new String[]{"video", "show", "collection", "link", "event"}) tiles.add(t);
        config.add("supportedTiles", tiles);
        for (Map.Entry<String, JsonElement> section : configSections.entrySet()) {
            JsonElement own = config.get(section.getKey());
            if (own != null && own.isJsonObject() && section.getValue().isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : section.getValue().getAsJsonObject().entrySet()) own.getAsJsonObject().add(e.getKey(), e.getValue());
            } else {
                config.add(section.getKey(), section.getValue());
            }
        }
        if (minimumVersion != null) {
            JsonObject force = new JsonObject();
            force.addProperty("minimumVersion", minimumVersion);
            force.add("message", data.getAsJsonObject("messages").getAsJsonObject("en").getAsJsonObject("startup").getAsJsonObject("update").get("required"));
            config.add("forceUpdate", force);
        }
        return config;
    }

    /**
     * The older app's feedback service (XML): GET /vp2/ws/feedback/{year}/support/{brand}/{device} the form (the
     * catalogue's feedbackIssues as options) and its ticket template; POST .../ticket/create a filled ticket,
     * status 201 when it carries an email and a comment, 422 otherwise.
     */
    private Reply feedback(String method, Map<String, String> q) {
        String xml;
        if ("POST".equals(method)) {
            JsonObject ticket = JsonParser.parseString(q.getOrDefault("ticket", "{}")).getAsJsonObject().getAsJsonObject("ticket");
            boolean filled = ticket != null && !ticket.get("email").getAsString().isEmpty() && !ticket.get("comment").getAsString().isEmpty();
            xml = "<support><response status=\"" + (filled ? 201 : 422) + "\"/></support>";
        } else {
            StringBuilder options = new StringBuilder();
            JsonArray issues = data.getAsJsonArray("feedbackIssues");
            for (int i = 0; i < issues.size(); i++) options.append("<option value=\"").append(i + 1).append("\">").append(issues.get(i).getAsString()).append("</option>");
            xml = "<support><feedback><form><input id=\"email\"/><select id=\"issue\">" + options + "</select><textarea id=\"description\"/></form>"
                    + "<ticket>{\"ticket\":{\"email\":\"%EMAIL%\",\"comment\":\"%COMMENT%\",\"issue\":\"%ISSUE_ID%\",\"custom_fields\":{}}}</ticket></feedback></support>";
        }
        return new Reply(200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private Reply messages(String locale) {
        JsonObject all = data.getAsJsonObject("messages");
        String language = locale.split("[-_]")[0].toLowerCase(Locale.US);
        if (all.has(locale)) return Reply.json(all.get(locale));
        if (all.has(language)) return Reply.json(all.get(language));
        return Reply.json(all.get("en"));
    }

    // ---- geo ----

    static String httpDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** Where the viewer is (the catalogue's place), the server's time, and the affiliates serving there. */
    JsonObject geo(Map<String, String> q) {
        JsonObject place = data.getAsJsonObject("geo");
        String now = httpDate(new Date());
        JsonObject geo = new JsonObject();
        geo.addProperty("ver", "1");
        geo.addProperty("brand", q.get("brand"));
        geo.addProperty("device", q.get("device"));
        JsonObject server = new JsonObject();
        server.addProperty("time", now);
        geo.add("server", server);
        JsonObject user = new JsonObject();
        for (String key : new String[]{"country", "state", "city", "zipcode", "isp"}) user.add(key, place.get(key));
        user.add("allowed", place.get("allowed"));
        user.addProperty("ip", "127.0.0.1");
        user.addProperty("time", now);
        geo.add("user", user);
        geo.add("affiliates", place.get("affiliates"));
        geo.addProperty("serverTime", System.currentTimeMillis());
        geo.add("country", place.get("country"));
        geo.add("zipCode", place.get("zipcode"));
        return geo;
    }

    /** The TV providers; with ?affiliate= (a list, "-1" for none), only those carrying one of them. */
    JsonObject distributors(Map<String, String> q) {
        List<String> wanted = Arrays.asList(q.getOrDefault("affiliate", "-1").split(","));
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("distributors")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            boolean carries = wanted.contains("-1") || wanted.contains("");
            for (JsonElement a : d.getAsJsonArray("affiliate")) carries |= wanted.contains(a.getAsString());
            if (!carries) continue;
            d.addProperty("mvpdId", Catalogue.str(d, "id"));
            d.add("images", catalogue.images(Catalogue.str(d, "id"), "logo"));
            list.add(d);
        }
        JsonObject reply = new JsonObject();
        reply.add("distributors", list);
        return reply;
    }

    // ---- content ("pluto") ----

    private Reply pluto(String method, String what, List<String> parts, Map<String, String> q, String body) {
        int start = intOr(q.get("start"), 0);
        int size = intOr(q.get("size"), 10);
        switch (what) {
            case "layout": return layout(q);
            case "menu": return Reply.json(q.containsKey("feeds") ? feeds() : menu());
            case "collection": {
                JsonObject collection = catalogue.collection(parts.size() > 2 ? parts.get(2) : null);
                return collection == null ? Reply.notFound("collection") : Reply.json(catalogue.collectionGroup(collection, start, size));
            }
            case "shows": return Reply.json(allShows(start, size, q.get("genre")));
            case "season": {
                if (catalogue.show(q.get("showid")) == null) return Reply.notFound("show " + q.get("showid"));
                return Reply.json(seasonGroup(q.get("showid"), q.getOrDefault("season", ""), start, size));
            }
            case "schedule": return Reply.json(schedule(q));
            case "search": {
                String list = parts.size() > 2 ? parts.get(2) : "";
                if (!list.equals("shows") && !list.equals("videos")) return Reply.notFound("search list " + list);
                return Reply.json(searchGroup(list, q.get("q"), start, size));
            }
            case "eventplayer": {
                JsonObject event = catalogue.event(q.get("eventid"));
                return event == null ? Reply.notFound("event " + q.get("eventid")) : Reply.json(eventPlayer(event));
            }
            case "videoplayer": {
                if (q.containsKey("channel")) {
                    // a channel's live player: the channel with what it airs today
                    JsonObject player = livePlayer(schedule(new java.util.HashMap<>()));
                    if (!Catalogue.str(player.getAsJsonObject("channel"), "id").equals(q.get("channel"))) return Reply.notFound("channel " + q.get("channel"));
                    return Reply.json(player);
                }
                JsonObject video = catalogue.video(q.get("video"));
                if (video == null) return Reply.notFound("video " + q.get("video"));
                JsonObject player = new JsonObject();
                player.addProperty("id", "player-" + q.get("video"));
                player.addProperty("type", "videoplayer");
                player.add("video", catalogue.videoModel(video));
                return Reply.json(player);
            }
            case "feedback": {
                if (!"POST".equals(method)) return Reply.notFound("feedback");
                JsonObject sent = parse(body);
                // a ticket needs the email, the comment and one of the catalogue's topics
                boolean filled = !textOf(sent, "email").isEmpty() && !textOf(sent, "comment").isEmpty()
                        && feedbackTopic(textOf(sent, "issueId")) != null;
                if (!filled) return new Reply(422, "application/json; charset=utf-8", "{\"error\":\"incomplete ticket\"}".getBytes(StandardCharsets.UTF_8));
                JsonObject ticket = new JsonObject();
                synchronized (this) {
                    ticket.addProperty("ticket", ++tickets);
                    feedbackTickets.add(sent);
                }
                ticket.addProperty("status", "created");
                return Reply.json(ticket);
            }
            default: return Reply.notFound("pluto/" + what);
        }
    }

    /** The live player module: the channel (and the channel list) of a schedule module, and the video on now. */
    private static JsonObject livePlayer(JsonObject schedule) {
        JsonObject player = new JsonObject();
        player.addProperty("id", "live-player");
        player.addProperty("type", "videoplayer");
        player.add("channels", schedule.get("channels"));
        player.add("channel", schedule.getAsJsonArray("channels").get(0));
        if (schedule.has("currentVideo")) player.add("video", schedule.get("currentVideo"));
        return player;
    }

    /** The TV app's navigation menu from the catalogue; its first entry is the selected one. */
    private JsonObject menu() {
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("menu")) {
            JsonObject entry = e.getAsJsonObject();
            String type = entry.get("type").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("id", type);
            item.addProperty("type", type);
            item.add("title", entry.get("title"));
            item.addProperty("selected", items.size() == 0);
            JsonObject link = new JsonObject();
            link.addProperty("type", type);
            item.add("link", link);
            items.add(item);
        }
        JsonObject menu = new JsonObject();
        menu.addProperty("id", "menu");
        menu.addProperty("type", "menu");
        menu.add("items", items);
        return menu;
    }

    /** The channel's feeds (east, west) as a menu, each item's resource the channel's screen for that feed. */
    private JsonObject feeds() {
        JsonArray items = new JsonArray();
        for (String feed : new String[]{"east", "west"}) {
            JsonObject item = new JsonObject();
            item.addProperty("id", feed);
            item.addProperty("type", "channel");
            item.addProperty("title", feed);
            item.addProperty("resource", baseUrl + "/pluto/layout?type=channel&feed=" + feed);
            items.add(item);
        }
        JsonObject menu = new JsonObject();
        menu.addProperty("id", "feeds");
        menu.addProperty("type", "menu");
        menu.add("items", items);
        return menu;
    }

    /** The page [start], [size] of the shows or videos (list) matching the query [text]; its resource pages on. */
    private JsonObject searchGroup(String list, String text, int start, int size) {
        List<String> found = catalogue.search(text, list);
        String title = list.equals("shows") ? "Shows" : "Videos";
        String resource;
        try {
            resource = baseUrl + "/pluto/search/" + list + "?q=" + java.net.URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return catalogue.tileGroup("search-" + list, title, found, start, size, resource);
    }

    private static int intOr(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * A page of the show's videos of [season] ("" for those without one, its extras); its resource pages on
     * through /pluto/season?showid=&amp;season=.
     */
    private JsonObject seasonGroup(String showId, String season, int start, int size) {
        List<String> items = new ArrayList<>();
        for (JsonObject video : catalogue.videosOf(showId)) {
            String of = Catalogue.str(video, "season");
            if (season.equals(of == null ? "" : of)) items.add("video:" + Catalogue.str(video, "id"));
        }
        String title = season.isEmpty() ? "Extras" : "Season " + season;
        return catalogue.tileGroup(showId + "-" + title, title, items, start, size,
                baseUrl + "/pluto/season?showid=" + showId + "&season=" + season);
    }

    /** A page of all the catalogue's shows; its resource pages on through /pluto/shows. */
    private JsonObject allShows(int start, int size) {
        return allShows(start, size, null);
    }

    /** The player module of a catalogue event, with the event as it stands now. */
    private JsonObject eventPlayer(JsonObject event) {
        JsonObject player = new JsonObject();
        player.addProperty("id", Catalogue.str(event, "id"));
        player.addProperty("type", "eventplayer");
        player.addProperty("title", Catalogue.str(event, "title"));
        player.addProperty("refreshSeconds", 60);
        player.addProperty("resource", baseUrl + "/pluto/eventplayer?eventid=" + Catalogue.str(event, "id"));
        player.add("event", catalogue.eventModel(event));
        return player;
    }

    /** A page of the catalogue's shows of [genre] (all of them when null): a shows category, paging on through /pluto/shows?genre=. */
    private JsonObject allShows(int start, int size, String genre) {
        List<String> items = new ArrayList<>();
        for (JsonObject show : catalogue.all("shows")) {
            if (genre == null || genre.equals(Catalogue.str(show, "genre"))) items.add("show:" + Catalogue.str(show, "id"));
        }
        if (genre == null) return catalogue.tileGroup("allshows", "All Shows", items, start, size, baseUrl + "/pluto/shows");
        try {
            return catalogue.tileGroup("shows-" + genre, genre, items, start, size,
                    baseUrl + "/pluto/shows?genre=" + java.net.URLEncoder.encode(genre, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject layout(String type, String title) {
        JsonObject layout = new JsonObject();
        layout.addProperty("id", type);
        layout.addProperty("type", type);
        layout.addProperty("title", title);
        layout.add("modules", new JsonArray());
        return layout;
    }

    /** The screen of a type; a show, video or collection screen needs an id the catalogue has. */
    Reply layout(Map<String, String> q) {
        String type = q.getOrDefault("type", "").toLowerCase(Locale.US);
        JsonObject layout;
        switch (type) {
            case "home": {
                layout = layout(type, "Home");
                for (JsonElement id : data.getAsJsonArray("home")) {
                    layout.getAsJsonArray("modules").add(catalogue.collectionGroup(catalogue.collection(id.getAsString()), 0, 10));
                }
                // the phone's hero carousel: the module named home_hero (after the rows, which the TV home lists in order)
                if (data.has("homeHero")) {
                    JsonObject hero = catalogue.collectionGroup(catalogue.collection(data.get("homeHero").getAsString()), 0, 10);
                    hero.addProperty("name", "home_hero");
                    layout.getAsJsonArray("modules").add(hero);
                }
                break;
            }
            case "endcard": {
                // What plays after the video: the catalogue's videos from the one after ?videoid=, round to its start.
                List<JsonObject> videos = catalogue.all("videos");
                int at = videos.indexOf(catalogue.video(q.get("videoid")));
                if (at < 0) return Reply.notFound("video " + q.get("videoid"));
                List<String> next = new ArrayList<>();
                for (int i = 1; i < videos.size(); i++) next.add("video:" + Catalogue.str(videos.get((at + i) % videos.size()), "id"));
                layout = layout(type, "Up Next");
                layout.getAsJsonArray("modules").add(catalogue.tileGroup("endcard-" + q.get("videoid"), "Up Next", next, 0, intOr(q.get("size"), 10), null));
                break;
            }
            case "topshelf": {
                layout = layout(type, Catalogue.str(data, "network"));
                for (JsonElement id : data.getAsJsonArray("topShelf")) {
                    layout.getAsJsonArray("modules").add(catalogue.collectionGroup(catalogue.collection(id.getAsString()), 0, 10));
                }
                break;
            }
            case "shows":
            case "allshows": {
                layout = layout(type, "Shows");
                layout.getAsJsonArray("modules").add(allShows(0, catalogue.all("shows").size()));
                // then one category per genre of the catalogue's shows, in the order they first come
                java.util.Set<String> genres = new java.util.LinkedHashSet<>();
                for (JsonObject show : catalogue.all("shows")) if (Catalogue.str(show, "genre") != null) genres.add(Catalogue.str(show, "genre"));
                if (type.equals("shows")) for (String genre : genres) layout.getAsJsonArray("modules").add(allShows(0, catalogue.all("shows").size(), genre));
                break;
            }
            case "show": {
                JsonObject show = catalogue.show(q.get("showid"));
                if (show == null) return Reply.notFound("show " + q.get("showid"));
                layout = layout(type, Catalogue.str(show, "title"));
                layout.addProperty("id", Catalogue.str(show, "id"));
                layout.add("show", catalogue.showModel(show));
                // the show's key information (its about button) and its about module
                JsonObject about = new JsonObject();
                about.addProperty("type", "about");
                about.addProperty("title", "About");
                about.addProperty("description", Catalogue.str(show, "description"));
                JsonObject keyInformation = new JsonObject();
                keyInformation.addProperty("type", "freetext");
                keyInformation.addProperty("title", Catalogue.str(show, "genre"));
                JsonArray descriptors = new JsonArray();
                descriptors.add("show");
                keyInformation.add("descriptors", descriptors);
                JsonArray buttons = new JsonArray();
                JsonObject aboutButton = new JsonObject();
                aboutButton.addProperty("type", "about");
                aboutButton.addProperty("onPress", "about");
                aboutButton.addProperty("title", "About");
                buttons.add(aboutButton);
                // the show's My List button, when the catalogue gives it one (title: add, subtitle: remove)
                if (show.has("myList")) {
                    JsonObject myList = show.getAsJsonObject("myList").deepCopy();
                    myList.addProperty("type", "oneid_mylist");
                    buttons.add(myList);
                }
                keyInformation.add("buttons", buttons);
                layout.getAsJsonArray("modules").add(keyInformation);
                layout.getAsJsonArray("modules").add(about);
                // the show's theme, which the phone's about page needs (no logo image: the pages show the show's title)
                JsonObject theme = new JsonObject();
                theme.addProperty("id", Catalogue.str(show, "id"));
                theme.addProperty("type", "show");
                JsonArray themes = new JsonArray();
                themes.add(theme);
                layout.add("themes", themes);
                java.util.Set<String> seasons = new java.util.LinkedHashSet<>();
                for (JsonObject video : catalogue.videosOf(Catalogue.str(show, "id"))) {
                    seasons.add(Catalogue.str(video, "season") == null ? "" : Catalogue.str(video, "season"));
                }
                for (String season : seasons) {
                    layout.getAsJsonArray("modules").add(seasonGroup(Catalogue.str(show, "id"), season, 0, 10));
                }
                break;
            }
            case "collection": {
                JsonObject collection = catalogue.collection(q.get("collectionid"));
                if (collection == null) return Reply.notFound("collection " + q.get("collectionid"));
                layout = layout(type, Catalogue.str(collection, "title"));
                layout.add("collection", catalogue.collectionModel(collection));
                layout.getAsJsonArray("modules").add(catalogue.collectionGroup(collection, 0, 10));
                break;
            }
            case "videoplayer": // the older app's player asks for its video's screen by this type
            case "video": {
                JsonObject video = catalogue.video(q.get("videoid"));
                if (video == null) return Reply.notFound("video " + q.get("videoid"));
                layout = layout(type, Catalogue.str(video, "title"));
                JsonObject model = catalogue.videoModel(video);
                layout.add("video", model);
                layout.add("videoPlayer", model);
                JsonObject player = new JsonObject();
                player.addProperty("type", "videoplayer");
                player.addProperty("resource", baseUrl + "/pluto/videoplayer?video=" + Catalogue.str(video, "id"));
                player.add("video", model);
                layout.getAsJsonArray("modules").add(player);
                break;
            }
            case "search": {
                layout = layout(type, "Search");
                String text = q.get("q");
                for (String list : new String[]{"shows", "videos"}) {
                    layout.getAsJsonArray("modules").add(searchGroup(list, text, 0, 10));
                }
                break;
            }
            case "event": {
                // a live event's screen: its player module (refreshed from its resource) and the event rows holding it
                JsonObject event = catalogue.event(q.get("eventid"));
                if (event == null) return Reply.notFound("event " + q.get("eventid"));
                layout = layout(type, Catalogue.str(event, "title"));
                layout.addProperty("id", Catalogue.str(event, "id"));
                layout.getAsJsonArray("modules").add(eventPlayer(event));
                for (JsonObject collection : catalogue.all("collections")) {
                    if (catalogue.items(collection).contains("event:" + Catalogue.str(event, "id"))) {
                        layout.getAsJsonArray("modules").add(catalogue.collectionGroup(collection, 0, intOr(q.get("size"), 10)));
                    }
                }
                break;
            }
            case "onnow": {
                // the older app's live player: a menu of the channel's feeds, each opening the channel's screen
                layout = layout(type, "On Now");
                JsonObject feeds = new JsonObject();
                feeds.addProperty("type", "menu");
                feeds.addProperty("resource", baseUrl + "/pluto/menu?feeds=live");
                layout.getAsJsonArray("modules").add(feeds);
                break;
            }
            case "live":
            case "channel": {
                layout = layout(type, "Live");
                JsonObject module = schedule(q);
                module.addProperty("resource", baseUrl + "/pluto/schedule");
                layout.getAsJsonArray("modules").add(module);
                // the channel's player, and (for the phone's live page) its guide
                JsonObject player = livePlayer(module);
                player.addProperty("resource", baseUrl + "/pluto/videoplayer?channel="
                        + Catalogue.str(player.getAsJsonObject("channel"), "id"));
                layout.getAsJsonArray("modules").add(player);
                if (!q.containsKey("starttime")) {
                    // without a time window the schedule is the day's; the guide is asked for by window
                    JsonObject guide = new JsonObject();
                    guide.addProperty("id", "guide");
                    guide.addProperty("type", "guide");
                    guide.addProperty("resource", baseUrl + "/pluto/schedule");
                    layout.getAsJsonArray("modules").add(guide);
                }
                break;
            }
            case "account": {
                layout = layout(type, "Settings");
                JsonArray items = new JsonArray();
                JsonArray oneIdItems = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("account")) {
                    String name = Catalogue.str(e.getAsJsonObject(), "name");
                    JsonObject item = new JsonObject();
                    item.addProperty("id", name);
                    item.addProperty("name", name);
                    item.add("title", e.getAsJsonObject().get("title"));
                    item.addProperty("resource", baseUrl + "/pluto/layout?type=accountsection&section=" + name);
                    if (!"oneid_menu".equals(name)) {
                        items.add(item);
                        continue;
                    }
                    // the OneID section: a menu of its own, whose item named for the viewer's sign-in state the app shows
                    for (String state : new String[]{"oneid_unauthenticated", "oneid_authenticated"}) {
                        JsonObject oneId = item.deepCopy();
                        oneId.addProperty("name", state);
                        oneIdItems.add(oneId);
                    }
                }
                JsonObject menu = new JsonObject();
                menu.addProperty("id", "account");
                menu.addProperty("type", "menu");
                menu.addProperty("name", "account");
                menu.add("items", items);
                layout.getAsJsonArray("modules").add(menu);
                if (oneIdItems.size() > 0) {
                    JsonObject oneIdMenu = menu.deepCopy();
                    oneIdMenu.addProperty("id", "oneid_menu");
                    oneIdMenu.addProperty("name", "oneid_menu");
                    oneIdMenu.add("items", oneIdItems);
                    layout.getAsJsonArray("modules").add(oneIdMenu);
                }
                break;
            }
            case "accountsection": {
                JsonObject section = null;
                for (JsonElement e : data.getAsJsonArray("account")) {
                    if (e.getAsJsonObject().get("name").getAsString().equals(q.get("section"))) section = e.getAsJsonObject();
                }
                if (section == null) return Reply.notFound("account section " + q.get("section"));
                layout = layout(type, Catalogue.str(section, "title"));
                if (section.has("modules")) layout.add("modules", section.get("modules").deepCopy());
                break;
            }
            case "help": {
                // the catalogue's help topics with their questions and answers
                layout = layout(type, "Help");
                JsonObject help = new JsonObject();
                help.addProperty("id", "help");
                help.addProperty("type", "help");
                help.add("issues", data.getAsJsonArray("help").deepCopy());
                layout.getAsJsonArray("modules").add(help);
                break;
            }
            case "feedback": {
                // the feedback form: a topic (the catalogue's feedbackIssues), the email twice and the comment
                layout = layout(type, "Feedback");
                JsonObject form = new JsonObject();
                form.addProperty("id", "feedback");
                form.addProperty("type", "feedback");
                form.addProperty("title", "Feedback");
                JsonArray fields = new JsonArray();
                JsonObject topic = new JsonObject();
                topic.addProperty("type", "dropdown");
                topic.addProperty("name", "issueId");
                topic.addProperty("description", "Select a topic");
                topic.addProperty("errorMessage", "Select a topic");
                topic.addProperty("required", true);
                JsonArray options = new JsonArray();
                JsonArray issues = data.getAsJsonArray("feedbackIssues");
                for (int i = 0; i < issues.size(); i++) {
                    JsonObject option = new JsonObject();
                    option.addProperty("id", String.valueOf(i + 1));
                    option.add("description", issues.get(i));
                    options.add(option);
                }
                topic.add("options", options);
                fields.add(topic);
                String[][] texts = {{"email", "Email", "Enter a valid email"}, {"emailConfirmation", "Confirm email", "The emails do not match"},
                        {"comment", "Your feedback", "Enter your feedback"}};
                for (String[] t : texts) {
                    JsonObject field = new JsonObject();
                    field.addProperty("type", "text");
                    field.addProperty("name", t[0]);
                    field.addProperty("description", t[1]);
                    field.addProperty("errorMessage", t[2]);
                    field.addProperty("required", true);
                    fields.add(field);
                }
                form.add("fields", fields);
                layout.getAsJsonArray("modules").add(form);
                break;
            }
            case "reboarding": {
                // the catalogue's reboarding screens (welcome and success free-text modules)
                layout = layout(type, "Welcome");
                layout.add("modules", data.getAsJsonArray("reboarding").deepCopy());
                break;
            }
            case "settings": {
                // the phone settings screen's row titles
                layout = layout(type, "Settings");
                layout.add("modules", data.getAsJsonArray("settings").deepCopy());
                break;
            }
            case "": return Reply.notFound("layout without type");
            default: layout = layout(type, type);
        }
        return Reply.json(layout);
    }

    private static ZonedDateTime time(String value, ZoneOffset offset) {
        if (value.matches("\\d{8}")) return LocalDate.parse(value, DateTimeFormatter.BASIC_ISO_DATE).atStartOfDay(offset);
        if (value.matches("\\d+")) return java.time.Instant.ofEpochMilli(Long.parseLong(value)).atZone(offset);
        if (value.matches("\\d{8}-\\d{4}")) return java.time.LocalDateTime.parse(value, DateTimeFormatter.ofPattern("yyyyMMdd-HHmm")).atZone(offset);
        return ZonedDateTime.parse(value, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    /**
     * The channel's airings on ?date= (yyyy-MM-dd or yyyyMMdd; today when absent) in the zone ?offset= (+hh:mm,
     * default UTC), or those overlapping ?starttime= .. ?endtime= (a guide; an endtime of yyyyMMdd runs through
     * that day). The lineup is the same every day.
     */
    JsonObject schedule(Map<String, String> q) {
        ZoneOffset offset = q.containsKey("offset") ? ZoneOffset.of(q.get("offset").replace(' ', '+')) : ZoneOffset.UTC;
        ZonedDateTime from;
        ZonedDateTime to;
        String type = "schedule";
        if (q.containsKey("starttime")) {
            type = "guide";
            from = time(q.get("starttime"), offset);
            String end = q.get("endtime");
            // an end given as a day (yyyyMMdd) runs through that day
            to = end == null ? from.plusDays(1) : end.matches("\\d{8}") ? time(end, offset).plusDays(1) : time(end, offset);
        } else {
            String day = q.get("date");
            LocalDate date = day == null ? LocalDate.now(offset)
                    : LocalDate.parse(day.replace("-", ""), DateTimeFormatter.BASIC_ISO_DATE);
            from = date.atStartOfDay(offset);
            to = from.plusDays(1);
        }
        long now = System.currentTimeMillis();
        JsonObject module = new JsonObject();
        module.addProperty("id", "schedule");
        module.addProperty("type", type);
        module.addProperty("date", from.toLocalDate().toString());
        JsonArray airings = new JsonArray();
        JsonArray programs = new JsonArray();
        JsonArray videos = new JsonArray();
        for (LocalDate day = from.toLocalDate().minusDays(1); !day.isAfter(to.toLocalDate()); day = day.plusDays(1)) {
            for (Catalogue.Airing a : catalogue.lineup(day, offset)) {
                if (!a.end().isAfter(from) || !a.start.isBefore(to)) continue;
                JsonObject video = catalogue.videoModel(a.video);
                String id = Catalogue.str(a.video, "id") + "-" + a.start.toEpochSecond();
                JsonObject program = new JsonObject();
                program.addProperty("id", id);
                program.addProperty("tmsid", id);
                program.addProperty("title", Catalogue.str(video, "title"));
                program.addProperty("showTitle", Catalogue.str(video, "showTitle"));
                program.addProperty("showId", Catalogue.str(a.video, "showId"));
                program.addProperty("videoId", Catalogue.str(a.video, "id"));
                program.addProperty("type", Catalogue.str(a.video, "episode") == null ? "movie" : "episode");
                program.addProperty("description", Catalogue.str(video, "description"));
                program.addProperty("season", Catalogue.str(a.video, "season"));
                program.addProperty("episode", Catalogue.str(a.video, "episode"));
                program.add("images", video.get("images"));
                program.add("show", video.get("show"));
                JsonObject airing = new JsonObject();
                airing.addProperty("id", id);
                airing.addProperty("tmsid", id);
                airing.addProperty("title", Catalogue.str(video, "title"));
                airing.addProperty("airTime", a.start.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
                airing.addProperty("displayAirTime", a.start.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
                airing.addProperty("startTime", a.start.toInstant().toEpochMilli());
                airing.addProperty("endTime", a.end().toInstant().toEpochMilli());
                airing.addProperty("duration", a.minutes * 60_000L); // milliseconds
                airing.add("program", program);
                airings.add(airing);
                programs.add(program);
                video.addProperty("displayAirTime", a.start.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
                videos.add(video);
                if (a.start.toInstant().toEpochMilli() <= now && now < a.end().toInstant().toEpochMilli()) {
                    module.add("currentVideo", video);
                }
            }
        }
        JsonObject channel = new JsonObject();
        JsonObject affiliate = data.getAsJsonObject("geo").getAsJsonArray("affiliates").get(0).getAsJsonObject();
        channel.addProperty("id", Catalogue.str(affiliate, "id"));
        channel.addProperty("title", Catalogue.str(data, "network"));
        channel.addProperty("name", Catalogue.str(affiliate, "name"));
        channel.addProperty("brand", Catalogue.str(data, "brand"));
        channel.addProperty("affiliateId", Catalogue.str(affiliate, "id"));
        channel.addProperty("hasAccess", true);
        if (affiliate.has("accessLevel")) channel.add("accessLevel", affiliate.get("accessLevel")); // gated: needs a TV provider
        channel.add("airings", airings);
        JsonArray channels = new JsonArray();
        channels.add(channel);
        module.add("channels", channels);
        module.add("programs", programs);
        module.add("videos", videos);
        return module;
    }

    /** The entitlement of a play request: form parameter video, the stream of the catalogue's video; channel, the live stream. */
    private Reply entitlement(Map<String, String> q) {
        if (q.containsKey("channel") && !q.containsKey("video")) {
            // an event's player asks by the event's id while the event is live
            JsonObject event = catalogue.event(q.get("channel"));
            if (event != null && "live".equals(Catalogue.str(catalogue.eventModel(event), "state"))) {
                JsonObject manifest = new JsonObject();
                manifest.addProperty("url", baseUrl + "/media/" + Catalogue.str(event, "id") + ".m3u8");
                return Reply.json(manifest);
            }
            // otherwise a live play request: the catalogue's one channel (a local affiliate's id, or the older feeds'
            // name for it) plays its lineup
            JsonObject manifest = new JsonObject();
            manifest.addProperty("url", baseUrl + "/media/live.m3u8");
            return Reply.json(manifest);
        }
        JsonObject video = catalogue.video(q.get("video"));
        if (video == null) return Reply.notFound("video " + q.get("video"));
        Map<String, String> parental = parentalControl;
        JsonObject show = catalogue.show(Catalogue.str(video, "showId"));
        String rating = show == null ? null : Catalogue.str(show, "tvRating");
        if (parental != null && rating != null && Arrays.asList(parental.getOrDefault("ratings", "").split(",")).contains(rating)
                && !parental.get("pin").equals(q.get("pin"))) {
            return new Reply(403, "application/json; charset=utf-8", "{\"error\":\"parental control\"}".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject manifest = new JsonObject();
        manifest.addProperty("url", baseUrl + "/media/" + Catalogue.str(video, "id") + ".m3u8");
        return Reply.json(manifest);
    }

    /** A VOD playlist as long as the video (one segment a minute; the segments themselves are not served). */
    private Reply media(String name) {
        JsonObject video = catalogue.video(name.replace(".m3u8", ""));
        boolean live = "live.m3u8".equals(name);
        if (live) {
            // the channel: what airs now, without an end
            for (Catalogue.Airing a : catalogue.lineup(LocalDate.now(ZoneOffset.UTC), ZoneOffset.UTC)) {
                if (!a.start.isAfter(ZonedDateTime.now(ZoneOffset.UTC))) video = a.video;
            }
        }
        JsonObject event = catalogue.event(name.replace(".m3u8", ""));
        if (video == null && event != null) {
            // a live event's stream: as long as the event, without an end
            live = true;
            video = new JsonObject();
            video.addProperty("id", Catalogue.str(event, "id"));
            video.addProperty("duration", event.get("minutes").getAsInt() * 60);
        }
        if (video == null) return Reply.notFound("media " + name);
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:60\n#EXT-X-PLAYLIST-TYPE:")
                .append(live ? "EVENT" : "VOD").append("\n");
        // the video's audio languages and subtitles, as a master playlist names its renditions
        for (String type : new String[]{"audio", "subtitles"}) {
            if (!video.has(type)) continue;
            for (JsonElement language : video.getAsJsonArray(type)) {
                m3u8.append("#EXT-X-MEDIA:TYPE=").append(type.toUpperCase(Locale.ROOT)).append(",GROUP-ID=\"").append(type)
                        .append("\",LANGUAGE=\"").append(language.getAsString()).append("\",NAME=\"").append(language.getAsString()).append("\"\n");
            }
        }
        for (int left = video.get("duration").getAsInt(), i = 0; left > 0; left -= 60, i++) {
            m3u8.append("#EXTINF:").append(Math.min(60, left)).append(".0,\n").append(Catalogue.str(video, "id")).append("-").append(i).append(".ts\n");
        }
        if (!live) m3u8.append("#EXT-X-ENDLIST\n");
        return new Reply(200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static JsonObject parse(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String textOf(JsonObject o, String key) {
        String value = Catalogue.str(o, key);
        return value == null ? "" : value.trim();
    }

    /** The feedback topic of an issue id (1-based in the catalogue's feedbackIssues), or null. */
    private String feedbackTopic(String issueId) {
        JsonArray issues = data.getAsJsonArray("feedbackIssues");
        int index = intOr(issueId, 0);
        return index >= 1 && index <= issues.size() ? issues.get(index - 1).getAsString() : null;
    }

    /** A 1x1 grey PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");
}
