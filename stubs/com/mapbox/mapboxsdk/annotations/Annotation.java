/* Stand-in for the Mapbox Maps SDK's Annotation: base of Marker, Polygon and Polyline; remove() takes it off its map. */
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public abstract class Annotation {
    private MapboxMap mapboxMap;

    public void setMapboxMap(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    public void remove() {
        if (mapboxMap != null) {
            mapboxMap.removeAnnotation(this);
        }
    }
}
