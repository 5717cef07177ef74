/*
 * Drives the congcu screen under Robolectric: each test starts the activity, fills the B/L or X/Y
 * text fields, clicks one of the two conversion buttons and checks the other pair of fields or the
 * toast. The first test also picks a meridian and an ellipsoid through the spinners before
 * converting.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CongcuTest {
    private static congcu start() {
        congcu c = Robolectric.buildActivity(congcu.class).setup().get();
        // Runs queued main-looper work so the screen is fully set up before a test touches it.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static double num(EditText e) {
        // Throws NumberFormatException on an empty field, so a missing result fails the test.
        return Double.parseDouble(e.getText().toString());
    }

    // Expected values: independent Helmert + Transverse Mercator computation (see TranslateTest);
    // the screen rounds up to 0.01 m and 1e-7°.
    @Test
    public void convertsBothWays_withChosenMeridianZoneAndEllipsoid() {
        congcu c = start();
        assertEquals("Cần Thơ", ((Info_kinhtuyentruc) c.spinner_kkt.getSelectedItem()).getTen_tinh());
        c.spinner_kkt.setSelection(60); // Vĩnh Long 105.5
        c.spinner_elip.setSelection(2); // Krasovski 1940; zone stays 3°
        assertEquals(6377276.0, ((Info_elipsoid) c.spinner_elip.getItemAtPosition(4)).getA_elip(), 0); // Everest 1830
        // Lets spinner selection callbacks run before the buttons are clicked.
        shadowOf(Looper.getMainLooper()).idle();

        c.edt_B.setText("10.25");
        c.edt_L.setText("105.97");
        c.button_BL2XY.performClick();
        assertEquals(1133563.4155, num(c.edt_X), 0.012);
        assertEquals(551291.1816, num(c.edt_Y), 0.012);

        c.edt_X.setText("1133500");
        c.edt_Y.setText("551800");
        c.button_XY2BL.performClick();
        assertEquals(10.2494198939, num(c.edt_B), 1.2e-7);
        assertEquals(105.9746438105, num(c.edt_L), 1.2e-7);
    }

    @Test
    public void emptyPair_redHintsAndOtherPairCleared() {
        congcu c = start();
        c.edt_X.setText("1133500");
        c.edt_L.setText("105.97");
        // Only X and L are filled, so the B/L pair is incomplete: both B and L get the red hint,
        // even L which holds text, and the X/Y pair is emptied.
        c.button_BL2XY.performClick();
        for (EditText e : new EditText[]{c.edt_B, c.edt_L}) {
            assertEquals("Không được để trống", e.getHint().toString());
            assertEquals(Color.RED, e.getHintTextColors().getDefaultColor());
        }
        assertEquals("", c.edt_X.getText().toString());
        assertEquals("", c.edt_Y.getText().toString());
    }

    @Test
    public void notANumber_toastAndNoResult() {
        congcu c = start();
        c.edt_B.setText("-");
        c.edt_L.setText("105.97");
        c.button_BL2XY.performClick();
        assertEquals("Tọa độ không hợp lệ", ShadowToast.getTextOfLatestToast());
        assertEquals("", c.edt_X.getText().toString());
        ShadowToast.reset();
        c.edt_X.setText("1133500");
        c.edt_Y.setText(".");
        c.button_XY2BL.performClick();
        assertEquals("Tọa độ không hợp lệ", ShadowToast.getTextOfLatestToast());
        // B still shows the '-' typed earlier, so the failed reverse conversion wrote nothing.
        assertEquals("-", c.edt_B.getText().toString());
    }
}
