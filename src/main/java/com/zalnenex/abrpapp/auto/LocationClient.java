package com.zalnenex.abrpapp.auto;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.Arrays;

/**
 * Follows the device's GPS location while a car session runs and hands each fix to the service,
 * which sends it to JavaScript as TELEMETRY_LOCATION: latitude, longitude, altitude, speed (m/s),
 * bearing, accuracy (m) and time (ms).
 */
public class LocationClient implements LocationListener {
    private static final long MIN_TIME_MS = 1000;

    private final ABRPCarAppService mService;
    private final LocationManager mLocationManager;
    private boolean mRunning = false;

    public LocationClient(ABRPCarAppService service) {
        mService = service;
        mLocationManager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Without the location permission nothing starts.
     */
    public void start() {
        if (mRunning || mService.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, 0f, this, Looper.getMainLooper());
        mRunning = true;
    }

    public void stop() {
        mLocationManager.removeUpdates(this);
        mRunning = false;
    }

    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void onLocationChanged(Location location) {
        mService.updateLocation(Arrays.asList(location.getLatitude(), location.getLongitude(), location.getAltitude(),
                (double) location.getSpeed(), (double) location.getBearing(), (double) location.getAccuracy(), (double) location.getTime()));
    }
}
