// Stand-in for AMap's map controller (not served here: the real one draws tiles natively and gets positions
// from AMap's location service). The camera is a centre and a zoom level; the view shows the markers, the
// device position that Android's LocationManager reports and the controls UiSettings turns on, over a plain
// background; a tap becomes the LatLng under it, worked out from the centre and the zoom.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    // Metres in one degree of latitude.
    private static final double METRES_PER_DEGREE = 111320;

    private final MapView view;
    private final UiSettings uiSettings;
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
        uiSettings = new UiSettings(view);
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

    void save(Bundle outState) {
        outState.putDouble("amap_latitude", centre.latitude);
        outState.putDouble("amap_longitude", centre.longitude);
        outState.putFloat("amap_zoom", zoom);
    }

    void restore(Bundle state) {
        centre = new LatLng(state.getDouble("amap_latitude", centre.latitude),
                state.getDouble("amap_longitude", centre.longitude));
        setZoom(state.getFloat("amap_zoom", zoom));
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

    private double latPerPixel() {
        return lonPerPixel() * Math.cos(Math.toRadians(centre.latitude));
    }

    private LatLng fromScreen(float x, float y) {
        return new LatLng(centre.latitude - (y - view.getHeight() / 2f) * latPerPixel(),
                centre.longitude + (x - view.getWidth() / 2f) * lonPerPixel());
    }

    private PointF toScreen(double latitude, double longitude) {
        return new PointF((float) (view.getWidth() / 2f + (longitude - centre.longitude) / lonPerPixel()),
                (float) (view.getHeight() / 2f - (latitude - centre.latitude) / latPerPixel()));
    }

    /** Control i counted from the bottom right corner upwards: 0 my location, 1 zoom out, 2 zoom in. */
    private RectF controlRect(int i) {
        float dp = view.getResources().getDisplayMetrics().density;
        float right = view.getWidth() - 12 * dp;
        float bottom = view.getHeight() - 32 * dp - i * 46 * dp;
        return new RectF(right - 40 * dp, bottom - 40 * dp, right, bottom);
    }

    void tap(float x, float y) {
        if (uiSettings.isMyLocationButtonEnabled() && controlRect(0).contains(x, y)) {
            if (myLocation != null) {
                moveCamera(CameraUpdateFactory.newLatLng(
                        new LatLng(myLocation.getLatitude(), myLocation.getLongitude())));
            }
        } else if (uiSettings.isZoomControlsEnabled() && controlRect(1).contains(x, y)) {
            setZoom(zoom - 1);
        } else if (uiSettings.isZoomControlsEnabled() && controlRect(2).contains(x, y)) {
            setZoom(zoom + 1);
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    void draw(Canvas canvas) {
        float dp = view.getResources().getDisplayMetrics().density;
        canvas.drawColor(0xFFE6EEDD);
        if (myLocation != null && myLocationStyle.isMyLocationShowing()) {
            PointF p = toScreen(myLocation.getLatitude(), myLocation.getLongitude());
            float radius = (float) (myLocation.getAccuracy() / (latPerPixel() * METRES_PER_DEGREE));
            paint.setColor(myLocationStyle.getRadiusFillColor());
            canvas.drawCircle(p.x, p.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp);
            paint.setColor(myLocationStyle.getStrokeColor());
            canvas.drawCircle(p.x, p.y, radius, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(p.x, p.y, 6 * dp, paint);
        }
        paint.setColor(0xFFE53935);
        for (LatLng marker : markers) {
            PointF p = toScreen(marker.latitude, marker.longitude);
            canvas.drawRect(p.x - dp, p.y - 12 * dp, p.x + dp, p.y, paint);
            canvas.drawCircle(p.x, p.y - 14 * dp, 7 * dp, paint);
        }
        if (uiSettings.isMyLocationButtonEnabled()) {
            drawControl(canvas, controlRect(0), "◎");
        }
        if (uiSettings.isZoomControlsEnabled()) {
            drawControl(canvas, controlRect(1), "−");
            drawControl(canvas, controlRect(2), "+");
        }
        // Where the logo would be: the centre and the zoom level.
        int position = uiSettings.getLogoPosition();
        paint.setColor(0xFF555555);
        paint.setTextSize(11 * dp);
        paint.setTextAlign(position == 1 ? Paint.Align.CENTER : position == 2 ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = position == 1 ? view.getWidth() / 2f : position == 2 ? view.getWidth() - 12 * dp : 12 * dp;
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f  z%.0f", centre.latitude, centre.longitude, zoom),
                x, view.getHeight() - 12 * dp, paint);
    }

    private void drawControl(Canvas canvas, RectF rect, String label) {
        paint.setColor(0xFFFFFFFF);
        canvas.drawRoundRect(rect, rect.width() / 8, rect.width() / 8, paint);
        paint.setColor(0xFF333333);
        paint.setTextSize(rect.height() / 2);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(label, rect.centerX(), rect.centerY() + rect.height() / 6, paint);
    }
}
