/* Stand-in for the Mapbox Maps SDK's LocationComponentActivationOptions: keeps the context and style. */
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;

public class LocationComponentActivationOptions {
    private final Context context;
    private final Style style;

    private LocationComponentActivationOptions(Context context, Style style) {
        this.context = context;
        this.style = style;
    }

    public static Builder builder(Context context, Style style) {
        return new Builder(context, style);
    }

    public static class Builder {
        private final Context context;
        private final Style style;

        Builder(Context context, Style style) {
            this.context = context;
            this.style = style;
        }

        /**
         * Builds with no checks in this stub, so a null style passes; the Mapbox SDK's builder
         * throws when the style is null or not fully loaded.
         */
        public LocationComponentActivationOptions build() {
            return new LocationComponentActivationOptions(context, style);
        }
    }
}
