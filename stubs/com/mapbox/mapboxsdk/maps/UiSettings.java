/* Stand-in for the Mapbox Maps SDK's UiSettings: keeps the gesture and compass switches. */
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {
    private boolean zoomGesturesEnabled, scrollGesturesEnabled, allGesturesEnabled, compassEnabled;

    UiSettings() {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
