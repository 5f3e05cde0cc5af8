/*
 * Stand-in for the app's Volley fork (com.android.volley.error.ParseError), not served by any
 * registry; Google's volley 1.2.1 keeps its errors in another package.
 */
package com.android.volley.error;

import com.android.volley.NetworkResponse;

public class ParseError extends VolleyError {

    public ParseError(NetworkResponse response, Throwable cause) {
        super(response, cause);
    }
}
