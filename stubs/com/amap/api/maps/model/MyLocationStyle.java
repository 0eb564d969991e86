// Stand-in for AMap's map SDK: how the map shows the device position and how often it asks for it.
package com.amap.api.maps.model;

public class MyLocationStyle {

    // Types the stand-in acts on (see AMap): 1 centres the map on the first fix, 2 to 4 follow every fix,
    // the others only show the position.
    private int myLocationType = 4;
    private long interval = 1000;
    private boolean showMyLocation = true;

    /** The accuracy circle's colours: the stand-in draws no circle. */
    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    /**
     * This colour is ignored as well, since this stub draws no accuracy circle, unlike the real
     * map.
     */
    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long millis) {
        interval = millis;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public long getInterval() {
        return interval;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }
}
