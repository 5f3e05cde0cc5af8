package com.zalveza.first.cut.utils.network.location;

import android.location.Location;

/**
 * Nothing creates a detector or starts it, so there are no updates to stop; LocationUtil does
 * the location work.
 */
public class LocationDetector {

    public void stopUsingGPS() {
    }

    public interface LocationChangeListener {
        void locationChanged(Location location);
    }
}
