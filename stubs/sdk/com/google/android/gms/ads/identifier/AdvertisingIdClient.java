/*
 * Stand-in for Google Play services' advertising id and its exceptions. Asked for: the
 * play-services-ads-identifier and play-services-basement parts of
 * com.google.android.gms:play-services-ads:19.0.1, which is not used (see com.google.android.gms.ads).
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * This host has no Google Play services, so asking for the advertising id fails as the real client
 * fails there, and callers fall back to their own id.
 */
public class AdvertisingIdClient {
    /** ConnectionResult.SERVICE_MISSING. */
    private static final int SERVICE_MISSING = 1;

    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        throw new GooglePlayServicesNotAvailableException(SERVICE_MISSING);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
