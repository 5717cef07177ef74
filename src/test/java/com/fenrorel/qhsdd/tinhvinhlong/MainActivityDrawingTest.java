/*
 * Covers the main map screen. It tests the drawing modes picked from the options menu (marker,
 * segment, polyline and polygon) and the titled markers they add as distance and area labels. It
 * also tests saving a drawn polygon or the current position as database objects, marker info
 * windows, the joystick that moves a stored point, and the area formula. Taps are synthesized as
 * touch events at pixels worked out from the camera by Web Mercator, so each one lands on a chosen
 * LatLng. After every action the main looper advances one second, so toasts, dialogs and map
 * changes have happened before the asserts.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** MainActivity's drawing tools and saved drawings, and the shoelace area rule. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityDrawingTest {

    @After
    public void spinnerDefault() {
        // One test switches Spinner selection to device-like behaviour through this system
        // property; clearing it restores Robolectric's default for the tests that follow.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A database helper on the application context, used to add projects and points and to read
     * back saved objects.
     */
    private final MyDatabase db = new MyDatabase(app);

    private MainActivity start() {
        // Both location permissions are granted before setup on every start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        // One simulated second per step is enough for toasts, dialogs and map updates to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A short tap at a LatLng: Web Mercator pixels around the camera target at the view centre. */
    private static void tap(MainActivity a, double lat, double lng) {
        // Worked example: at zoom 17 the world is s = 256 × 2^17 = 33554432 pixels wide, so 0.0008
        // degrees of longitude is 0.0008 / 360 × s ≈ 74.6 px from the view centre. Screen y grows
        // downward, so a point north of the target gets a smaller y.
        CameraPosition c = a.map.getCameraPosition();
        double s = 256 * Math.pow(2, c.zoom);
        float x = (float) ((lng - c.target.getLongitude()) / 360 * s + a.mapView.getWidth() / 2f);
        float y = (float) ((merc(c.target.getLatitude()) - merc(lat)) * s + a.mapView.getHeight() / 2f);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same spot 50 ms apart, so the map sees a tap rather than a drag or a
        // long press.
        a.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static double merc(double lat) {
        double r = Math.toRadians(lat);
        // The Mercator y, ln(tan φ + sec φ), divided by 2π gives a fraction of the world's pixel
        // size, which pairs with the longitude / 360 used for x.
        return Math.log(Math.tan(r) + 1 / Math.cos(r)) / (2 * Math.PI);
    }

    private static void menu(MainActivity a, int id) {
        shadowOf(a).clickMenuItem(id);
        idle();
    }

    private static List<String> titles(MainActivity a) {
        List<String> t = new ArrayList<>();
        for (Marker m : a.map.getMarkers()) {
            // Vertex markers carry no title, so this returns only the distance and area labels, in
            // the map's marker order.
            if (m.getTitle() != null) t.add(m.getTitle());
        }
        return t;
    }

    private int addProject() {
        db.add_Project(new Info_project("Du an", -1, "", ""));
        // The project table starts empty in each test, so the first row read back is the one just
        // added, with the id the database assigned.
        return db.get_AllProject().get(0).getId();
    }

    private static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View infoWindow(MainActivity a) {
        // The open info window is the map view's last child.
        return a.mapView.getChildAt(a.mapView.getChildCount() - 1);
    }

    @Test
    public void drawingModesAddMarkersLinesAndLabels() {
        MainActivity a = start();
        menu(a, R.id.maker);
        assertEquals(a.getString(R.string.map_chondiem), ShadowToast.getTextOfLatestToast());
        tap(a, 10.255, 105.935);
        // In marker mode a single tap adds exactly one marker.
        assertEquals(1, a.map.getMarkers().size());

        menu(a, R.id.line);
        assertEquals(a.getString(R.string.map_doanthang), ShadowToast.getTextOfLatestToast());
        tap(a, 10.25, 105.92);
        tap(a, 10.26, 105.92);
        // 2 taps x 2 identical markers, then the distance label; meridian arc 10.25-10.26 on WGS84
        // (numerical integral of M(phi)) = 1106.09 m
        assertEquals(6, a.map.getMarkers().size());
        // Distances show thousands grouping and one decimal, so 1106.09 m becomes 1,106.1.
        assertEquals(List.of("1,106.1"), titles(a));
        // The first polyline's second vertex is the second tap of the segment.
        assertEquals(10.26, a.map.getPolylines().get(0).getPoints().get(1).getLatitude(), 1e-8);

        menu(a, R.id.polylines);
        assertEquals(a.getString(R.string.map_doanthanglientuc), ShadowToast.getTextOfLatestToast());
        tap(a, 10.24, 105.93);
        tap(a, 10.24, 105.94);
        tap(a, 10.25, 105.94);
        // segments redrawn from the first vertex: 1 + 2 labels, 2 polylines; parallel arc
        // N cos(10.24) * 0.01 deg = 1095.58 m, meridian arc 10.24-10.25 = 1106.09 m
        assertEquals(List.of("1,106.1", "1,095.6", "1,095.6", "1,106.1"), titles(a));
        // One polyline comes from the segment mode and two from the continuous mode.
        assertEquals(3, a.map.getPolylines().size());
        assertEquals(4, a.map.getPolylines().get(2).getPoints().size());

        menu(a, R.id.polygons);
        assertEquals(a.getString(R.string.map_khuvuc), ShadowToast.getTextOfLatestToast());
        tap(a, 10.26, 105.93);
        tap(a, 10.26, 105.94);
        tap(a, 10.265, 105.935);
        assertEquals(1, a.map.getPolygons().size());
        assertEquals(3, a.map.getPolygons().get(0).getPoints().size());
        // Four distance labels come first, so index 4 is the area label, written as a whole number
        // with thousands grouping.
        assertTrue(titles(a).get(4).matches("\\d{1,3}(,\\d{3})*"));

        menu(a, R.id.polygons);
        // Choosing the polygon item again ends the area mode with its own toast, and a later tap
        // adds no marker.
        assertEquals(a.getString(R.string.map_khuvuc_ketthuc), ShadowToast.getTextOfLatestToast());
        int n = a.map.getMarkers().size();
        tap(a, 10.245, 105.925);
        assertEquals(n, a.map.getMarkers().size());

        menu(a, R.id.clearall);
        // Clearing removes markers, polylines and polygons together.
        assertTrue(a.map.getMarkers().isEmpty() && a.map.getPolylines().isEmpty() && a.map.getPolygons().isEmpty());
    }

    @Test
    public void noProjectOpensProjectsScreen() {
        // A last known fix is available but no project exists, so both the save menu item and the
        // save-point button must send the user to the Project screen.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(10.25, 105.95));
        MainActivity a = start();
        menu(a, R.id.action_save_banve);
        assertEquals(Project.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(a.getString(R.string.phaitaoduan_thongbao), ShadowToast.getTextOfLatestToast());

        // A new activity is used, since the first one has already started the Project screen.
        MainActivity b = start();
        b.findViewById(R.id.fab_savepoint).performClick();
        assertEquals(Project.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertEquals("BA\u0323N PHA\u0309I TA\u0323O D\u01af\u0323 A\u0301N TR\u01af\u01a0\u0301C", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveDrawnAreaAsObject() {
        int duan = addProject();
        MainActivity a = start();
        menu(a, R.id.polygons);
        tap(a, 10.26, 105.93);
        tap(a, 10.26, 105.94);
        menu(a, R.id.action_save_banve);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_yes).performClick();
        // With only two vertices the save fails: the toast is the condition text followed by 3,
        // the dialog stays open and no object is stored.
        assertEquals(a.getString(R.string.dieukientaomien) + 3, ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals(0, db.getNumber_Doituong(duan));
        d.findViewById(R.id.btn_no).performClick();

        tap(a, 10.265, 105.935);
        String label = titles(a).get(0);
        menu(a, R.id.action_save_banve);
        d = ShadowDialog.getLatestDialog();
        // After the third vertex the save dialog lists three entries.
        assertEquals(3, ((ListView) d.findViewById(R.id.lst_banve)).getAdapter().getCount());
        ((EditText) d.findViewById(R.id.edt_tendoituong_savebanve)).setText("Ruong");
        d.findViewById(R.id.btn_yes).performClick();
        assertEquals(a.getString(R.string.taomien_thanhcong), ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());

        // The saved area object has type 2. Its note starts with the label's number without commas
        // plus ".0" (a label of 1,234 would give 1234.0), then the vertex count and the creation
        // date.
        Info_doituong o = db.get_AllDoituong(duan).get(0);
        assertEquals(2, (int) o.getLoaidoituong());
        assertEquals("Ruong", o.getTendoituong());
        // the note's area is the one the label shows
        assertTrue(o.getGhichu(), o.getGhichu().startsWith("Di\u00ea\u0323n ti\u0301ch: " + label.replace(",", "") + ".0 m2; g\u00f4\u0300m: 3 \u0111i\u00ea\u0309m\nNga\u0300y ta\u0323o: "));
        ArrayList<Info_point> p = db.getinfo_point(o.getId_doituong());
        assertEquals(3, p.size());
        // B is stored as String.valueOf of the marker latitude, so the full double is kept; getKkt
        // holds 105.5.
        assertEquals(String.valueOf(a.makerspolygon.get(2).getPosition().getLatitude()), p.get(2).getB());
        assertEquals("105.5", p.get(2).getKkt());
    }

    @Test
    public void saveCurrentPositionAsPointObject() {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(10.25, 105.95));
        int duan = addProject();
        MainActivity a = start();
        // The button opens a dialog whose X/Y fields are filled from the last known fix.
        a.findViewById(R.id.fab_savepoint).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText x = d.findViewById(R.id.edt_point_x_pointcurrent);
        EditText y = d.findViewById(R.id.edt_point_y_pointcurrent);
        // VN-2000 X/Y of the fix (L0 105.5, 3 deg zone), worked out apart from the app (Python): the
        // 7-parameter shift with the app's constants, then Krueger's n-series transverse Mercator
        // (not the app's Gauss-Kruger series), k0 0.9999, 500 km false easting
        assertEquals(1133539.91, Double.parseDouble(x.getText().toString()), 0.05);
        assertEquals(549099.37, Double.parseDouble(y.getText().toString()), 0.05);
        String y0 = y.getText().toString();
        // A lone "." is not a valid coordinate: an error toast appears and nothing is saved. The
        // original text is then put back.
        y.setText(".");
        d.findViewById(R.id.btn_yes_pointcurrent).performClick();
        assertEquals(a.getString(R.string.toado_khonghople), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getNumber_Doituong(duan));
        y.setText(y0);
        // as on a device: the listener runs once, after the layout (Robolectric's shadow also calls it at once)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ((Spinner) d.findViewById(R.id.spn_loai_toado_pointcurrent)).setSelection(1);
        idle();
        assertEquals(10.25, Double.parseDouble(x.getText().toString()), 1e-6);
        assertEquals(105.95, Double.parseDouble(y.getText().toString()), 1e-6);

        y.setText("");
        // An empty field puts the empty-field message in its hint, shown in red, and blocks the
        // save.
        d.findViewById(R.id.btn_yes_pointcurrent).performClick();
        assertEquals(a.getString(R.string.khongdctrong), y.getHint().toString());
        assertEquals(Color.RED, y.getCurrentHintTextColor());
        assertEquals(0, db.getNumber_Doituong(duan));

        x.setText("10.25");
        y.setText("105.95");
        ((EditText) d.findViewById(R.id.edt_tendoituong_savecurrentpoint)).setText("Cot moc");
        // In degree mode the save creates a type-1 object with one point; B and L keep the typed
        // text and the note starts with the coordinates.
        d.findViewById(R.id.btn_yes_pointcurrent).performClick();
        assertFalse(d.isShowing());
        Info_doituong o = db.get_AllDoituong(duan).get(0);
        assertEquals(1, (int) o.getLoaidoituong());
        assertEquals("Cot moc", o.getTendoituong());
        assertTrue(o.getGhichu(), o.getGhichu().startsWith("Kinh v\u0129 \u0111\u1ed9:10.25,105.95\nNga\u0300y ta\u0323o: "));
        ArrayList<Info_point> p = db.getinfo_point(o.getId_doituong());
        assertEquals(1, p.size());
        assertEquals("10.25", p.get(0).getB());
        assertEquals("105.95", p.get(0).getL());
    }

    @Test
    public void savePointWithoutFixAsksForLocation() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        addProject();
        MainActivity a = start();
        a.findViewById(R.id.fab_savepoint).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        a.findViewById(R.id.fab_savepoint).performClick();
        // GPS is enabled but has no fix, so the screen shows a no-signal toast instead of a
        // dialog.
        assertEquals("Hi\u00ea\u0323n kh\u00f4ng co\u0301 ti\u0301n hi\u00ea\u0323u GPS", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void markerInfoWindowAndJoystickMoveStoredPoint() {
        int duan = addProject();
        db.add_Doituong(new Info_doituong(duan, 1, "Moc", ""));
        int doituong = db.get_AllDoituong(duan).get(0).getId_doituong();
        // The stored point has its own meridian 105.75 and the note "note", both of which its info
        // window must show.
        db.add_Point(new Info_point(doituong, "10.26", "105.93", "105.75", "3", "6378137.", "6356752.", "note", ""));
        int id = db.getinfo_point(doituong).get(0).getId();
        MainActivity a = start();

        // a drawn point above the stored one, so that its window does not cover the stored marker
        menu(a, R.id.maker);
        tap(a, 10.27, 105.93);
        menu(a, R.id.maker);
        // A second tap at the same spot lands on the drawn marker and opens its info window.
        tap(a, 10.27, 105.93);
        View w = infoWindow(a);
        assertEquals("Th\u00f4ng tin \u0111i\u00ea\u0309m", text(w, R.id.txtv_ID_Note));
        assertEquals("B:10.270000\u00b0\nL:105.930000\u00b0", text(w, R.id.txtv_BL));
        // A drawn point shows the 3-degree zone and the meridian 105.5.
        assertEquals("Mu\u0301i chi\u00ea\u0301u:3\u00b0\nKinh tuy\u00ea\u0301n tru\u0323c:105.5", text(w, R.id.txtv_time));
        w.performLongClick();
        // Long-clicking a drawn point's window leaves the joystick hidden.
        assertEquals(View.INVISIBLE, a.img_joystick.getVisibility());

        tap(a, 10.26, 105.93);
        w = infoWindow(a);
        // A stored point's header reads #point id:note (project id-object id).
        assertEquals("#" + id + ":note (" + duan + "-" + doituong + ")", text(w, R.id.txtv_ID_Note));
        assertEquals("B:10.260000\u00b0\nL:105.930000\u00b0", text(w, R.id.txtv_BL));
        assertEquals("noteMu\u0301i chi\u00ea\u0301u:3\u00b0\nKinh tuy\u00ea\u0301n tru\u0323c:105.75", text(w, R.id.txtv_time));
        // X/Y with the point's own meridian 105.75, worked out as in saveCurrentPositionAsPointObject
        String[] xy = text(w, R.id.txtv_XY).split("\n");
        // substring(2) drops the "X:" or "Y:" prefix.
        assertEquals(1134617.11, Double.parseDouble(xy[0].substring(2)), 0.05);
        assertEquals(519521.64, Double.parseDouble(xy[1].substring(2)), 0.05);

        w.performLongClick();
        // Long-clicking a stored point's window shows the joystick.
        assertEquals(View.VISIBLE, a.img_joystick.getVisibility());
        LatLng centre = a.map.getCameraPosition().target;
        // The joystick click writes the camera target into the point's B and L, keeps its
        // meridian, starts MainActivity again and finishes this one.
        a.img_joystick.performClick();
        Info_point moved = db.findinfo_point(id);
        assertEquals(String.valueOf(centre.getLatitude()), moved.getB());
        assertEquals(String.valueOf(centre.getLongitude()), moved.getL());
        assertEquals("105.75", moved.getKkt());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void polygonAreaIsShoelaceOfVn2000XyRoundedEitherOrder() {
        MainActivity a = start();
        // the user pans to the central meridian and zooms in
        a.map.setCameraPosition(new CameraPosition.Builder().target(new LatLng(10.0008, 105.5)).zoom(17).build());
        // A 0.0016 by 0.0016 degree rectangle around the camera target, about ±74.6 px by ±74.6 px
        // at zoom 17, so every corner stays on screen.
        double[][] corners = {{10.0, 105.4992}, {10.0, 105.5008}, {10.0016, 105.5008}, {10.0016, 105.4992}};
        // Expected, worked out apart from the app: the area of this 0.0016 x 0.0016 deg
        // rectangle on the ellipsoid a 6378137, b 6356752 after the datum shift (integral of
        // M N cos(phi), Simpson) is 31044.89 m2; transverse Mercator is conformal with scale
        // 0.9999 on the central meridian (L0 105.5, 3 deg zone), so 31044.89 * 0.9999^2 = 31038.68.
        // Rounding the running sum after each of the 3 edges moves it by at most 1.5 m2.
        for (int order = 0; order < 2; order++) {
            menu(a, R.id.polygons);
            for (int i = 0; i < 4; i++) {
                // The second pass taps the corners in reverse, so the area must not depend on the
                // winding direction.
                double[] c = corners[order == 0 ? i : 3 - i];
                tap(a, c[0], c[1]);
            }
            double label = Double.parseDouble(titles(a).get(0).replace(",", ""));
            Double area = a.tinhdientich(a.makerspolygon);
            assertEquals(31038.68, label, 1.6);
            // The value tinhdientich returns must equal the label exactly and be a whole number.
            assertEquals(label, area, 0);
            assertEquals(Math.rint(area), area, 0);
            // Clearing between passes makes index 0 the new pass's area label.
            menu(a, R.id.clearall);
        }
    }
}
