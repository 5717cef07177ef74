/*
 * Stand-in for the Mapbox Maps SDK's MapboxMap: keeps the style, camera, annotations and listeners;
 * draws nothing. setStyle with a callback answers on the main thread 500 ms later. MapView turns
 * taps into the listener calls.
 */
package com.mapbox.mapboxsdk.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mapbox.mapboxsdk.annotations.Annotation;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.Polygon;
import com.mapbox.mapboxsdk.annotations.PolygonOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {
    private final MapView mapView;
    private final List<Annotation> annotations = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final LocationComponent locationComponent = new LocationComponent();
    private CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(0, 0)).build();
    private Style style;
    OnMarkerClickListener markerClickListener;
    OnInfoWindowLongClickListener infoWindowLongClickListener;
    InfoWindowAdapter infoWindowAdapter;
    final List<OnMapClickListener> mapClickListeners = new ArrayList<>();

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setStyle(Style.Builder builder, final Style.OnStyleLoaded callback) {
        final Style loaded = new Style(builder.uri);
        style = loaded;
        new Handler(Looper.getMainLooper()).postDelayed(() -> callback.onStyleLoaded(loaded), 500);
    }

    public void setStyle(String uri) {
        style = new Style(uri);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        return add(new Marker(options));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(options));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(options));
    }

    private <T extends Annotation> T add(T annotation) {
        annotation.setMapboxMap(this);
        annotations.add(annotation);
        return annotation;
    }

    /**
     * Removing a marker here leaves any info window shown for it on the MapView, whereas the real
     * SDK hides a marker's info window when the marker is removed.
     */
    public void removeAnnotation(Annotation annotation) {
        annotations.remove(annotation);
    }

    public void clear() {
        annotations.clear();
        mapView.showInfoWindow(null, null);
    }

    public List<Marker> getMarkers() {
        return of(Marker.class);
    }

    public List<Polygon> getPolygons() {
        return of(Polygon.class);
    }

    public List<Polyline> getPolylines() {
        return of(Polyline.class);
    }

    private <T> List<T> of(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Annotation annotation : annotations) {
            if (type.isInstance(annotation)) {
                list.add(type.cast(annotation));
            }
        }
        return list;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {
        infoWindowLongClickListener = listener;
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
    }
}
