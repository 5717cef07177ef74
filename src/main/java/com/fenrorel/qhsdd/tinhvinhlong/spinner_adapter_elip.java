/*
 * Shows each Info_elipsoid as a spinner row with its name and its a and b values. The closed
 * spinner and the drop-down list use the same row layout. The layout is inflated from groupid, and
 * the list is indexed by the spinner position.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class spinner_adapter_elip extends ArrayAdapter<Info_elipsoid> {

    Activity context;
    ArrayList<Info_elipsoid> list;
    LayoutInflater inflate;
    int groupid;

    /**
     * groupid is the layout that is inflated, and id is passed to ArrayAdapter as its resource.
     * Rows are read from the list given here, so the caller's list order is the spinner order.
     */
    public spinner_adapter_elip(Activity context, int groupid, int id, ArrayList<Info_elipsoid>
            list) {
        super(context, id, list);
        this.list = list;
        inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groupid = groupid;
    }

    // hiển thị các item đã chọn
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated for every position, and convertView is not reused.
        View rowView = inflate.inflate(groupid, parent, false);
        TextView tentinh = (TextView) rowView
                .findViewById(R.id.txtv_dongspinner_elip);
        tentinh.setText(list.get(position).getTen_elip().toString());

        TextView diachi= (TextView) rowView.findViewById(R.id.txtv_dongspinner_kichthuoc_elip);
        // Double.toString formats each value, so the first entry in congcu reads "a=6378137.0m;
        // b=6356752.0m".
        diachi.setText("a="+list.get(position).getA_elip().toString()+"m; b="+list.get(position).getB_elip().toString()+"m");

        return rowView;
    }

    // hiển thị các item của spinner
    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        // The drop-down list reuses the same two-line row as the closed spinner.
        return getView(position, convertView, parent);
    }
}
