/*
 * Stand-in for the app's Volley fork (com.android.volley.Request), which is not served by any
 * registry: the fork adds the request identifier that every listener routes by. Google's
 * com.android.volley:volley:1.2.1 is served but has other shapes in the same packages, so it
 * cannot sit beside it. Written from the app's calls; RequestQueue does the HTTP.
 */
package com.android.volley;

import java.util.Collections;
import java.util.Map;

public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int identifier;
    private final int method;
    private final String url;
    private final Response.Listener<T> listener;
    private final Response.ErrorListener errorListener;
    private volatile boolean canceled;

    protected Request(int identifier, int method, String url, Response.Listener<T> listener,
                      Response.ErrorListener errorListener) {
        this.identifier = identifier;
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public int getIdentifier() {
        return identifier;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /** The body of a POST, or null; a GET sends none. */
    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /** Runs on the worker thread; a thrown exception is delivered as a ParseError. */
    protected abstract T parseNetworkResponse(NetworkResponse response) throws Exception;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response, this);
        }
    }

    void deliverError(com.android.volley.error.VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
