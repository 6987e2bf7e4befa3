/*
 * Stand-in for the app's back end (not the maker's service): the catalogue that stubserver.StubServer
 * serves, read from src/main/resources/stubserver/catalogue.json, and the answers it builds from it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The shows, videos, collections and daily lineup of the catalogue file, as the apps' services answer them. */
final class Catalogue {

    final JsonObject data;
    /** Where the answers point (images, layout resources): the server's base URL. */
    private final String base;

    Catalogue(JsonObject data, String base) {
        this.data = data;
        this.base = base;
    }

    static JsonObject load() {
        try (Reader reader = new InputStreamReader(
                Catalogue.class.getResourceAsStream("/stubserver/catalogue.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stubserver/catalogue.json not on the class path", e);
        }
    }

    // ---- look-ups ----

    private JsonObject find(String list, String id) {
        if (id == null) return null;
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject show(String id) { return find("shows", id); }
    JsonObject video(String id) { return find("videos", id); }
    JsonObject collection(String id) { return find("collections", id); }
    JsonObject event(String id) { return find("events", id); }

    List<JsonObject> all(String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> videosOf(String showId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : all("videos")) if (showId.equals(str(v, "showId"))) out.add(v);
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean matches(JsonObject o, String query) {
        String q = query.toLowerCase(Locale.US);
        for (String key : new String[]{"title", "description", "genre"}) {
            String value = str(o, key);
            if (value != null && value.toLowerCase(Locale.US).contains(q)) return true;
        }
        return false;
    }

    // ---- content service ("pluto") models ----

    String layoutUrl(String query) { return base + "/pluto/layout?" + query; }

    JsonArray images(String id, String... types) {
        JsonArray images = new JsonArray();
        for (String type : types) {
            JsonObject image = new JsonObject();
            image.addProperty("id", id + "-" + type);
            image.addProperty("type", type);
            image.addProperty("format", "png");
            image.addProperty("width", 16);
            image.addProperty("height", 9);
            image.addProperty("assetUrl", base + "/images/" + id + "-" + type + ".png");
            images.add(image);
        }
        return images;
    }

    private static JsonObject link(String type, String value) {
        JsonObject link = new JsonObject();
        link.addProperty("type", type);
        link.addProperty("value", value);
        link.addProperty("urlValue", value);
        return link;
    }

    JsonObject showModel(JsonObject show) {
        JsonObject o = show.deepCopy();
        o.addProperty("name", str(show, "title"));
        o.addProperty("brand", str(data, "brand"));
        o.addProperty("network", str(data, "network"));
        o.add("images", images(str(show, "id"), "cover", "hero", "logo"));
        o.add("link", link("show", layoutUrl("type=show&showid=" + str(show, "id"))));
        return o;
    }

    JsonObject videoModel(JsonObject video) {
        JsonObject o = new JsonObject();
        String id = str(video, "id");
        JsonObject show = show(str(video, "showId"));
        o.addProperty("id", id);
        o.addProperty("title", str(video, "title"));
        o.addProperty("description", str(video, "description"));
        o.addProperty("type", str(video, "type"));
        // the catalogue holds seconds; the content service's video and tile parsers read milliseconds
        o.addProperty("duration", video.get("duration").getAsInt() * 1000);
        o.addProperty("airTime", str(video, "airTime"));
        o.addProperty("seasonNumber", str(video, "season"));
        o.addProperty("episodeNumber", str(video, "episode"));
        o.addProperty("tvrating", str(show, "tvRating"));
        JsonObject rating = new JsonObject();
        rating.addProperty("value", str(show, "tvRating"));
        o.add("rating", rating);
        o.addProperty("accessLevel", video.has("accessLevel") ? str(video, "accessLevel") : "0");
        o.addProperty("brand", str(data, "brand"));
        o.addProperty("showTitle", str(show, "title"));
        if (show != null) o.add("show", showModel(show));
        o.add("images", images(id, "thumbnail"));
        o.addProperty("url", base + "/media/" + id + ".m3u8");
        // a video that needs a signed-in TV provider says so in the catalogue ("authenticated")
        if (video.has("accessLevel")) o.addProperty("accessLevel", str(video, "accessLevel"));
        return o;
    }

    JsonObject collectionModel(JsonObject collection) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(collection, "id"));
        o.addProperty("title", str(collection, "title"));
        o.addProperty("description", str(collection, "description"));
        o.addProperty("type", "collection");
        o.addProperty("brand", str(data, "brand"));
        o.add("images", images(str(collection, "id"), "cover"));
        o.add("link", link("collection", layoutUrl("type=collection&collectionid=" + str(collection, "id"))));
        return o;
    }

    /**
     * A live event: it starts startOffsetMinutes from now (negative: already started) and lasts minutes; its state
     * (pre, live, post) and epoch seconds follow from the time of the request.
     */
    JsonObject eventModel(JsonObject event) {
        JsonObject o = new JsonObject();
        long now = System.currentTimeMillis() / 1000;
        long start = now + event.get("startOffsetMinutes").getAsLong() * 60;
        long end = start + event.get("minutes").getAsLong() * 60;
        o.addProperty("id", str(event, "id"));
        o.addProperty("title", str(event, "title"));
        o.addProperty("description", str(event, "description"));
        o.addProperty("competition", str(event, "competition"));
        o.addProperty("startEpoch", start);
        o.addProperty("endEpoch", end);
        o.addProperty("state", now < start ? "pre" : now < end ? "live" : "post");
        o.addProperty("brand", str(data, "brand"));
        o.add("images", images(str(event, "id"), "background", "overlay"));
        o.add("link", link("event", "event." + str(event, "id")));
        return o;
    }

    /** A tile for a catalogue item named "show:ID", "video:ID", "collection:ID" or "event:ID"; null when unknown. */
    JsonObject tile(String item) {
        String[] parts = item.split(":", 2);
        JsonObject tile = new JsonObject();
        JsonObject model;
        switch (parts[0]) {
            case "show": {
                JsonObject show = show(parts[1]);
                if (show == null) return null;
                model = showModel(show);
                tile.add("show", model);
                tile.add("link", model.get("link"));
                break;
            }
            case "video": {
                JsonObject video = video(parts[1]);
                if (video == null) return null;
                model = videoModel(video);
                tile.add("video", model);
                tile.addProperty("duration", model.get("duration").getAsInt());
                tile.addProperty("airTime", str(model, "airTime"));
                tile.add("link", link("video", layoutUrl("type=video&videoid=" + parts[1])));
                tile.addProperty("subtitle", str(model, "showTitle"));
                break;
            }
            case "collection": {
                JsonObject collection = collection(parts[1]);
                if (collection == null) return null;
                model = collectionModel(collection);
                tile.add("collection", model);
                tile.add("link", model.get("link"));
                break;
            }
            case "event": {
                JsonObject event = event(parts[1]);
                if (event == null) return null;
                model = eventModel(event);
                tile.add("event", model);
                tile.add("link", model.get("link"));
                break;
            }
            default:
                return null;
        }
        // an event tile's id names the event as its link does ("event.ID")
        tile.addProperty("id", parts[0].equals("event") ? "event." + parts[1] : parts[1]);
        tile.addProperty("type", parts[0]);
        tile.addProperty("title", str(model, "title"));
        tile.addProperty("description", str(model, "description"));
        tile.addProperty("brand", str(data, "brand"));
        tile.add("images", model.get("images"));
        return tile;
    }

    /** A tile group of [items] from [start], at most [size] tiles, with the URL of the next page. */
    JsonObject tileGroup(String id, String title, List<String> items, int start, int size, String resource) {
        JsonObject group = new JsonObject();
        group.addProperty("id", id);
        group.addProperty("title", title);
        group.addProperty("type", "tilegroup");
        group.addProperty("total", items.size());
        JsonArray tiles = new JsonArray();
        int end = Math.min(items.size(), start + Math.max(size, 0));
        for (int i = Math.max(start, 0); i < end; i++) {
            JsonObject tile = tile(items.get(i));
            if (tile != null) tiles.add(tile);
        }
        group.add("tiles", tiles);
        if (resource != null) {
            group.addProperty("resource", resource);
            group.addProperty("paginationUrl", resource);
            if (end < items.size()) group.addProperty("next", resource + (resource.contains("?") ? "&" : "?") + "start=" + end + "&size=" + size);
        }
        return group;
    }

    List<String> items(JsonObject collection) {
        List<String> items = new ArrayList<>();
        for (JsonElement e : collection.getAsJsonArray("items")) items.add(e.getAsString());
        return items;
    }

    JsonObject collectionGroup(JsonObject collection, int start, int size) {
        String id = str(collection, "id");
        JsonObject group = tileGroup(id, str(collection, "title"), items(collection), start, size, base + "/pluto/collection/" + id);
        // a collection of events is an event list (a row of event tiles)
        if (collection.has("type")) group.addProperty("type", str(collection, "type"));
        // the call-to-action buttons the collection gives its tiles (by item, e.g. "show:ID")
        if (collection.has("buttons")) {
            for (JsonElement e : group.getAsJsonArray("tiles")) {
                JsonObject tile = e.getAsJsonObject();
                JsonElement buttons = collection.getAsJsonObject("buttons").get(str(tile, "type") + ":" + str(tile, "id"));
                if (buttons != null) tile.add("buttons", buttons.deepCopy());
            }
        }
        return group;
    }

    /** Shows and videos whose title, description or genre holds [query] (any case). */
    List<String> search(String query, String list) {
        List<String> found = new ArrayList<>();
        if (query == null || query.trim().isEmpty()) return found;
        for (JsonObject o : all(list)) {
            if (matches(o, query.trim())) found.add(list.substring(0, list.length() - 1) + ":" + str(o, "id"));
        }
        return found;
    }

    // ---- the day's lineup ----

    /** One airing of the lineup on [date] in the zone [offset]. */
    static final class Airing {
        final ZonedDateTime start;
        final int minutes;
        final JsonObject video;

        Airing(ZonedDateTime start, int minutes, JsonObject video) {
            this.start = start;
            this.minutes = minutes;
            this.video = video;
        }

        ZonedDateTime end() { return start.plusMinutes(minutes); }
    }

    List<Airing> lineup(LocalDate date, ZoneOffset offset) {
        List<Airing> airings = new ArrayList<>();
        for (JsonObject slot : all("lineup")) {
            ZonedDateTime start = ZonedDateTime.of(date, LocalTime.parse(str(slot, "start")), offset);
            airings.add(new Airing(start, slot.get("minutes").getAsInt(), video(str(slot, "videoId"))));
        }
        return airings;
    }
}
