/*
 * Stand-in for the Mapbox Maps SDK's MapView: an empty FrameLayout. A tap (down then up in place)
 * becomes a LatLng by Web Mercator (256-px tiles, scale 2^zoom, camera target at the view centre).
 * A tap within 20 px of a marker goes to the marker-click listener and, unless it returns true,
 * shows the InfoWindowAdapter's view above the marker as a child of this view; a long press on
 * that view goes to the info-window long-click listener. Other taps go to the map-click listeners.
 * Having no surface to render, it takes the activity's lifecycle calls and does nothing with them.
 */
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class MapView extends FrameLayout {
    private static final float TAP_SLOP = 20;
    private final MapboxMap map = new MapboxMap(this);
    private View infoWindow;
    private float downX, downY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /**
     * Every event is consumed, but only a short tap that stays in place does anything; drags and
     * pinches never move the camera here, whereas the real MapView pans and zooms on them by
     * default.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout()
                && Math.hypot(event.getX() - downX, event.getY() - downY) < TAP_SLOP) {
            tap(event.getX(), event.getY());
        }
        return true;
    }

    private void tap(float x, float y) {
        Marker hit = null;
        PointF hitPixel = null;
        double best = TAP_SLOP;
        for (Marker marker : map.getMarkers()) {
            PointF p = toPixel(marker.getPosition());
            double d = Math.hypot(p.x - x, p.y - y);
            if (d <= best) {
                best = d;
                hit = marker;
                hitPixel = p;
            }
        }
        if (hit == null) {
            showInfoWindow(null, null);
            LatLng point = fromPixel(x, y);
            for (MapboxMap.OnMapClickListener listener : map.mapClickListeners) {
                if (listener.onMapClick(point)) {
                    break;
                }
            }
            return;
        }
        if (map.markerClickListener != null && map.markerClickListener.onMarkerClick(hit)) {
            return;
        }
        // With no adapter set, a marker click shows nothing here, whereas the real SDK shows its
        // default info window for a marker that has a title.
        if (map.infoWindowAdapter != null) {
            final Marker marker = hit;
            View view = map.infoWindowAdapter.getInfoWindow(marker);
            if (view != null) {
                view.setOnLongClickListener(v -> {
                    if (map.infoWindowLongClickListener != null) {
                        map.infoWindowLongClickListener.onInfoWindowLongClick(marker);
                    }
                    return true;
                });
            }
            showInfoWindow(view, hitPixel);
        }
    }

    void showInfoWindow(View view, PointF at) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = view;
        if (view != null) {
            view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) at.x - view.getMeasuredWidth() / 2;
            params.topMargin = (int) at.y - view.getMeasuredHeight();
            addView(view, params);
        }
    }

    /**
     * Only the camera target and zoom are used; bearing and tilt, which the real MapView applies,
     * are ignored, so on a rotated or tilted map these pixels differ from the SDK's Projection.
     */
    private PointF toPixel(LatLng p) {
        CameraPosition camera = map.getCameraPosition();
        double scale = 256 * Math.pow(2, camera.zoom);
        return new PointF(
                (float) ((mercatorX(p.getLongitude()) - mercatorX(camera.target.getLongitude())) * scale + getWidth() / 2f),
                (float) ((mercatorY(p.getLatitude()) - mercatorY(camera.target.getLatitude())) * scale + getHeight() / 2f));
    }

    private LatLng fromPixel(float x, float y) {
        CameraPosition camera = map.getCameraPosition();
        double scale = 256 * Math.pow(2, camera.zoom);
        double mx = mercatorX(camera.target.getLongitude()) + (x - getWidth() / 2f) / scale;
        double my = mercatorY(camera.target.getLatitude()) + (y - getHeight() / 2f) / scale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my)))), mx * 360 - 180);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double r = Math.toRadians(latitude);
        return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2;
    }
}
