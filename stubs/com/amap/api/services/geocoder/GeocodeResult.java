// Stand-in for AMap's search SDK: the answer to an address-to-point search. The app never starts one; the
// type is here because OnGeocodeSearchListener names it.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
