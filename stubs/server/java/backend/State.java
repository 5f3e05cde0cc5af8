/* Part of the backend replacement (stubs/server, test-only): stands in for the app's server, which can't be had. */
package backend;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The per-user state of the backend replacement, in memory. Its tables live in one map kept in
 * the system properties, so every copy of this class (Robolectric loads test classes once per
 * sandbox) reads and writes the same state; so values are plain JDK types (String, Number,
 * Boolean, List, Map), which also turn straight into JSON. Points are each user's "totalPoints".
 */
public final class State {

    private static final Map<String, Object> SHARED = shared();

    /** userId: {userId, tokenId, name, msisdn, uid, email, dob, gender, location, userType, totalPoints, referralId, referredBy, fcmTokenId} */
    public static final Map<String, Map<String, Object>> users = table("users");
    /** tokenId: userId */
    public static final Map<String, String> tokens = table("tokens");
    /** sessionId: {sessionId, gId, deviceId, email, versionCode, lang, countryCode, rId, ntwType, isPaytm} */
    public static final Map<String, Map<String, Object>> sessions = table("sessions");
    /** tmpTokenId: {msisdn, otp, ...} */
    public static final Map<String, Map<String, Object>> otps = table("otps");
    /** userId: contentId: "like" or "dislike" */
    public static final Map<String, Map<String, String>> reactions = table("reactions");
    /** contentId: comments, oldest first */
    public static final Map<String, List<Map<String, Object>>> comments = table("comments");
    /** userId: playlists {PLAYLIST_ID, PLAYLIST_NAME, contentIds}; PLAYLIST_ID "0" is watch later */
    public static final Map<String, List<Map<String, Object>>> playlists = table("playlists");
    /** userId: watched videos {contentId, time, progress} */
    public static final Map<String, List<Map<String, Object>>> watchHistory = table("watchHistory");
    /** userId (or sessionId of a guest): searches {id, keyword} */
    public static final Map<String, List<Map<String, Object>>> searchHistory = table("searchHistory");
    /** referralId: userId of its owner */
    public static final Map<String, String> referrals = table("referrals");
    /** userId: purchases {kind (pack, channel, video), id, price, date} */
    public static final Map<String, List<Map<String, Object>>> purchases = table("purchases");
    /** file name of a report (time spent, revenue ping, playback, promo click or conversion): its parameters and time */
    public static final Map<String, List<Map<String, Object>>> events = table("events");

    /** FOR TEST CODE ONLY: settings that replace the data file's (ad choices and units, for example) */
    public static final Map<String, Object> settings = table("settings");

    private static final AtomicLong IDS = table("ids");

    private State() {
    }

    private static Map<String, Object> shared() {
        Properties system = System.getProperties();
        synchronized (system) {
            Object map = system.get("backend.state");
            if (map == null) {
                system.put("backend.state", map = new ConcurrentHashMap<String, Object>());
            }
            @SuppressWarnings("unchecked") Map<String, Object> state = (Map<String, Object>) map;
            return state;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T table(String name) {
        return (T) SHARED.computeIfAbsent(name, key -> key.equals("ids") ? new AtomicLong(1000) : new ConcurrentHashMap<>());
    }

    /** A new id, unique in the JVM. */
    public static String newId() {
        return String.valueOf(IDS.incrementAndGet());
    }

    /** The rows of a list table under a key, created empty on first use. */
    public static List<Map<String, Object>> rows(Map<String, List<Map<String, Object>>> table, String key) {
        return table.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
    }

    /** The user signed in with this token, or null. */
    public static Map<String, Object> user(String tokenId) {
        String userId = tokens.get(tokenId);
        return userId != null ? users.get(userId) : null;
    }
}
