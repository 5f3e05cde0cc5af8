/* Part of the backend replacement (stubs/server, test-only): stands in for the app's server, which can't be had. */
package backend;

import static backend.Backend.obj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Builds the app's dynamic pages from the catalogue: a page is {sections, page, pageInfo}; a
 * section is {header, items}; an item is a widget {type, title, subTitle1, subTitle2, badge,
 * bannerUrl, videoBanner, categoryIconUrl, params, target, track, actionOnClick} of which it sets
 * only what its type shows; a target is {type, contentId, params, track}.
 */
public final class Pages {

    private Pages() {
    }

    /** Splits the sections into pages of perPage and answers the one of "currentPage" (from 1). */
    public static Map<String, Object> page(Backend.Call call, List<Map<String, Object>> sections, int perPage) {
        int current = Math.max(1, call.num("currentPage", 1));
        int from = Math.min(sections.size(), (current - 1) * perPage);
        int to = Math.min(sections.size(), from + perPage);
        return obj("sections", sections.subList(from, to),
                "page", obj("current", current, "next", to < sections.size() ? current + 1 : 0, "serverParams", obj()),
                "pageInfo", pageInfo(call));
    }

    /** The banners come with a page's first answer only: the app loads one each time a page asks for it. */
    public static Map<String, Object> pageInfo(Backend.Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> pageInfo = obj("userType", user != null ? user.get("userType") : "free",
                "balance", user != null ? user.get("totalPoints") : 0, "isLoginRequired", false);
        if (call.num("currentPage", 1) <= 1) {
            pageInfo.put("showTopBanner", hasSetting("topBannerChoice"));
            pageInfo.put("showBottomBanner", hasSetting("bottomBannerChoice"));
        }
        return pageInfo;
    }

    /** Banners are shown where the settings choose an ad network for them. */
    private static boolean hasSetting(String name) {
        Object value = State.settings.containsKey(name) ? State.settings.get(name) : Catalogue.object("settings").get(name);
        return value != null && !"".equals(value);
    }

    public static Map<String, Object> section(String header, List<Map<String, Object>> items) {
        return obj("header", header, "items", items);
    }

    public static Map<String, Object> target(String type, Object contentId, Map<String, Object> params) {
        return obj("type", type, "contentId", String.valueOf(contentId), "params", params);
    }

    public static List<Map<String, Object>> track(String name, Object... params) {
        return Arrays.asList(obj("name", name, "param", obj(params)));
    }

    /** The URL of an image; every one shows the placeholder the server serves. */
    public static String image(Backend.Call call, String kind, Object id) {
        return call.base + "images/" + kind + "-" + id + ".png";
    }

    /** The catalogue's videos, those in the "lang" parameter's language first, most viewed first. */
    public static List<Map<String, Object>> videos(Backend.Call call) {
        List<Map<String, Object>> videos = new ArrayList<>(Catalogue.list("videos"));
        String lang = call.str("lang");
        videos.sort(Comparator.comparing((Map<String, Object> video) -> !lang.equals(video.get("lang")))
                .thenComparing(video -> -(Integer) video.get("views")));
        return videos;
    }

    /** A bigVideo or smallVideo card that opens the player. */
    public static Map<String, Object> videoCard(Backend.Call call, String type, Map<String, Object> video) {
        Map<String, Object> channel = Catalogue.find("channels", video.get("channel"));
        return obj("type", type, "title", video.get("title"),
                "subTitle1", channel.get("title") + " · " + views((Integer) video.get("views")),
                "badge", video.get("duration"),
                "videoBanner", image(call, "video", video.get("id")),
                "categoryIconUrl", image(call, "channel", channel.get("id")),
                "params", obj("contentType", video.get("contentType")),
                "target", videoTarget(call, video),
                "track", track("video_click", "contentId", video.get("id"), "page", call.file));
    }

    /** A video target: its MP4 URL, and a YouTube link where the catalogue has a YouTube id. */
    public static Map<String, Object> videoTarget(Backend.Call call, Map<String, Object> video) {
        Map<String, Object> params = obj("title", video.get("title"), "videoMp4", call.base + "media/" + video.get("id") + ".mp4");
        if (video.get("youtube") != null) {
            params.put("videoYoutube", call.base + "watch?youtube=" + video.get("youtube"));
        }
        return target("video", video.get("id"), params);
    }

    /** A channelVideo row (an episode): a tap opens the player. */
    public static Map<String, Object> channelVideo(Backend.Call call, Map<String, Object> video) {
        return obj("type", "channelVideo", "title", video.get("title"), "subTitle1", "Episode " + video.get("episode"),
                "subTitle2", views((Integer) video.get("views")), "badge", video.get("duration"),
                "videoBanner", image(call, "video", video.get("id")), "target", videoTarget(call, video));
    }

    /** A seriesCast or videoCast item: photo, name and role; a tap on the photo opens the artist. */
    public static Map<String, Object> castCard(Backend.Call call, String type, Map<String, Object> cast) {
        return obj("type", type, "title", cast.get("name"), "subTitle1", cast.get("role"),
                "categoryIconUrl", image(call, "cast", cast.get("id")),
                "actionOnClick", obj("castItemClick", Arrays.asList(target("openArtistInfo", cast.get("id"),
                        obj("title", cast.get("name"))))));
    }

    /** A header row whose tap opens the target, e.g. the "more" list of a section. */
    public static Map<String, Object> header(String title, Map<String, Object> target) {
        return obj("type", "header", "title", title, "target", target);
    }

    /** A seriesVideo card: a tap opens the series. */
    public static Map<String, Object> seriesCard(Backend.Call call, Map<String, Object> series) {
        Map<String, Object> channel = Catalogue.find("channels", series.get("channel"));
        return obj("type", "seriesVideo", "title", series.get("title"), "subTitle1", channel.get("title"),
                "subTitle2", Catalogue.where("videos", "series", series.get("id")).size() + " episodes",
                "badge", "", "videoBanner", image(call, "series", series.get("id")),
                "target", target("series", series.get("id"), obj("title", series.get("title"))),
                "actionOnClick", obj("seriesVideoClick", Arrays.asList(target("openSeries", series.get("id"), obj()))));
    }

    /** A channelCategoriesVideo card: the channel's poster, name and language; a tap opens it. */
    public static Map<String, Object> channelCard(Backend.Call call, Map<String, Object> channel) {
        return obj("type", "channelCategoriesVideo", "title", channel.get("title"),
                "subTitle1", Catalogue.find("languages", channel.get("lang")).get("name"),
                "bannerUrl", image(call, "channel", channel.get("id")),
                "target", target("channel", channel.get("id"), obj("title", channel.get("title"))));
    }

    /** A banner of a channel; a tap opens it. */
    public static Map<String, Object> banner(Backend.Call call, Map<String, Object> channel) {
        return obj("type", "banner", "bannerUrl", image(call, "banner", channel.get("id")),
                "target", target("channel", channel.get("id"), obj("title", channel.get("title"))),
                "track", track("banner_click", "channelId", channel.get("id")));
    }

    /** The language chips: the first three languages, then "more". */
    public static Map<String, Object> selector() {
        Map<String, Object> actions = obj();
        List<Map<String, Object>> languages = Catalogue.list("languages");
        for (int i = 0; i < Math.min(3, languages.size()); i++) {
            Map<String, Object> language = languages.get(i);
            actions.put("buttonAction" + (i + 1), Arrays.asList(target("selectLanguage", language.get("id"),
                    obj("languageName", language.get("name"), "languageCode", language.get("id")))));
        }
        actions.put("buttonAction4", Arrays.asList(target("showMoreLang", "", obj())));
        return obj("type", "selector", "actionOnClick", actions);
    }

    public static String views(int views) {
        return (views >= 1000 ? views / 1000 + "K" : String.valueOf(views)) + " views";
    }
}
