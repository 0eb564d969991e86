// Stand-in for AMap's location SDK (a device location service, not rebuilt): what a client is asked for.
package com.amap.api.location;

public class AMapLocationClientOption {

    private boolean needAddress = true;
    private boolean onceLocation = false;

    /** Whether each fix also carries its address (looked up by Android's Geocoder). */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    /** One fix, then the client stops; otherwise fixes keep coming until the client is destroyed. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }
}
