// Stand-in for AMap's map controller (not served here: the real one draws tiles natively and gets positions
// from AMap's location service). The camera is a centre and a zoom level; the view shows the markers and the
// device position that Android's LocationManager reports over a plain background; a tap becomes the LatLng
// under it, worked out from the centre and the zoom.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LocationListener locationListener = this::onLocation;
    private final List<LatLng> markers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnMapClickListener mapClickListener;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private boolean resumed;
    private boolean listening;
    private Location myLocation;
    // The map opens over Beijing until a fix or a camera move says otherwise.
    private LatLng centre = new LatLng(39.9087, 116.3975);
    private float zoom = 10;
    private float minZoom = 3;
    private float maxZoom = 20;

    AMap(MapView view) {
        this.view = view;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public void setMaxZoomLevel(float level) {
        maxZoom = level;
        setZoom(zoom);
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public void setMinZoomLevel(float level) {
        minZoom = level;
        setZoom(zoom);
    }

    /** The style in use, not a copy: changing it changes the map. */
    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        updateLocationRequests();
        view.invalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** While enabled and the view is resumed, the map follows Android's location providers. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationRequests();
    }

    /** Removes the markers; the device position goes too unless keepMyLocation. */
    public void clear(boolean keepMyLocation) {
        markers.clear();
        if (!keepMyLocation) {
            myLocation = null;
        }
        view.invalidate();
    }

    public void addMarker(MarkerOptions options) {
        if (options.getPosition() != null) {
            markers.add(options.getPosition());
            view.invalidate();
        }
    }

    public void moveCamera(CameraUpdate update) {
        centre = update.target;
        view.invalidate();
    }

    void setResumed(boolean resumed) {
        this.resumed = resumed;
        updateLocationRequests();
    }

    void destroy() {
        resumed = false;
        updateLocationRequests();
        myLocationChangeListener = null;
        mapClickListener = null;
    }

    private void setZoom(float level) {
        zoom = Math.max(minZoom, Math.min(maxZoom, level));
        view.invalidate();
    }

    private void updateLocationRequests() {
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (listening) {
            manager.removeUpdates(locationListener);
            listening = false;
        }
        if (!myLocationEnabled || !resumed) {
            return;
        }
        try {
            Location last = null;
            for (String provider : manager.getProviders(true)) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    continue;
                }
                manager.requestLocationUpdates(provider, myLocationStyle.getInterval(), 0f,
                        locationListener, Looper.getMainLooper());
                listening = true;
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
            if (last != null) {
                // The newest known position comes first, later, as the providers' own fixes do.
                Location first = last;
                mainHandler.post(() -> {
                    if (listening) {
                        onLocation(first);
                    }
                });
            }
        } catch (SecurityException e) {
            // Without the location permission no position comes, as on the real map.
            listening = false;
        }
    }

    private void onLocation(Location location) {
        int type = myLocationStyle.getMyLocationType();
        if ((type == 1 && myLocation == null) || (type >= 2 && type <= 4)) {
            centre = new LatLng(location.getLatitude(), location.getLongitude());
        }
        myLocation = location;
        view.invalidate();
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    /** Degrees of longitude per pixel: a 256 dp wide world at zoom 0, twice as wide each level. */
    private double lonPerPixel() {
        return 360.0 / (256 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom));
    }

    /**
     * Latitude is scaled by the cosine at the centre alone, so points far from the centre sit away
     * from where the real map's Mercator tiles put them.
     */
    private double latPerPixel() {
        return lonPerPixel() * Math.cos(Math.toRadians(centre.latitude));
    }

    private PointF toScreen(double latitude, double longitude) {
        return new PointF((float) (view.getWidth() / 2f + (longitude - centre.longitude) / lonPerPixel()),
                (float) (view.getHeight() / 2f - (latitude - centre.latitude) / latPerPixel()));
    }

    void tap(float x, float y) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(new LatLng(centre.latitude - (y - view.getHeight() / 2f) * latPerPixel(),
                    centre.longitude + (x - view.getWidth() / 2f) * lonPerPixel()));
        }
    }

    void draw(Canvas canvas) {
        float dp = view.getResources().getDisplayMetrics().density;
        canvas.drawColor(0xFFE6EEDD);
        if (myLocation != null && myLocationStyle.isMyLocationShowing()) {
            PointF p = toScreen(myLocation.getLatitude(), myLocation.getLongitude());
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(p.x, p.y, 6 * dp, paint);
        }
        paint.setColor(0xFFE53935);
        for (LatLng marker : markers) {
            PointF p = toScreen(marker.latitude, marker.longitude);
            canvas.drawRect(p.x - dp, p.y - 12 * dp, p.x + dp, p.y, paint);
            canvas.drawCircle(p.x, p.y - 14 * dp, 7 * dp, paint);
        }
    }
}
