/*
 * Stand-in for the older app's user service and its Nonstop rewards service at api.service.example (not the maker's
 * services): users of stubserver.StubServer kept in memory while the server runs; points, codes, prices and the
 * screens' texts come from the catalogue's "nonstop" section.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The app's user service (com.go.freeform.sessions.ShowMSSession; form bodies, plain answers):
 * POST /users (form: userId?, swid?, firstName?, hasSignedOut, tvProviderId?, tvProviderStatus, deviceId)
 *      the user of userId with the form laid over it, or a new one (isNew) when there is no userId or it is unknown
 * PUT  /users/{userId}/viewinghistory {"items": [...]}   keeps the user's viewing history (a video's progress in seconds, the
 *      latest per video; the older feeds give it back as the video's continueWatching)
 * The Nonstop service (com.evdarix.api.ApiService; JSON bodies, answers {"result": ...}):
 * POST /users {"externalId", "firstName", "swid"}   joins Nonstop as that user (isNew the first time)
 * PUT  /users {"externalId", "firstName"}   renames; GET /users/{id}   the user (totalPoints, activePurchases)
 * POST /users/{id}/actions {"task", ...}   earns the task's catalogue points (sign-up and connect-mvpd-account once; enter-code: an unused code
 *      of the catalogue's codes, else 400 {"result": message}); the reward, when points are earned
 * POST /users/{id}/purchases {"contentId", "price"}   spends the content's price (400 when it differs or is not affordable)
 * GET  /users/{id}/home, /howItWorks, /history, /report/{contentId}; /content/{id}?externalId=; /tasks/{task}?externalId=;
 *      /rewards; /promotion; /redeem/branding
 */
final class UserService {

    private UserService() {
    }

    static synchronized StubServer.Reply answer(Map<String, JsonObject> users, JsonObject data, Catalogue catalogue, String baseUrl,
                                                String method, List<String> parts, Map<String, String> q, String body) {
        JsonObject nonstop = data.getAsJsonObject("nonstop");
        String first = parts.get(0);
        if (!"users".equals(first)) return nonstopInfo(users, nonstop, catalogue, baseUrl, first, parts, q);
        boolean json = body.trim().startsWith("{");
        if (parts.size() == 1 && "POST".equals(method) && !json) return showMsUser(users, q);
        JsonObject request = StubServer.parse(body);
        if (parts.size() == 1) {
            String id = text(request, "externalId");
            if (id.isEmpty()) return failure(400, "An externalId is needed");
            JsonObject user = users.computeIfAbsent(id, key -> newUser(key, text(request, "swid")));
            if (!text(request, "firstName").isEmpty()) user.addProperty("firstName", text(request, "firstName"));
            if ("POST".equals(method) && !user.has("points")) {
                user.addProperty("points", 0);
                user.add("history", new JsonArray());
                user.add("purchases", new JsonArray());
                user.add("codes", new JsonArray());
                user.addProperty("joined", true);
            } else {
                user.addProperty("joined", false);
            }
            return result(nonstopUser(user));
        }
        JsonObject user = users.get(parts.get(1));
        if (user == null) return failure(404, "No user " + parts.get(1));
        String what = parts.size() > 2 ? parts.get(2) : "";
        if ("viewinghistory".equals(what)) {
            // each item (a video's progress) replaces the user's earlier one of that video
            JsonArray history = user.has("viewingHistory") ? user.getAsJsonArray("viewingHistory") : new JsonArray();
            for (JsonElement e : request.has("items") ? request.getAsJsonArray("items") : new JsonArray()) {
                String video = String.valueOf(Catalogue.str(e.getAsJsonObject(), "partnerApiId"));
                for (int i = history.size() - 1; i >= 0; i--) if (video.equals(Catalogue.str(history.get(i).getAsJsonObject(), "partnerApiId"))) history.remove(i);
                history.add(e);
            }
            user.add("viewingHistory", history);
            return StubServer.Reply.json(showMsReply(user));
        }
        if (!user.has("points")) return failure(404, "User " + parts.get(1) + " has not joined Nonstop");
        switch (what) {
            case "": return result(nonstopUser(user));
            case "actions": return action(user, nonstop, request);
            case "purchases": {
                String contentId = text(request, "contentId");
                JsonObject video = catalogue.video(contentId);
                if (video == null) return failure(404, "No content " + contentId);
                int price = price(nonstop, video);
                int points = user.get("points").getAsInt();
                if (!request.has("price") || request.get("price").getAsInt() != price) return failure(400, "The price of " + contentId + " is " + price);
                if (points < price) return failure(400, str(nonstop, "notEnoughPoints"));
                user.addProperty("points", points - price);
                user.getAsJsonArray("purchases").add(contentId);
                record(user, Catalogue.str(video, "title"), "debit", "Purchased", -price, "", q);
                JsonObject purchase = new JsonObject();
                purchase.add("user", nonstopUser(user));
                purchase.addProperty("contentId", contentId);
                purchase.addProperty("pointsSpent", price);
                purchase.addProperty("pointsSpentDisplay", display(price));
                purchase.addProperty("accessToken", UUID.nameUUIDFromBytes((user.get("userId").getAsString() + contentId).getBytes(StandardCharsets.UTF_8)).toString());
                return result(purchase);
            }
            case "home": {
                JsonObject home = summary(user, nonstop);
                JsonArray rows = new JsonArray();
                JsonObject row = new JsonObject();
                row.addProperty("title", str(nonstop, "promoTitle"));
                JsonArray items = new JsonArray();
                for (JsonElement e : nonstop.getAsJsonArray("promos")) {
                    JsonObject promo = e.getAsJsonObject();
                    JsonObject video = catalogue.video(Catalogue.str(promo, "video"));
                    int points = taskPoints(nonstop, "complete-promo");
                    JsonObject item = new JsonObject();
                    item.addProperty("points", points);
                    item.addProperty("pointsDisplay", display(points));
                    item.addProperty("title", Catalogue.str(video, "title"));
                    item.addProperty("imageUrl", baseUrl + "/images/" + Catalogue.str(video, "id") + ".png");
                    item.addProperty("description", Catalogue.str(video, "description"));
                    item.addProperty("type", "trailer");
                    item.addProperty("videoUrl", baseUrl + "/media/" + Catalogue.str(video, "id") + ".m3u8");
                    item.addProperty("promoId", Catalogue.str(promo, "id"));
                    boolean viewed = false;
                    for (JsonElement h : user.getAsJsonArray("history")) viewed |= Catalogue.str(promo, "id").equals(Catalogue.str(h.getAsJsonObject(), "promoId"));
                    item.addProperty("alreadyViewed", viewed);
                    item.addProperty("alreadyViewedText", str(nonstop, "alreadyViewed"));
                    item.addProperty("duration", (video.get("duration").getAsInt() / 60) + ":" + String.format(Locale.US, "%02d", video.get("duration").getAsInt() % 60));
                    items.add(item);
                }
                row.add("items", items);
                rows.add(row);
                home.add("rows", rows);
                home.addProperty("showCodeRedemption", true);
                JsonArray info = new JsonArray();
                for (JsonElement e : nonstop.getAsJsonArray("waysToEarn")) {
                    JsonObject way = e.getAsJsonObject();
                    int points = taskPoints(nonstop, Catalogue.str(way, "task"));
                    JsonObject item = new JsonObject();
                    item.addProperty("points", points);
                    item.addProperty("pointsDisplay", display(points));
                    item.addProperty("title", Catalogue.str(way, "title"));
                    item.addProperty("description", Catalogue.str(way, "description"));
                    info.add(item);
                }
                home.add("otherWaysToEarn", info);
                home.addProperty("description", str(nonstop, "description"));
                return result(home);
            }
            case "howItWorks": {
                JsonObject how = summary(user, nonstop);
                how.addProperty("title", str(nonstop, "howItWorksTitle"));
                JsonObject earn = new JsonObject();
                earn.addProperty("title", str(nonstop, "earnTitle"));
                earn.addProperty("description", str(nonstop, "earnDescription"));
                earn.addProperty("timeSpan", "1");
                earn.addProperty("timeSpanDescription", str(nonstop, "minuteWatched"));
                earn.addProperty("points", display(taskPoints(nonstop, "watch-1-minute-of-content")));
                how.add("earnPointsSummary", earn);
                JsonObject prices = nonstop.getAsJsonObject("prices");
                JsonObject spend = new JsonObject();
                spend.addProperty("title", str(nonstop, "spendTitle"));
                spend.addProperty("description", str(nonstop, "spendDescription"));
                spend.addProperty("halfHourEpisode", prices.get("halfHour").getAsInt());
                spend.addProperty("halfHourEpisodeDescription", str(nonstop, "halfHourEpisode"));
                spend.addProperty("hourEpisode", prices.get("hour").getAsInt());
                spend.addProperty("hourEpisodeDescription", str(nonstop, "hourEpisode"));
                spend.addProperty("movie", prices.get("movie").getAsInt());
                spend.addProperty("movieDescription", str(nonstop, "movie"));
                how.add("spendCostSummary", spend);
                how.addProperty("videoButtonText", str(nonstop, "videoButton"));
                // the how-it-works video: the first promo's, as /promotion names it
                String howVideo = Catalogue.str(nonstop.getAsJsonArray("promos").get(0).getAsJsonObject(), "video");
                how.addProperty("videoId", howVideo);
                how.addProperty("videoUrl", baseUrl + "/media/" + howVideo + ".m3u8");
                how.addProperty("learnMoreCtaFormat", str(nonstop, "learnMoreFormat"));
                how.addProperty("learnMoreUrlDisplay", str(nonstop, "learnMoreDisplay"));
                return result(how);
            }
            case "history": {
                JsonObject history = summary(user, nonstop);
                int earned = 0, spent = 0;
                JsonArray entries = new JsonArray();
                for (JsonElement e : user.getAsJsonArray("history")) {
                    int change = e.getAsJsonObject().get("pointsChange").getAsInt();
                    if (change > 0) earned += change; else spent -= change;
                    entries.add(e);
                }
                history.addProperty("totalPointsEarned", earned);
                history.addProperty("totalPointsEarnedDisplay", display(earned));
                history.addProperty("totalPointsSpent", spent);
                history.addProperty("totalPointsSpentDisplay", display(spent));
                history.add("history", entries);
                history.addProperty("fullHistoryCtaFormat", str(nonstop, "learnMoreFormat"));
                history.addProperty("fullHistoryUrlDisplay", str(nonstop, "learnMoreDisplay"));
                return result(history);
            }
            case "report": {
                String contentId = parts.size() > 3 ? parts.get(3) : "";
                JsonObject video = catalogue.video(contentId);
                if (video == null) return failure(404, "No content " + contentId);
                JsonObject show = catalogue.show(Catalogue.str(video, "showId"));
                int earned = 0, minutes = 0;
                for (JsonElement e : user.getAsJsonArray("history")) {
                    JsonObject h = e.getAsJsonObject();
                    if (!contentId.equals(Catalogue.str(h, "contentId")) || h.get("pointsChange").getAsInt() < 0) continue;
                    earned += h.get("pointsChange").getAsInt();
                    if ("watch-1-minute-of-content".equals(Catalogue.str(h, "task"))) minutes++;
                }
                int now = user.get("points").getAsInt();
                JsonObject report = new JsonObject();
                report.addProperty("contentTitle", show == null ? Catalogue.str(video, "title") : Catalogue.str(show, "title"));
                report.addProperty("contentId", contentId);
                report.addProperty("episodeTitle", Catalogue.str(video, "title"));
                report.addProperty("episodeNumber", video.has("episode") ? video.get("episode").getAsInt() : 0);
                report.addProperty("seasonNumber", video.has("season") ? video.get("season").getAsInt() : 0);
                report.addProperty("previousPoints", now - earned);
                report.addProperty("previousPointsDisplay", display(now - earned));
                report.addProperty("newPoints", now);
                report.addProperty("newPointsDisplay", display(now));
                report.addProperty("pointsEarned", earned);
                report.addProperty("pointsEarnedDisplay", display(earned));
                report.addProperty("minutesWatched", minutes);
                report.addProperty("minutesWatchedDisplay", String.valueOf(minutes));
                report.addProperty("animationName", str(nonstop, "animation"));
                report.addProperty("amplitudeEpisodeNumber", Catalogue.str(video, "episode"));
                return result(report);
            }
            default: return failure(404, "No " + what);
        }
    }

    /** The user service's create-or-update (form fields in q). */
    private static StubServer.Reply showMsUser(Map<String, JsonObject> users, Map<String, String> q) {
        String id = q.get("userId");
        JsonObject user = id == null ? null : users.get(id);
        boolean made = user == null;
        if (made) {
            String newId = UUID.randomUUID().toString();
            user = newUser(newId, "");
            users.put(newId, user);
        }
        if (q.containsKey("swid")) user.addProperty("swid", q.get("swid"));
        if (q.containsKey("firstName")) user.addProperty("firstName", q.get("firstName"));
        user.addProperty("hasSignedOut", Boolean.parseBoolean(q.get("hasSignedOut")));
        JsonObject provider = new JsonObject();
        provider.addProperty("tvProviderId", q.get("tvProviderId"));
        provider.addProperty("tvProviderStatus", q.get("tvProviderStatus"));
        user.add("tvProvider", provider);
        JsonObject reply = showMsReply(user);
        reply.addProperty("isNew", made);
        return StubServer.Reply.json(reply);
    }

    private static JsonObject newUser(String id, String swid) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", id);
        user.addProperty("swid", swid);
        user.addProperty("firstName", "");
        return user;
    }

    private static JsonObject showMsReply(JsonObject user) {
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"userId", "swid", "hasSignedOut", "tvProvider"}) if (user.has(key)) reply.add(key, user.get(key));
        reply.addProperty("isNew", false);
        return reply;
    }

    private static JsonObject nonstopUser(JsonObject user) {
        int points = user.has("points") ? user.get("points").getAsInt() : 0;
        JsonObject out = new JsonObject();
        out.add("externalId", user.get("userId"));
        out.add("firstName", user.get("firstName"));
        out.addProperty("totalPoints", points);
        out.addProperty("totalPointsDisplay", display(points));
        out.add("activePurchases", user.has("purchases") ? user.get("purchases") : new JsonArray());
        out.addProperty("isNew", user.has("joined") && user.get("joined").getAsBoolean());
        return out;
    }

    /** An action: earns its task's points (an entered code: that code's, once; joining and connecting a provider: once). */
    private static StubServer.Reply action(JsonObject user, JsonObject nonstop, JsonObject request) {
        String task = text(request, "task");
        if (!nonstop.getAsJsonObject("tasks").has(task)) return failure(400, "Unknown task " + task);
        int points = taskPoints(nonstop, task);
        String title = str(nonstop.getAsJsonObject("taskTitles"), task);
        if ("enter-code".equals(task)) {
            String code = text(request, "code").toUpperCase(Locale.US);
            JsonObject codes = nonstop.getAsJsonObject("codes");
            if (!codes.has(code)) return failure(400, str(nonstop, "wrongCode"));
            for (JsonElement used : user.getAsJsonArray("codes")) if (code.equals(used.getAsString())) return failure(400, str(nonstop, "usedCode"));
            user.getAsJsonArray("codes").add(code);
            points = codes.get(code).getAsInt();
            title = title + " " + code;
        }
        if ("sign-up".equals(task) || "connect-mvpd-account".equals(task)) {
            for (JsonElement h : user.getAsJsonArray("history")) if (task.equals(Catalogue.str(h.getAsJsonObject(), "task"))) points = 0;
        }
        JsonObject result = new JsonObject();
        if (points > 0) {
            user.addProperty("points", user.get("points").getAsInt() + points);
            JsonObject entry = record(user, title, "credit", title, points, task, null);
            if (request.has("contentId")) entry.add("contentId", request.get("contentId"));
            if (request.has("promoId")) entry.add("promoId", request.get("promoId"));
            JsonObject reward = new JsonObject();
            reward.addProperty("pointsAwarded", points);
            reward.addProperty("pointsAwardedDisplay", display(points));
            reward.addProperty("description", title);
            reward.addProperty("animationName", str(nonstop, "animation"));
            result.add("reward", reward);
        }
        result.add("user", nonstopUser(user));
        result.addProperty("hasExceededLimit", false);
        return result(result);
    }

    private static JsonObject record(JsonObject user, String title, String type, String action, int change, String task, Map<String, String> q) {
        Date now = new Date();
        SimpleDateFormat date = new SimpleDateFormat("MMM d, yyyy", Locale.US);
        SimpleDateFormat time = new SimpleDateFormat("h:mm a", Locale.US);
        date.setTimeZone(TimeZone.getTimeZone("UTC"));
        time.setTimeZone(TimeZone.getTimeZone("UTC"));
        int points = user.get("points").getAsInt();
        JsonObject entry = new JsonObject();
        entry.addProperty("date", date.format(now));
        entry.addProperty("time", time.format(now));
        entry.addProperty("title", title);
        entry.addProperty("transactionType", type);
        entry.addProperty("userAction", action);
        entry.addProperty("pointsChange", change);
        entry.addProperty("pointsChangeDisplay", (change > 0 ? "+" : "-") + display(Math.abs(change)));
        entry.addProperty("description", action);
        entry.addProperty("rawDescription", action);
        entry.addProperty("pointsAtThatMoment", points);
        entry.addProperty("pointsAtThatMomentDisplay", display(points));
        entry.addProperty("task", task);
        user.getAsJsonArray("history").add(entry);
        return entry;
    }

    /** What home, how-it-works and history share: the points and the user. */
    private static JsonObject summary(JsonObject user, JsonObject nonstop) {
        JsonObject out = new JsonObject();
        int points = user.get("points").getAsInt();
        out.addProperty("totalPoints", points);
        out.addProperty("totalPointsDisplay", display(points));
        out.add("user", nonstopUser(user));
        int week = 0;
        for (JsonElement e : user.getAsJsonArray("history")) week += Math.max(0, e.getAsJsonObject().get("pointsChange").getAsInt());
        JsonObject weekly = new JsonObject();
        weekly.addProperty("pointsThisWeek", week);
        weekly.addProperty("pointsThisWeekDisplay", display(week));
        weekly.addProperty("motivationalMessage", str(nonstop, "motivation"));
        out.add("weeklySummary", weekly);
        out.addProperty("welcomeMessageFormat", str(nonstop, "welcomeFormat"));
        out.addProperty("pointsTotalFormat", str(nonstop, "pointsFormat"));
        return out;
    }

    /** The endpoints not under /users. */
    private static StubServer.Reply nonstopInfo(Map<String, JsonObject> users, JsonObject nonstop, Catalogue catalogue, String baseUrl,
                                                String first, List<String> parts, Map<String, String> q) {
        switch (first) {
            case "rewards": {
                JsonObject animation = new JsonObject();
                animation.addProperty("name", str(nonstop, "animation"));
                animation.addProperty("defaultFontSize", 24);
                animation.addProperty("defaultCharacterCount", 5);
                JsonArray all = new JsonArray();
                all.add(animation);
                return result(all);
            }
            case "tasks": {
                String task = parts.size() > 1 ? parts.get(1) : "";
                if (!nonstop.getAsJsonObject("tasks").has(task)) return failure(404, "No task " + task);
                JsonObject details = new JsonObject();
                details.addProperty("pointsAvailable", taskPoints(nonstop, task));
                details.addProperty("pointsAvailableDisplay", display(taskPoints(nonstop, task)));
                details.addProperty("animationName", str(nonstop, "animation"));
                return result(details);
            }
            case "promotion": {
                JsonObject info = new JsonObject();
                info.addProperty("nonstopHomeUrlDisplay", str(nonstop, "learnMoreDisplay"));
                info.addProperty("howItWorksVideoStreamingUrl", baseUrl + "/media/" + Catalogue.str(nonstop.getAsJsonArray("promos").get(0).getAsJsonObject(), "video") + ".m3u8");
                return result(info);
            }
            case "redeem": {
                JsonObject branding = new JsonObject();
                for (String key : new String[]{"introText", "textBoxTitle", "footerTitle", "footerDescription"}) branding.add(key, nonstop.getAsJsonObject("redeem").get(key));
                return result(branding);
            }
            case "content": {
                String contentId = parts.size() > 1 ? parts.get(1) : "";
                JsonObject video = catalogue.video(contentId);
                JsonObject user = users.get(String.valueOf(q.get("externalId")));
                if (video == null || user == null || !user.has("points")) return failure(404, "No content " + contentId + " for " + q.get("externalId"));
                JsonObject show = catalogue.show(Catalogue.str(video, "showId"));
                int price = price(nonstop, video);
                boolean bought = false;
                for (JsonElement p : user.getAsJsonArray("purchases")) bought |= contentId.equals(p.getAsString());
                JsonObject content = new JsonObject();
                content.addProperty("contentTitle", show == null ? Catalogue.str(video, "title") : Catalogue.str(show, "title"));
                content.addProperty("contentId", contentId);
                content.addProperty("episodeTitle", Catalogue.str(video, "title"));
                content.addProperty("price", price);
                content.addProperty("priceDisplay", display(price));
                boolean longform = "longform".equals(Catalogue.str(video, "type"));
                content.addProperty("isEligible", longform);
                content.addProperty("isEligibleToEarn", longform);
                content.addProperty("isEligibleToBuy", longform);
                content.addProperty("isAffordable", user.get("points").getAsInt() >= price);
                content.addProperty("isPurchased", bought);
                content.addProperty("accessToken", bought ? UUID.nameUUIDFromBytes((user.get("userId").getAsString() + contentId).getBytes(StandardCharsets.UTF_8)).toString() : "");
                content.addProperty("contentType", video.has("season") ? "episode" : "movie");
                content.addProperty("amplitudeEpisodeNumber", Catalogue.str(video, "episode"));
                return result(content);
            }
            default: return StubServer.Reply.notFound(String.join("/", parts));
        }
    }

    /** A video's price in points: by its length (up to half an hour, an hour, longer a movie's). */
    static int price(JsonObject nonstop, JsonObject video) {
        int seconds = video.get("duration").getAsInt();
        JsonObject prices = nonstop.getAsJsonObject("prices");
        return prices.get(seconds <= 1800 ? "halfHour" : seconds <= 3600 ? "hour" : "movie").getAsInt();
    }

    private static int taskPoints(JsonObject nonstop, String task) {
        return nonstop.getAsJsonObject("tasks").get(task).getAsInt();
    }

    private static String display(int points) {
        return String.format(Locale.US, "%,d", points);
    }

    private static String str(JsonObject json, String key) {
        return json.has(key) ? json.get(key).getAsString() : "";
    }

    private static String text(JsonObject json, String key) {
        return json != null && json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString().trim() : "";
    }

    private static StubServer.Reply result(JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.add("result", value);
        return StubServer.Reply.json(reply);
    }

    /** An error the Nonstop screens show: {"result": message}. */
    private static StubServer.Reply failure(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", message);
        return new StubServer.Reply(status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }
}
