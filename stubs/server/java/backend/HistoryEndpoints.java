/* Part of the backend replacement (stubs/server, test-only): stands in for the app's server, which can't be had. */
package backend;

import static backend.Backend.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The user's watch history and searches. recordView is the hook for the player page: it puts the
 * video first in the signed-in user's history. A search is remembered for the user, or for the
 * session of a guest, newest first; the suggestions show the past searches that hold the typed
 * text (removable), then the catalogue titles that do.
 */
final class HistoryEndpoints {

    /** Items per section, sections per page. */
    private static final int SECTION = 5;
    private static final int PAGE = 2;

    private HistoryEndpoints() {
    }

    static void register(Map<String, Backend.Endpoint> routes) {
        routes.put("dynamic_watch_history.php", HistoryEndpoints::watchHistory);
        routes.put("dynamic_delete_watch_history.php", HistoryEndpoints::deleteWatchHistory);
        routes.put("dynamic_autosuggest_search.php", HistoryEndpoints::suggestions);
        routes.put("dynamic_search_page.php", HistoryEndpoints::search);
        routes.put("dynamic_autosuggest_search_remove.php", HistoryEndpoints::removeSearch);
    }

    /** Records that the user of the token watched the video; a guest's views are not kept. */
    static void recordView(String tokenId, String contentId) {
        String userId = State.tokens.get(String.valueOf(tokenId));
        if (userId != null && Catalogue.find("videos", contentId) != null) {
            List<Map<String, Object>> rows = State.rows(State.watchHistory, userId);
            rows.removeIf(row -> contentId.equals(row.get("contentId")));
            rows.add(0, obj("contentId", contentId, "time", System.currentTimeMillis(), "progress", 0));
        }
    }

    /** Adds the items to the sections, SECTION at a time, with the header on the first. */
    private static void chunk(List<Map<String, Object>> sections, String header, List<Map<String, Object>> items) {
        for (int i = 0; i < items.size(); i += SECTION) {
            sections.add(Pages.section(i == 0 ? header : null, items.subList(i, Math.min(items.size(), i + SECTION))));
        }
    }

    /** The watched videos, newest first, each with its remove button; a guest is asked to sign in. */
    private static Object watchHistory(Backend.Call call) {
        Map<String, Object> user = call.user();
        List<Map<String, Object>> items = new ArrayList<>();
        if (user != null) {
            for (Map<String, Object> row : State.rows(State.watchHistory, (String) user.get("userId"))) {
                Map<String, Object> card = Pages.videoCard(call, "smallVideo", Catalogue.find("videos", row.get("contentId")));
                card.put("actionOnClick", obj("removeWatchHistoryClick",
                        List.of(Pages.target("removeWatchHistoryClick", row.get("contentId"), obj()))));
                items.add(card);
            }
        }
        List<Map<String, Object>> sections = new ArrayList<>();
        chunk(sections, null, items);
        Map<String, Object> page = Pages.page(call, sections, PAGE);
        @SuppressWarnings("unchecked") Map<String, Object> pageInfo = (Map<String, Object>) page.get("pageInfo");
        pageInfo.put("isLoginRequired", user == null);
        return page;
    }

    private static Object deleteWatchHistory(Backend.Call call) {
        Map<String, Object> user = call.user();
        boolean removed = user != null && State.rows(State.watchHistory, (String) user.get("userId"))
                .removeIf(row -> call.str("contentId").equals(row.get("contentId")));
        return obj("success", removed, "message", removed ? "Removed from your watch history"
                : user == null ? UserEndpoints.LOGIN : "The video is not in your watch history");
    }

    /** The searches of the signed-in user, or of the guest's session; a list kept by nobody without either. */
    private static List<Map<String, Object>> searches(Backend.Call call) {
        Map<String, Object> user = call.user();
        String owner = user != null ? (String) user.get("userId") : call.str("sessionId");
        return owner.isEmpty() || owner.equals("null") ? new ArrayList<>() : State.rows(State.searchHistory, owner);
    }

    private static Map<String, Object> suggestion(Backend.Call call, String text, String icon, Map<String, Object> actions) {
        return obj("type", "searchSuggetion", "title", SocialEndpoints.escape(text),
                "categoryIconUrl", Pages.image(call, "icon", icon),
                "target", Pages.target("search", "", obj("title", text)), "actionOnClick", actions);
    }

    private static Object suggestions(Backend.Call call) {
        String key = call.str("searchKey").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> past : searches(call)) {
            String keyword = (String) past.get("keyword");
            if (keyword.toLowerCase(Locale.ROOT).contains(key)) {
                items.add(suggestion(call, keyword, "history", obj("removeSearch",
                        List.of(Pages.target("removeSearch", past.get("id"), obj("title", keyword))))));
            }
        }
        if (!key.isEmpty()) {
            for (String list : new String[]{"videos", "series", "channels"}) {
                for (Map<String, Object> entry : Catalogue.list(list)) {
                    if (matches(key, entry.get("title"))) {
                        items.add(suggestion(call, (String) entry.get("title"), "search", obj()));
                    }
                }
            }
        }
        List<Map<String, Object>> sections = new ArrayList<>();
        chunk(sections, null, items);
        return Pages.page(call, sections, PAGE);
    }

    private static boolean matches(String key, Object... fields) {
        for (Object field : fields) {
            if (String.valueOf(field).toLowerCase(Locale.ROOT).contains(key)) {
                return true;
            }
        }
        return false;
    }

    private static List<Object> cast(Map<String, Object> series) {
        List<Object> names = new ArrayList<>();
        for (Object id : series == null ? List.of() : (List<?>) series.get("cast")) {
            names.add(Catalogue.find("cast", id).get("name"));
        }
        return names;
    }

    /** Videos, series and channels of the key, remembered (on its first page) as a search. */
    private static Object search(Backend.Call call) {
        String keyword = call.str("searchKey").trim();
        String key = keyword.toLowerCase(Locale.ROOT);
        List<Map<String, Object>> searches = searches(call);
        if (!key.isEmpty() && call.num("currentPage", 1) <= 1) {
            searches.removeIf(row -> keyword.equalsIgnoreCase((String) row.get("keyword")));
            searches.add(0, obj("id", State.newId(), "keyword", keyword));
        }
        List<Map<String, Object>> videos = new ArrayList<>();
        List<Map<String, Object>> series = new ArrayList<>();
        List<Map<String, Object>> channels = new ArrayList<>();
        if (!key.isEmpty()) {
            for (Map<String, Object> video : Pages.videos(call)) {
                if (matches(key, video.get("title"), video.get("description"), video.get("tags"),
                        cast(Catalogue.find("series", video.get("series"))))) {
                    videos.add(Pages.videoCard(call, "smallVideo", video));
                }
            }
            for (Map<String, Object> entry : Catalogue.list("series")) {
                if (matches(key, entry.get("title"), entry.get("subtitle"), entry.get("about"), cast(entry))) {
                    series.add(Pages.seriesCard(call, entry));
                }
            }
            for (Map<String, Object> channel : Catalogue.list("channels")) {
                if (matches(key, channel.get("title"), channel.get("description"))) {
                    channels.add(Pages.channelCard(call, channel));
                }
            }
        }
        List<Map<String, Object>> sections = new ArrayList<>();
        chunk(sections, "Videos", videos);
        chunk(sections, "Series", series);
        chunk(sections, "Channels", channels);
        return Pages.page(call, sections, PAGE);
    }

    private static Object removeSearch(Backend.Call call) {
        String id = call.str("userSearchKeywordId");
        boolean removed = searches(call).removeIf(row -> id.equals(row.get("id")));
        return obj("success", removed, "message", removed ? "Removed from your searches" : "This search is not in your history");
    }
}
