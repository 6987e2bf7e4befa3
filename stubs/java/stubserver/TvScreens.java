/*
 * Stand-in for the app's back end (not the maker's service): the TV app's screens (dtci product
 * Screen) and live schedule (dtci OTVSchedule), answered by stubserver.StubServer from the catalogue.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET /screen?id=home|{showId}|{collectionId}&amp;device=&amp;brand=&amp;affiliate=   a screen: a layout of tile modules
 * GET /otv/schedules?date=yyyy-MM-dd&amp;offset=+hh:mm   what is on now and next, and the day's listings
 * GET /otv/videoplayer?video=ID   a video's stream, metadata and the next video of its show (dtci VideoPlayer)
 */
final class TvScreens {

    private final Catalogue catalogue;
    private final String base;

    TvScreens(Catalogue catalogue, String base) {
        this.catalogue = catalogue;
        this.base = base;
    }

    private static JsonObject label(String text) {
        JsonObject label = new JsonObject();
        label.addProperty("text", text);
        return label;
    }

    private JsonObject item(String ref) {
        JsonObject tile = catalogue.tile(ref);
        if (tile == null) return null;
        boolean video = "video".equals(Catalogue.str(tile, "type"));
        JsonObject item = new JsonObject();
        item.add("id", tile.get("id"));
        item.addProperty("itemTemplate", video ? "video16x9" : "show4x3");
        JsonObject labels = new JsonObject();
        labels.add("title", label(Catalogue.str(tile, "title")));
        if (tile.has("subtitle")) labels.add("subtitle", label(Catalogue.str(tile, "subtitle")));
        labels.add("description", label(Catalogue.str(tile, "description")));
        item.add("labels", labels);
        JsonObject images = new JsonObject();
        for (JsonElement e : tile.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.add("name", e.getAsJsonObject().get("type"));
            image.add("href", e.getAsJsonObject().get("assetUrl"));
            images.add(Catalogue.str(e.getAsJsonObject(), "type"), image);
        }
        item.add("images", images);
        JsonObject onClick = new JsonObject();
        onClick.addProperty("type", video ? "showVideo" : "getScreen");
        onClick.addProperty("value", video ? Catalogue.str(tile, "id") : base + "/screen?id=" + Catalogue.str(tile, "id"));
        JsonObject actions = new JsonObject();
        actions.add("onClick", onClick);
        item.add("actions", actions);
        return item;
    }

    private JsonObject module(String id, String title, List<String> refs) {
        JsonObject module = new JsonObject();
        module.addProperty("id", id);
        module.addProperty("moduleTemplate", "tileGroup");
        module.add("title", label(title));
        JsonArray items = new JsonArray();
        for (String ref : refs) {
            JsonObject item = item(ref);
            if (item != null) items.add(item);
        }
        module.add("items", items);
        return module;
    }

    /** The screen [id] names: "home", a show or a collection; null when the catalogue has none. */
    JsonObject screen(Map<String, String> q) {
        String id = q.getOrDefault("id", "home");
        JsonObject layout = new JsonObject();
        layout.addProperty("id", id);
        JsonArray modules = new JsonArray();
        if ("home".equals(id)) {
            layout.addProperty("type", "home");
            layout.addProperty("title", "Home");
            for (JsonElement c : catalogue.data.getAsJsonArray("home")) {
                JsonObject collection = catalogue.collection(c.getAsString());
                modules.add(module(c.getAsString(), Catalogue.str(collection, "title"), catalogue.items(collection)));
            }
        } else if (catalogue.show(id) != null) {
            layout.addProperty("type", "show");
            layout.addProperty("title", Catalogue.str(catalogue.show(id), "title"));
            List<String> refs = new ArrayList<>();
            for (JsonObject video : catalogue.videosOf(id)) refs.add("video:" + Catalogue.str(video, "id"));
            modules.add(module(id + "-videos", "Episodes", refs));
        } else if (catalogue.collection(id) != null) {
            JsonObject collection = catalogue.collection(id);
            layout.addProperty("type", "collection");
            layout.addProperty("title", Catalogue.str(collection, "title"));
            modules.add(module(id, Catalogue.str(collection, "title"), catalogue.items(collection)));
        } else {
            return null;
        }
        layout.add("modules", modules);
        JsonObject screen = new JsonObject();
        screen.addProperty("resource", base + "/screen?id=" + id);
        screen.add("layout", layout);
        return screen;
    }

    private JsonObject broadcast(Catalogue.Airing a, long now) {
        JsonObject item = new JsonObject();
        item.addProperty("exid", Catalogue.str(a.video, "id"));
        item.addProperty("otv", true);
        item.addProperty("isNews", false);
        item.addProperty("title", Catalogue.str(a.video, "title"));
        item.addProperty("description", Catalogue.str(a.video, "description"));
        item.addProperty("timestamp", a.start.toEpochSecond());
        item.addProperty("date", a.start.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        item.addProperty("duration", a.minutes * 60);
        item.addProperty("isLive", a.start.toEpochSecond() * 1000 <= now && now < a.end().toEpochSecond() * 1000);
        item.addProperty("url", base + "/media/" + Catalogue.str(a.video, "id") + ".m3u8");
        item.addProperty("endTimestamp", a.end().toEpochSecond());
        return item;
    }

    JsonObject schedules(Map<String, String> q) {
        ZoneOffset offset = q.containsKey("offset") ? ZoneOffset.of(q.get("offset").replace(' ', '+')) : ZoneOffset.UTC;
        LocalDate day = q.containsKey("date") ? LocalDate.parse(q.get("date").replace("-", ""), DateTimeFormatter.BASIC_ISO_DATE)
                : LocalDate.now(offset);
        long now = System.currentTimeMillis();
        List<Catalogue.Airing> airings = new ArrayList<>(catalogue.lineup(day, offset));
        airings.addAll(catalogue.lineup(day.plusDays(1), offset));
        JsonArray listings = new JsonArray();
        JsonObject broadcasts = new JsonObject();
        for (int i = 0; i < airings.size(); i++) {
            Catalogue.Airing a = airings.get(i);
            if (a.start.toLocalDate().equals(day)) listings.add(broadcast(a, now));
            long start = a.start.toEpochSecond() * 1000;
            long end = a.end().toEpochSecond() * 1000;
            if (start <= now && now < end && i + 1 < airings.size()) {
                broadcasts.addProperty("onair", true);
                broadcasts.add("current", broadcast(a, now));
                broadcasts.add("next", broadcast(airings.get(i + 1), now));
                broadcasts.addProperty("m3u8", base + "/media/live.m3u8");
            }
        }
        if (!broadcasts.has("onair")) broadcasts.addProperty("onair", false);
        JsonObject data = new JsonObject();
        data.add("broadcasts", broadcasts);
        data.add("listings", listings);
        JsonObject status = new JsonObject();
        status.addProperty("code", 200);
        JsonObject schedule = new JsonObject();
        schedule.addProperty("timestamp", now / 1000);
        schedule.addProperty("version", "1");
        schedule.addProperty("correlationId", "stub-" + day);
        schedule.add("data", data);
        schedule.add("status", status);
        return schedule;
    }

    /** The player of ?video= (or ?videoId=, ?id=); null when the catalogue has no such video. */
    JsonObject videoPlayer(Map<String, String> q) {
        String id = q.getOrDefault("video", q.getOrDefault("videoId", q.get("id")));
        JsonObject source = catalogue.video(id);
        if (source == null) return null;
        JsonObject model = catalogue.videoModel(source);
        JsonObject asset = new JsonObject();
        asset.addProperty("assetId", id);
        asset.addProperty("resource", Catalogue.str(model, "url"));
        asset.addProperty("playbackType", "shortform".equals(Catalogue.str(source, "type")) ? "shortForm" : "unknown");
        asset.addProperty("assetDeliveryType", "none");
        asset.addProperty("adsType", "unknown");
        asset.addProperty("adsDeliveryType", "none");
        JsonObject thumbnail = new JsonObject();
        thumbnail.addProperty("name", "thumbnail");
        thumbnail.add("href", model.getAsJsonArray("images").get(0).getAsJsonObject().get("assetUrl"));
        JsonObject metadata = new JsonObject();
        metadata.add("title", label(Catalogue.str(model, "title")));
        metadata.add("description", label(Catalogue.str(model, "description")));
        metadata.add("show", label(Catalogue.str(model, "showTitle")));
        metadata.add("thumbnail", thumbnail);
        metadata.add("duration", source.get("duration")); // seconds, as the player metadata reads them
        JsonObject video = new JsonObject();
        video.addProperty("id", id);
        video.add("type", model.get("type"));
        video.add("brand", model.get("brand"));
        video.add("accessLevel", model.get("accessLevel"));
        video.add("rating", model.get("tvrating"));
        video.add("showId", source.get("showId"));
        video.add("asset", asset);
        video.add("metadata", metadata);
        JsonObject player = new JsonObject();
        player.addProperty("type", "videoplayer");
        player.add("video", video);
        List<JsonObject> episodes = catalogue.videosOf(Catalogue.str(source, "showId"));
        JsonObject playlist = new JsonObject();
        playlist.addProperty("resource", base + "/otv/videoplayer?video=" + id);
        for (int i = 0; i + 1 < episodes.size(); i++) {
            if (id.equals(Catalogue.str(episodes.get(i), "id"))) {
                JsonObject next = new JsonObject();
                next.addProperty("resource", base + "/otv/videoplayer?video=" + Catalogue.str(episodes.get(i + 1), "id"));
                next.add("title", label(Catalogue.str(episodes.get(i + 1), "title")));
                playlist.add("next", next);
            }
        }
        player.add("playlist", playlist);
        return player;
    }
}
