/* Stand-in for the Mapbox Maps SDK's PropertyFactory: builds layer property values. */
package com.mapbox.mapboxsdk.style.layers;

public class PropertyFactory {
    public static PropertyValue<Float> iconSize(Float value) {
        return new PropertyValue<>("icon-size", value);
    }
}
