/* Stand-in for the Mapbox Maps SDK's RenderMode constants. */
package com.mapbox.mapboxsdk.location.modes;

public final class RenderMode {
    public static final int COMPASS = 0x00000004;
}
