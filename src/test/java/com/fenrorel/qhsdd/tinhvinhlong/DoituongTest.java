/*
 * Exercises the object screens of one project against a real MyDatabase under Robolectric. Each
 * test seeds projects, objects and points straight into the database, starts Doituong,
 * Doituong_add or Doituong_add_mien with the project id as the "id" extra, then clicks buttons or
 * context-menu items and checks the stored rows, the started intent, the toast or the list. Ids
 * are taken to start at 1 in every test, because each test begins with an empty database. The
 * export test feeds a temp file back through a faked document result and reads what was written.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Doituong, Doituong_add and Doituong_add_mien, the KML colour and the object delete rule. */
@RunWith(RobolectricTestRunner.class)
public class DoituongTest {
    /**
     * Opened on the test application; the tests rely on it seeing the same data as the activities
     * started below.
     */
    private final MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication());

    private static void idle() {
        // Runs tasks posted to the main looper, such as list refreshes, so assertions see their
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> c, int id_project) {
        // setup() runs onCreate, onStart and onResume; the "id" extra carries the project id.
        T a = Robolectric.buildActivity(c, new Intent().putExtra("id", id_project)).setup().get();
        idle();
        return a;
    }

    private static View row(Activity a, int i) {
        ListView lv = a.findViewById(R.id.lst_doituong);
        // A ListView only creates child rows after measure and layout, which nothing does here on
        // its own; without this getChildAt returns null.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 1920);
        return lv.getChildAt(i);
    }

    private static void menu(Activity a, int item) {
        // Long-clicking the first row comes before the menu item, so every menu action in these
        // tests concerns the first listed object; the item is handed straight to
        // onContextItemSelected instead of opening a real menu.
        row(a, 0).performLongClick();
        a.onContextItemSelected(new RoboMenuItem(item));
        idle();
    }

    private static Intent next(Activity a, Class<?> c) {
        // Takes the next started intent off the queue, so two calls see two different starts; a
        // missing start fails with a NullPointerException.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void point(int id_doituong, String b, String l, String ghichu) {
        // Every seeded point uses meridian 105.5, zone 3 and the same two axis values; only B, L
        // and the note vary.
        db.add_Point(new Info_point(id_doituong, b, l, "105.5", "3", "6378137.", "6356752.", ghichu, ""));
    }

    @Test
    public void emptyStateButtonsAddAndDraw() {
        db.add_Project(new Info_project("P", Color.MAGENTA, "", ""));
        Doituong d = start(Doituong.class, 1);
        assertEquals("P", d.getTitle().toString());
        // With no objects the empty notice shows; the three buttons below then start the point
        // form, the area form and the map, each with project id 1.
        assertEquals(View.VISIBLE, d.findViewById(R.id.txtv_thongbaokocodoituong).getVisibility());
        d.findViewById(R.id.btn_themdoituong_toado).performClick();
        assertEquals(1, next(d, Doituong_add.class).getIntExtra("id", 0));
        d.findViewById(R.id.btn_themdoituong_toado_mien).performClick();
        assertEquals(1, next(d, Doituong_add_mien.class).getIntExtra("id", 0));
        d.findViewById(R.id.btn_themdoituong_ve).performClick();
        assertEquals(1, next(d, MainActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void addPointByXYOrBL() {
        // Sets the static central meridian before the form opens; the point's stored meridian is
        // expected to equal it.
        MainActivity.L0 = 105.5;
        db.add_Project(new Info_project("P", Color.MAGENTA, "", ""));
        Doituong_add a = start(Doituong_add.class, 1);
        // Clicking OK with every field empty turns both coordinate hints red and saves no object.
        a.findViewById(R.id.btn_ok_doituong_add).performClick();
        EditText x = a.findViewById(R.id.edt_B_X), y = a.findViewById(R.id.edt_L_Y);
        assertEquals(Color.RED, x.getCurrentHintTextColor());
        assertEquals(Color.RED, y.getCurrentHintTextColor());
        assertEquals(a.getString(R.string.khongdctrong), y.getHint().toString());
        assertEquals(0, db.getNumber_Doituong_all());

        type(a, R.id.edt_ten_doituong, "M1");
        // The spinner starts on X/Y input, so these plane coordinates are converted to B and L
        // before storing.
        x.setText("1128000");
        y.setText("580000");
        a.findViewById(R.id.btn_ok_doituong_add).performClick();
        Info_doituong o = db.findinfo_doituong(1);
        Info_point p = db.getinfo_point(1).get(0);
        // TM inverse by Krueger's series and the 7-parameter shift, worked out apart from the app
        assertEquals(10.199400710, Double.parseDouble(p.getB()), 1e-7);
        assertEquals(106.231955261, Double.parseDouble(p.getL()), 1e-7);
        assertEquals("105.5", p.getKkt());
        assertEquals(1, (int) o.getLoaidoituong());
        assertEquals("M1", o.getTendoituong());
        // The object's note starts with "VN-2000:", the stored B and L joined by a comma, and a
        // newline.
        assertTrue(o.getGhichu().startsWith("VN-2000:" + p.getB() + "," + p.getL() + "\n"));
        assertEquals(1, next(a, Doituong.class).getIntExtra("id", 0));

        // Spinner position 1 switches to B/L input; the typed values are stored unchanged and the
        // note starts with the kinhvido string instead.
        Doituong_add b = start(Doituong_add.class, 1);
        ((Spinner) b.findViewById(R.id.spn_loai_toado)).setSelection(1);
        idle();
        type(b, R.id.edt_B_X, "10.25");
        type(b, R.id.edt_L_Y, "105.97");
        b.findViewById(R.id.btn_ok_doituong_add).performClick();
        p = db.getinfo_point(2).get(0);
        assertEquals("10.25", p.getB());
        assertEquals("105.97", p.getL());
        assertTrue(db.findinfo_doituong(2).getGhichu().startsWith(b.getString(R.string.kinhvido) + ":10.25,105.97\n"));
        // A fresh Doituong for project 1 now lists both objects.
        assertEquals(2, ((ListView) start(Doituong.class, 1).findViewById(R.id.lst_doituong)).getCount());
    }

    @Test
    public void formsOpenedWithAnObjectShowThatObject() {
        db.add_Project(new Info_project("P", Color.MAGENTA, "", ""));
        db.add_Doituong(new Info_doituong(1, 1, "o1", ""));
        db.add_Doituong(new Info_doituong(1, 2, "o2", ""));
        for (Class<? extends Activity> c : new Class[]{Doituong_add.class, Doituong_add_mien.class}) {
            // Passing id_doituong opens the form for that existing object, so its "#2" id and name
            // are shown instead of an empty form.
            Activity a = Robolectric.buildActivity(c, new Intent().putExtra("id", 1).putExtra("id_doituong", 2)).setup().get();
            boolean mien = c == Doituong_add_mien.class;
            assertEquals("#2", ((TextView) a.findViewById(mien ? R.id.txtv_id_doituong_mien : R.id.txtv_id_doituong)).getText().toString());
            assertEquals("o2", ((EditText) a.findViewById(mien ? R.id.edt_ten_doituong_mien : R.id.edt_ten_doituong)).getText().toString());
        }
    }

    @Test
    public void formsRefuseALoneSignOrPoint() {
        db.add_Project(new Info_project("P", Color.MAGENTA, "", ""));
        Doituong_add a = start(Doituong_add.class, 1);
        // A lone "-" in the point form and a lone "." in the area form both count as invalid: a
        // toast, no saved object and no added vertex.
        type(a, R.id.edt_B_X, "-");
        type(a, R.id.edt_L_Y, "580000");
        a.findViewById(R.id.btn_ok_doituong_add).performClick();
        assertEquals(a.getString(R.string.toado_khonghople), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getNumber_Doituong_all());
        ShadowToast.reset();
        Doituong_add_mien m = start(Doituong_add_mien.class, 1);
        ((Spinner) m.findViewById(R.id.spn_loai_toado_mien)).setSelection(1);
        idle();
        type(m, R.id.edt_B_X_mien, "10.25");
        type(m, R.id.edt_L_Y_mien, ".");
        m.findViewById(R.id.btn_ok_doituong_add_mien).performClick();
        assertEquals(m.getString(R.string.toado_khonghople), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) m.findViewById(R.id.lst_mien_toado)).getCount());
    }

    @Test
    public void addAreaByTypedVertices() {
        MainActivity.L0 = 105.5;
        db.add_Project(new Info_project("P", Color.MAGENTA, "", ""));
        Doituong_add_mien m = start(Doituong_add_mien.class, 1);
        type(m, R.id.edt_ten_doituong_mien, "Ruộng");
        m.findViewById(R.id.btn_ok_doituong_add_mien).performClick();
        // With the name typed but no coordinates, OK only turns the hint red.
        assertEquals(Color.RED, ((EditText) m.findViewById(R.id.edt_B_X_mien)).getCurrentHintTextColor());
        // a right triangle with 100 m legs in the VN-2000 plane: 5000 m2
        String[][] xy = {{"1128000", "580000"}, {"1128100", "580000"}, {"1128000", "580100"}};
        for (int i = 0; i < 3; i++) {
            // After two vertices the finish button is refused: the toast is the dieukientaomien
            // string followed by 3, and nothing is saved.
            if (i == 2) {
                m.findViewById(R.id.btn_xong_doituong_add_mien).performClick();
                assertEquals(m.getString(R.string.dieukientaomien) + 3, ShadowToast.getTextOfLatestToast());
                assertEquals(0, db.getNumber_Doituong_all());
            }
            type(m, R.id.edt_B_X_mien, xy[i][0]);
            type(m, R.id.edt_L_Y_mien, xy[i][1]);
            m.findViewById(R.id.btn_ok_doituong_add_mien).performClick();
        }
        assertEquals(3, ((ListView) m.findViewById(R.id.lst_mien_toado)).getCount());
        m.findViewById(R.id.btn_xong_doituong_add_mien).performClick();
        assertEquals(m.getString(R.string.themmienbangtoado_thanhcong), ShadowToast.getTextOfLatestToast());
        Info_doituong o = db.findinfo_doituong(1);
        assertEquals(2, (int) o.getLoaidoituong());
        assertEquals("Ruộng", o.getTendoituong());
        String note = o.getGhichu();
        // The area is read from the note between ": " and " m2" and may differ from 5000 by up to
        // 1 m2.
        assertEquals(5000, Double.parseDouble(note.substring(note.indexOf(": ") + 2, note.indexOf(" m2"))), 1.0);
        assertTrue(note.contains(" m2; g\u00f4\u0300m: 3 \u0111i\u00ea\u0309m\n"));
        assertEquals(3, db.getinfo_point(1).size());
        // The first vertex has the same X/Y as in addPointByXYOrBL, so it gets the same B.
        assertEquals(10.199400710, Double.parseDouble(db.getinfo_point(1).get(0).getB()), 1e-7);
        next(m, Doituong.class);
    }

    @Test
    public void renameAndMoveToAnotherProject() {
        db.add_Project(new Info_project("P1", Color.MAGENTA, "", ""));
        db.add_Project(new Info_project("P2", Color.MAGENTA, "", ""));
        db.add_Doituong(new Info_doituong(1, 1, "o1", ""));
        point(1, "10.25", "105.97", "");
        Doituong d = start(Doituong.class, 1);
        // Opens the rename dialog for o1, prefilled with its current name.
        menu(d, R.id.sua_tendoituong);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText ten = dialog.findViewById(R.id.edt_tendoituong_suapoint);
        assertEquals("o1", ten.getText().toString());
        ten.setText("o1 mới");
        ((Spinner) dialog.findViewById(R.id.spn_duan_suaten)).setSelection(1);
        idle();
        // Spinner position 1 picked P2; confirming stores the new name and project 2, keeps the
        // point, and leaves project 1's list empty.
        dialog.findViewById(R.id.btn_yes_suatendoituong).performClick();
        Info_doituong o = db.findinfo_doituong(1);
        assertEquals("o1 mới", o.getTendoituong());
        assertEquals(2, (int) o.getId_duan());
        assertEquals(1, db.getinfo_point(1).size());
        assertEquals(0, ((ListView) d.findViewById(R.id.lst_doituong)).getCount());
    }

    @Test
    public void deleteOneOrAllRemovesTheirPoints() {
        db.add_Project(new Info_project("P1", Color.MAGENTA, "", ""));
        db.add_Project(new Info_project("P2", Color.MAGENTA, "", ""));
        db.add_Doituong(new Info_doituong(1, 1, "o1", "n1"));
        db.add_Doituong(new Info_doituong(1, 2, "o2", ""));
        db.add_Doituong(new Info_doituong(2, 1, "o3", ""));
        // Points per object: two for object 1 and one each for objects 2 and 3, four in all.
        for (int o : new int[]{1, 1, 2, 3}) {
            point(o, "10.25", "105.97", "");
        }
        Doituong d = start(Doituong.class, 1);
        assertEquals("T\u00ean: o1", text(row(d, 0), R.id.txtv_donglistview_doituong_ten));
        // Row 0 shows o1's name and the label for object type 1.
        assertEquals("Loa\u0323i: \u0110i\u00ea\u0309m \u0111\u01a1n", text(row(d, 0), R.id.txtv_donglistview_doituong_loai));
        // Deleting o1 takes its two points with it, leaving two points in total and one object in
        // project 1.
        menu(d, R.id.delete_doituong);
        assertEquals(0, db.getinfo_point(1).size());
        assertEquals(1, db.getNumber_Doituong(1));
        assertEquals(2, db.getNumber_Point());
        assertEquals(1, ((ListView) d.findViewById(R.id.lst_doituong)).getCount());

        // Delete-all asks first; after the positive button only project 1 is emptied, so object 3
        // and its point survive and the empty-state views come back.
        menu(d, R.id.delete_all_doituong);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, db.getNumber_Doituong(1));
        assertEquals(1, db.getNumber_Doituong_all());
        assertEquals(1, db.getNumber_Point());
        assertEquals(1, db.getinfo_point(3).size());
        for (int id : new int[]{R.id.txtv_thongbaokocodoituong, R.id.btn_themdoituong_toado, R.id.btn_themdoituong_toado_mien, R.id.btn_themdoituong_ve}) {
            assertEquals(View.VISIBLE, d.findViewById(id).getVisibility());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the segment's label is drawn text
    public void menuOpensMapNavigationAndPoints() {
        db.add_Project(new Info_project("P", Color.MAGENTA, "", ""));
        db.add_Doituong(new Info_doituong(1, 2, "o1", ""));
        // Four corners of a square; view-on-map sends only id_doituong, while navigation also sets
        // danduong.
        for (String[] p : new String[][]{{"10.2", "105.9"}, {"10.21", "105.9"}, {"10.21", "105.91"}, {"10.2", "105.91"}}) {
            point(1, p[0], p[1], "");
        }
        Doituong d = start(Doituong.class, 1);
        menu(d, R.id.xem_doituong_trenbando);
        Intent map = next(d, MainActivity.class);
        assertEquals(1, map.getIntExtra("id_doituong", 0));
        // The map intent must carry neither the project id nor the navigation flag.
        assertFalse(map.hasExtra("id") || map.hasExtra("danduong"));
        menu(d, R.id.danduong_doituong_trenbando);
        Intent nav = next(d, MainActivity.class);
        assertEquals(1, nav.getIntExtra("id_doituong", 0));
        assertTrue(nav.getBooleanExtra("danduong", false));
        // To the area's mean centre (10.205, 105.905); WGS84 geodesics 5007.47 m, 4961.61 m
        PointTest.assertNavigates(nav, 10.205, 105.905, new double[][]{{10.25, 105.9}, {10.2, 105.95}}, "5,007.5", "4,961.6");
        menu(d, R.id.xem_doituong);
        // The point list gets both the object id and its project id.
        Intent points = next(d, Point.class);
        assertEquals(1, points.getIntExtra("id", 0));
        assertEquals(1, points.getIntExtra("id_project", 0));
    }

    private String export(Doituong d, int item, String ext) throws Exception {
        menu(d, item);
        // The menu item asks for a file through ACTION_CREATE_DOCUMENT, suggesting a name with the
        // format's extension.
        ShadowActivity.IntentForResult req = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, req.intent.getAction());
        assertTrue(req.intent.getStringExtra(Intent.EXTRA_TITLE).endsWith(ext));
        File f = File.createTempFile("export", ext);
        Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/export" + ext);
        // Binds a made-up document uri to a temp file, then answers the request as if the user had
        // chosen that uri, so the activity writes into the file.
        shadowOf(d.getContentResolver()).registerOutputStream(uri, new FileOutputStream(f));
        shadowOf(d).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("File saved successfully", ShadowToast.getTextOfLatestToast());
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void exportKmlGpxTxtToChosenFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Project colour 0xFFFF8005 gives KML colour 550580ff: the fixed alpha 55, then blue 05,
        // green 80, red ff.
        db.add_Project(new Info_project("P", 0xFFFF8005, "", ""));
        db.add_Doituong(new Info_doituong(1, 2, "Ruong", "note"));
        point(1, "10.25", "105.97", "g1");
        point(1, "10.26", "105.97", "g2");
        point(1, "10.25", "105.98", "g3");
        Doituong d = start(Doituong.class, 1);

        String kml = export(d, R.id.sentkml, ".kml");
        // The placemark name is the object type, a colon and the name; KML coordinates are written
        // as lon,lat,0. lines ending in CRLF.
        assertTrue(kml.contains("<name>2:Ruong</name>"));
        assertTrue(kml.contains("<coordinates>\r\n105.97,10.25,0.\r\n105.97,10.26,0.\r\n105.98,10.25,0.\r\n"));
        assertTrue(kml.contains("<color>\r\n550580ff\r\n"));

        String gpx = export(d, R.id.sentgpx, ".gpx");
        // Each point becomes a waypoint named by its 0-based position, with its note plus a space
        // as description; g1 is 0 and g3 is 2.
        assertTrue(gpx.contains("<wpt lat=\"10.25\" lon=\"105.97\">\r\n <ele>0</ele>\r\n <name>0</name>\r\n <desc>g1 </desc>"));
        assertTrue(gpx.contains("<wpt lat=\"10.25\" lon=\"105.98\">\r\n <ele>0</ele>\r\n <name>2</name>\r\n <desc>g3 </desc>"));
        assertTrue(gpx.endsWith("</gpx>"));

        String[] txt = export(d, R.id.senttxt, ".txt").split("\r\n");
        assertEquals(3, txt.length);
        // Three lines, one per point; the first two fields of the first line are both 1, then X
        // and Y, then meridian and zone.
        String[] first = txt[0].split(",");
        assertEquals("1,1", first[0] + "," + first[1]);
        // WGS84 10.25, 105.97 in VN-2000 (L0 105.5, 3-degree zone), worked out apart from the app
        assertEquals(1133543.0433, Double.parseDouble(first[2]), 0.01);
        assertEquals(551290.3106, Double.parseDouble(first[3]), 0.01);
        assertEquals("105.5,3", first[4] + "," + first[5]);
    }

    @Test
    public void kmlColourIsAlphaBlueGreenRed() {
        // Built without setup, so onCreate never runs and only the colour conversion is exercised.
        Doituong d = Robolectric.buildActivity(Doituong.class).get();
        assertEquals("550000ff", d.convert_long2kmlcorlor(0xFFFF0000, 55));
        assertEquals("55ff0000", d.convert_long2kmlcorlor(0xFF0000FF, 55));
        // Worked case: RGB 0a 0b 0c is written in reverse as 0c0b0a after the 55 alpha; the
        // input's own alpha is dropped, so 0 and -1 give black and white.
        assertEquals("550c0b0a", d.convert_long2kmlcorlor(0xFF0A0B0C, 55));
        assertEquals("55000000", d.convert_long2kmlcorlor(0, 55));
        assertEquals("55ffffff", d.convert_long2kmlcorlor(-1, 55));
    }
}
