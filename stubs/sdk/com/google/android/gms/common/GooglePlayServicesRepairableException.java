/*
 * Stand-in for Google Play services' advertising id and its exceptions. Asked for: the
 * play-services-ads-identifier and play-services-basement parts of
 * com.google.android.gms:play-services-ads:19.0.1, which is not used (see com.google.android.gms.ads).
 */
package com.google.android.gms.common;

/** Never thrown here: there are no Play services to repair. */
public final class GooglePlayServicesRepairableException extends Exception {
}
