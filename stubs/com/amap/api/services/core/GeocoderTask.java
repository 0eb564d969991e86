// Part of the stand-in for AMap's search SDK (the real one asks AMap's servers): runs one lookup on Android's
// Geocoder (its listener form, API 33+; the host is SDK 35) and hands the addresses, or null when the lookup
// failed, to the main thread. Also holds the result codes the searches report, and the one Geocoder they ask.
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public final class GeocoderTask {

    public static final int CODE_SUCCESS = 1000;
    // Every failed lookup (no geocoder, no answer, bad input) is reported with this one code.
    public static final int CODE_FAILED = 1800;

    public interface Callback {
        void onAddresses(List<Address> addresses);
    }

    private static Geocoder geocoder;
    private static Context geocoderContext;

    private GeocoderTask() {
    }

    /** The geocoder every search asks: one per application, like the map server the real SDK talks to. */
    public static synchronized Geocoder geocoder(Context context) {
        Context application = context.getApplicationContext();
        if (geocoder == null || geocoderContext != application) {
            geocoder = new Geocoder(application);
            geocoderContext = application;
        }
        return geocoder;
    }

    public static void fromLocation(Context context, double latitude, double longitude, int max, Callback callback) {
        run(context, null, latitude, longitude, max, callback);
    }

    public static void fromName(Context context, String name, int max, Callback callback) {
        run(context, name, 0, 0, max, callback);
    }

    private static void run(Context context, String name, double latitude, double longitude, int max,
                            Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Geocoder.GeocodeListener listener = new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                main.post(() -> callback.onAddresses(addresses));
            }

            @Override
            public void onError(String message) {
                main.post(() -> callback.onAddresses(null));
            }
        };
        if (!Geocoder.isPresent()) {
            listener.onError("no geocoder");
            return;
        }
        try {
            if (name != null) {
                geocoder(context).getFromLocationName(name, max, listener);
            } else {
                geocoder(context).getFromLocation(latitude, longitude, max, listener);
            }
        } catch (IllegalArgumentException e) {
            listener.onError(e.getMessage());
        }
    }
}
