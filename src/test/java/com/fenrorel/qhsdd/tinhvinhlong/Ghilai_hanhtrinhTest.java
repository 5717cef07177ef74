/*
 * Drives the track-recording screen. Starting creates a project and a type-3 object in MyDatabase.
 * A timer every five seconds stores the latest GPS fix as a point. Stop ends both storage and
 * location updates, and back writes the point count and total length into the object's note before
 * MainActivity is started. Another test checks that destroying the screen mid-recording stops both
 * the timer and GPS, and trackLength checks the static sum tinh_tongchieudai against worked WGS84
 * arcs. Simulated time is advanced in whole seconds, so which fixes get stored depends on where
 * they fall between timer ticks.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Ghilai_hanhtrinh and the track length. Expected lengths: meridian arc by numeric integration, a·π/180 along the equator (WGS84). */
@RunWith(RobolectricTestRunner.class)
public class Ghilai_hanhtrinhTest {
    /**
     * A GPS-provider fix that carries only latitude and longitude.
     */
    private static Location fix(double b, double l) {
        Location f = new Location(LocationManager.GPS_PROVIDER);
        f.setLatitude(b);
        f.setLongitude(l);
        return f;
    }

    private static void idleFor(int s) {
        // Moves the paused main-looper clock forward by s seconds and runs every callback that
        // falls due. Zero runs only work that is already pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    @Test
    public void recordsTrackEveryFiveSeconds() {
        // Set before the activity is built so the static meridian is in place when the screen
        // starts.
        MainActivity.L0 = 105.5;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        MyDatabase db = new MyDatabase(app);
        Ghilai_hanhtrinh a = Robolectric.buildActivity(Ghilai_hanhtrinh.class).setup().get();
        // Starting the recording creates the project and object rows; idleFor(0) lets that pending
        // work finish before the database is read.
        a.button_start_pause.performClick();
        idleFor(0);
        Info_project p = db.get_AllProject().get(0);
        assertEquals("Tuy\u00ea\u0301n kha\u0309o sa\u0301t", p.getTen());
        Info_doituong dt = db.get_AllDoituong(p.getId()).get(0);
        assertEquals(3, (int) dt.getLoaidoituong());
        int id = dt.getId_doituong();

        gps.simulateLocation(fix(10.0, 105.5));
        idleFor(0);
        assertEquals(0, db.getNumber_Point_theoid_doituong(id)); // the fix came after the first tick
        // The tick at 5 s stores the 10.0 fix. The fix then moves 0.002 degrees north, and the
        // tick at 10 s stores it, so exactly two points exist.
        idleFor(5);
        gps.simulateLocation(fix(10.002, 105.5));
        idleFor(5);
        ArrayList<Info_point> pts = db.getinfo_point(id);
        assertEquals(Arrays.asList("10.0", "10.002"), Arrays.asList(pts.get(0).getB(), pts.get(1).getB()));
        // 0.002 degrees of meridian near 10 N is about 110611 × 0.002 ≈ 221.2 m, shown rounded to
        // 221m.
        assertEquals("S\u00f4\u0301 \u0111i\u00ea\u0309m l\u01b0u: 2 \u0111i\u00ea\u0309m, t\u00f4\u0309ng khoa\u0309ng ca\u0301ch: 221m", a.txtv_test.getText().toString());
        assertTrue(a.txtv_toado.getText().toString().startsWith("B:10.002000\u00B0,L:105.500000\u00B0"));
        assertEquals(2, a.lst_hanhtrinh.getCount());

        a.button_stop.performClick();
        // Two more tick periods pass after stop, and the count must still be 2 with no location
        // listener left.
        idleFor(10);
        assertEquals(2, db.getNumber_Point_theoid_doituong(id));
        assertTrue(gps.getLocationUpdateListeners().isEmpty());
        a.onBackPressed();
        // Back appends the count and the rounded length on new lines after the object's original
        // note.
        assertEquals(dt.getGhichu() + "\nS\u00f4\u0301 \u0111i\u00ea\u0309m: 2\nT\u00f4\u0309ng chi\u00ea\u0300u da\u0300i: 221m", db.findinfo_doituong(id).getGhichu());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void destroyWhileRecordingStopsTimerAndGps() {
        MainActivity.L0 = 105.5;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        ActivityController<Ghilai_hanhtrinh> c = Robolectric.buildActivity(Ghilai_hanhtrinh.class).setup();
        c.get().button_start_pause.performClick();
        gps.simulateLocation(fix(10.0, 105.5));
        idleFor(5);
        // The point count is read right after destroy, and it must not change during 70 further
        // seconds, so no timer survives the destroyed screen.
        c.pause().stop().destroy();
        MyDatabase db = new MyDatabase(app);
        int saved = db.getNumber_Point_theoid_doituong(c.get().id_doituong_moi);
        idleFor(70);
        assertEquals(saved, db.getNumber_Point_theoid_doituong(c.get().id_doituong_moi));
        assertTrue(gps.getLocationUpdateListeners().isEmpty());
    }

    private static Info_point p(double b, double l) {
        // Only B and L vary between test points; the other fields are fixed strings with the WGS84
        // axes.
        return new Info_point(1, String.valueOf(b), String.valueOf(l), "105.5", "3", "6378137.", "6356752.", "", "");
    }

    /**
     * A 0.05 m tolerance on arcs longer than 110 km rules out a spherical model: a sphere of
     * radius a gives about 111319 m per degree of meridian, not 110611 m.
     */
    @Test
    public void trackLength() {
        // With no points or one point there is no segment, so the length is zero.
        assertEquals(0, Ghilai_hanhtrinh.tinh_tongchieudai(new ArrayList<>()), 0);
        assertEquals(0, Ghilai_hanhtrinh.tinh_tongchieudai(new ArrayList<>(Arrays.asList(p(10, 105.5)))), 0);
        // 1 degree of latitude at 10-11 N: 110611.187 m
        assertEquals(110611.187, Ghilai_hanhtrinh.tinh_tongchieudai(new ArrayList<>(Arrays.asList(p(10, 105.5), p(11, 105.5)))), 0.05);
        // 1 degree along the equator (111319.491 m), then 0-1 N along a meridian (110574.389 m)
        assertEquals(221893.879, Ghilai_hanhtrinh.tinh_tongchieudai(new ArrayList<>(Arrays.asList(p(0, 105), p(0, 106), p(1, 106)))), 0.05);
    }
}
