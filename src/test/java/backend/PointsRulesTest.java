package backend;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The backend's own points rules: a referral credits once per new user; a short balance buys nothing. */
public class PointsRulesTest {

    private static final String NUMBER = String.valueOf(9_000_000_000L + System.nanoTime() % 900_000_000L);

    @SuppressWarnings("unchecked")
    private static Map<String, Object> post(String file, Map<String, Object> body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1/" + file).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(Backend.JSON.writeValueAsString(body).getBytes(StandardCharsets.UTF_8));
        }
        return Backend.JSON.readValue(connection.getInputStream(), Map.class);
    }

    private static Map<String, Object> signIn(String number, Object referredBy) throws Exception {
        return post("dynamic_firebase_login.php", Backend.obj("uid", "phone-" + number, "referredBy", referredBy));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> buy(Object tokenId) throws Exception {
        return (Map<String, Object>) post("channelPurchaseSubmit.php", Backend.obj("tokenId", tokenId, "channelList", List.of("22"))).get("data");
    }

    @Test
    public void referralCreditsOncePerNewUserAndShortBalanceBuysNothing() throws Exception {
        Backend.start();
        Map<String, Object> owner = signIn(NUMBER + "0", "NA");
        signIn(NUMBER + "1", owner.get("referralId"));
        signIn(NUMBER + "1", owner.get("referralId"));
        owner = signIn(NUMBER + "0", "NA");
        assertEquals(25, owner.get("totalPoints"));

        Map<String, Object> refused = buy(owner.get("tokenId"));
        assertEquals(false, refused.get("enoughBalance"));
        assertEquals(30, refused.get("channelPrice"));

        signIn(NUMBER + "2", owner.get("referralId"));
        assertEquals(20, buy(owner.get("tokenId")).get("totalPoints"));
        assertEquals(true, buy(owner.get("tokenId")).get("enoughBalance"));
        assertEquals(20, signIn(NUMBER + "0", "NA").get("totalPoints"));
    }
}
