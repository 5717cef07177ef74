/*
 * Robolectric tests of the Setting screen, which stores the chosen zone width and ellipsoid as two
 * parameter rows through MyParametesSave. Each test starts the activity, changes both spinners,
 * drains the main looper so the changes and their toasts settle, then saves, and checks the
 * database rows, the toast and where the screen goes next. Saving by the OK button goes on to
 * MainActivity. Saving from the back dialog after a "point" extra returns to the caller.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Runs every task queued on the main looper, so spinner listeners, toasts and dialog clicks
     * take effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() drives the activity through create, start and resume. A null intent means no "point"
     * extra, which the two tests compare.
     */
    private static Setting start(Intent intent) {
        Setting s = Robolectric.buildActivity(Setting.class, intent).setup().get();
        idle();
        return s;
    }

    /**
     * Each saved row must hold the Krasovski axes, zone text "6" with index 1 and ellipsoid index
     * 2. The scale is parsed and compared within 1e-15, because the inverse row stores a computed
     * value, not a typed one.
     */
    private static void assertRow(Parameters_info r, String x0, String y0, String z0, String w0, String k0, String e0, double k) {
        assertEquals("6378245.0", r.getA()); // Krasovski 1940
        assertEquals("6356863.0", r.getB());
        assertArrayEquals(new String[]{x0, y0, z0, w0, k0, e0}, new String[]{r.getX0(), r.getY0(), r.getZ0(), r.getW0(), r.getK0(), r.getE0()});
        assertEquals(k, Double.parseDouble(r.getK()), 1e-15);
        assertEquals("6", r.getMuichieu());
        assertEquals(1, r.getInt_muichieu());
        assertEquals(2, r.getInt_elip());
    }

    @Test
    public void ok_savesBothParameterRows_restoredNextTime() {
        Setting s = start(null);
        s.spinner_muichieu.setSelection(1);
        s.spinner_elip.setSelection(2);
        idle();
        // Confirms that the ellipsoid spinner's list has Everest 1830 at position 4, so position 2
        // is not read from a different list.
        assertEquals(6377276.0, ((Info_elipsoid) s.spinner_elip.getItemAtPosition(4)).getA_elip(), 0); // Everest 1830
        s.btn_ok.performClick();

        MyParametesSave db = new MyParametesSave(s);
        assertEquals(2, db.getNumberPar());
        // Row 1: the parameters as written; row 2: their inverses (scale 1/0.999999747093722).
        assertRow(db.getinfoparameters(1).get(0), "191.90441429", "39.30318279", "111.45032835", "0.00928836", "-0.01975479", "0.00427372", 0.999999747093722);
        // 1/0.999999747093722 is 1 + 2.52906278e-7 + about 6.4e-14, which gives 1.000000252906342.
        // Every shift and rotation simply changes sign.
        assertRow(db.getinfoparameters(2).get(0), "-191.90441429", "-39.30318279", "-111.45032835", "-0.00928836", "0.01975479", "-0.00427372", 1.000000252906342);
        // Only the reads inside the lambda fall under ProjectTest's cursor check.
        ProjectTest.assertCursorsClosed(() -> {
            db.getinfoparameters(1);
            db.get_doanluu();
        });
        assertEquals("Đã cập nhật tham số", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());

        // A second launch reads the saved rows back, so the spinners reopen at positions 1 and 2.
        Setting again = start(null);
        assertEquals(1, again.spinner_muichieu.getSelectedItemPosition());
        assertEquals(2, again.spinner_elip.getSelectedItemPosition());
    }

    @Test
    public void defaultMenu_thenBackAsksToSave_returnsToCaller() {
        Setting s = start(new Intent().putExtra("point", 1));
        s.spinner_muichieu.setSelection(1);
        s.spinner_elip.setSelection(5);
        idle();
        // The menu item is fed straight to the handler. It resets both spinners to position 0.
        s.onOptionsItemSelected(new RoboMenuItem(R.id.menu_setting_default));
        idle();
        assertEquals(0, s.spinner_muichieu.getSelectedItemPosition());
        assertEquals(0, s.spinner_elip.getSelectedItemPosition());
        assertEquals("Đã chọn tham số mặc định", ShadowToast.getTextOfLatestToast());

        s.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Parameters_info r1 = new MyParametesSave(s).getinfoparameters(1).get(0);
        // Position 0 saves the WGS 84 semi-major axis and zone "3", where position 1 gave "6".
        assertEquals("6378137.0", r1.getA());
        assertEquals("3", r1.getMuichieu());
        // No activity was started: with a "point" extra the screen just finishes back to its
        // caller.
        assertNull(shadowOf(s).getNextStartedActivity());
        assertTrue(s.isFinishing());
    }
}
