/*
 * Takes a single position snapshot while it is being constructed: it records whether the GPS or
 * network provider is enabled and, given location permission, copies that provider's cached last
 * fix into its fields. Nothing here registers for updates, so the stored values never change
 * afterwards and a newer fix needs a new instance. The getters only return those stored values,
 * and showSettingsAlert is a separate dialog that sends the user to the system location settings.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * Reads the device's last known position, from the GPS provider first, then the network
 * provider. canGetLocation is true when either provider is on, even if no fix is known yet
 * (the position then stays 0).
 */
public class GpsTracker {
    Context context;
    boolean canGetLocation;
    double latitude, longitude;
    public double altitude, accuracy;

    public GpsTracker(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        canGetLocation = gps || network;
        // Returns early only when both fine and coarse permission are missing; canGetLocation has
        // already been set by then, so it can be true while latitude and longitude stay 0.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location location = null;
        // GPS wins; the network provider is asked only when GPS is off or has no cached fix, and
        // either fix may be old.
        if (gps)
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null && network)
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            altitude = location.getAltitude();
            accuracy = location.getAccuracy();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Asks the user to turn location on; the positive button opens the location settings.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("C\u00e0i \u0111\u1eb7t GPS");
        builder.setMessage("GPS ch\u01b0a b\u1eadt. B\u1ea1n c\u00f3 mu\u1ed1n m\u1edf c\u00e0i \u0111\u1eb7t v\u1ecb tr\u00ed?");
        builder.setPositiveButton(R.string.co, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only opens the settings screen; this object's fields are not refreshed when the
                // user comes back.
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        builder.setNegativeButton(R.string.khong, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
