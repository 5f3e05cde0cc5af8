package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;

/**
 * The backend's paywall: a premium video and its stream are refused until a pack is paid (only test
 * code can pay: the billing page leads to no paid marker), and cancelling the pack refuses them again.
 */
public class PaywallRulesTest {

    private static HttpURLConnection open(String url) throws Exception {
        return (HttpURLConnection) new URL(url.startsWith("http") ? url : "http://127.0.0.1/" + url).openConnection();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> get(String file) throws Exception {
        try (InputStream in = open(file).getInputStream()) {
            return Backend.JSON.readValue(in, Map.class);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> pageInfo(String token) throws Exception {
        return (Map<String, Object>) get("dynamic_video_player.php?contentId=103&tokenId=" + token).get("pageInfo");
    }

    @Test
    public void premiumVideoNeedsAPaidPackUntilItIsCancelled() throws Exception {
        Backend.start();
        HttpURLConnection login = open("dynamic_firebase_login.php");
        login.setDoOutput(true);
        login.getOutputStream().write(("{\"uid\":\"phone-" + (9_100_000_000L + System.nanoTime() % 100_000_000L) + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        String token = (String) Backend.JSON.readValue(login.getInputStream(), Map.class).get("tokenId");

        assertEquals(false, pageInfo(token).get("isAllowed"));
        assertNull(pageInfo(token).get("contentUrl"));
        assertEquals(404, open("media/103.mp4?tokenId=" + token).getResponseCode());
        String billing = new String(open("~portal/billing/channelFirstcutPack.php?packId=51&tokenId=" + token)
                .getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertFalse(billing.replace("thankyoubackerror", "").contains("thankyou"));

        BillingEndpoints.setPaid(token, "pack", "51");
        assertEquals(true, pageInfo(token).get("isAllowed"));
        assertEquals(200, open((String) pageInfo(token).get("contentUrl")).getResponseCode());

        assertEquals(true, get("dynamic_cancel_subscribe.php?tokenId=" + token).get("success"));
        assertEquals(false, pageInfo(token).get("isAllowed"));
    }
}
