/*
 * Stand-in for Google Play services' Credential (com.google.android.gms:play-services-auth is not
 * served). The app only names the type, as the parameter of its hint callback.
 */
package com.google.android.gms.auth.api.credentials;

public class Credential {
}
