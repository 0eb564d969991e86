// Stand-in for AMap's location SDK client (a device location service, not rebuilt): positions come from
// Android's LocationManager (the newest last known fix, else the next update), addresses from Android's
// Geocoder off the main thread (the one Geocoder the AMap search stand-in asks too); the listener is always
// called on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.GeocoderTask;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AMapLocationClient {

    /**
     * The update interval is fixed here, whereas the AMap client takes it from the interval set on
     * its AMapLocationClientOption.
     */
    private static final long UPDATE_INTERVAL_MS = 2000;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService geocoding = Executors.newSingleThreadExecutor();
    private final LocationListener updates = this::onFix;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean waiting;
    private boolean destroyed;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (destroyed) {
            return;
        }
        stopUpdates();
        if (!hasPermission()) {
            deliver(new AMapLocation(LocationManager.PASSIVE_PROVIDER, AMapLocation.ERROR_NO_PERMISSION));
            return;
        }
        try {
            Location last = null;
            for (String provider : locationManager.getAllProviders()) {
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
            if (last != null) {
                resolve(last);
                if (option.isOnceLocation()) {
                    return;
                }
            }
            List<String> enabled = locationManager.getProviders(true);
            if (enabled.isEmpty()) {
                if (last == null) {
                    deliver(new AMapLocation(LocationManager.PASSIVE_PROVIDER, AMapLocation.ERROR_NO_PROVIDER));
                }
                return;
            }
            waiting = true;
            for (String provider : enabled) {
                locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0, updates, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            deliver(new AMapLocation(LocationManager.PASSIVE_PROVIDER, AMapLocation.ERROR_NO_PERMISSION));
        }
    }

    /** Stops the updates, drops fixes still on their way and frees the lookup thread. */
    public void onDestroy() {
        destroyed = true;
        stopUpdates();
        geocoding.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
    }

    private boolean hasPermission() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void onFix(Location fix) {
        if (option.isOnceLocation()) {
            stopUpdates();
        }
        resolve(fix);
    }

    private void stopUpdates() {
        if (waiting) {
            waiting = false;
            locationManager.removeUpdates(updates);
        }
    }

    private void resolve(Location fix) {
        if (destroyed) {
            return;
        }
        AMapLocation result = new AMapLocation(fix);
        if (!option.isNeedAddress()) {
            deliver(result);
            return;
        }
        geocoding.execute(() -> {
            lookUpAddress(result);
            deliver(result);
        });
    }

    private void lookUpAddress(AMapLocation result) {
        try {
            List<Address> found = Geocoder.isPresent()
                    ? GeocoderTask.geocoder(context).getFromLocation(result.getLatitude(), result.getLongitude(), 1) : null;
            if (found == null || found.isEmpty()) {
                result.setErrorCode(AMapLocation.ERROR_NO_ADDRESS);
            } else {
                result.setAddress(found.get(0));
            }
        } catch (IOException e) {
            result.setErrorCode(AMapLocation.ERROR_NO_ADDRESS);
        }
    }

    private void deliver(AMapLocation result) {
        mainHandler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onLocationChanged(result);
            }
        });
    }
}
