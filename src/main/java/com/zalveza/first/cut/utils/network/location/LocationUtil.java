/*
 * Wraps the LocationManager of one activity. isPermitted gates getLastBestLocation, which returns
 * the newest cached fix or, if none exists, requests one update and returns null. That update
 * later arrives on the main thread in onLocationChanged, which forwards it to the
 * LocationCallback. getAddress turns a location into at most one Address, and showSettingsAlert
 * sends the user to the system location settings.
 */
package com.zalveza.first.cut.utils.network.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reads the last known location and looks up its address. When no fix is known yet, one update
 * is requested and handed to the callback once it arrives.
 */
public class LocationUtil implements LocationListener {
    /**
     * Public so an activity can request both at once; either one granted is enough for
     * isPermitted.
     */
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private Activity activity;
    private LocationCallback callback;
    private LocationManager locationManager;

    public LocationUtil(Activity activity, LocationCallback callback) {
        this.activity = activity;
        this.callback = callback;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isPermitted() {
        for (String permission : LOCATION_PERMISSIONS) {
            // Either grant suffices, so coarse permission alone returns true and fixes may be
            // coarse-grained.
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public boolean canGetLocation() {
        // Checks only the GPS and network providers; a passive provider alone does not count.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void showSettingsAlert() {
        new AlertDialog.Builder(activity)
                .setTitle("Location is off")
                .setMessage("Turn on location in the settings to fill in your city.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The newest fix of the enabled providers, or null (then one update is requested).
     */
    @SuppressLint("MissingPermission")
    public Location getLastBestLocation() {
        if (!isPermitted()) {
            return null;
        }
        Location best = null;
        // getProviders(true) lists only enabled providers, and the newest fix by timestamp wins
        // regardless of accuracy: a 2-minute-old network fix beats a 10-minute-old GPS one.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        // The empty Criteria leaves the choice among enabled providers to the platform; a request
        // is made only when no provider had any cached fix.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (best == null && provider != null) {
            // The main looper delivers the update to onLocationChanged on the UI thread, and the
            // manager holds this object as listener until that one update arrives.
            locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
        }
        return best;
    }

    /**
     * Blocks on the geocoder; null when there is no location or no address for it.
     */
    public Address getAddress(Location location) {
        if (location == null) {
            return null;
        }
        try {
            // Asks for at most one result; Geocoder throws IOException when its lookup fails,
            // which maps to null here.
            List<Address> addresses = new Geocoder(activity, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every update, including the single one requested above, goes straight to the callback
        // without being compared to earlier fixes.
        callback.onLocationChanged(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public interface LocationCallback {
        void onLocationChanged(Location location);
    }
}
