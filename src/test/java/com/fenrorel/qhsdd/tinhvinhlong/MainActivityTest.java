/*
 * Robolectric tests that drive MainActivity as a user would and then read what it shows: the
 * position panels, the meridian, colour-legend and map-type spinners, the map's markers, polygons
 * and polylines, toasts, dialogs and the intents it starts. setUp gives every test the same
 * location state: both location permissions granted, GPS on and a last known fix. The panel
 * strings asserted below are that fix, formatted. Tests seed MyDatabase, MyDatabase_loaibando or
 * intent extras before start. Several start the activity two or more times, so that choices one
 * instance saves through MyParametesSave are checked on the next.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.Polygon;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.Normalizer;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Shared by setUp and the tests; the permission and location-manager shadows are set on this
     * application, so each activity built afterwards sees them.
     */
    private Application app;

    @Before
    public void setUp() {
        // Spinners report a selection at layout, as on a device, not inside setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        app = RuntimeEnvironment.getApplication();
        // Both permissions are granted so start takes the path that reads the fix; the location
        // test later denies them to show a point without any.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The expected panel text comes from these numbers: 10.25 degrees prints as 10.250000 and
        // 10°15'0.0'', 105.9 as 105°54'0.0'', the altitude as 2.500m and the accuracy 4 as 4.0.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(10.25);
        fix.setLongitude(105.9);
        fix.setAltitude(2.5);
        fix.setAccuracy(4f);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @After
    public void tearDown() {
        // A system property is global to the JVM, so it is cleared to keep it from reaching tests
        // that run later in the same process.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * setup runs the lifecycle up to a resumed, visible activity. The one-second idle then runs
     * main-looper work posted with a delay of up to that long, so assertions see the map and
     * spinners after that work.
     */
    private MainActivity start(Intent intent) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(1000);
        return a;
    }

    private MainActivity start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Robolectric's main looper is paused; idleFor moves its clock forward by ms and runs every
     * task due by then, which is how the back-press test crosses its 3 s window without waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * With real spinner selection the listener fires from layout on the looper, so without the 100
     * ms idle the activity would not yet have reacted when the caller asserts.
     */
    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle(100);
    }

    /**
     * Resource strings may hold Vietnamese letters precomposed or as a base plus combining marks;
     * NFC turns both into the precomposed form the literals use. String.valueOf lets CharSequence
     * text and spinner items pass straight in.
     */
    private static String nfc(Object s) {
        return Normalizer.normalize(String.valueOf(s), Normalizer.Form.NFC);
    }

    /**
     * The 1e-9 degree tolerance is far below a millimetre, so this checks that stored or
     * configured coordinates reach the map unchanged rather than recomputed.
     */
    private static void assertAt(double lat, double lon, LatLng p) {
        assertEquals(lat, p.getLatitude(), 1e-9);
        assertEquals(lon, p.getLongitude(), 1e-9);
    }

    /**
     * Stores B and L as their String.valueOf text, so 10.2 becomes "10.2"; all other fields are
     * the same for every point seeded in these tests.
     */
    private static void addPoint(MyDatabase db, int id_doituong, double b, double l) {
        db.add_Point(new Info_point(id_doituong, String.valueOf(b), String.valueOf(l), "105.5", "3", "6378137.", "6356752.", "", ""));
    }

    /**
     * With nothing seeded, the panels show only the setUp fix, the spinners their full built-in
     * lists, and the map no markers.
     */
    @Test
    public void startOnEmptyDatabaseShowsPanelsAndSpinners() {
        MainActivity a = start();
        assertEquals("B:10.250000\u00b0(10\u00b015'0.0'')\nL:105.900000\u00b0(105\u00b054'0.0'')\nh:2.500m\n4.0", a.txtv_BL.getText().toString());
        // X/Y: WGS84 to VN-2000 (7 parameters, coordinate-frame rotations), TM at 105.5, k 0.9999, by PROJ.
        String[] xy = a.txtv_XY.getText().toString().split("\n");
        assertEquals("Kinh tuy\u1ebfn tr\u1ee5c: Tr\u00e0 Vinh(105.5)", nfc(xy[0]));
        assertEquals(1133532.682, Double.parseDouble(xy[1].replaceAll("[X:m]", "")), 0.01);
        assertEquals(543622.060, Double.parseDouble(xy[2].replaceAll("[Y:m]", "")), 0.01);
        assertEquals("Sai s\u1ed1:4.0m", nfc(xy[3]));
        // 34 legend rows. Row 0's view is built straight from the adapter and carries both the
        // code LUA and its colour resource as background.
        assertEquals(34, a.spn_bangmau.getCount());
        View row = a.spn_bangmau.getAdapter().getView(0, null, a.spn_bangmau);
        assertEquals("LUA", ((TextView) row.findViewById(R.id.txtv_kyhieu)).getText().toString());
        assertEquals(ContextCompat.getColor(a, R.color.lua), ((ColorDrawable) row.findViewById(R.id.mau).getBackground()).getColor());
        assertEquals(16, a.spn_loaibando.getCount());
        assertEquals("th\u00e0nh ph\u1ed1 V\u0129nh Long (c\u01a1 b\u1ea3n)", nfc(a.spn_loaibando.getItemAtPosition(0)));
        assertEquals("V\u1ec6 TINH (SATELLITE)", nfc(a.spn_loaibando.getItemAtPosition(14)));
        // 63 meridian choices, with index 58 selected by default; the static L0 and the first XY
        // line tie that default to 105.5.
        assertEquals(63, a.spinner1.getCount());
        assertEquals(58, a.spinner1.getSelectedItemPosition());
        assertEquals(105.5, MainActivity.L0, 0);
        assertEquals(0, a.map.getMarkers().size());
    }

    /**
     * Index 12 of the meridian spinner sets the static L0 to 105.0. Map type 3 moves the camera to
     * its own centre at zoom 12, while type 15 recolours the panels blue and toasts, leaving the
     * camera where type 3 put it.
     */
    @Test
    public void chosenMeridianAndMapTypeFollowAndAreRestored() {
        MainActivity a = start();
        choose(a.spinner1, 12);
        assertEquals(105.0, MainActivity.L0, 0);
        choose(a.spn_loaibando, 3);
        assertAt(10.1156158, 105.95799, a.map.getCameraPosition().target);
        assertEquals(12, a.map.getCameraPosition().zoom, 0);
        choose(a.spn_loaibando, 15);
        assertEquals(Color.BLUE, a.txtv_BL.getCurrentTextColor());
        assertEquals("Hi\u1ec3n th\u1ecb l\u1edbp \u0110\u01af\u1edcNG S\u00c1 MAPBOX STREETS", nfc(ShadowToast.getTextOfLatestToast()));
        assertAt(10.1156158, 105.95799, a.map.getCameraPosition().target);
        // Both choices are saved together as strings, meridian index first and map-type index
        // second; the next start reads this list back.
        assertEquals(Arrays.asList("12", "15"), new MyParametesSave(app).getspinner_loai_tinh());

        // A fresh instance restores both spinner positions, and with them the blue text and the
        // 105.0 meridian label.
        MainActivity b = start();
        assertEquals(12, b.spinner1.getSelectedItemPosition());
        assertEquals(15, b.spn_loaibando.getSelectedItemPosition());
        assertEquals(Color.BLUE, b.txtv_XY.getCurrentTextColor());
        assertTrue(nfc(b.txtv_XY.getText()).startsWith("Kinh tuy\u1ebfn tr\u1ee5c: C\u1ea7n Th\u01a1(105.0)"));
    }

    @Test
    public void restartAfterMapTypeWithoutCentreOrDeletedCustomType() {
        // Two custom types are added before start, so the list grows from 16 to 18 entries, with
        // the custom types at positions 16 and 17.
        MyDatabase_loaibando types = new MyDatabase_loaibando(app);
        types.add_loaibando(new Info_loaibando("Ri\u00eang 1", "mapbox://styles/u/a", Color.BLUE));
        types.add_loaibando(new Info_loaibando("Ri\u00eang 2", "mapbox://styles/u/b", Color.RED));
        MainActivity a = start();
        assertEquals(18, a.spn_loaibando.getCount());
        choose(a.spn_loaibando, 14);

        // VỆ TINH has no centre: the next start opens on the first entry's centre, the choice kept.
        MainActivity b = start();
        assertEquals(14, b.spn_loaibando.getSelectedItemPosition());
        // Position 14 paints the panel text white.
        assertEquals(Color.WHITE, b.txtv_BL.getCurrentTextColor());
        assertAt(10.2551795, 105.9267013, b.map.getCameraPosition().target);
        // Position 17 is the second custom type. Its stored colour RED becomes the panel text
        // colour on the next start. It was given no centre, so the camera again opens on the first
        // entry's.
        choose(b.spn_loaibando, 17);

        MainActivity c = start();
        assertEquals(17, c.spn_loaibando.getSelectedItemPosition());
        assertEquals(Color.RED, c.txtv_BL.getCurrentTextColor());
        assertAt(10.2551795, 105.9267013, c.map.getCameraPosition().target);

        // One custom type deleted (Style_bando): position 17 no longer exists; the start falls back to 2.
        types.delete_loaibando(1);
        MainActivity d = start();
        assertEquals(17, d.spn_loaibando.getCount());
        assertEquals(2, d.spn_loaibando.getSelectedItemPosition());
        // The saved pair is rewritten with the fallback while keeping meridian index 58, so later
        // starts no longer look for position 17.
        assertEquals(Arrays.asList("58", "2"), new MyParametesSave(app).getspinner_loai_tinh());
    }

    /**
     * Project 1 has colour RED and owns an area (object 1, three points) and a line (object 2, two
     * points); project 2 has colour 0 and owns an area (object 3) that must not appear.
     */
    @Test
    public void visibleProjectsAreDrawnInTheirColourHiddenOnesNot() {
        MyDatabase db = new MyDatabase(app);
        db.add_Project(new Info_project("Hi\u1ec7n", Color.RED, "", ""));
        db.add_Project(new Info_project("\u1ea8n", 0, "", ""));
        db.add_Doituong(new Info_doituong(1, 2, "Mi\u1ec1n", ""));
        db.add_Doituong(new Info_doituong(1, 3, "Tuy\u1ebfn", ""));
        db.add_Doituong(new Info_doituong(2, 2, "Mi\u1ec1n \u1ea9n", ""));
        addPoint(db, 1, 10.20, 105.90);
        addPoint(db, 1, 10.21, 105.90);
        addPoint(db, 1, 10.21, 105.91);
        addPoint(db, 2, 10.30, 106.00);
        addPoint(db, 2, 10.31, 106.01);
        addPoint(db, 3, 9.90, 105.50);
        addPoint(db, 3, 9.91, 105.50);
        addPoint(db, 3, 9.91, 105.51);
        MainActivity a = start();
        List<Polygon> polygons = a.map.getPolygons();
        assertEquals(1, polygons.size());
        assertEquals(3, polygons.get(0).getPoints().size());
        assertAt(10.21, 105.91, polygons.get(0).getPoints().get(2));
        // The fill is the project colour with its alpha set to 0x0A: RED 0xFFFF0000 becomes
        // 0x0AFF0000.
        assertEquals(0x0AFF0000, polygons.get(0).getFillColor());
        assertEquals(1, a.map.getPolylines().size());
        assertAt(10.31, 106.01, a.map.getPolylines().get(0).getPoints().get(1));
        // One marker per visible point, 3 + 2 = 5; every hidden point lies below latitude 10, so
        // the loop shows none of them was drawn.
        assertEquals(5, a.map.getMarkers().size());
        for (Marker m : a.map.getMarkers()) {
            assertTrue(m.getPosition().getLatitude() > 10);
        }
    }

    /**
     * The camera is first moved away, so the fab click must bring it back to the setUp fix at zoom
     * 13; refresh restarts MainActivity and finishes this instance.
     */
    @Test
    public void fabRecentresOnTheFixAndRefreshRestarts() {
        MainActivity a = start();
        a.map.setCameraPosition(new CameraPosition.Builder().target(new LatLng(9.5, 106.5)).zoom(8).build());
        a.findViewById(R.id.fab).performClick();
        assertAt(10.25, 105.9, a.map.getCameraPosition().target);
        assertEquals(13, a.map.getCameraPosition().zoom, 0);
        a.findViewById(R.id.fab_refresh).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /**
     * Objects 1, 2 and 3 are a point, an area and a line of one project. Points get ids 1 to 6 in
     * insertion order, so id 6 is the line's last point at 10.12, 106.11.
     */
    @Test
    public void objectsAndPointsSentFromOtherScreensAreShown() {
        MyDatabase db = new MyDatabase(app);
        db.add_Project(new Info_project("D\u1ef1 \u00e1n", 0, "", ""));
        db.add_Doituong(new Info_doituong(1, 1, "\u0110i\u1ec3m", ""));
        db.add_Doituong(new Info_doituong(1, 2, "Mi\u1ec1n", ""));
        db.add_Doituong(new Info_doituong(1, 3, "Tuy\u1ebfn", ""));
        addPoint(db, 1, 10.30, 105.95);
        addPoint(db, 2, 10.00, 106.00);
        addPoint(db, 2, 10.03, 106.00);
        addPoint(db, 2, 10.03, 106.03);
        addPoint(db, 3, 10.10, 106.10);
        addPoint(db, 3, 10.12, 106.11);

        MainActivity point = start(new Intent().putExtra("id_doituong", 1));
        assertEquals(1, point.map.getMarkers().size());
        assertAt(10.30, 105.95, point.map.getMarkers().get(0).getPosition());
        MainActivity area = start(new Intent().putExtra("id_doituong", 2));
        assertEquals(3, area.map.getPolygons().get(0).getPoints().size());
        // An area shows one marker at the mean of its vertices: (10.00+10.03+10.03)/3 = 10.02 and
        // (106.00+106.00+106.03)/3 = 106.01.
        assertEquals(1, area.map.getMarkers().size());
        assertAt(10.02, 106.01, area.map.getMarkers().get(0).getPosition());
        MainActivity line = start(new Intent().putExtra("id_doituong", 3));
        assertAt(10.12, 106.11, line.map.getPolylines().get(0).getPoints().get(1));
        // Two markers, one for each of the line's two points.
        assertEquals(2, line.map.getMarkers().size());
        MainActivity onePoint = start(new Intent().putExtra("id_point", 6));
        assertEquals(1, onePoint.map.getMarkers().size());
        assertAt(10.12, 106.11, onePoint.map.getMarkers().get(0).getPosition());
    }

    @Test
    public void positionFollowsUpdatesUntilDestroyedAndNeedsNoPermissionToShowAPoint() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        idle(1000);
        // The GPS last known fix is moved to 10.3 after start, and then a network location with
        // default coordinates (0, 0) is delivered. The panel reading B 10.3 shows that the update
        // is answered with the GPS last known fix, not with the delivered location's coordinates.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(10.3);
        fix.setLongitude(105.95);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(lm).simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
        idle(0);
        assertTrue(c.get().txtv_BL.getText().toString().startsWith("B:10.300000"));
        // Destroying must unregister every location listener; an empty list proves none is left.
        c.pause().stop().destroy();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());

        // Without permissions the activity still draws the requested point from the database.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MyDatabase db = new MyDatabase(app);
        db.add_Project(new Info_project("P", 0, "", ""));
        db.add_Doituong(new Info_doituong(1, 1, "o", ""));
        addPoint(db, 1, 10.30, 105.95);
        MainActivity a = start(new Intent().putExtra("id_point", 1));
        assertEquals(1, a.map.getMarkers().size());
    }

    @Test
    public void aboutOpensTheStoreAndAuthorShowsTheLink() {
        MainActivity a = start();
        shadowOf(a).clickMenuItem(R.id.action_info);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("QHSDD Vinh Long-Quy ho\u1ea1ch s\u1eed d\u1ee5ng \u0111\u1ea5t t\u1ec9nh V\u0129nh Long 1.5",
                nfc(((TextView) about.findViewById(androidx.appcompat.R.id.alertTitle)).getText()));
        String[] features = nfc(((TextView) about.findViewById(android.R.id.message)).getText()).split("\n");
        assertEquals(19, features.length);
        assertEquals("- C\u00f4ng c\u1ee5 h\u1ed7 tr\u1ee3 tra c\u1ee9u quy ho\u1ea1ch s\u1eed d\u1ee5ng \u0111\u1ea5t mi\u1ec5n ph\u00ed", features[0]);
        // The positive button first asks for the store through a market: URI.
        about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("market://details?id=com.fenrorel.qhsdd.tinhvinhlong", shadowOf(a).getNextStartedActivity().getDataString());

        // No app for market: links, only a browser: the store's web page opens.
        String web = "http://play.google.com/store/apps/details?id=com.fenrorel.qhsdd.tinhvinhlong";
        // Only the web URL resolves to an activity. checkActivities(true) makes startActivity
        // throw for intents that nothing resolves, so the market: attempt fails and the web page
        // URL is started instead.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(app).checkActivities(true);
        about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(web, shadowOf(a).getNextStartedActivity().getDataString());

        // The author dialog holds the contact text as its message and a link view as the first
        // child of its custom panel; the link is read from that view's first URL span.
        shadowOf(a).clickMenuItem(R.id.action_author);
        AlertDialog author = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = nfc(((TextView) author.findViewById(android.R.id.message)).getText());
        assertTrue(message.startsWith("T\u00e1c gi\u1ea3: Fenrorel\nEmail: tacgia@example.com"));
        TextView link = (TextView) ((android.view.ViewGroup) author.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals("https://example.com", link.getUrls()[0].getURL());
    }

    /**
     * A first press toasts. 3.1 s later the window has passed, so the next press counts as a first
     * press again and does not finish; a press 2 s after that does.
     */
    @Test
    public void backToastsFirstAndLeavesOnASecondPressWithin3s() {
        MainActivity a = start();
        a.onBackPressed();
        assertEquals(a.getString(R.string.thongbao_thoat), ShadowToast.getTextOfLatestToast());
        idle(3100);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        idle(2000);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void menuOpensTheOtherScreens() {
        MainActivity a = start();
        // getNextStartedActivity pops the queue, so each iteration reads the intent from its own
        // click; the two arrays pair menu ids with screens by index.
        int[] items = {R.id.action_data, R.id.tools, R.id.action_setting, R.id.laban, R.id.layer_map, R.id.danduong, R.id.ghichu};
        Class<?>[] screens = {Project.class, congcu.class, Setting.class, Laban.class, Style_bando.class, Ghilai_hanhtrinh.class, Ghichu.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(a).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // At least one of the menu launches also finishes the activity.
        assertTrue(a.isFinishing());
    }
}
