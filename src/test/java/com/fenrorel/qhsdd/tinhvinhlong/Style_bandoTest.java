/*
 * Robolectric tests of the map style list (Style_bando), its add/edit form (Style_bando_add) and
 * MyDatabase_loaibando. Each screen is started, driven by clicks or context-menu items, and
 * checked against the database and the next started intent. Adding passes the form's intent from
 * the list. Editing passes the intent produced by the long-press menu, and a saved style then
 * appears as the last entry of MainActivity's map spinner.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class Style_bandoTest {
    private static <T extends Activity> T start(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each start can be
     * checked only once. A missing start fails with a NullPointerException.
     */
    private static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Starts the form with the given intent, fills the name and style fields and presses OK. The
     * form is returned so its hints and next intent can be checked.
     */
    private static Style_bando_add fill(Intent i, String ten, String style) {
        Style_bando_add f = start(Style_bando_add.class, i);
        f.edt_ten.setText(ten);
        f.edt_ghichu.setText(style);
        f.btn_ok.performClick();
        return f;
    }

    /**
     * Idling first lets the list lay out its rows, since getChildAt returns only rows that exist
     * on screen. The long click comes before the menu item is passed to onContextItemSelected.
     */
    private static void longPress(Style_bando s, int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        s.lst_loaibando.getChildAt(position).performLongClick();
        s.onContextItemSelected(new RoboMenuItem(id));
    }

    /**
     * Builds a fresh row view from the adapter rather than reading the one on screen, so it works
     * whether or not the list has been laid out.
     */
    private static View row(Style_bando s, int position) {
        return s.lst_loaibando.getAdapter().getView(position, null, s.lst_loaibando);
    }

    @Test
    public void addAndEdit_joinTheMapSpinner() {
        Style_bando s = start(Style_bando.class, null);
        // With no saved styles, the empty-list text is shown.
        assertEquals(View.VISIBLE, s.txtv_kocobando.getVisibility());
        s.btn_thembando.performClick();
        Style_bando_add f = fill(next(s, Style_bando_add.class), "Nền riêng", "mapbox://styles/u/abc");
        next(f, Style_bando.class);

        s = start(Style_bando.class, null);
        assertEquals(1, s.lst_loaibando.getAdapter().getCount());
        assertEquals("Tên: Nền riêng", ((TextView) row(s, 0).findViewById(R.id.txtv_donglistview_loaibando_ten)).getText().toString());
        longPress(s, 0, R.id.edit_loaibando);
        f = start(Style_bando_add.class, next(s, Style_bando_add.class));
        assertEquals("mapbox://styles/u/abc", f.edt_ghichu.getText().toString());
        f.edt_ten.setText("Nền mới");
        f.edt_ghichu.setText("mapbox://styles/u/def");
        f.btn_ok.performClick();
        ArrayList<Info_loaibando> rows = new MyDatabase_loaibando(s).get_loaibando();
        // Still one row after editing, so the edited form updated the entry instead of adding a
        // second one.
        assertEquals(1, rows.size());
        assertEquals("Nền mới", rows.get(0).getTen_loaibando());
        assertEquals("mapbox://styles/u/def", rows.get(0).getStyle_loaibando());
        MyDatabase_loaibando types = new MyDatabase_loaibando(s);
        ProjectTest.assertCursorsClosed(() -> {
            types.get_loaibando();
            types.findinfo_loaibando(rows.get(0).getId_loaibando());
        });

        MainActivity m = start(MainActivity.class, null);
        // The custom style comes after 16 other entries, at index 16 of 17.
        assertEquals(17, m.spn_loaibando.getAdapter().getCount());
        assertEquals("Nền mới", m.spn_loaibando.getAdapter().getItem(16));
    }

    @Test
    public void emptyForm_redHintsAndToast() {
        // Only the name is empty, yet both hints turn red and nothing is saved.
        Style_bando_add f = fill(new Intent().putExtra("id", -1), "", "mapbox://styles/u/abc");
        assertEquals(Color.RED, f.edt_ten.getHintTextColors().getDefaultColor());
        assertEquals(Color.RED, f.edt_ghichu.getHintTextColors().getDefaultColor());
        assertEquals("Tên và ID bản đồ không được để trống", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new MyDatabase_loaibando(f).getNumber_loaibando());
    }

    @Test
    public void tapToastsId_deleteAndDeleteAll() {
        // Rows are inserted before the list starts, so it loads both, A at position 0 and B at
        // position 1.
        MyDatabase_loaibando db = new MyDatabase_loaibando(RuntimeEnvironment.getApplication());
        db.add_loaibando(new Info_loaibando("A", "mapbox://styles/u/a", Color.BLUE));
        db.add_loaibando(new Info_loaibando("B", "mapbox://styles/u/b", Color.BLUE));
        Style_bando s = start(Style_bando.class, null);
        // Tapping the second row (position 1) toasts "2".
        s.lst_loaibando.performItemClick(row(s, 1), 1, 1);
        assertEquals("2", ShadowToast.getTextOfLatestToast());

        longPress(s, 1, R.id.delete_loaibando);
        assertEquals("A", db.get_loaibando().get(0).getTen_loaibando());
        assertEquals(1, s.lst_loaibando.getAdapter().getCount());
        // Delete-all works from any row's menu. Afterwards the add button is visible.
        longPress(s, 0, R.id.delete_all_loaibando);
        assertEquals(0, db.getNumber_loaibando());
        assertEquals(View.VISIBLE, s.btn_thembando.getVisibility());
    }
}
