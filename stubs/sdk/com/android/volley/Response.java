/*
 * Stand-in for the app's Volley fork (com.android.volley.Response), not served by any registry.
 * The fork's Listener takes the request as a second argument, which Google's volley 1.2.1
 * (served, same package) lacks, so that one cannot be used.
 */
package com.android.volley;

import com.android.volley.error.VolleyError;

public final class Response {

    private Response() {
    }

    public interface Listener<T> {
        void onResponse(T response, Request<?> request);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
