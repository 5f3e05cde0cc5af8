package com.zalveza.first.cut;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

/** What the tests share: the backend replacement, a device, waiting for answers, a signed-in user, finding shown views. */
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

    /** A device that allowed reading the phone state; it has an Android id, the app's fallback advertising id. */
    public static Application device() {
        startBackend();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        return app;
    }


    public static View find(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(View view, String text) {
        return text(view, text) != null;
    }

    /** The shown TextView whose text contains the text, or null. */
    public static TextView text(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
