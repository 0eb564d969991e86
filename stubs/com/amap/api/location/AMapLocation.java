// Stand-in for AMap's location SDK (a device location service, not rebuilt): a fix from Android's
// LocationManager with its address parts from Android's Geocoder, or a failure (error code not 0).
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

import com.amap.api.services.geocoder.RegeocodeAddress;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /** Neither location permission is held. */
    public static final int ERROR_NO_PERMISSION = 1;
    /** No location provider is on and none has a last known position. */
    public static final int ERROR_NO_PROVIDER = 2;
    /** The address was asked for and the Geocoder found none. */
    public static final int ERROR_NO_ADDRESS = 3;

    private int errorCode = LOCATION_SUCCESS;
    private String address = "";
    private String province = "";
    private String city = "";
    private String district = "";

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /** Takes the address and its parts as the search stand-in reads them from the Geocoder's answer. */
    void setAddress(Address found) {
        RegeocodeAddress parts = new RegeocodeAddress(found);
        province = parts.getProvince();
        city = parts.getCity();
        district = parts.getDistrict();
        address = parts.getFormatAddress();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
