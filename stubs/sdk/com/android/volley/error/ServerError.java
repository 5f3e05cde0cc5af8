/*
 * Stand-in for the app's Volley fork (com.android.volley.error.ServerError), not served by any registry;
 * Google's volley 1.2.1 keeps its errors in another package.
 */
package com.android.volley.error;

import com.android.volley.NetworkResponse;

public class ServerError extends VolleyError {

    public ServerError(NetworkResponse response) {
        super(response);
    }
}
