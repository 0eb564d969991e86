// Stand-in for AMap's map SDK: the controls the map view draws over the map (see AMap.draw).
package com.amap.api.maps;

import android.view.View;

public class UiSettings {

    private final View view;
    private boolean myLocationButtonEnabled;
    private boolean zoomControlsEnabled = true;
    // 0 bottom left, 1 bottom centre, 2 bottom right.
    private int logoPosition;

    UiSettings(View view) {
        this.view = view;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        view.invalidate();
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        view.invalidate();
    }

    public int getLogoPosition() {
        return logoPosition;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
        view.invalidate();
    }
}
