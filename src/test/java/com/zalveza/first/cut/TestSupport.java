package com.zalveza.first.cut;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** What the job tests share: the backend replacement, waiting for answers, a signed-in user. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startBackend() {
        try {
            Backend.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper, where network answers are delivered, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sends a request to the backend replacement as the app would and returns its JSON answer. */
    public static JSONObject post(String file, JSONObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1/" + file).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return new JSONObject(in.next());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signs a phone number in at the backend, as the sign-in screens do, and stores the user as the app does. */
    public static JSONObject signIn(String phone) {
        try {
            JSONObject user = post("dynamic_firebase_login.php", new JSONObject().put("uid", "phone:" + phone));
            SharedPrefrence.saveTokenID(user.getString("tokenId"));
            SharedPrefrence.saveUserName(user.optString("name"));
            SharedPrefrence.saveReferral(user.optString("referralId"));
            SharedPrefrence.setUSerType(RuntimeEnvironment.getApplication(), user.optString("userType", "free"));
            SharedPrefrence.setBalance(RuntimeEnvironment.getApplication(), user.optInt("totalPoints"));
            return user;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
