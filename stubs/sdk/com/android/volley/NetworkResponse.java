/*
 * Stand-in for the app's Volley fork (com.android.volley.NetworkResponse), not served by any
 * registry (Google's volley 1.2.1 shares the package but not the fork's shapes).
 */
package com.android.volley;

import java.util.Map;

public class NetworkResponse {

    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
