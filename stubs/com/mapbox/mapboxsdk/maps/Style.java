/* Stand-in for the Mapbox Maps SDK's Style: keeps the style URI; draws nothing. */
package com.mapbox.mapboxsdk.maps;

public class Style {
    private final String uri;

    Style(String uri) {
        this.uri = uri;
    }

    public static class Builder {
        String uri;

        public Builder fromUri(String uri) {
            this.uri = uri;
            return this;
        }
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
