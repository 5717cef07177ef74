/*
 * Checks the land-use legend screen by opening it twice and reading its list adapter. It checks
 * the order and count of the codes, and checks the name, code and background colour bound into
 * three sample rows. open() drains the main looper before returning, so work queued during setup
 * has run before the adapter is read.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ghichu: the land-use legend. */
@RunWith(RobolectricTestRunner.class)
public class GhichuTest {
    private static Ghichu open() {
        Ghichu a = Robolectric.buildActivity(Ghichu.class).setup().get();
        // Running the posts queued during setup fills the list before any check reads the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void check(Ghichu a, int i, String ten, String kyhieu, int mau) {
        // Passing a null convertView makes the adapter inflate and bind a new row for position i,
        // so no recycled view can hide a wrong binding.
        View r = a.lst_maukyhieu.getAdapter().getView(i, null, a.lst_maukyhieu);
        assertEquals(ten, ((TextView) r.findViewById(R.id.txtv_ten)).getText().toString());
        assertEquals(kyhieu, ((TextView) r.findViewById(R.id.txtv_kyhieu)).getText().toString());
        // The colour is compared as an ARGB int, so the row's background must be a ColorDrawable
        // or the cast fails.
        assertEquals(mau, ((ColorDrawable) r.findViewById(R.id.mau).getBackground()).getColor());
    }

    @Test
    public void legendListsCodesNamesAndColours() {
        // This first instance is thrown away; a row list kept across instances would show up below
        // as repeated codes in the joined string.
        open();
        Ghichu a = open(); // a second visit does not pile the rows up
        ListAdapter ad = a.lst_maukyhieu.getAdapter();
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < ad.getCount(); i++)
            codes.append(((maukyhieu_info) ad.getItem(i)).getKyhieu()).append(' ');
        // 34 rows: DHT shares SKC's colour (see Ghichu).
        assertEquals("LUA LUC HNK CLN NTS NKH CQP CAN TMD SKC DHT DVH DYT DGD DTT DKH DXH DGT DTL DNL DBV DCH DDT DDL DRA ODT TSC DTS TON NTD DSH DKV TIN SON ",
                codes.toString());
        // MyData built from the activity must report the same number of codes as the adapter
        // shows.
        assertEquals(34, new MyData(a).getAll_kyhieu().size());
        // Rows 0, 10 and 33 are the first row, the DHT row and the last row.
        check(a, 0, "\u0110\u00e2\u0301t tr\u00f4\u0300ng Lu\u0301a", "LUA", 0xFFFFFC82);
        check(a, 10, "\u0110\u00e2\u0301t \u0111\u00e2\u0301t pha\u0301t tri\u00ea\u0309n c\u00e2\u0301p qu\u00f4\u0301c gia, ti\u0309nh, xa\u0303", "DHT", 0xFFF08C78);
        check(a, 33, "\u0110\u00e2\u0301t s\u00f4ng, k\u00eanh, ra\u0323ch", "SON", 0xFFA0E6FF);
    }
}
