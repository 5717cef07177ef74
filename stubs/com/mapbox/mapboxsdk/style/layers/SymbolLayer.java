/* Stand-in for the Mapbox Maps SDK's SymbolLayer: keeps the properties it is given; draws nothing. */
package com.mapbox.mapboxsdk.style.layers;

import java.util.HashMap;
import java.util.Map;

public class SymbolLayer {
    private final Map<String, Object> properties = new HashMap<>();

    public void setProperties(PropertyValue<?>... values) {
        for (PropertyValue<?> value : values) {
            properties.put(value.name, value.value);
        }
    }
}
