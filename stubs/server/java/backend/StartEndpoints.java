/* Part of the backend replacement (stubs/server, test-only): stands in for the app's server, which can't be had. */
package backend;

import static backend.Backend.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the app asks at its start: the configuration and upgrade check (updateversion.php), the
 * drawer categories, the home page, the static pages and the placeholder image.
 */
final class StartEndpoints {

    private static final String[] DEVICE_KEYS = {"gId", "deviceId", "email", "versionCode", "lang",
            "countryCode", "rId", "ntwType", "isPaytm"};

    private StartEndpoints() {
    }

    static void register(Map<String, Backend.Endpoint> routes) {
        routes.put("updateversion.php", StartEndpoints::updateVersion);
        routes.put("dynamic_getcategory.php", StartEndpoints::categories);
        routes.put("dynamic_homepage_get.php", StartEndpoints::home);
        routes.put("*.png", call -> Catalogue.placeholder());
        for (String page : Catalogue.object("pages").keySet()) {
            routes.put(page, StartEndpoints::staticPage);
        }
    }

    /** A device without a known session gets a new one; the settings come from the data file. */
    private static Object updateVersion(Backend.Call call) {
        String sessionId = call.str("sessionId");
        Map<String, Object> session = State.sessions.get(sessionId);
        if (session == null) {
            sessionId = "s" + State.newId();
            State.sessions.put(sessionId, session = obj("sessionId", sessionId));
        }
        for (String key : DEVICE_KEYS) {
            session.put(key, call.str(key));
        }
        Map<String, Object> user = call.user();
        Map<String, Object> data = obj();
        data.putAll(Catalogue.object("settings"));
        data.putAll(State.settings);
        data.put("sessionId", sessionId);
        data.put("tokenId", user != null ? call.str("tokenId") : "");
        data.put("userType", user != null ? user.get("userType") : "free");
        data.put("totalPoints", user != null ? user.get("totalPoints") : 0);
        if (user != null) {
            data.put("referralId", user.get("referralId"));
        }
        Map<String, Object> upgrade = Catalogue.object("upgrade");
        boolean required = !"none".equals(upgrade.get("type"))
                && call.num("versionCode", 0) < (Integer) upgrade.get("minVersionCode");
        data.put("isAppUpgradeRequired", required);
        if (required) {
            data.put("upgradeType", call.num("versionCode", 0) < (Integer) upgrade.get("hardBelowVersionCode")
                    ? "Hard" : upgrade.get("type"));
            data.put("reminderLabel", upgrade.get("reminderLabel"));
            data.put("updateLabel", upgrade.get("updateLabel"));
            data.put("upgradeImage", Pages.image(call, "upgrade", upgrade.get("minVersionCode")));
        }
        return obj("success", true, "data", data);
    }

    private static Object categories(Backend.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> category : Catalogue.list("categories")) {
            Object id = category.get("id");
            list.add(obj("TITLE", category.get("title"), "ICON", Pages.image(call, "category", id),
                    "tab_s", Pages.image(call, "tab-selected", id), "tab_us", Pages.image(call, "tab", id),
                    "CATEGORY_ID", id));
        }
        return obj("LISTOFCATEGORY", list, "currency", Catalogue.value("currency"));
    }

    /**
     * Channel banners and the language chips, the most watched videos as big cards with a banner ad
     * below them and the rest as small ones, then the series, the channels, a native ad and the
     * categories; four sections a page.
     */
    private static Object home(Backend.Call call) {
        List<Map<String, Object>> videos = Pages.videos(call);
        List<Map<String, Object>> big = new ArrayList<>();
        List<Map<String, Object>> small = new ArrayList<>();
        for (Map<String, Object> video : videos) {
            if (big.size() < 3) {
                big.add(Pages.videoCard(call, "bigVideo", video));
            } else {
                small.add(Pages.videoCard(call, "smallVideo", video));
            }
        }
        List<Map<String, Object>> banners = new ArrayList<>();
        List<Map<String, Object>> channels = new ArrayList<>();
        for (Map<String, Object> channel : Catalogue.list("channels")) {
            banners.add(Pages.banner(call, channel));
            channels.add(Pages.channelCard(call, channel));
        }
        List<Map<String, Object>> series = new ArrayList<>();
        for (Map<String, Object> entry : Catalogue.list("series")) {
            series.add(Pages.seriesCard(call, entry));
        }
        List<Map<String, Object>> categories = new ArrayList<>();
        for (Map<String, Object> category : Catalogue.list("categories")) {
            Object id = category.get("id");
            categories.add(obj("type", "channelCategoriesVideo", "title", category.get("title"),
                    "subTitle1", Catalogue.where("channels", "category", id).size() + " channels",
                    "bannerUrl", Pages.image(call, "category", id), "target", Pages.target("category", id, obj("title", category.get("title")))));
        }
        big.add(obj("type", "bannerAd"));
        List<Map<String, Object>> sections = new ArrayList<>();
        sections.add(Pages.section(null, banners));
        sections.add(Pages.section(null, List.of(Pages.selector())));
        sections.add(Pages.section("Trending", big));
        sections.add(Pages.section("More to watch", small));
        sections.add(Pages.section("Series", series));
        sections.add(Pages.section("Channels", channels));
        sections.add(Pages.section(null, List.of(obj("type", "nativeAd"))));
        sections.add(Pages.section("Categories", categories));
        return Pages.page(call, sections, 4);
    }

    private static Object staticPage(Backend.Call call) {
        @SuppressWarnings("unchecked")
        Map<String, Object> page = (Map<String, Object>) Catalogue.object("pages").get(call.file);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.get("title")
                + "</title></head><body><h1>" + page.get("title") + "</h1><p>" + page.get("body")
                + "</p></body></html>";
    }
}
