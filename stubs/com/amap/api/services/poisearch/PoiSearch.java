// Stand-in for AMap's place search (not served here: it asks AMap's servers). Places come from Android's
// Geocoder by name, kept within the bound (nearest first) and cut into pages; the listener hears on the main
// thread, with code 1000 on success.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Location;

import com.amap.api.services.core.GeocoderTask;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiSearch {

    // How many places are asked of the Geocoder before the bound and the page narrow them.
    private static final int CANDIDATES = 50;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        private final String key;
        private int pageSize = 20;
        private int pageNum = 1;

        /** type (a category) and city are AMap server filters that Android's Geocoder has no match for. */
        public Query(String key, String type, String city) {
            this.key = key;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1. */
        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /** A circle: places farther than radius metres from the centre are left out. */
    public static class SearchBound {

        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }

        float distanceTo(Address address) {
            float[] result = new float[1];
            Location.distanceBetween(center.getLatitude(), center.getLongitude(),
                    address.getLatitude(), address.getLongitude(), result);
            return result[0];
        }
    }

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        // Pages past the first 50 places are always empty here, while the real search asks the
        // server for each page.
        GeocoderTask.fromName(context, query.key, CANDIDATES, addresses -> {
            if (listener == null) {
                return;
            }
            if (addresses == null) {
                listener.onPoiSearched(null, GeocoderTask.CODE_FAILED);
                return;
            }
            List<Address> found = new ArrayList<>();
            for (Address address : addresses) {
                if (address.hasLatitude() && address.hasLongitude()
                        && (bound == null || bound.distanceTo(address) <= bound.radius)) {
                    found.add(address);
                }
            }
            if (bound != null) {
                Collections.sort(found, (a, b) -> Float.compare(bound.distanceTo(a), bound.distanceTo(b)));
            }
            ArrayList<PoiItem> page = new ArrayList<>();
            int from = Math.max(query.pageNum - 1, 0) * query.pageSize;
            for (int i = from; i < Math.min(from + query.pageSize, found.size()); i++) {
                Address address = found.get(i);
                String snippet = new RegeocodeAddress(address).getFormatAddress();
                page.add(new PoiItem(new LatLonPoint(address.getLatitude(), address.getLongitude()),
                        address.getFeatureName() != null ? address.getFeatureName() : snippet, snippet));
            }
            listener.onPoiSearched(new PoiResult(page), GeocoderTask.CODE_SUCCESS);
        });
    }
}
