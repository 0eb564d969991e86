// Stand-in for AMap's search SDK: an address found by GeocodeSearch, made from an Android Address.
// Missing parts are empty strings, never null.
package com.amap.api.services.geocoder;

import android.location.Address;

public class RegeocodeAddress {

    private final String formatAddress;
    private final String province;
    private final String city;
    private final String district;

    public RegeocodeAddress(Address address) {
        province = text(address.getAdminArea());
        city = text(address.getLocality());
        district = text(address.getSubLocality() != null ? address.getSubLocality() : address.getSubAdminArea());
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            lines.append(i > 0 ? " " : "").append(text(address.getAddressLine(i)));
        }
        // The full address holds the district, as callers cut it there; when the lines do not, it is put
        // together from the parts, each once.
        if (lines.length() > 0 && lines.indexOf(district) >= 0) {
            formatAddress = lines.toString();
        } else {
            StringBuilder parts = new StringBuilder();
            String previous = "";
            for (String part : new String[]{province, city, district, address.getThoroughfare(),
                    address.getSubThoroughfare(), address.getFeatureName()}) {
                if (!text(part).isEmpty() && !part.equals(previous)) {
                    parts.append(part);
                    previous = part;
                }
            }
            formatAddress = parts.toString();
        }
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public String getFormatAddress() {
        return formatAddress;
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
