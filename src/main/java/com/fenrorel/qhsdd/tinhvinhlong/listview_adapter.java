/*
 * Binds maukyhieu_info items to rows of R.layout.dong_listview. Each row shows the item's name and
 * symbol as text and its colour as the background of an ImageView. Row views are reused when the
 * list passes one in.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class listview_adapter extends ArrayAdapter<maukyhieu_info> implements Filterable {
    Context context;
    int resource;
    List<maukyhieu_info> items;
    static String mscongviec;
    static int item;

    /**
     * Overwritten on every getView call, so it holds the item for the last row bound, not for any
     * particular row.
     */
    public maukyhieu_info p;
    public listview_adapter(Context context, int resource, List<maukyhieu_info> items) {
        super(context, resource, items);
        this.context = context;
        this.resource = resource;
        this.items=items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // A recycled row is reused as is. A new one is inflated with no parent, so the layout's
        // root layout parameters are not applied.
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            v = inflater.inflate(R.layout.dong_listview, null);
        }

        p = getItem(position);

        if (p != null) {
            TextView tentd=v.findViewById(R.id.txtv_ten);

            tentd.setText(String.valueOf(p.getTen()));
            TextView sohieud=v.findViewById(R.id.txtv_kyhieu);
            sohieud.setText(String.valueOf(p.getKyhieu()));
            ImageView iv = v.findViewById(R.id.mau);
            // Color.parseColor throws IllegalArgumentException when the text of getMau is not a
            // colour it recognises, such as "#RRGGBB".
            iv.setBackgroundColor(Color.parseColor(String.valueOf(p.getMau())));

        }

        return v;
    }
}
