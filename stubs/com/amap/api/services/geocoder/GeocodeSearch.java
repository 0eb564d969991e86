// Stand-in for AMap's geocoding search (not served here: it asks AMap's servers). Addresses come from
// Android's Geocoder; the listener hears on the main thread, with code 1000 on success.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.GeocoderTask;
import com.amap.api.services.core.LatLonPoint;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Looks up the address at the query's point; a point with no known address gives a result without one. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        GeocoderTask.fromLocation(context, point.getLatitude(), point.getLongitude(), 1, addresses -> {
            if (listener == null) {
                return;
            }
            if (addresses == null) {
                listener.onRegeocodeSearched(null, GeocoderTask.CODE_FAILED);
            } else {
                listener.onRegeocodeSearched(new RegeocodeResult(query,
                        addresses.isEmpty() ? null : new RegeocodeAddress(addresses.get(0))), GeocoderTask.CODE_SUCCESS);
            }
        });
    }
}
