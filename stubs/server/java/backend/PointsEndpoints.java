/* Part of the backend replacement (stubs/server, test-only): stands in for the app's server, which can't be had. */
package backend;

import static backend.Backend.obj;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Points: the balance, the referral and redeem policies with the share page, and buying channels
 * with points, which is refused when the balance is short. A bought channel is a "channel" row of
 * the user's purchases.
 */
final class PointsEndpoints {

    private PointsEndpoints() {
    }

    static void register(Map<String, Backend.Endpoint> routes) {
        routes.put("getBalance.php", PointsEndpoints::balance);
        routes.put("referralpolicy.php", PointsEndpoints::referralPolicy);
        routes.put("redeemedpolicy.php", PointsEndpoints::redeemPolicy);
        routes.put("sharedearn.php", PointsEndpoints::sharePage);
        routes.put("channelPurchaseSubmit.php", PointsEndpoints::buyChannels);
    }

    static synchronized void add(Map<String, Object> user, int points) {
        user.put("totalPoints", (Integer) user.get("totalPoints") + points);
    }

    private static String points(Object points) {
        return points + " " + Catalogue.value("currency");
    }

    private static Object balance(Backend.Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Backend.error(UserEndpoints.LOGIN);
        }
        return obj("success", true, "data", obj("balance", "<b>" + points(user.get("totalPoints")) + "</b>"));
    }

    /** The policy, the user's code, and the share text with a link to the share page. */
    private static Object referralPolicy(Backend.Call call) {
        Map<String, Object> referral = Catalogue.object("referral");
        Map<String, Object> data = obj("description",
                ((String) referral.get("policy")).replace("{points}", points(referral.get("points"))),
                "shareMessage", referral.get("shareMessage") + " " + call.base + "sharedearn.php?referralId={referral_id}");
        Map<String, Object> user = call.user();
        if (user != null) {
            data.put("referralId", user.get("referralId"));
        }
        return obj("success", true, "data", data);
    }

    private static Object redeemPolicy(Backend.Call call) {
        Map<String, Object> referral = Catalogue.object("referral");
        Map<String, Object> user = call.user();
        return obj("success", true, "data", obj("redeemPolicy", referral.get("redeemPolicy"),
                "balance", points(user != null ? user.get("totalPoints") : 0),
                "rechargeConditions", referral.get("rechargeConditions"), "installUrl", referral.get("installUrl")));
    }

    /** The page a shared link opens: who invites, with which code. */
    private static Object sharePage(Backend.Call call) {
        String code = call.str("referralId");
        String userId = State.referrals.get(code);
        String body;
        if (userId == null) {
            body = "<p>This referral code is not valid.</p>";
        } else {
            String name = (String) State.users.get(userId).get("name");
            body = "<p>" + SocialEndpoints.escape(name.isEmpty() ? "A friend" : name)
                    + " invites you. Sign up with the referral code <b>" + code + "</b>.</p>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Share and earn</title></head><body>"
                + "<h1>Share and earn</h1>" + body + "</body></html>";
    }

    /** Buys the listed channels the user has not bought yet, when the points cover them all. */
    private static synchronized Object buyChannels(Backend.Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Backend.error(UserEndpoints.LOGIN);
        }
        Object list = call.params.get("channelList");
        if (!(list instanceof List) || ((List<?>) list).isEmpty()) {
            return Backend.error("Please choose a channel");
        }
        String userId = (String) user.get("userId");
        List<Map<String, Object>> channels = new ArrayList<>();
        int price = 0;
        for (Object id : (List<?>) list) {
            Map<String, Object> channel = Catalogue.find("channels", id);
            if (channel == null) {
                return Backend.error("Unknown channel " + id);
            }
            if (!BillingEndpoints.owns(user, "channel", id) && !channels.contains(channel)) {
                channels.add(channel);
                price += (Integer) channel.get("price");
            }
        }
        if (channels.isEmpty()) {
            return obj("data", obj("success", false, "enoughBalance", true, "message", "You have this channel already"));
        }
        int balance = (Integer) user.get("totalPoints");
        if (balance < price) {
            return obj("data", obj("success", false, "enoughBalance", false, "channelPrice", price,
                    "message", "You need " + points(price) + ", and you have " + points(balance)));
        }
        add(user, -price);
        List<String> titles = new ArrayList<>();
        for (Map<String, Object> channel : channels) {
            State.rows(State.purchases, userId).add(obj("kind", "channel", "id", channel.get("id"),
                    "price", channel.get("price"), "date", LocalDate.now().toString()));
            titles.add((String) channel.get("title"));
        }
        return obj("data", obj("success", true, "totalPoints", balance - price,
                "message", "You subscribed to " + String.join(", ", titles)));
    }
}
