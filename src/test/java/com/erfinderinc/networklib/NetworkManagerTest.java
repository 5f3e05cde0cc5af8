package com.erfinderinc.networklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.cache.plus.ImageLoader;
import com.android.volley.error.NetworkError;
import com.android.volley.error.ServerError;
import com.android.volley.error.VolleyError;
import com.android.volley.ui.NetworkImageViewPlus;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NetworkManager manager = NetworkManager.newInstance(app);
    private final List<Object> answers = new ArrayList<>();
    private Request<?> answered;
    private Thread answerThread;

    private final Response.Listener<JSONObject> listener = (response, request) -> {
        answers.add(response);
        answered = request;
        answerThread = Thread.currentThread();
    };
    private final Response.ErrorListener errorListener = answers::add;

    @Before
    public void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void answerComesBackOnMainLooperWithItsId() throws Exception {
        manager.jsonRequest(10001, "http://127.0.0.1/~portal/billing/updateversion.php", false, listener,
                errorListener, null, Request.Method.POST, new JSONObject().put("versionCode", 85).put("sessionId", ""));
        JSONObject data = ((JSONObject) next()).getJSONObject("data");
        assertEquals(10001, answered.getIdentifier());
        assertSame(Looper.getMainLooper().getThread(), answerThread);
        assertFalse(data.getString("sessionId").isEmpty());
        assertEquals("free", data.getString("userType"));
        assertFalse(data.getBoolean("isAppUpgradeRequired"));
    }

    @Test
    public void offlineCachedRequestGetsKeptCopyOr504() throws Exception {
        String home = "http://127.0.0.1/dynamic_homepage_get.php?lang=&currentPage=";
        manager.jsonRequest(999, home + 1, true, listener, errorListener, null, Request.Method.GET, null);
        JSONObject online = (JSONObject) next();
        assertEquals(2, online.getJSONObject("page").getInt("next"));

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        manager.jsonRequest(999, home + 1, true, listener, errorListener, null, Request.Method.GET, null);
        assertEquals(online.toString(), next().toString());
        manager.jsonRequest(999, home + 2, true, listener, errorListener, null, Request.Method.GET, null);
        VolleyError error = (VolleyError) next();
        assertTrue(error instanceof NetworkError);
        assertEquals(504, error.networkResponse.statusCode);
    }

    @Test
    public void missingPathAndDownServerReachErrorListener() throws Exception {
        manager.jsonRequest(1, "http://127.0.0.1/no_such_page.php", false, listener, errorListener, null, Request.Method.GET, null);
        VolleyError error = (VolleyError) next();
        assertTrue(error instanceof ServerError);
        assertEquals(404, error.networkResponse.statusCode);

        int freePort;
        try (ServerSocket socket = new ServerSocket(0)) {
            freePort = socket.getLocalPort();
        }
        manager.jsonRequest(2, "http://127.0.0.1:" + freePort + "/updateversion.php", false, listener, errorListener,
                null, Request.Method.POST, new JSONObject());
        assertTrue(next() instanceof NetworkError);
    }

    @Test
    public void imageUrlLoadsIntoNetworkImageViewPlus() {
        String url = "http://127.0.0.1/images/video-101.png";
        ImageLoader loader = ImageRequestManager.getInstance(app).getImageLoader();
        NetworkImageViewPlus view = new NetworkImageViewPlus(app);
        view.setImageUrl(url, loader);
        await(() -> view.getDrawable() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        assertTrue(loader.isCached(url, 0, 0));
    }

    private Object next() {
        int wanted = answers.size() + 1;
        await(() -> answers.size() >= wanted);
        return answers.get(wanted - 1);
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
