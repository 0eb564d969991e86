// Stand-in for AMap's search SDK: asks GeocodeSearch for the address at a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;

    /**
     * radius (metres) and type (coordinate system) matter to AMap's server only: Android's Geocoder takes the
     * point alone, in the coordinates the device reports.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String type) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
