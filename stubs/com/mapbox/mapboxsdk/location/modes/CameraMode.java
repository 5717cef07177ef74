/* Stand-in for the Mapbox Maps SDK's CameraMode constants. */
package com.mapbox.mapboxsdk.location.modes;

public final class CameraMode {
    public static final int TRACKING_GPS_NORTH = 0x00000024;
}
