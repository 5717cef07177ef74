/*
 * Robolectric tests for Point, the screen that lists one object's vertices with their B/L and
 * VN-2000 X/Y. They cover the context-menu actions on a row (add, edit, delete, show on map,
 * navigate) and renaming an object and moving it to another project. Helpers seed the database in
 * order, first a project and then an object with its points, and return the generated ids. open
 * starts Point with "id" as the object id and "id_project" as the project id. assertNavigates is
 * also reachable from other test classes in the package.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.mapbox.mapboxsdk.annotations.Polyline;

import java.time.Duration;
import java.util.ArrayList;

/** Point and the delete rules by object type. Expected X/Y, B/L, areas and lengths were worked out apart (Python: Helmert + Krüger series, meridian arc). */
@RunWith(RobolectricTestRunner.class)
public class PointTest {
    /**
     * JUnit makes a new test instance for each test, so each test opens its own MyDatabase handle
     * on the application.
     */
    private final MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication());
    /**
     * Corners 0.01 degree apart, in order; the first three form a triangle, and all four a square.
     */
    private static final double[][] SQUARE = {{10.0, 105.5}, {10.01, 105.5}, {10.01, 105.51}, {10.0, 105.51}};

    @Before
    public void meridian() {
        // L0 is a static that MainActivity's meridian choice changes. The expected X/Y values
        // below hold only for 105.5, so it is reset before every test.
        MainActivity.L0 = 105.5;
    }

    /**
     * -1 is passed as the colour. The new project's id is taken from the last entry of
     * get_AllProject, which relies on that list coming back in insertion order.
     */
    private int project(String ten) {
        db.add_Project(new Info_project(ten, -1, "", ""));
        ArrayList<Info_project> p = db.get_AllProject();
        return p.get(p.size() - 1).getId();
    }

    /**
     * Adds an object of type loai named "DT"+loai, e.g. "DT2", then its points in argument order,
     * and returns the object's id, read the same way as in project.
     */
    private int object(int duan, int loai, double[]... bl) {
        db.add_Doituong(new Info_doituong(duan, loai, "DT" + loai, ""));
        ArrayList<Info_doituong> d = db.get_AllDoituong(duan);
        int id = d.get(d.size() - 1).getId_doituong();
        for (double[] p : bl)
            db.add_Point(new Info_point(id, String.valueOf(p[0]), String.valueOf(p[1]), "105.5", "3", "6378137.", "6356752.", "", ""));
        return id;
    }

    private static Point open(int id, int duan) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Point.class).putExtra("id", id).putExtra("id_project", duan);
        Point a = Robolectric.buildActivity(Point.class, i).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A ListView has no child rows until it is measured and laid out; 1080 by 1920 pixels holds
     * every list here, so child i is row i.
     */
    private static View row(Point a, int i) {
        a.lst_point.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        a.lst_point.layout(0, 0, 1080, 1920);
        return a.lst_point.getChildAt(i);
    }

    /**
     * The long click opens the row's context menu and records which row it came from; the chosen
     * item is then passed straight to onContextItemSelected.
     */
    private static void menu(Point a, int i, int item) {
        row(a, i).performLongClick();
        a.onContextItemSelected(new RoboMenuItem(item));
        idle();
    }

    /** Opens the map with a navigate intent; each fix draws the segment from it to (b, l) with its length, in place of the one before. */
    static void assertNavigates(Intent i, double b, double l, double[][] fixes, String... labels) {
        // Fine permission and GPS are set here, so the helper works from any test class.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity m = null;
        for (int k = 0; k < fixes.length; k++) {
            Location f = new Location(LocationManager.GPS_PROVIDER);
            f.setLatitude(fixes[k][0]);
            f.setLongitude(fixes[k][1]);
            shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, f);
            // The first fix is in place before the activity is built, so it serves as the start
            // position; later fixes go through onLocationChanged.
            if (m == null) {
                m = Robolectric.buildActivity(MainActivity.class, i).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            } else {
                m.onLocationChanged(f);
            }
            // Exactly one polyline after each fix shows that the new segment replaced the old one
            // instead of being added to it.
            assertEquals(1, m.map.getPolylines().size());
            Polyline s = m.map.getPolylines().get(0);
            double[] ends = {s.getPoints().get(0).getLatitude(), s.getPoints().get(0).getLongitude(), s.getPoints().get(1).getLatitude(), s.getPoints().get(1).getLongitude()};
            assertArrayEquals(new double[]{fixes[k][0], fixes[k][1], b, l}, ends, 1e-9);
            // The target's marker and the segment's label
            assertEquals(2, m.map.getMarkers().size());
            // labels[k] is the length text expected for fix k.
            assertEquals(labels[k], m.map.getMarkers().get(1).getTitle());
        }
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Keeps only digits and dots, so "X:1106962.069m" gives 1106962.069; a minus sign or thousands
     * separator is dropped along with the rest.
     */
    private static double num(String s) {
        return Double.parseDouble(s.replaceAll("[^0-9.]", ""));
    }

    /**
     * Takes the note from its first colon up to " m2"; num then removes the colon and any
     * separators.
     */
    private static double area(String note) {
        return num(note.substring(note.indexOf(':'), note.indexOf(" m2")));
    }

    /**
     * Object DT2 has three points. Row 1 is the second, at 10.01, 105.5, shown with six decimals
     * and as X/Y on the 105.5 meridian.
     */
    @Test
    public void listShowsBLAndXY() {
        int id = object(project("DA"), 2, SQUARE[0], SQUARE[1], SQUARE[2]);
        Point a = open(id, 1);
        assertEquals("DT2", a.getTitle().toString());
        assertEquals(3, a.lst_point.getCount());
        View r = row(a, 1);
        assertEquals("#" + db.getinfo_point(id).get(1).getId(), text(r, R.id.txtv_donglistview_point_id));
        assertEquals("B:10.010000", text(r, R.id.txtv_donglistview_point_BL_B));
        assertEquals("L:105.500000", text(r, R.id.txtv_donglistview_point_BL_L));
        assertEquals(1106962.069, num(text(r, R.id.txtv_donglistview_point_XY_X)), 0.01);
        assertEquals(499804.346, num(text(r, R.id.txtv_donglistview_point_XY_Y)), 0.01);
    }

    @Test
    public void addVertexAndEditPoint() {
        int id = object(project("DA"), 2, SQUARE[0], SQUARE[1], SQUARE[2]);
        Point a = open(id, 1);
        // An empty submit marks the fields in red with the "cannot be empty" hint and keeps the
        // dialog open. An unparsable X is refused with a toast, leaving three points.
        menu(a, 0, R.id.add_point);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText x = d.findViewById(R.id.edt_point_x_them), y = d.findViewById(R.id.edt_point_y_them);
        d.findViewById(R.id.btn_yes_thempoint).performClick();
        assertEquals(Color.RED, x.getCurrentHintTextColor());
        assertEquals(a.getString(R.string.khongdctrong), y.getHint().toString());
        assertTrue(d.isShowing());
        x.setText("-");
        y.setText("505000");
        d.findViewById(R.id.btn_yes_thempoint).performClick();
        assertEquals(a.getString(R.string.toado_khonghople), ShadowToast.getTextOfLatestToast());
        assertEquals(3, db.getNumber_Point_theoid_doituong(id));
        x.setText("");
        ((Spinner) d.findViewById(R.id.spn_loai_toado_mien_themdiem)).setSelection(1);
        idle();
        // After the input type switches to index 1, the fields take B and L. The new point is
        // stored last, at index 3, and the note is recomputed for four points with the square's
        // area, about 1,212,433 m².
        x.setText("10.0");
        y.setText("105.51");
        d.findViewById(R.id.btn_yes_thempoint).performClick();
        assertEquals(4, db.getNumber_Point_theoid_doituong(id));
        assertEquals("105.51", db.getinfo_point(id).get(3).getL());
        String note = db.findinfo_doituong(id).getGhichu();
        assertTrue(note, note.contains("g\u00f4\u0300m: 4 \u0111i\u00ea\u0309m"));
        assertEquals(1212433, area(note), 3);
        assertEquals(4, a.lst_point.getCount());

        // Edit in VN-2000: the dialog shows the point's B/L as X/Y, the typed X/Y is saved as B/L.
        menu(a, 0, R.id.edit_point);
        // Row 0 is 10.0, 105.5, shown as X/Y on 105.5. The typed X/Y is converted back to B
        // 10.037465146, L 105.547398801, and the point is edited in place, so the count stays 4.
        d = ShadowDialog.getLatestDialog();
        x = d.findViewById(R.id.edt_point_x_them);
        y = d.findViewById(R.id.edt_point_y_them);
        assertEquals(1105856.103, Double.parseDouble(x.getText().toString()), 0.01);
        assertEquals(499804.347, Double.parseDouble(y.getText().toString()), 0.01);
        x.setText("1110000");
        y.setText("505000");
        d.findViewById(R.id.btn_yes_thempoint).performClick();
        Info_point p = db.getinfo_point(id).get(0);
        assertEquals(10.037465146, Double.parseDouble(p.getB()), 1e-6);
        assertEquals(105.547398801, Double.parseDouble(p.getL()), 1e-6);
        assertEquals(4, db.getNumber_Point_theoid_doituong(id));
        assertTrue(db.findinfo_doituong(id).getGhichu().contains("g\u00f4\u0300m: 4"));
    }

    @Test
    public void deleteRulesByType() {
        // Delete on each kind of object: the single point of a point object, a vertex of a
        // three-point area, a vertex of a four-point area, and the middle point of a three-point
        // line.
        int duan = project("DA");
        int diem = object(duan, 1, SQUARE[0]);
        int mien3 = object(duan, 2, SQUARE[0], SQUARE[1], SQUARE[2]);
        int mien4 = object(duan, 2, SQUARE);
        int tuyen = object(duan, 3, new double[]{10.0, 105.5}, new double[]{10.01, 105.5}, new double[]{10.02, 105.5});

        // A point object keeps its only point, and a two-part toast is shown, its parts joined by
        // a newline.
        menu(open(diem, duan), 0, R.id.delete_point);
        assertEquals(1, db.getNumber_Point_theoid_doituong(diem));
        Context c = RuntimeEnvironment.getApplication();
        assertEquals(c.getString(R.string.khongthexoadiemtrongdoituongdiem_thongbao) + "\n" + c.getString(R.string.goiyxoadoituong_thongbao),
                ShadowToast.getTextOfLatestToast());

        // Other objects hold 8 points, yet the 3 vertices of this area stay.
        menu(open(mien3, duan), 0, R.id.delete_point);
        assertEquals(3, db.getNumber_Point_theoid_doituong(mien3));
        assertEquals("Mi\u1ec1n c\u1ea7n c\u00f3 s\u1ed1 \u0111i\u1ec3m t\u1ed1i thi\u1ec3u l\u00e0 3", ShadowToast.getTextOfLatestToast());

        Point a = open(mien4, duan);
        // The first point's id is kept to prove that row 0 itself was removed.
        int first = db.getinfo_point(mien4).get(0).getId();
        menu(a, 0, R.id.delete_point);
        assertEquals(3, db.getNumber_Point_theoid_doituong(mien4));
        assertTrue(db.getinfo_point(mien4).get(0).getId() != first);
        String note = db.findinfo_doituong(mien4).getGhichu();
        assertTrue(note, note.startsWith("Di\u00ea\u0323n ti\u0301ch: ") && note.contains("g\u00f4\u0300m: 3 \u0111i\u00ea\u0309m"));
        // The remaining triangle's area is about 606,207 m², close to half the square's 1,212,433.
        assertEquals(606207, area(note), 3);
        assertEquals(3, a.lst_point.getCount());

        // Row 1 is the middle point. The ends at latitudes 10.0 and 10.02 on the same meridian
        // leave a total of 2212 m, the same distance as the first navigation label.
        menu(open(tuyen, duan), 1, R.id.delete_point);
        assertEquals(2, db.getNumber_Point_theoid_doituong(tuyen));
        assertTrue(db.findinfo_doituong(tuyen).getGhichu().endsWith("\nS\u00f4\u0301 \u0111i\u00ea\u0309m: 2\nT\u00f4\u0309ng chi\u00ea\u0300u da\u0300i: 2212m"));
    }

    @Test
    public void renameAndMoveObject() {
        int duan = project("DA1");
        int khac = project("DA2");
        int id = object(duan, 1, SQUARE[0]);
        Point a = open(id, duan);
        shadowOf(a).clickMenuItem(R.id.action_suatendoituong);
        idle();
        // Spinner index 1 of the project list picks the second project, DA2, and saving renames
        // the object and moves it there.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_tendoituong_suapoint)).setText("Gi\u1ebfng");
        ((Spinner) d.findViewById(R.id.spn_duan_suaten)).setSelection(1);
        idle();
        d.findViewById(R.id.btn_yes_suatendoituong).performClick();
        Info_doituong dt = db.findinfo_doituong(id);
        assertEquals("Gi\u1ebfng", dt.getTendoituong());
        assertEquals(khac, (int) dt.getId_duan());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the segment's label is drawn text
    public void viewOnMapAndNavigate() {
        int id = object(project("DA"), 1, SQUARE[0]);
        int idPoint = db.getinfo_point(id).get(0).getId();
        Point a = open(id, 1);
        // Show on map starts MainActivity with the point's id and finishes Point; navigate sends
        // the same id plus "danduong" set to true.
        menu(a, 0, R.id.xem_diem_trenbando);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(idPoint, i.getIntExtra("id_point", 0));
        assertTrue(a.isFinishing());
        a = open(id, 1);
        menu(a, 0, R.id.danduong_diem_trenbando);
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(idPoint, i.getIntExtra("id_point", 0));
        assertTrue(i.getBooleanExtra("danduong", false));
        // WGS84 geodesics (Vincenty) from each fix to the point: 2212.16 m, 2192.79 m
        assertNavigates(i, 10.0, 105.5, new double[][]{{10.02, 105.5}, {10.0, 105.52}}, "2,212.2", "2,192.8");
    }
}
