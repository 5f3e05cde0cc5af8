/*
 * Stand-in for the app's Volley fork (com.android.volley.error.TimeoutError), not served by any registry;
 * Google's volley 1.2.1 keeps its errors in another package.
 */
package com.android.volley.error;

public class TimeoutError extends VolleyError {

    public TimeoutError(Throwable cause) {
        super(cause);
    }
}
