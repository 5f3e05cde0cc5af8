/*
 * Stand-in for the maker's com.erfinderinc.networklib.NetworkManager, which no registry serves.
 * Sends JSON requests through the Volley fork's RequestQueue: GET with the query in the URL, POST
 * with the JSON body; the answer comes back as a JSONObject on the main looper, with the request
 * (and so its identifier). With the cache flag an answer is kept on disk; while the device is
 * offline such a request gets the kept copy, or a NetworkError with status 504 when there is none.
 */
package com.erfinderinc.networklib;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.NetworkError;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NetworkManager {

    private final Context context;
    private final List<Request<?>> requests = new ArrayList<>();

    private NetworkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NetworkManager newInstance(Context context) {
        return new NetworkManager(context);
    }

    public void jsonRequest(int identifier, String url, boolean cache, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener, final Map<String, String> headers,
                            int method, final JSONObject body) {
        final File copy = cache ? new File(new File(context.getCacheDir(), "network"), Integer.toHexString(url.hashCode())) : null;
        Request<JSONObject> request = new Request<JSONObject>(identifier, method, url, listener, errorListener) {
            @Override
            public byte[] getBody() {
                return body != null && getMethod() == Method.POST ? body.toString().getBytes(StandardCharsets.UTF_8) : null;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers != null ? headers : Collections.<String, String>emptyMap();
            }

            @Override
            protected JSONObject parseNetworkResponse(NetworkResponse response) throws Exception {
                JSONObject answer = new JSONObject(new String(response.data, charset(response)));
                if (copy != null) {
                    copy.getParentFile().mkdirs();
                    Files.write(copy.toPath(), answer.toString().getBytes(StandardCharsets.UTF_8));
                }
                return answer;
            }
        };
        synchronized (requests) {
            requests.add(request);
        }
        if (copy != null && !Connectivity.isConnected(context)) {
            deliverCopy(request, copy, listener, errorListener);
        } else {
            RequestQueue.add(request);
        }
    }

    public void cancelAllRequests() {
        synchronized (requests) {
            for (Request<?> request : requests) {
                request.cancel();
            }
            requests.clear();
        }
    }

    private static void deliverCopy(final Request<JSONObject> request, File copy,
                                    final Response.Listener<JSONObject> listener,
                                    final Response.ErrorListener errorListener) {
        JSONObject kept = null;
        try {
            kept = new JSONObject(new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // no usable copy
        }
        final JSONObject answer = kept;
        RequestQueue.post(request, () -> {
            if (answer != null) {
                if (listener != null) {
                    listener.onResponse(answer, request);
                }
            } else if (errorListener != null) {
                errorListener.onErrorResponse(new NetworkError(new NetworkResponse(504, new byte[0], Collections.<String, String>emptyMap())));
            }
        });
    }

    private static Charset charset(NetworkResponse response) {
        String type = response.headers.get("Content-Type");
        if (type != null) {
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                    return Charset.forName(part.substring(8));
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
