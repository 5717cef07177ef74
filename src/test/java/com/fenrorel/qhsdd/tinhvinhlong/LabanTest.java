/*
 * Runs the compass and position screen under Robolectric with a LocationManager shadow that serves
 * the old GpsStatus listener API through GnssStatus callbacks. The first test saves a
 * transform-parameter row and feeds the screen one fix, one satellite status and two orientation
 * readings. It then checks the date, the degree and DMS text, the height, the VN-2000 X/Y, the
 * accuracy, the satellite count and the compass rotation. The second test checks that location
 * updates begin only after the permission result and end when the screen is destroyed.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** Laban. Expected X/Y worked out apart (Python: Helmert + Krüger series). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LabanTest.TargetSdk30LocationManager.class)
public class LabanTest {
    /**
     * The app targets SDK 30, where the platform still serves GpsStatus listeners (through a GnssStatus
     * callback, as LocationManager's GpsStatusTransport does); Robolectric refuses them on SDK 31 and up
     * whatever the target.
     */
    @Implements(LocationManager.class)
    public static class TargetSdk30LocationManager extends ShadowLocationManager {
        /**
         * The most recent status delivered; getGpsStatus builds its answer from it. It stays null
         * until a first status arrives.
         */
        private GnssStatus last;
        /**
         * Each listener is mapped to its wrapper callback so removal can unregister the same
         * object that was registered.
         */
        private final Map<GpsStatus.Listener, GnssStatus.Callback> callbacks = new HashMap<>();

        @Implementation
        protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
            // The wrapper stores the status before notifying, so a getGpsStatus call made inside
            // the listener sees the status that triggered it.
            callbacks.put(listener, new GnssStatus.Callback() {
                @Override
                public void onSatelliteStatusChanged(GnssStatus status) {
                    last = status;
                    listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
                }
            });
            // Runnable::run runs each callback on the calling thread, so simulateGnssStatus
            // reaches the listener synchronously.
            return registerGnssStatusCallback(Runnable::run, callbacks.get(listener));
        }

        @Implementation
        protected void removeGpsStatusListener(GpsStatus.Listener listener) {
            // Taking the wrapper out of the map means a listener added again later gets a new
            // wrapper.
            unregisterGnssStatusCallback(callbacks.remove(listener));
        }

        @Implementation
        protected GpsStatus getGpsStatus(GpsStatus status) {
            // Builds a GpsStatus from the last GnssStatus, with a time to first fix of 0.
            return GpsStatus.create(last, 0);
        }
    }

    private static void sat(GnssStatus.Builder b, int svid, boolean used) {
        // Adds one GPS satellite with the given svid: C/N0 30, elevation 45, azimuth 90, ephemeris
        // and almanac present, used in the fix only when used is true, and no carrier-frequency or
        // baseband values.
        b.addSatellite(GnssStatus.CONSTELLATION_GPS, svid, 30, 45, 90, true, true, used, false, 0, false, 0);
    }

    private static void turn(ShadowSensorManager s, Sensor o, float deg) {
        // An orientation event whose first value, the azimuth in degrees, is the one the compass
        // follows.
        s.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(o).setValues(new float[]{deg, 0, 0}).build());
    }

    private static float degrees(Animation a, String field) {
        // Reads a private float field of the compass animation by reflection, since the test needs
        // the start and end angles.
        return ReflectionHelpers.getField(a, field);
    }

    @Test
    public void showsPositionSatellitesAndTurnsCompass() {
        Context app = RuntimeEnvironment.getApplication();
        // The meridian and its label are set before setup; the VN-2000 line must end with the
        // label followed by the meridian in brackets.
        MainActivity.L0 = 105.5;
        MainActivity.kinhtuyentruc_textview = "Tr\u00e0 Vinh";
        // The parameter row is saved before the screen opens, and the X/Y expected below come from
        // it.
        new MyParametesSave(app).addparameter(new Parameters_info("6378137", "6356752.3142", "191.90441429", "39.30318279", "111.45032835",
                "0.00928836", "-0.01975479", "0.00427372", "0.999999747093722", "6", 1, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TargetSdk30LocationManager gps = Shadow.extract(app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Sensor o = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(o);
        // Captured before setup. The date line has no zero padding, and it adds 1 to Calendar's
        // 0-based MONTH.
        Calendar today = Calendar.getInstance();
        Laban a = Robolectric.buildActivity(Laban.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" " + today.get(Calendar.DAY_OF_MONTH) + "/" + (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.YEAR), a.txtvdate.getText().toString());
        assertTrue(a.txtvVN2000.getText().toString().endsWith(" Tr\u00e0 Vinh(105.5)"));

        Location f = new Location(LocationManager.GPS_PROVIDER);
        f.setLatitude(10.25);
        f.setLongitude(105.97);
        f.setAltitude(5.5);
        f.setAccuracy(3.2f);
        gps.simulateLocation(f);
        shadowOf(Looper.getMainLooper()).idle();
        // Worked example: 105.97 degrees is 105° plus 0.97 × 60 = 58.2', and 0.2' is 12.0'', so
        // the text reads 105°58'12.0''.
        assertEquals("B:10.250000\u00b0(10\u00b015'0.0'')", a.txtvB.getText().toString());
        assertEquals("L:105.970000\u00b0(105\u00b058'12.0'')", a.txtvL.getText().toString());
        assertEquals("h:5.500m", a.txtvh.getText().toString());
        // 6-degree zone (k0 0.9996) and b from the saved row, meridian 105.5
        assertEquals(1133203.057, Double.parseDouble(a.txtvX.getText().toString().replaceAll("[X:m]", "")), 0.01);
        // The regex removes the letters X or Y, the colons and the m's, leaving only the number,
        // which is checked to within 1 cm.
        assertEquals(551274.922, Double.parseDouble(a.txtvY.getText().toString().replaceAll("[Y:m]", "")), 0.01);
        assertEquals("3.2m", a.txtvAc.getText().toString());
        // The caption is the first child of the value's parent layout.
        assertEquals("\u0110\u1ed9 ch\u00ednh x\u00e1c:", ((TextView) ((ViewGroup) a.txtvAc.getParent()).getChildAt(0)).getText().toString());

        GnssStatus.Builder b = new GnssStatus.Builder();
        sat(b, 1, true);
        sat(b, 2, true);
        sat(b, 3, false);
        gps.simulateGnssStatus(b.build());
        shadowOf(Looper.getMainLooper()).idle();
        // Two of the three satellites are used in the fix, shown as used/total.
        assertEquals("2/3", a.txtvSa.getText().toString());
        assertEquals("V\u1ec7 tinh:", ((TextView) ((ViewGroup) a.txtvSa.getParent()).getChildAt(0)).getText().toString());

        // 90.4 degrees rounds to 90, and the rotation runs from 0 to -90, the negated azimuth.
        turn(sensors, o, 90.4f);
        Animation r = a.imageView_compass.getAnimation();
        assertEquals(0f, degrees(r, "mFromDegrees"), 0);
        assertEquals(-90f, degrees(r, "mToDegrees"), 0);
        // 45.6 rounds to 46, and the new rotation starts from the previous end angle, -90.
        turn(sensors, o, 45.6f);
        r = a.imageView_compass.getAnimation();
        assertEquals(-90f, degrees(r, "mFromDegrees"), 0);
        assertEquals(-46f, degrees(r, "mToDegrees"), 0);
    }

    @Test
    public void gpsStartsOnceGrantedAndStopsWithTheScreen() {
        Context app = RuntimeEnvironment.getApplication();
        TargetSdk30LocationManager gps = Shadow.extract(app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The permission is not yet granted, so setup registers no location listener.
        ActivityController<Laban> c = Robolectric.buildActivity(Laban.class).setup();
        assertTrue(gps.getLocationUpdateListeners().isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Request code 101 with a granted result must register exactly one listener.
        c.get().onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, gps.getLocationUpdateListeners().size());
        // Back is pressed before the lifecycle is taken down, and afterwards no listener may
        // remain.
        c.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        c.pause().stop().destroy();
        assertTrue(gps.getLocationUpdateListeners().isEmpty());
    }
}
