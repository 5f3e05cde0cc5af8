/*
 * Stand-in for the app's Volley fork (com.android.volley), not served by any registry; Google's
 * volley 1.2.1 shares the package with other shapes. Runs each request over HttpURLConnection on
 * a worker thread and posts the answer or the error to the main looper.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NetworkError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each added request on one of four daemon worker threads with a single HttpURLConnection
 * attempt, 15-second timeouts and no cache, then posts the parsed answer or a typed error to the
 * main looper unless the request was cancelled. Unlike Volley's RequestQueue, it is static and
 * needs no start(), add returns nothing, and there is no retry policy or response cache.
 */
public final class RequestQueue {

    private static final int TIMEOUT_MS = 15000;

    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "volley-worker");
        thread.setDaemon(true);
        return thread;
    });

    private RequestQueue() {
    }

    public static <T> void add(final Request<T> request) {
        WORKERS.execute(() -> {
            try {
                T result = parse(request, perform(request));
                post(request, () -> request.deliverResponse(result));
            } catch (VolleyError error) {
                post(request, () -> request.deliverError(error));
            }
        });
    }

    /** Posts the delivery to the main looper, dropped if the request was cancelled meanwhile. */
    public static void post(final Request<?> request, final Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!request.isCanceled()) {
                delivery.run();
            }
        });
    }

    private static NetworkResponse perform(Request<?> request) throws VolleyError {
        HttpURLConnection connection = null;
        try {
            URLConnection opened = new URL(request.getUrl()).openConnection();
            if (!(opened instanceof HttpURLConnection)) {
                // A local file, such as an offline copy's banner: read as it is.
                return new NetworkResponse(200, readAll(opened.getInputStream()), new TreeMap<>());
            }
            connection = (HttpURLConnection) opened;
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.getMethod() == Request.Method.POST) {
                connection.setRequestMethod("POST");
                byte[] body = request.getBody();
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
            }
            int status = connection.getResponseCode();
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            NetworkResponse response = new NetworkResponse(status, readAll(in), headers);
            if (status == 401 || status == 403) {
                throw new AuthFailureError(response);
            }
            if (status < 200 || status > 299) {
                throw new ServerError(response);
            }
            return response;
        } catch (SocketTimeoutException e) {
            throw new TimeoutError(e);
        } catch (MalformedURLException e) {
            throw new VolleyError(e);
        } catch (IOException e) {
            throw new NetworkError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static <T> T parse(Request<T> request, NetworkResponse response) throws ParseError {
        try {
            return request.parseNetworkResponse(response);
        } catch (Exception e) {
            throw new ParseError(response, e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
