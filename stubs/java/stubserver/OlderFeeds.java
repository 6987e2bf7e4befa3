/*
 * Stand-in for the app's back end (not the maker's service): the older app's (com.go.freeform) home
 * feed and day schedule, answered by stubserver.StubServer from the same catalogue.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * GET /programming/homepage?userid=   the home feed (a hero and rows of items, FFHomeFeed)
 * GET /programming/collections/{id}, /extras   a collection's page: its title, description and row (FFStormIdeaCollection); its articles and clips
 * GET /programming/{showId}/extras, /cast   the show's articles and clips (FFStormIdeaExtra), its cast (FFStormIdeaCast list)
 * GET /programming/{showId}   a show page: the show, its seasons and episodes (FFStormIdeaShow), for api.catalog.example
 * GET /search?searchTerm=   shows and episodes matching the term, the first as top result (FFStormIdeaSearch)
 * GET /programming/movies/{showId}   a movie page: the movie with its full-length video and the other movies (FFStormIdeaMovie)
 * GET /programming/{episodes|clips|movies}/{videoId}   the player's video: its item in a list (IdeaZooVideo)
 * GET /programming/upnext/{videoId}   the show's next episode (FFStormIdeaVideo); 404 after the last
 * GET /schedule/nowandnext   what is on now and next on the east and west feeds (FFStormIdeaSchedule; start times in UTC)
 * GET /schedule?day=yyyyMMdd&amp;timezoneOffset=-0600   a week of days and the day's airings (FFStormIdeaNewSchedule)
 */
final class OlderFeeds {

    private static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private final Catalogue catalogue;
    /** The requesting user's viewing history (the user service keeps it), or null. */
    private final JsonArray viewingHistory;

    /** The feeds for the user of the request's userId (null: none). */
    OlderFeeds(Catalogue catalogue, JsonObject user) {
        this.catalogue = catalogue;
        // read under the user service's lock: a save (PUT viewinghistory, answered on another thread) changes the history
        // in place, and a feed read in the middle of it gave the saved video without its progress
        synchronized (UserService.class) {
            this.viewingHistory = user != null && user.has("viewingHistory") ? user.getAsJsonArray("viewingHistory").deepCopy() : null;
        }
    }

    StubServer.Reply answer(String path, Map<String, String> q) {
        if (path.startsWith("/programming/homepage")) return StubServer.Reply.json(home());
        if (path.equals("/programming/shows")) return StubServer.Reply.json(grid(false));
        if (path.equals("/programming/movies")) return StubServer.Reply.json(grid(true));
        if (path.matches("/programming/upnext/[^/]+")) {
            JsonObject next = upNext(path.split("/")[3]);
            return next == null ? StubServer.Reply.notFound(path) : StubServer.Reply.json(next);
        }
        if (path.matches("/programming/(episodes|clips|movies)/[^/]+") && catalogue.video(path.split("/")[3]) != null) {
            // the player's video: /programming/{episodes|clips|movies}/{video id}, its item in a list
            JsonObject video = new JsonObject();
            JsonArray items = new JsonArray();
            items.add(item("video:" + path.split("/")[3]));
            video.add("items", items);
            return StubServer.Reply.json(video);
        }
        if (path.startsWith("/programming/movies/")) {
            JsonObject movie = movie(path.substring("/programming/movies/".length()));
            return movie == null ? StubServer.Reply.notFound(path) : StubServer.Reply.json(movie);
        }
        if (path.matches("/programming/collections/[^/]+(/extras)?")) {
            JsonObject collection = catalogue.collection(path.split("/")[3]);
            if (collection == null) return StubServer.Reply.notFound(path);
            return StubServer.Reply.json(path.endsWith("/extras") ? extras(collection) : collectionPage(collection));
        }
        if (path.matches("/programming/[^/]+/(extras|cast)")) {
            JsonObject show = catalogue.show(path.split("/")[2]);
            if (show == null) return StubServer.Reply.notFound(path);
            return StubServer.Reply.json(path.endsWith("/cast") ? list(show, "cast") : extras(show));
        }
        if (path.startsWith("/programming/")) {
            JsonObject show = show(path.substring("/programming/".length()));
            return show == null ? StubServer.Reply.notFound(path) : StubServer.Reply.json(show);
        }
        if (path.equals("/schedule/nowandnext")) return StubServer.Reply.json(nowAndNext());
        if (path.startsWith("/schedule")) return StubServer.Reply.json(schedule(q));
        if (path.startsWith("/search")) return StubServer.Reply.json(search(q.get("searchTerm")));
        return StubServer.Reply.notFound(path);
    }

    private JsonArray images(JsonObject model) {
        JsonArray images = new JsonArray();
        for (com.google.gson.JsonElement e : model.getAsJsonArray("images")) {
            JsonObject image = e.getAsJsonObject();
            JsonObject size = new JsonObject();
            size.addProperty("width", 1280);
            size.addProperty("height", 720);
            size.addProperty("size", "1280x720");
            size.add("url", image.get("assetUrl"));
            JsonArray sizes = new JsonArray();
            sizes.add(size);
            JsonObject older = new JsonObject();
            older.add("name", image.get("type"));
            older.add("sizes", sizes);
            images.add(older);
        }
        return images;
    }

    /** A feed item for "show:ID" / "video:ID"; null for anything else. */
    private JsonObject item(String ref) {
        String[] parts = ref.split(":", 2);
        JsonObject item = new JsonObject();
        if ("show".equals(parts[0]) && catalogue.show(parts[1]) != null) {
            JsonObject show = catalogue.showModel(catalogue.show(parts[1]));
            item.addProperty("itemType", "movie".equals(Catalogue.str(show, "type")) ? "movie" : "show");
            item.add("title", show.get("title"));
            item.add("description", show.get("description"));
            item.add("displayGenre", show.get("genre"));
            item.add("rating", show.get("tvRating"));
            item.add("urlName", show.get("id"));
            item.add("partnerApiId", show.get("id"));
            item.add("images", images(show));
            return item;
        }
        if ("video".equals(parts[0]) && catalogue.video(parts[1]) != null) {
            JsonObject video = catalogue.videoModel(catalogue.video(parts[1]));
            item.addProperty("itemType", "shortform".equals(Catalogue.str(video, "type")) ? "shortForm" : "episode");
            item.add("title", video.get("title"));
            item.add("description", video.get("description"));
            item.add("showTitle", video.get("showTitle"));
            item.add("partnerApiId", video.get("id"));
            item.add("duration", catalogue.video(parts[1]).get("duration")); // seconds, as the older feeds give them
            String season = Catalogue.str(video, "seasonNumber"), episode = Catalogue.str(video, "episodeNumber");
            item.addProperty("seasonNumber", season == null ? 0 : Integer.parseInt(season));
            item.addProperty("number", episode == null ? 0 : Integer.parseInt(episode));
            // "S1 E3" ("E3" without a season), which the app's season and episode getters read
            if (episode != null) item.addProperty("fullEpisodeNumber", (season == null ? "" : "S" + season + " ") + "E" + episode);
            String air = Catalogue.str(video, "airTime");
            if (air != null) item.addProperty("airDate", air.replace("Z", ""));
            item.add("videoUrl", video.get("url"));
            item.add("images", images(video));
            // where the user stopped watching it (progress in seconds), from the user's viewing history
            if (viewingHistory != null) for (com.google.gson.JsonElement e : viewingHistory) {
                JsonObject watched = e.getAsJsonObject();
                if (!parts[1].equals(Catalogue.str(watched, "partnerApiId"))) continue;
                int progress = watched.get("progress").getAsInt();
                JsonObject resume = new JsonObject();
                resume.addProperty("resumeTime", progress);
                resume.addProperty("percentComplete", progress * 100 / Math.max(1, item.get("duration").getAsInt()));
                resume.add("isAdPlaying", watched.get("isAdPlaying"));
                item.add("continueWatching", resume);
            }
            return item;
        }
        return null;
    }

    JsonObject home() {
        JsonObject feed = new JsonObject();
        JsonArray rows = new JsonArray();
        for (com.google.gson.JsonElement id : catalogue.data.getAsJsonArray("home")) {
            // the older app has no live events: the rows of events are the current apps'
            if ("eventlist".equals(Catalogue.str(catalogue.collection(id.getAsString()), "type"))) continue;
            JsonObject row = row(catalogue.collection(id.getAsString()));
            row.addProperty("linkText", "All");
            row.addProperty("apiEndpoint", "/programming/collections/" + id.getAsString());
            rows.add(row);
        }
        feed.add("collections", rows);
        String first = Catalogue.str(catalogue.all("shows").get(0), "id");
        JsonObject hero = new JsonObject();
        JsonObject content = item("show:" + first);
        hero.addProperty("heroId", first);
        hero.add("title", content.get("title"));
        hero.add("urlName", content.get("urlName"));
        hero.addProperty("heroButtonText", "Watch");
        hero.add("content", content);
        hero.add("images", content.get("images"));
        feed.add("hero", hero);
        feed.add("continueWatching", new JsonArray());
        return feed;
    }

    /** A row of the collection's items under its title. */
    private JsonObject row(JsonObject collection) {
        JsonObject row = new JsonObject();
        row.add("title", collection.get("title"));
        JsonArray items = new JsonArray();
        for (String ref : catalogue.items(collection)) {
            JsonObject item = item(ref);
            if (item != null) items.add(item);
        }
        row.add("items", items);
        return row;
    }

    /** A collection's landing page: its title and description over its row. */
    private JsonObject collectionPage(JsonObject collection) {
        JsonObject page = new JsonObject();
        page.addProperty("itemType", "collection");
        page.add("title", collection.get("title"));
        page.add("description", collection.get("description"));
        JsonArray rows = new JsonArray();
        rows.add(row(collection));
        page.add("collections", rows);
        return page;
    }

    JsonObject schedule(Map<String, String> q) {
        String tz = q.getOrDefault("timezoneOffset", "+0000").replace(' ', '+');
        ZoneOffset offset = ZoneOffset.of(tz.length() == 5 ? tz.substring(0, 3) + ":" + tz.substring(3) : tz);
        LocalDate today = LocalDate.now(offset);
        LocalDate day = q.containsKey("day") ? LocalDate.parse(q.get("day"), DateTimeFormatter.BASIC_ISO_DATE) : today;
        JsonObject schedule = new JsonObject();
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate d = today.plusDays(i);
            JsonObject entry = new JsonObject();
            entry.addProperty("date", d.atStartOfDay().format(LOCAL) + "Z");
            entry.addProperty("isCurrent", d.equals(day));
            entry.addProperty("url", "/schedule?day=" + d.format(DateTimeFormatter.BASIC_ISO_DATE) + "&timezoneOffset=" + tz);
            days.add(entry);
        }
        schedule.add("days", days);
        JsonArray items = new JsonArray();
        long now = System.currentTimeMillis();
        for (Catalogue.Airing a : catalogue.lineup(day, offset)) {
            JsonObject item = item("video:" + Catalogue.str(a.video, "id"));
            item.addProperty("itemType", "live");
            item.addProperty("startTime", a.start.toLocalDateTime().format(LOCAL));
            item.addProperty("duration", a.minutes * 60);
            item.addProperty("onNow", a.start.toInstant().toEpochMilli() <= now && now < a.end().toInstant().toEpochMilli());
            item.addProperty("feed", "east");
            items.add(item);
        }
        schedule.add("items", items);
        return schedule;
    }

    /** The show [id] with its episodes by season and the other shows as "more like this"; null when unknown. */
    JsonObject show(String id) {
        if (catalogue.show(id) == null) return null;
        JsonObject show = item("show:" + id);
        java.util.Map<String, JsonArray> seasons = new java.util.LinkedHashMap<>();
        int episodes = 0;
        for (JsonObject video : catalogue.videosOf(id)) {
            String season = Catalogue.str(video, "season");
            if (season == null) continue;
            seasons.computeIfAbsent(season, k -> new JsonArray()).add(item("video:" + Catalogue.str(video, "id")));
            episodes++;
        }
        JsonArray list = new JsonArray();
        for (java.util.Map.Entry<String, JsonArray> season : seasons.entrySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("number", Integer.parseInt(season.getKey()));
            entry.addProperty("label", "Season " + season.getKey());
            entry.add("showTitle", show.get("title"));
            entry.add("episodes", season.getValue());
            list.add(entry);
        }
        show.add("seasons", list);
        show.addProperty("numberOfSeasons", seasons.size());
        show.addProperty("numberOfEpisodes", episodes);
        show.add("genre", show.get("displayGenre"));
        show.add("notificationCopy", catalogue.show(id).get("notificationCopy"));
        JsonArray more = new JsonArray();
        for (JsonObject other : catalogue.all("shows")) {
            if (!id.equals(Catalogue.str(other, "id"))) more.add(item("show:" + Catalogue.str(other, "id")));
        }
        show.add("moreLikeThis", more);
        return show;
    }

    /** The episode after video [id] in its show's order (season, then episode); null after the last or for an unknown id. */
    JsonObject upNext(String id) {
        JsonObject video = catalogue.video(id);
        if (video == null || Catalogue.str(video, "season") == null) return null;
        JsonObject next = null;
        for (JsonObject other : catalogue.videosOf(Catalogue.str(video, "showId"))) {
            if (Catalogue.str(other, "season") == null || order(other) <= order(video)) continue;
            if (next == null || order(other) < order(next)) next = other;
        }
        return next == null ? null : item("video:" + Catalogue.str(next, "id"));
    }

    private static int order(JsonObject video) {
        return Integer.parseInt(Catalogue.str(video, "season")) * 1000 + Integer.parseInt(Catalogue.str(video, "episode"));
    }

    /** The movie [id] (a show of type movie) with its video's length and URL; null when no such movie. */
    JsonObject movie(String id) {
        if (catalogue.show(id) == null || !"movie".equals(Catalogue.str(catalogue.show(id), "type"))) return null;
        JsonObject movie = item("show:" + id);
        for (JsonObject video : catalogue.videosOf(id)) {
            JsonObject full = item("video:" + Catalogue.str(video, "id"));
            movie.add("duration", full.get("duration"));
            movie.add("videoUrl", full.get("videoUrl"));
        }
        movie.add("moreLikeThis", grid(true).get("items"));
        return movie;
    }

    /** The airing on now and the next one of each feed (east at -05:00, west at -08:00), from the daily lineup. */
    JsonObject nowAndNext() {
        JsonObject out = new JsonObject();
        long now = System.currentTimeMillis();
        String[][] feeds = {{"east", "-05:00"}, {"west", "-08:00"}};
        for (String[] feed : feeds) {
            ZoneOffset offset = ZoneOffset.of(feed[1]);
            JsonArray list = new JsonArray();
            for (int day = -1; day <= 1; day++) {
                for (Catalogue.Airing a : catalogue.lineup(LocalDate.now(offset).plusDays(day), offset)) {
                    if (a.end().toInstant().toEpochMilli() <= now || list.size() == 2) continue;
                    JsonObject item = item("video:" + Catalogue.str(a.video, "id"));
                    item.addProperty("itemType", "live");
                    item.addProperty("startTime", a.start.withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime().format(LOCAL));
                    item.addProperty("duration", a.minutes * 60);
                    item.addProperty("onNow", a.start.toInstant().toEpochMilli() <= now);
                    item.addProperty("feed", feed[0]);
                    list.add(item);
                }
            }
            out.add(feed[0], list);
        }
        return out;
    }

    private static JsonArray list(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** The show's (or collection's) articles (from the catalogue) and clips (its short-form videos). */
    private JsonObject extras(JsonObject show) {
        JsonObject extras = new JsonObject();
        extras.add("articles", list(show, "articles"));
        JsonArray clips = new JsonArray();
        for (JsonObject video : catalogue.videosOf(Catalogue.str(show, "id"))) {
            if ("shortform".equals(Catalogue.str(video, "type"))) clips.add(item("video:" + Catalogue.str(video, "id")));
        }
        extras.add("clips", clips);
        return extras;
    }

    /** The all-shows (or all-movies) grid: every show of the catalogue of that kind. */
    JsonObject grid(boolean movies) {
        JsonArray items = new JsonArray();
        for (JsonObject show : catalogue.all("shows")) {
            JsonObject item = item("show:" + Catalogue.str(show, "id"));
            if (item != null && movies == "movie".equals(Catalogue.str(item, "itemType"))) items.add(item);
        }
        JsonObject grid = new JsonObject();
        grid.add("items", items);
        return grid;
    }

    JsonObject search(String term) {
        JsonObject search = new JsonObject();
        JsonArray groups = new JsonArray();
        String[][] lists = {{"shows", "Shows"}, {"videos", "Episodes"}};
        for (String[] list : lists) {
            JsonArray results = new JsonArray();
            for (String ref : catalogue.search(term, list[0])) {
                JsonObject item = item(ref);
                if (!search.has("topResult")) {
                    JsonObject top = item.deepCopy();
                    top.addProperty("isTopResult", true);
                    search.add("topResult", top);
                }
                results.add(item);
            }
            JsonObject group = new JsonObject();
            group.addProperty("title", list[1]);
            group.add("results", results);
            groups.add(group);
        }
        search.add("groups", groups);
        return search;
    }
}
