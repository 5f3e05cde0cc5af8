/*
 * Stand-in for the app's Volley fork (com.android.volley.error.VolleyError), not served by any
 * registry; Google's volley 1.2.1 keeps its errors in another package. networkResponse is set
 * when the server answered (HTTP errors), and carries 504 for an offline cached request that has
 * no stored copy.
 */
package com.android.volley.error;

import com.android.volley.NetworkResponse;

public class VolleyError extends Exception {

    public final NetworkResponse networkResponse;

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(NetworkResponse response, Throwable cause) {
        super(cause);
        networkResponse = response;
    }
}
