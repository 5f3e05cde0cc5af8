/* Part of the backend replacement (stubs/server, test-only): stands in for the app's server, which can't be had. */
package backend;

import static backend.Backend.obj;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The player page of a video (its info, options, cast, comments and what to watch next, with the
 * stream and the user's right to watch it in pageInfo), the stream itself (media/ID.mp4, the one
 * sample file for every video) and the player's reports: time spent, revenue pings, playbacks.
 */
final class PlayerEndpoints {

    private PlayerEndpoints() {
    }

    static void register(Map<String, Backend.Endpoint> routes) {
        routes.put("dynamic_video_player.php", PlayerEndpoints::player);
        routes.put("*.mp4", PlayerEndpoints::media);
        routes.put("dynamic_video_time_spend.php", PlayerEndpoints::timeSpent);
        routes.put("dynamicContentWiseRevenue.php", PlayerEndpoints::record);
        routes.put("dynamic_playback.php", PlayerEndpoints::record);
    }

    /**
     * The video of "contentId" (or of "ytContentId"). Its stream URL is given to every user, as a
     * saved copy plays from it too, but the stream itself serves only a user who may watch it; such
     * a signed-in user's view goes into the watch history. The page also sets the player's ads: the
     * mid-roll interstitials (adsInterval) and the Facebook interstitial timer (fan_intAd_timer).
     */
    private static Object player(Backend.Call call) {
        Map<String, Object> video = Catalogue.find("videos", call.str("contentId"));
        if (video == null && !call.str("ytContentId").isEmpty()) {
            List<Map<String, Object>> found = Catalogue.where("videos", "youtube", call.str("ytContentId"));
            video = found.isEmpty() ? null : found.get(0);
        }
        if (video == null) {
            return null;
        }
        Object id = video.get("id");
        Map<String, Object> user = call.user();
        boolean free = "free".equals(video.get("contentType"));
        boolean allowed = BillingEndpoints.allowed(user, video);
        if (allowed) {
            HistoryEndpoints.recordView(call.str("tokenId"), (String) id);
        }
        Map<String, Object> channel = Catalogue.find("channels", video.get("channel"));
        Map<String, Object> series = Catalogue.find("series", video.get("series"));

        Map<String, Object> options = obj("likeVideo", reaction(user, id, "like"), "dislikeVideo", reaction(user, id, "dislike"),
                "shareVideo", Arrays.asList(Pages.target("shareVideo", id, obj("title", video.get("title")))),
                "addToPlaylist", Arrays.asList(Pages.target("addToPlaylist", id, obj())));
        if (allowed) {
            options.put("offlineVideo", Arrays.asList(Pages.target("offlineVideo", id, Pages.videoCard(call, "smallVideo", video))));
        }
        List<Map<String, Object>> info = Arrays.asList(
                obj("type", "videoInfo", "title", video.get("title"), "subTitle1", channel.get("title") + " · " + series.get("title"),
                        "subTitle2", "Episode " + video.get("episode") + " · " + video.get("duration")),
                obj("type", "videoViewAndDescription", "title", Pages.views((Integer) video.get("views")),
                        "subTitle1", video.get("description")),
                obj("type", "videoOptions", "actionOnClick", options));

        List<String> names = new ArrayList<>();
        List<Map<String, Object>> cast = new ArrayList<>();
        for (Object castId : (List<?>) series.get("cast")) {
            Map<String, Object> member = Catalogue.find("cast", castId);
            names.add((String) member.get("name"));
            cast.add(Pages.castCard(call, "videoCast", member));
        }
        cast.add(0, obj("type", "videoCastList", "title", "Cast", "subTitle1", String.join(", ", names)));

        List<Map<String, Object>> comments = new ArrayList<>();
        comments.add(obj("type", "commentWrite", "title", user != null ? user.get("name") : "", "subTitle1", "Add a public comment",
                "categoryIconUrl", Pages.image(call, "user", user != null ? user.get("userId") : "guest"), "params", obj("contentId", id)));
        List<Map<String, Object>> rows = new ArrayList<>(State.rows(State.comments, (String) id));
        for (int i = rows.size() - 1; i >= 0; i--) {
            comments.add(SocialEndpoints.commentWidget(call, rows.get(i)));
        }

        List<Map<String, Object>> next = new ArrayList<>();
        List<Map<String, Object>> candidates = new ArrayList<>(Catalogue.where("videos", "series", video.get("series")));
        candidates.addAll(Catalogue.where("videos", "category", video.get("category")));
        Set<Object> shown = new HashSet<>(Arrays.asList(id));
        for (Map<String, Object> other : candidates) {
            if (shown.add(other.get("id")) && next.size() < 6) {
                next.add(Pages.videoCard(call, "smallVideo", other));
            }
        }

        Map<String, Object> page = Pages.page(call, Arrays.asList(Pages.section(null, info), Pages.section(null, cast),
                Pages.section("Comments", comments), Pages.section("Up next", next)), 4);
        @SuppressWarnings("unchecked") Map<String, Object> pageInfo = (Map<String, Object>) page.get("pageInfo");
        pageInfo.putAll(obj("title", video.get("title"), "contentId", id, "desc", video.get("description"),
                "web_url", call.base + "playvideo?id=" + id, "isAllowed", allowed, "isLoginRequired", !free,
                "adsInterval", Catalogue.object("player").get("adsInterval"),
                "fan_intAd_timer", Catalogue.object("player").get("fanInterstitialTimer"),
                "cp_timer", Catalogue.object("player").get("cpTimer"), "cpId", channel.get("id"),
                "contentUrl", call.base + "media/" + id + ".mp4"
                        + (free ? "" : "?tokenId=" + URLEncoder.encode(call.str("tokenId"), StandardCharsets.UTF_8))));
        return page;
    }

    /** The like or dislike target of the options row: how many users chose it, and whether the user did. */
    private static List<Map<String, Object>> reaction(Map<String, Object> user, Object contentId, String kind) {
        int count = SocialEndpoints.count(contentId, kind);
        Map<String, String> mine = user != null ? State.reactions.get(user.get("userId")) : null;
        String name = Character.toUpperCase(kind.charAt(0)) + kind.substring(1);
        return Arrays.asList(Pages.target(kind + "Video", contentId, obj(kind + "Count", count + " " + name + (count == 1 ? "" : "s"),
                kind, count, "is" + name, mine != null && kind.equals(mine.get(contentId)))));
    }

    /** The sample stream, for a video the user of "tokenId" may watch. */
    private static Object media(Backend.Call call) throws Exception {
        Map<String, Object> video = Catalogue.find("videos", call.file.substring(0, call.file.length() - ".mp4".length()));
        return video != null && BillingEndpoints.allowed(call.user(), video) ? Catalogue.file("/sample.mp4") : null;
    }

    /** Records the call's parameters under its file name. */
    static Object record(Backend.Call call) {
        Map<String, Object> row = new LinkedHashMap<>(call.params);
        row.put("time", System.currentTimeMillis());
        State.rows(State.events, call.file).add(row);
        return obj("success", true);
    }

    /** Records the time spent; the seconds played ("top") become the progress of the user's watch history entry. */
    private static Object timeSpent(Backend.Call call) {
        Map<String, Object> user = call.user();
        if (user != null) {
            for (Map<String, Object> row : State.rows(State.watchHistory, (String) user.get("userId"))) {
                if (call.str("contentId").equals(row.get("contentId"))) {
                    row.put("progress", call.num("top", 0));
                }
            }
        }
        return record(call);
    }
}
