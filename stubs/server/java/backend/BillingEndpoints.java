/* Part of the backend replacement (stubs/server, test-only): stands in for the app's server, which can't be had. */
package backend;

import static backend.Backend.obj;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Packs and purchases: the pack list, a pack's details, the go-pro dialog, the billing web page,
 * the account page, the transaction history and the cancelling of a pack. Billing is not rebuilt:
 * its page leads to the app's error or cancel marker, and to the success marker only for a pack
 * already owned, so nothing is bought over HTTP; only test code records a paid purchase, through
 * setPaid. A purchase is {kind (pack, channel or video), id, price, date, cancelled}; the channels
 * bought with points are recorded the same way.
 * Also the promotions: promo clicks and conversions, and the cross-promotion offers.
 */
public final class BillingEndpoints {

    private static final String BILLING_PAGE = "~portal/billing/channelFirstcutPack.php";

    private BillingEndpoints() {
    }

    static void register(Map<String, Backend.Endpoint> routes) {
        routes.put("channelFirstcutPackList.php", BillingEndpoints::packList);
        routes.put("gopropackdetail.php", BillingEndpoints::packDetails);
        routes.put("goprodialog.php", BillingEndpoints::proDialog);
        routes.put("channelFirstcutPack.php", BillingEndpoints::billingPage);
        routes.put("dynamic_myAccount.php", BillingEndpoints::account);
        routes.put("channelPackTransactionHistory.php", BillingEndpoints::history);
        routes.put("dynamic_cancel_subscribe.php", BillingEndpoints::cancel);
        routes.put("promoClick.php", BillingEndpoints::promoClick);
        routes.put("promoConversion.php", BillingEndpoints::promoConversion);
        routes.put("getOffer.php", BillingEndpoints::offers);
    }

    /**
     * FOR TEST CODE ONLY (no request reaches it): records a paid purchase of the pack, channel or
     * video (kind "pack", "channel" or "video") for the user signed in with the token; a pack makes
     * the user premium.
     */
    public static void setPaid(String tokenId, String kind, String id) {
        Map<String, Object> user = State.user(tokenId);
        Object price = kind.equals("video") ? Catalogue.object("payPerView").get("price") : Catalogue.find(kind + "s", id).get("price");
        State.rows(State.purchases, (String) user.get("userId")).add(obj("kind", kind, "id", id,
                "price", String.valueOf(price), "date", LocalDate.now().toString(), "cancelled", false));
        if (kind.equals("pack")) {
            user.put("userType", "premium");
        }
    }

    /** Whether the user holds a purchase of this kind and id (of any id when id is null) that is not cancelled. */
    static boolean owns(Map<String, Object> user, String kind, Object id) {
        if (user != null) {
            for (Map<String, Object> purchase : State.rows(State.purchases, (String) user.get("userId"))) {
                if (kind.equals(purchase.get("kind")) && (id == null || String.valueOf(id).equals(String.valueOf(purchase.get("id"))))
                        && !Boolean.TRUE.equals(purchase.get("cancelled"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A free video is for everyone; another only for a user who bought a pack, its channel or it. */
    static boolean allowed(Map<String, Object> user, Map<String, Object> video) {
        return "free".equals(video.get("contentType")) || owns(user, "pack", null)
                || owns(user, "channel", video.get("channel")) || owns(user, "video", video.get("id"));
    }

    static int points(Map<String, Object> user) {
        Object points = user.get("totalPoints");
        return points instanceof Number ? ((Number) points).intValue() : 0;
    }

    /** The packs, each with its features, its two ways to pay and a link to its details. */
    private static Object packList(Backend.Call call) {
        List<Map<String, Object>> packs = new ArrayList<>();
        for (Map<String, Object> pack : Catalogue.list("packs")) {
            List<Map<String, Object>> contents = new ArrayList<>();
            for (Object text : (List<?>) pack.get("contents")) {
                contents.add(obj("text", text));
            }
            Map<String, Object> actions = payActions(call, pack.get("id"));
            actions.put("viewPackDetails", Arrays.asList(Pages.target("viewPackDetails", pack.get("id"), obj())));
            packs.add(packWidget(call, "subPackSmall", pack, obj("button1", "Buy now", "button2", "View details",
                    "button3", "Pay with mobile balance", "contents", contents), actions));
        }
        return Pages.page(call, Arrays.asList(Pages.section(null, packs)), 1);
    }

    /** A pack by "packId": its header, one row a feature and its ways to pay. */
    private static Object packDetails(Backend.Call call) {
        Map<String, Object> pack = Catalogue.find("packs", call.str("packId"));
        if (pack == null) {
            return null;
        }
        List<Map<String, Object>> items = new ArrayList<>(Arrays.asList(packWidget(call, "viewPackDetails", pack, null, null)));
        List<?> contents = (List<?>) pack.get("contents");
        for (int i = 0; i < contents.size(); i++) {
            items.add(obj("type", "viewPackDetailRow", "title", contents.get(i), "categoryIconUrl", Pages.image(call, "feature", i)));
        }
        items.add(obj("type", "purchasePack", "title", "Choose how to pay", "actionOnClick", payActions(call, pack.get("id"))));
        return Pages.page(call, Arrays.asList(Pages.section(null, items)), 1);
    }

    private static Map<String, Object> packWidget(Backend.Call call, String type, Map<String, Object> pack,
                                                  Map<String, Object> params, Map<String, Object> actions) {
        return obj("type", type, "title", pack.get("title"), "subTitle1", pack.get("price"), "subTitle2", pack.get("plan"),
                "badge", pack.get("currency"), "bannerUrl", Pages.image(call, "pack", pack.get("id")),
                "params", params, "actionOnClick", actions);
    }

    /** The pack's billing page, by card ("buyPackClick") or by the mobile operator ("mobileOperatorPay"). */
    private static Map<String, Object> payActions(Backend.Call call, Object packId) {
        String url = call.base + BILLING_PAGE + "?packId=" + packId + "&tokenId=" + encode(call.str("tokenId")) + "&method=";
        return obj("buyPackClick", Arrays.asList(Pages.target("subscribePack", packId, obj("packUrl", url + "card"))),
                "mobileOperatorPay", Arrays.asList(Pages.target("mobileOperatorPay", packId, obj("packUrl", url + "operator"))));
    }

    /** The go-pro dialog: the cheapest pack's offer and the billing page, which needs a signed-in user. */
    private static Object proDialog(Backend.Call call) {
        Map<String, Object> pack = Catalogue.list("packs").stream()
                .min(Comparator.comparing(entry -> Integer.parseInt((String) entry.get("price")))).get();
        return obj("success", true, "title", "Go Pro", "message", String.join(", ", (List<String>) pack.get("contents"))
                        + " from " + pack.get("price") + " " + pack.get("currency") + " for " + pack.get("plan") + ".",
                "url", call.base + BILLING_PAGE, "appendToken", "REQUIRED");
    }

    /**
     * The billing web page: the packs, or with "packId" that pack and two links, to pay and to
     * cancel. Paying is not possible here: the pay link leads to the error marker
     * (thankyoubackerror), or to the success marker (thankyou) when the user already owns the pack
     * (which only setPaid can cause); the other link leads to the cancel marker (cancelpayment).
     */
    private static Object billingPage(Backend.Call call) {
        Map<String, Object> pack = Catalogue.find("packs", call.str("packId"));
        String query = "?packId=" + call.str("packId") + "&tokenId=" + encode(call.str("tokenId"));
        StringBuilder body = new StringBuilder();
        if (pack == null) {
            for (Map<String, Object> entry : Catalogue.list("packs")) {
                body.append("<p><a href=\"channelFirstcutPack.php?packId=").append(entry.get("id")).append("&tokenId=")
                        .append(encode(call.str("tokenId"))).append("\">").append(offer(entry)).append("</a></p>");
            }
        } else {
            body.append("<h2>").append(offer(pack)).append("</h2><p>Payments cannot be made here.</p><p><a href=\"")
                    .append(owns(call.user(), "pack", pack.get("id")) ? "thankyou.php" : "thankyoubackerror.php")
                    .append(query).append("\">Pay</a></p><p><a href=\"cancelpayment.php").append(query).append("\">Cancel</a></p>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Go Pro</title></head><body><h1>Go Pro</h1>"
                + body + "</body></html>";
    }

    private static String offer(Map<String, Object> pack) {
        return pack.get("title") + ": " + pack.get("price") + " " + pack.get("currency") + " for " + pack.get("plan");
    }

    /**
     * The user's name, type and points, contact details, a go-pro banner for a free user, and
     * buttons to the transaction history and, for a Pro user, to cancel the pack.
     */
    private static Object account(Backend.Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Pages.page(call, Arrays.asList(Pages.section(null, Arrays.asList(obj("type", "bannerProfileHead",
                    "title", "Guest", "subTitle1", "Sign in to see your points and purchases",
                    "categoryIconUrl", Pages.image(call, "user", "guest"), "bannerUrl", Pages.image(call, "account", "guest"))))), 1);
        }
        boolean premium = "premium".equals(user.get("userType"));
        Object name = "".equals(user.get("name")) ? user.get("msisdn") : user.get("name");
        List<Map<String, Object>> head = new ArrayList<>(Arrays.asList(obj("type", "bannerProfileHead", "title", name,
                        "subTitle1", (premium ? "Pro member" : "Free member") + " · " + points(user) + " " + Catalogue.value("currency"),
                        "categoryIconUrl", Pages.image(call, "user", user.get("userId")),
                        "bannerUrl", Pages.image(call, "account", user.get("userId"))),
                obj("type", "artistPageInfo", "title", "Mobile: " + user.get("msisdn") + "<br>Referral code: " + user.get("referralId"))));
        if (!premium) {
            head.add(obj("type", "goProBanner", "bannerUrl", Pages.image(call, "go-pro", 1),
                    "actionOnClick", obj("goProBanner", Arrays.asList(Pages.target("goProBanner", "", obj("isLoginRequired", true))))));
        }
        List<Map<String, Object>> buttons = new ArrayList<>(Arrays.asList(button("Watch history", "watchHistory"),
                button("Transaction history", "transactionHistory")));
        if (premium) {
            buttons.add(button("Cancel subscription", "cancelSubscription"));
        }
        return Pages.page(call, Arrays.asList(Pages.section(null, head), Pages.section(null, buttons)), 2);
    }

    /** A button row whose tap hands the fragment a target of this type, titled as the button. */
    private static Map<String, Object> button(String title, String type) {
        return obj("type", "button", "title", title, "itemStyle", obj("style", obj("buttonAlign", "center")),
                "target", Pages.target(type, "", obj("title", title)));
    }

    /** The purchases, newest first; a guest is asked to sign in. */
    private static Object history(Backend.Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> page = Pages.page(call, Arrays.asList(Pages.section(null,
                user != null ? purchases(call, user) : new ArrayList<>())), 1);
        ((Map<String, Object>) page.get("pageInfo")).put("isLoginRequired", user == null);
        return page;
    }

    /** A bought video as a proPurchasedVideo card, a pack or channel as a transactionHistoryItem; newest first. */
    private static List<Map<String, Object>> purchases(Backend.Call call, Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> purchase : State.rows(State.purchases, (String) user.get("userId"))) {
            String kind = (String) purchase.get("kind");
            Map<String, Object> item = Catalogue.find(kind + "s", purchase.get("id"));
            Map<String, Object> params = obj("price", String.valueOf(purchase.get("price")), "purchaseDate", purchase.get("date"),
                    "payment", Pages.image(call, "payment", kind));
            if (kind.equals("video")) {
                Map<String, Object> series = Catalogue.find("series", item.get("series"));
                params.putAll(obj("currencyCode", Catalogue.object("payPerView").get("currency"), "user_rating", series.get("rating")));
                rows.add(0, obj("type", "proPurchasedVideo", "title", item.get("title"), "subTitle1", series.get("title"),
                        "subTitle2", Catalogue.find("categories", item.get("category")).get("title"),
                        "videoBanner", Pages.image(call, "video", item.get("id")), "params", params,
                        "target", Pages.videoTarget(call, item)));
            } else {
                params.put("currencyCode", kind.equals("pack") ? item.get("currency") : Catalogue.value("currency"));
                rows.add(0, obj("type", "transactionHistoryItem", "title", item.get("title"),
                        "subTitle1", kind.equals("pack") ? item.get("plan") : "Channel",
                        "subTitle2", Boolean.TRUE.equals(purchase.get("cancelled")) ? "Cancelled" : "Active", "params", params));
            }
        }
        return rows;
    }

    /** Cancels the user's pack: the user is free again, and the pack stays in the history as cancelled. */
    private static Object cancel(Backend.Call call) {
        Map<String, Object> user = call.user();
        if (!owns(user, "pack", null)) {
            return obj("success", false, "message", user == null ? "Sign in first." : "You have no pack to cancel.");
        }
        for (Map<String, Object> purchase : State.rows(State.purchases, (String) user.get("userId"))) {
            if ("pack".equals(purchase.get("kind"))) {
                purchase.put("cancelled", true);
            }
        }
        user.put("userType", "free");
        return obj("success", true, "message", "Your pack is cancelled.");
    }

    /** Records a promo click; the timer starts (timer_status 0) only on a device's first click. */
    private static Object promoClick(Backend.Call call) {
        boolean first = !recorded(call, "dId");
        PlayerEndpoints.record(call);
        return obj("success", true, "data", obj("timer_status", first ? 0 : 1));
    }

    /** Records a promo conversion; a device converts once. */
    private static Object promoConversion(Backend.Call call) {
        boolean first = !recorded(call, "dId");
        PlayerEndpoints.record(call);
        return obj("success", first);
    }

    private static boolean recorded(Backend.Call call, String key) {
        for (Map<String, Object> row : State.rows(State.events, call.file)) {
            if (call.str(key).equals(String.valueOf(row.get(key)))) {
                return true;
            }
        }
        return false;
    }

    /** The cross-promotion banners of the catalogue's offers, at most "adCount". */
    private static Object offers(Backend.Call call) {
        List<Map<String, Object>> banners = new ArrayList<>();
        for (Map<String, Object> offer : Catalogue.list("offers")) {
            if (banners.size() < call.num("adCount", Integer.MAX_VALUE)) {
                banners.add(obj("imageUrl", Pages.image(call, "offer", offer.get("id")), "callbackUrl", offer.get("url")));
            }
        }
        return obj("success", true, "data", obj("banners", banners));
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
