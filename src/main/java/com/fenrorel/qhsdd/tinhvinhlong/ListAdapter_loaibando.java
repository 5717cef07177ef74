/*
 * Turns each map-type item into a list row by reusing or inflating the row layout and writing the
 * item's name and style into its two text views.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Draws custom map-type rows: the name and the style id.
 */
public class ListAdapter_loaibando extends ArrayAdapter<Info_loaibando> {

    public ListAdapter_loaibando(@NonNull Context context, int resource, ArrayList<Info_loaibando> items) {
        super(context, resource, items);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if(convertView == null){
            // A null root means the row's own layout parameters from the XML are ignored; recycled
            // rows skip this inflate.
            convertView=LayoutInflater.from(getContext()).inflate(R.layout.dong_listview_loaibando,null);
        }
        Info_loaibando p= getItem(position);

        // For a null item the view is returned untouched, so a recycled row would keep the
        // previous item's text.
        if (p!=null){
            TextView ten = (TextView) convertView.findViewById(R.id.txtv_donglistview_loaibando_ten);
            ten.setText("T\u00ean: "+p.getTen_loaibando());

            TextView style = (TextView) convertView.findViewById(R.id.txtv_donglistview_loaibando_style);
            style.setText(String.valueOf(p.getStyle_loaibando()));
        }

        return convertView;
    }
}
