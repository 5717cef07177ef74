/*
 * Robolectric tests for the project list (Project), the project form (Project_add) and the
 * MyDatabase operations behind them. They cover adding, editing, hiding and showing, opening a
 * project's objects, deleting one or all projects with everything under them, and closing cursors
 * on reads. A project's colour field also carries visibility: hiding stores 0, and the list shows
 * 0 as hidden. Helpers start an activity and idle, lay out the list to reach a row, run a row's
 * context-menu item, pop and check the next started intent, and press the positive button of the
 * latest dialog.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Project and Project_add, and the project delete rule. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTest {
    private final MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication());

    /**
     * The list screen is started with a null intent; Robolectric then supplies a default one.
     */
    private static <T extends Activity> T start(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Rows exist only after measure and layout; 1080 by 1920 pixels holds every list here, so
     * child i is row i.
     */
    private static View row(Activity a, int i) {
        ListView lv = a.findViewById(R.id.lst_project);
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 1920);
        return lv.getChildAt(i);
    }

    private static void menu(Activity a, int i, int item) {
        row(a, i).performLongClick();
        a.onContextItemSelected(new RoboMenuItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next started intent, fails if it targets another class, and returns it so its
     * extras can be checked or it can start the next screen.
     */
    private static Intent next(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two projects, P1 coloured and P2 with colour 0. Objects o1 and o2 belong to project 1 and o3
     * to project 2. The loop gives object 1 two points and objects 2 and 3 one each, four in all.
     */
    private void seed() {
        db.add_Project(new Info_project("P1", 0xFFFF0000, "n1", "d1"));
        db.add_Project(new Info_project("P2", 0, "n2", "d2"));
        db.add_Doituong(new Info_doituong(1, 1, "o1", ""));
        db.add_Doituong(new Info_doituong(1, 2, "o2", ""));
        db.add_Doituong(new Info_doituong(2, 1, "o3", ""));
        for (int o : new int[]{1, 1, 2, 3}) {
            db.add_Point(new Info_point(o, "10.25", "105.97", "105.5", "3", "6378137.", "6356752.", "", ""));
        }
    }

    @Test
    public void emptyListThenAddWithNameNoteColourAndHidden() {
        Project p = start(Project.class, null);
        assertEquals(View.VISIBLE, p.findViewById(R.id.txtv_thongbaokocoproject).getVisibility());
        p.findViewById(R.id.btn_themduan).performClick();
        Intent add = next(p, Project_add.class);
        // An "id" of -1 opens the form for a new project.
        assertEquals(-1, add.getIntExtra("id", 0));

        Project_add f = start(Project_add.class, add);
        EditText ten = f.findViewById(R.id.edt_project_ten);
        // An empty name is refused: red hint, toast, and nothing stored.
        f.findViewById(R.id.btn_ok_project_add).performClick();
        assertEquals(Color.RED, ten.getCurrentHintTextColor());
        assertEquals(f.getString(R.string.khongdctrong), ten.getHint().toString());
        assertEquals(f.getString(R.string.dieukientaoduan_thongbao), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getNumber_Project());

        ten.setText("Dự án A");
        ((EditText) f.findViewById(R.id.edt_project_ghichu)).setText("ghi chú");
        f.findViewById(R.id.imagebtn_mausac).performClick();
        ViewGroup swatches = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        swatches.getChildAt(9).performClick(); // #FF0000
        // The date the form shows is read before saving so it can be compared with the stored one.
        String ngay = text(f.getWindow().getDecorView(), R.id.txtv_project_ngay);
        f.findViewById(R.id.btn_ok_project_add).performClick();
        Info_project a = db.get_AllProject().get(0);
        assertEquals("Dự án A", a.getTen());
        assertEquals("ghi chú", a.getGhichu());
        assertEquals(0xFFFF0000, a.getHienan());
        assertEquals(ngay, a.getNgay());
        next(f, Project.class);

        Project_add g = start(Project_add.class, new Intent().putExtra("id", -1));
        ((EditText) g.findViewById(R.id.edt_project_ten)).setText("Ẩn");
        ((CheckBox) g.findViewById(R.id.checkbox_hienan)).setChecked(false);
        // Unchecking the box toasts at once, and saving then stores colour 0.
        assertEquals(g.getString(R.string.anduan_thongbao), ShadowToast.getTextOfLatestToast());
        g.findViewById(R.id.btn_ok_project_add).performClick();
        assertEquals(0, db.get_AllProject().get(1).getHienan());

        Project list = start(Project.class, null);
        // Rows show the name with a prefix, and the visibility word.
        assertEquals("Tên: Dự án A", text(row(list, 0), R.id.txtv_ten));
        assertEquals("Hi\u00ea\u0323n", text(row(list, 0), R.id.txtv_hienan));
        assertEquals("\u00c2\u0309n", text(row(list, 1), R.id.txtv_hienan));
    }

    @Test
    public void editKeepsColourAndShowHideToggles() {
        db.add_Project(new Info_project("A", 0xFFFF0000, "n", "d"));
        Project p = start(Project.class, null);
        menu(p, 0, R.id.edit_project);
        Project_add f = start(Project_add.class, next(p, Project_add.class));
        EditText ten = f.findViewById(R.id.edt_project_ten);
        assertEquals("A", ten.getText().toString());
        ten.setText("B");
        f.findViewById(R.id.btn_ok_project_add).performClick();
        // The colour survives an edit that changes only the name.
        Info_project b = db.getinfo_project(1).get(0);
        assertEquals("B", b.getTen());
        assertEquals(0xFFFF0000, b.getHienan());

        Project q = start(Project.class, null);
        // Hiding stores 0; showing again stores Color.MAGENTA.
        menu(q, 0, R.id.anhien_project);
        assertEquals(0, db.getinfo_project(1).get(0).getHienan());
        assertEquals("\u00c2\u0309n", text(row(q, 0), R.id.txtv_hienan));
        menu(q, 0, R.id.anhien_project);
        assertEquals(Color.MAGENTA, db.getinfo_project(1).get(0).getHienan());
    }

    @Test
    public void tapOpensObjectsAndMenuAdds() {
        seed();
        Project p = start(Project.class, null);
        ListView lv = p.findViewById(R.id.lst_project);
        // Tapping row 1 opens Doituong with id 2, the second project's id.
        lv.performItemClick(row(p, 1), 1, 0);
        assertEquals(2, next(p, Doituong.class).getIntExtra("id", 0));
        menu(p, 0, R.id.add_project);
        assertEquals(-1, next(p, Project_add.class).getIntExtra("id", 0));
    }

    @Test
    public void deleteProjectRemovesItsObjectsAndPoints() {
        seed();
        Project p = start(Project.class, null);
        // Confirming deletes P1 with o1, o2 and their three points, leaving P2, o3 and o3's single
        // point, so one of each remains.
        menu(p, 0, R.id.delete_project);
        yes();
        assertEquals(1, ((ListView) p.findViewById(R.id.lst_project)).getCount());
        assertEquals("P2", db.get_AllProject().get(0).getTen());
        assertEquals(0, db.getNumber_Doituong(1));
        assertEquals(1, db.getNumber_Doituong_all());
        assertEquals(1, db.getNumber_Point());
        assertEquals(1, db.getinfo_point(3).size());

        // Delete all empties every table and brings back the add button.
        menu(p, 0, R.id.delete_all_project);
        yes();
        assertEquals(0, db.getNumber_Project());
        assertEquals(0, db.getNumber_Doituong_all());
        assertEquals(0, db.getNumber_Point());
        assertEquals(View.VISIBLE, p.findViewById(R.id.btn_themduan).getVisibility());
    }

    /** Runs the reads and fails on any cursor they leave open (CloseGuard keeps each one). */
    static void assertCursorsClosed(Runnable reads) {
        // Clears errors kept from earlier code so that only these reads are judged.
        ShadowCloseGuard.reset();
        reads.run();
        for (Throwable t : ShadowCloseGuard.getErrors()) {
            // CloseGuard may record other resources; only reports that name a cursor fail the
            // test.
            assertFalse(t.getMessage(), t.getMessage().contains("Cursor"));
        }
    }

    @Test
    public void readsCloseTheirCursors() {
        seed();
        // Each read uses ids that exist after seed.
        assertCursorsClosed(() -> {
            db.get_AllProject();
            db.get_AllDoituong(1);
            db.getinfo_project(1);
            db.getinfo_doituong(1);
            db.find_tenduan(1);
            db.find_mauduan(1);
            db.findinfo_doituong(1);
            db.getinfo_point(1);
            db.findinfo_point(1);
        });
    }
}
