/* Part of the backend replacement (stubs/server, test-only): stands in for the app's server, which can't be had. */
package backend;

import static backend.Backend.obj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The content pages: a category, its popular videos and its channels; a channel (header, stats,
 * subscribe button, series, videos, categories, cast), its categories and cast; an artist; a series (episodes,
 * cast, about, with the "meta" of its header); the channels to buy with points; the lucky users.
 */
final class ContentEndpoints {

    private ContentEndpoints() {
    }

    static void register(Map<String, Backend.Endpoint> routes) {
        routes.put("dynamic_category_page.php", ContentEndpoints::category);
        routes.put("dynamic_popular_recommonded_page.php", ContentEndpoints::popular);
        routes.put("dynamic_channel_list.php", ContentEndpoints::channelList);
        for (String file : new String[]{"channelHome.php", "channelSeries.php", "channelCategory.php",
                "channelCategoryDetail.php", "ChannelCastInfo.php", "ChannelHeaderMeta.php", "ChannlArtistPortfolio.php"}) {
            routes.put(file, ContentEndpoints::channel);
        }
        for (String file : new String[]{"channelSeriesDetail.php", "channelSeriesCast.php", "channelSeriesAboutus.php"}) {
            routes.put(file, ContentEndpoints::series);
        }
        routes.put("channelPurchase.php", ContentEndpoints::selectableChannels);
        routes.put("luckywinnerlist.php", ContentEndpoints::luckyUsers);
    }

    /** The category's channel banners, its most watched video and the rest, its series and channels. */
    private static Object category(Backend.Call call) {
        String id = call.str("categoryId");
        Map<String, Object> category = Catalogue.find("categories", id);
        String title = category != null ? (String) category.get("title") : "";
        List<Map<String, Object>> banners = new ArrayList<>();
        List<Map<String, Object>> series = new ArrayList<>();
        List<Map<String, Object>> channels = list(Pages.header(title + " channels", Pages.target("channelList", id, obj("title", title))));
        for (Map<String, Object> channel : Catalogue.where("channels", "category", id)) {
            banners.add(Pages.banner(call, channel));
            channels.add(Pages.channelCard(call, channel));
            for (Map<String, Object> entry : Catalogue.where("series", "channel", channel.get("id"))) {
                series.add(Pages.seriesCard(call, entry));
            }
        }
        String popular = "Popular in " + title;
        List<Map<String, Object>> top = list(Pages.header(popular, Pages.target("recommandedPopular", id, obj("title", popular))));
        List<Map<String, Object>> more = new ArrayList<>();
        List<Map<String, Object>> videos = videosOf(call, id);
        for (int i = 0; i < videos.size(); i++) {
            (i == 0 ? top : more).add(Pages.videoCard(call, i == 0 ? "bigVideo" : "smallVideo", videos.get(i)));
        }
        return Pages.page(call, Arrays.asList(Pages.section(null, banners), Pages.section(null, top),
                Pages.section(null, more), Pages.section("Series", series), Pages.section(null, channels)), 4);
    }

    /** The videos of a category (all videos for another id), most watched first, eight a page. */
    private static Object popular(Backend.Call call) {
        List<Map<String, Object>> sections = new ArrayList<>();
        for (Map<String, Object> video : videosOf(call, call.str("contentId"))) {
            sections.add(Pages.section(null, list(Pages.videoCard(call, "smallVideo", video))));
        }
        return Pages.page(call, sections, 8);
    }

    /** The channels of a category (all channels for another id). */
    private static Object channelList(Backend.Call call) {
        List<Map<String, Object>> channels = new ArrayList<>();
        for (Map<String, Object> channel : Catalogue.list("channels")) {
            if (!isCategory(call.str("categoryId")) || call.str("categoryId").equals(channel.get("category"))) {
                channels.add(Pages.channelCard(call, channel));
            }
        }
        return Pages.page(call, list(Pages.section(null, channels)), 1);
    }

    /**
     * A channel's pages by "channelId" (or "contentId"); an artist's by "castId". A channel page
     * asked for with a cast id is that artist's page.
     */
    private static Object channel(Backend.Call call) {
        String id = call.str(call.params.containsKey("channelId") ? "channelId" : "contentId");
        Map<String, Object> channel = Catalogue.find("channels", id);
        List<Map<String, Object>> sections = new ArrayList<>();
        if (call.file.equals("channelCategoryDetail.php")) {
            List<Map<String, Object>> videos = new ArrayList<>();
            for (Map<String, Object> video : Catalogue.where("videos", "category", call.str("categoryId"))) {
                if (channel == null || channel.get("id").equals(video.get("channel"))) {
                    videos.add(Pages.channelVideo(call, video));
                }
            }
            sections.add(Pages.section(null, videos));
        } else if (call.file.startsWith("ChannelHeaderMeta") || call.file.startsWith("ChannlArtist") || channel == null) {
            Map<String, Object> cast = Catalogue.find("cast", call.params.containsKey("castId") ? call.str("castId") : id);
            if (cast == null) {
                return null;
            }
            if (!call.file.startsWith("ChannlArtist")) {
                sections.add(Pages.section(null, list(obj("type", "bannerProfileHead", "title", cast.get("name"),
                        "subTitle1", cast.get("role"), "categoryIconUrl", Pages.image(call, "cast", cast.get("id")),
                        "bannerUrl", Pages.image(call, "cast-banner", cast.get("id"))),
                        obj("type", "artistPageInfo", "title", cast.get("info")))));
            }
            if (!call.file.startsWith("ChannelHeaderMeta")) {
                sections.addAll(portfolio(call, cast.get("id")));
            }
        } else if (call.file.equals("channelCategory.php")) {
            sections.add(Pages.section(null, categoriesOf(call, id)));
        } else if (call.file.equals("ChannelCastInfo.php")) {
            sections.add(Pages.section("Cast", castOf(call, channel)));
        } else {
            sections.add(Pages.section(null, channelHeader(call, channel)));
            List<Map<String, Object>> series = new ArrayList<>();
            for (Map<String, Object> entry : Catalogue.where("series", "channel", id)) {
                series.add(Pages.seriesCard(call, entry));
            }
            List<Map<String, Object>> videos = new ArrayList<>();
            for (Map<String, Object> video : Catalogue.where("videos", "channel", id)) {
                videos.add(Pages.channelVideo(call, video));
            }
            sections.add(Pages.section("Series", series));
            sections.add(Pages.section("Videos", videos));
            sections.add(Pages.section("Categories", categoriesOf(call, id)));
            sections.add(Pages.section("Cast", castOf(call, channel)));
        }
        return Pages.page(call, sections, 4);
    }

    /** The categories of the channel's videos; a tap opens the channel's videos of that category. */
    private static List<Map<String, Object>> categoriesOf(Backend.Call call, String channelId) {
        List<Map<String, Object>> categories = new ArrayList<>();
        for (Map<String, Object> category : Catalogue.list("categories")) {
            int count = 0;
            for (Map<String, Object> video : Catalogue.where("videos", "channel", channelId)) {
                count += category.get("id").equals(video.get("category")) ? 1 : 0;
            }
            if (count > 0) {
                categories.add(obj("type", "channelCategoriesVideo", "title", category.get("title"),
                        "subTitle1", count + " videos", "bannerUrl", Pages.image(call, "category", category.get("id")),
                        "target", Pages.target("channelCategory", category.get("id"),
                                obj("title", category.get("title"), "channelId", channelId))));
            }
        }
        return categories;
    }

    /** The series an artist plays in, and their episodes. */
    private static List<Map<String, Object>> portfolio(Backend.Call call, Object castId) {
        List<Map<String, Object>> series = new ArrayList<>();
        List<Map<String, Object>> episodes = new ArrayList<>();
        for (Map<String, Object> entry : Catalogue.list("series")) {
            if (((List<?>) entry.get("cast")).contains(castId)) {
                series.add(Pages.seriesCard(call, entry));
                for (Map<String, Object> video : Catalogue.where("videos", "series", entry.get("id"))) {
                    episodes.add(Pages.channelVideo(call, video));
                }
            }
        }
        return list(Pages.section("Series", series), Pages.section("Episodes", episodes));
    }

    /** The channel's poster, its stats with its share, and its subscribe button (subscribed when the user bought it). */
    private static List<Map<String, Object>> channelHeader(Backend.Call call, Map<String, Object> channel) {
        Object id = channel.get("id");
        List<Map<String, Object>> videos = Catalogue.where("videos", "channel", id);
        int views = 0;
        for (Map<String, Object> video : videos) {
            views += (Integer) video.get("views");
        }
        Object price = channel.get("price");
        return list(obj("type", "bannerProfileHead", "title", channel.get("title"),
                        "subTitle1", Catalogue.find("languages", channel.get("lang")).get("name"),
                        "categoryIconUrl", Pages.image(call, "channel", id), "bannerUrl", Pages.image(call, "banner", id)),
                obj("type", "channelStatsVideos1", "title", videos.size() + " videos",
                        "subTitle1", Pages.views(views), "subTitle2", channel.get("description"),
                        "actionOnClick", obj("shareChannel", list(Pages.target("shareChannel", id, obj("title", channel.get("title"),
                                "url", call.base + "channel?id=" + id,
                                "shareMsg", "Watch " + channel.get("title") + " on FirstCut: " + channel.get("description")))))),
                obj("type", "channelSubscribe1", "title", channel.get("title"),
                        "subTitle1", price + " " + Catalogue.value("currency"),
                        "actionOnClick", obj("channelSubscription", list(Pages.target("channelSubscribe", id,
                                obj("channelPrice", price, "subscriptionTitle", channel.get("title"), "isLoginRequired", true,
                                        "isSubscribed", BillingEndpoints.owns(call.user(), "channel", id)))))));
    }

    /** The cast of the channel's series, each once. */
    private static List<Map<String, Object>> castOf(Backend.Call call, Map<String, Object> channel) {
        Set<Object> ids = new LinkedHashSet<>();
        for (Map<String, Object> series : Catalogue.where("series", "channel", channel.get("id"))) {
            ids.addAll((List<?>) series.get("cast"));
        }
        List<Map<String, Object>> cast = new ArrayList<>();
        for (Object id : ids) {
            cast.add(Pages.castCard(call, "seriesCast", Catalogue.find("cast", id)));
        }
        return cast;
    }

    /** A series tab by "seriesId": episodes, cast or about; each carries the header's meta. */
    private static Object series(Backend.Call call) {
        Map<String, Object> series = Catalogue.find("series", call.str("seriesId"));
        if (series == null) {
            return null;
        }
        List<Map<String, Object>> items = new ArrayList<>();
        if (call.file.equals("channelSeriesDetail.php")) {
            for (Map<String, Object> video : Catalogue.where("videos", "series", series.get("id"))) {
                items.add(Pages.channelVideo(call, video));
            }
        } else if (call.file.equals("channelSeriesCast.php")) {
            for (Object id : (List<?>) series.get("cast")) {
                items.add(Pages.castCard(call, "seriesCast", Catalogue.find("cast", id)));
            }
        } else {
            items.add(obj("type", "seriesAbout", "title", series.get("about")));
        }
        Map<String, Object> page = Pages.page(call, list(Pages.section(null, items)), 1);
        page.put("meta", obj("title", series.get("title"), "subtitle1", series.get("subtitle"),
                "bannerUrl", Pages.image(call, "series", series.get("id")), "rating", series.get("rating")));
        return page;
    }

    /**
     * The channels with their prices in points; one the user bought shows ticked and disabled, and
     * has no params, so it is neither selectable nor counted.
     */
    private static Object selectableChannels(Backend.Call call) {
        List<Map<String, Object>> channels = new ArrayList<>();
        for (Map<String, Object> channel : Catalogue.list("channels")) {
            Object id = channel.get("id");
            boolean owned = BillingEndpoints.owns(call.user(), "channel", id);
            channels.add(obj("type", "selectableChannel", "title", channel.get("title"),
                    "subTitle1", Catalogue.find("languages", channel.get("lang")).get("name"),
                    "badge", channel.get("price") + " " + Catalogue.value("currency"),
                    "bannerUrl", Pages.image(call, "channel", id), "isSelected", owned, "isDisabled", owned,
                    "params", owned ? null : obj("contentId", id, "channelPrice", channel.get("price")),
                    "actionOnClick", obj("openChannel", list(Pages.target("openChannel", id, obj("title", channel.get("title")))))));
        }
        return Pages.page(call, list(Pages.section(null, channels)), 1);
    }

    /** The ten users with the most points, on one page. */
    private static Object luckyUsers(Backend.Call call) {
        List<Map<String, Object>> users = new ArrayList<>(State.users.values());
        users.sort(Comparator.comparing(user -> -BillingEndpoints.points(user)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> user : users.subList(0, Math.min(10, users.size()))) {
            if (BillingEndpoints.points(user) > 0) {
                Object name = user.get("name");
                rows.add(obj("type", "luckyUser", "title", name == null || "".equals(name) ? "FirstCut user" : name,
                        "subTitle1", BillingEndpoints.points(user) + " " + Catalogue.value("currency"),
                        "categoryIconUrl", Pages.image(call, "user", user.get("userId"))));
            }
        }
        return Pages.page(call, list(Pages.section("Top earners", rows)), 1);
    }

    /** The videos of the category of this id, or all videos when no category has it; most watched first. */
    private static List<Map<String, Object>> videosOf(Backend.Call call, String categoryId) {
        List<Map<String, Object>> videos = new ArrayList<>();
        for (Map<String, Object> video : Pages.videos(call)) {
            if (!isCategory(categoryId) || categoryId.equals(video.get("category"))) {
                videos.add(video);
            }
        }
        return videos;
    }

    private static boolean isCategory(String id) {
        return Catalogue.find("categories", id) != null;
    }

    @SafeVarargs
    private static List<Map<String, Object>> list(Map<String, Object>... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
