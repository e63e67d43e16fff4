/*
 * Keeps one shared instance that asks Android's LocationManager for a single fix and hands it to a
 * fragment through LocationFoundListener. initLocation checks permissions and that the network
 * provider is on, picks an enabled provider, and registers a listener that unregisters itself
 * after the first update. It also posts a 10-second fallback that reads the provider's last known
 * location and reposts itself while there is none. The static shouldTriggerListener flag mutes
 * delivery for every instance after stopListenerUpdate, until startListenerUpdate (which
 * initLocation calls) turns it back on.
 */
package com.tornetor.frmobile.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

/**
 * Process-wide instance. getInstance keeps it while the same fragment asks again and makes
 * a new one, with the given context, for another fragment.
 */
public class LocationService {
    public static final int MY_PERMISSION_ACCESS_COARSE_LOCATION = 11;
    public static final int MY_PERMISSION_ACCESS_FINE_LOCATION = 12;

    /**
     * The Handler is created in the constructor, so getInstance must run on a thread that has a
     * Looper, or construction throws.
     */
    private Handler cancelHandler;
    private Runnable cancelRunnable;

    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0; // 0 meters
    /**
     * Together with the 0-meter distance, updates may arrive as often as every second whether or
     * not the device moves, though the listener removes itself after the first.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000; // 1 sec

    private Location location;
    private LocationManager locationManager;
    private LocationListener locationListener;
    private LocationFoundListener locationFoundListener;
    private boolean locationServiceAvailable;
    private Context context;
    /**
     * Set to false only in initLocation, when neither location permission is held.
     */
    private boolean permissionsEnabled = true;
    /**
     * Set by requestCurrentLocation and cleared when a fix is delivered or when onLocationNotFound
     * is reported.
     */
    private boolean isGrabbingCurrentLocation = false;

    /**
     * Static, so muting through one instance also mutes any instance created later, until
     * startListenerUpdate runs again.
     */
    private static boolean shouldTriggerListener = true;
    private static final boolean forceNetwork = false;

    private static LocationService instance = null;

    public static LocationService getInstance(Context context, Fragment fragment) {
        // A new fragment gets a service of its own, so fixes reach the fragment on screen.
        if (instance == null || instance.locationFoundListener != fragment) {
            instance = new LocationService(context, fragment);
        }

        return instance;
    }

    /**
     * The fragment must implement LocationFoundListener, or this cast throws ClassCastException.
     */
    private LocationService(Context context, Fragment fragment) {
        cancelHandler = new Handler();
        this.context = context;
        this.locationFoundListener = (LocationFoundListener) fragment;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void initLocation() {
        // Clearing the previous fix makes getLatLng return null until this request produces a new
        // one.
        location = null;

        // Re-enables delivery before any early return, so an earlier stopListenerUpdate cannot
        // silence this request.
        startListenerUpdate();

        // From API 23 on, the request stops only when both fine and coarse permissions are
        // missing; holding either one lets it continue.
        if (Build.VERSION.SDK_INT >= 23 &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationServiceAvailable = false;
            permissionsEnabled = false;
            return;
        }

        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            if (locationManager != null) {
                // Only the network provider decides whether the service is available
                locationServiceAvailable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                if (!locationServiceAvailable) {
                    // Only a request made through requestCurrentLocation is told that no fix is
                    // coming; a plain initLocation returns silently.
                    if (isGrabbingCurrentLocation) {
                        locationFoundListener.onLocationNotFound();
                        isGrabbingCurrentLocation = false;
                    }
                    return;
                }

                Criteria criteria = new Criteria();
                // no accuracy requirement
                criteria.setAccuracy(Criteria.NO_REQUIREMENT);
                // medium power consumption
                criteria.setPowerRequirement(Criteria.POWER_MEDIUM);

                // With enabledOnly set to true, only enabled providers are considered, so the
                // chosen provider need not be the network provider checked above.
                String bestProvider = locationManager.getBestProvider(criteria, true);

                // A second request before a fix replaces the first: its updates and fallback stop.
                cancelRunnable();
                if (locationListener != null) {
                    locationManager.removeUpdates(locationListener);
                }

                // Define a listener that responds to location updates
                locationListener = new LocationListener() {
                    // The first fix cancels the pending fallback, is stored and delivered, and
                    // then the listener unregisters itself, so each request yields one update.
                    public void onLocationChanged(Location location) {
                        cancelRunnable();

                        setFirstLocation(location);

                        if (Build.VERSION.SDK_INT >= 23 &&
                                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            // Already asking for permission in
                            // app before using location service.
                            locationManager.removeUpdates(locationListener);
                        } else {
                            locationManager.removeUpdates(locationListener);
                        }
                    }

                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    public void onProviderEnabled(String provider) {
                    }

                    public void onProviderDisabled(String provider) {
                    }
                };

                // Register the listener with the Location Manager to
                // receive location updates
                locationManager.requestLocationUpdates(bestProvider, MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES, locationListener);

                // Runs 10 seconds after registration when no update has arrived. It stops live
                // updates and falls back to the chosen provider's last known location.
                cancelRunnable = () -> {
                    // Cancel updates
                    locationManager.removeUpdates(locationListener);

                    // If the location hasn't been set yet by any of the providers,
                    // manually update it
                    Location location = locationManager.getLastKnownLocation(bestProvider);

                    if (location == null) {
                        // Rescheduling itself keeps retrying every 10 seconds until a last known
                        // location exists or cancelRunnable removes it. Live updates are already
                        // off at this point.
                        cancelHandler.postDelayed(cancelRunnable, 10000);
                    } else {
                        setFirstLocation(location);
                    }
                };
                cancelHandler.postDelayed(cancelRunnable, 10000);

            } else {
                locationServiceAvailable = false;
            }
        } catch (Exception ex) {
            // Any failure is only logged; the caller receives neither callback.
            Log.e("ERROR", "Error creating location service: " + ex.getMessage());
        }
    }

    /**
     * Does nothing before initLocation has created the runnable. Otherwise it drops a pending
     * fallback, including a rescheduled one.
     */
    public void cancelRunnable() {
        if (cancelRunnable != null) {
            cancelHandler.removeCallbacks(cancelRunnable);
        }
    }

    public Location getLocation() {
        return location;
    }

    /**
     * The fix is stored even while delivery is muted, so getLocation still sees it. The
     * in-progress flag is cleared either way.
     */
    public void setFirstLocation(Location location) {
        this.location = location;

        if (LocationService.shouldTriggerListener)
            locationFoundListener.onLocationFound(location);

        isGrabbingCurrentLocation = false;
    }

    /**
     * Mutes delivery for all instances and drops the fallback, but leaves a registered location
     * listener in place, so a later fix is still stored.
     */
    public void stopListenerUpdate() {
        LocationService.shouldTriggerListener = false;
        cancelRunnable();
    }

    public void startListenerUpdate() {
        LocationService.shouldTriggerListener = true;
    }

    /**
     * Throws NullPointerException when there is no fix yet; getLatLng checks getLocation first.
     */
    public double getLongitude() {
        return this.location.getLongitude();
    }

    public double getLatitude() {
        return this.location.getLatitude();
    }

    public LatLng getLatLng() {
        if (getLocation() != null) {
            return new LatLng(getLatitude(), getLongitude());
        }

        return null;
    }

    /**
     * Reflects the last initLocation call. It is false before the first call, and false when
     * permissions are missing, the manager is null, or the network provider is off.
     */
    public boolean isLocationServiceAvailable() {
        return this.locationServiceAvailable;
    }

    public boolean arePermissionsEnabled() { return permissionsEnabled; }

    /**
     * Marks this as an explicit request, so a disabled network provider is answered with
     * onLocationNotFound instead of silence.
     */
    public void requestCurrentLocation() {
        isGrabbingCurrentLocation = true;
        initLocation();
    }

    /**
     * Implemented by the fragment passed to getInstance. onLocationFound receives each stored fix
     * while delivery is not muted.
     */
    public interface LocationFoundListener {
        void onLocationFound(Location location);

        void onLocationNotFound();
    }
}
