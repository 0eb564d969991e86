// Stand-in for AMap's location SDK (a device location service, not rebuilt): told each fix or failure.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
