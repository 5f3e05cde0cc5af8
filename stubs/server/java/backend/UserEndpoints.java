/* Part of the backend replacement (stubs/server, test-only): stands in for the app's server, which can't be had. */
package backend;

import static backend.Backend.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Sign-in by phone number, in both of the app's flows (AccountKit: dynamic_fb_login, then
 * dynamic_fb_otpverify with what AccountKit handed over; FirebaseUI: dynamic_firebase_login with
 * its uid), the profile and the language list. A user is kept under their phone number; a
 * referral code given when the user is new credits its owner the data file's referral points.
 */
final class UserEndpoints {

    static final String LOGIN = "Please sign in first";

    private static final Pattern NUMBER = Pattern.compile("\\d{10,15}");

    private static final String[][] PROFILE = {{"NAME", "name"}, {"DOB", "dob"}, {"GENDER", "gender"},
            {"LOCATION", "location"}};

    private UserEndpoints() {
    }

    static void register(Map<String, Backend.Endpoint> routes) {
        routes.put("dynamic_fb_login.php", UserEndpoints::fbLogin);
        routes.put("dynamic_fb_otpverify.php", UserEndpoints::otpVerify);
        routes.put("dynamic_firebase_login.php", UserEndpoints::firebaseLogin);
        routes.put("getUserProfile.php", UserEndpoints::profile);
        routes.put("setUserProfile.php", UserEndpoints::saveProfile);
        routes.put("dynamic_language.php", UserEndpoints::languages);
    }

    /** A valid number (10 to 15 digits, a leading + allowed) gets a temporary token to verify it with. */
    private static Object fbLogin(Backend.Call call) {
        String msisdn = call.str("msisdn").trim().replaceFirst("^\\+", "");
        if (!NUMBER.matcher(msisdn).matches()) {
            return obj("success", false, "message", "Please enter a valid mobile number");
        }
        String tmpTokenId = UUID.randomUUID().toString();
        State.otps.put(tmpTokenId, obj("msisdn", msisdn));
        return obj("success", true, "tmpTokenId", tmpTokenId);
    }

    /** The number of the temporary token is verified when AccountKit's token or code carries it. */
    private static Object otpVerify(Backend.Call call) {
        Map<String, Object> pending = State.otps.get(call.str("tmpTokenId"));
        if (pending == null) {
            return obj("success", false, "message", "Your session has expired, please try again");
        }
        String msisdn = (String) pending.get("msisdn");
        if (!digits(call.str("fbTokenId")).contains(msisdn) && !digits(call.str("fbAuthCode")).contains(msisdn)) {
            return obj("success", true, "registerStatus", "n", "errorMsg", "Your number could not be verified");
        }
        State.otps.remove(call.str("tmpTokenId"));
        return signIn(call, msisdn, "");
    }

    /** FirebaseUI's uid is made from the phone number it verified. */
    private static Object firebaseLogin(Backend.Call call) {
        String msisdn = digits(call.str("uid"));
        if (!NUMBER.matcher(msisdn).matches()) {
            return obj("success", false, "message", "Authentication failed");
        }
        return signIn(call, msisdn, call.str("uid"));
    }

    private static synchronized Map<String, Object> signIn(Backend.Call call, String msisdn, String uid) {
        Map<String, Object> user = State.users.get(msisdn);
        boolean created = user == null;
        if (created) {
            String referralId = "FC" + State.newId();
            user = obj("userId", msisdn, "msisdn", msisdn, "uid", uid, "name", "", "email", "", "dob", "", "gender", "",
                    "location", "", "userType", "free", "totalPoints", 0, "referralId", referralId, "referredBy", "");
            State.users.put(msisdn, user);
            State.referrals.put(referralId, msisdn);
            String referrer = State.referrals.get(call.str("referredBy"));
            if (referrer != null && !referrer.equals(msisdn)) {
                user.put("referredBy", call.str("referredBy"));
                PointsEndpoints.add(State.users.get(referrer),
                        (Integer) Catalogue.object("referral").get("points"));
            }
        }
        String tokenId = UUID.randomUUID().toString();
        State.tokens.put(tokenId, msisdn);
        user.put("tokenId", tokenId);
        user.put("fcmTokenId", call.str("fcmTokenId"));
        return obj("success", true, "registerStatus", "Y", "tokenId", tokenId, "userId", msisdn,
                "name", user.get("name"), "userType", user.get("userType"), "totalPoints", user.get("totalPoints"),
                "register_status", 0, "errorMsg", created ? "Welcome!" : "Welcome back!",
                "referralId", user.get("referralId"));
    }

    private static String digits(String text) {
        return text.replaceAll("\\D", "");
    }

    private static Object profile(Backend.Call call) {
        Map<String, Object> user = State.user(call.str("TOKENID"));
        if (user == null) {
            return obj("SUCCESS", false, "data", obj("ERRORMSG", LOGIN));
        }
        Map<String, Object> row = obj("MOBILENUMBER", user.get("msisdn"), "REGISTER_STATUS", "Y");
        for (String[] key : PROFILE) {
            row.put(key[0], user.get(key[1]));
        }
        return obj("SUCCESS", true, "data", obj("USERDATA", List.of(row)));
    }

    private static Object saveProfile(Backend.Call call) {
        Map<String, Object> user = State.user(call.str("TOKENID"));
        if (user == null) {
            return obj("SUCCESS", false, "error", obj("errorMsg", LOGIN));
        }
        for (String[] key : PROFILE) {
            user.put(key[1], call.str(key[0]).trim());
        }
        if (!"NA".equals(call.str("EMAIL"))) {
            user.put("email", call.str("EMAIL"));
        }
        return obj("SUCCESS", true, "USERNAME", user.get("name"));
    }

    private static Object languages(Backend.Call call) {
        List<Map<String, Object>> languages = new ArrayList<>();
        for (Map<String, Object> language : Catalogue.list("languages")) {
            languages.add(obj("name", language.get("name"), "code", language.get("id")));
        }
        return obj("languages", languages);
    }
}
