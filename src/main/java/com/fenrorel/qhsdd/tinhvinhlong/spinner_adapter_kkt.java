/*
 * Shows each Info_kinhtuyentruc as a spinner row with its name and its numeric value. The closed
 * spinner and the drop-down list share one layout, inflated from groupid. The list is indexed by
 * the spinner position, the same way congcu reads the selected value.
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

public class spinner_adapter_kkt extends ArrayAdapter<Info_kinhtuyentruc> {

    Activity context;
    ArrayList<Info_kinhtuyentruc> list;
    LayoutInflater inflate;
    int groupid;

    /**
     * groupid is the row layout that is inflated. id goes to ArrayAdapter as its resource, and the
     * list's order sets the spinner positions.
     */
    public spinner_adapter_kkt(Activity context, int groupid, int id, ArrayList<Info_kinhtuyentruc>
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
        // Every call inflates a new row and ignores convertView.
        View rowView = inflate.inflate(groupid, parent, false);
        TextView tentinh = (TextView) rowView
                .findViewById(R.id.txtv_dongspinner_tentinh);
        tentinh.setText(list.get(position).getTen_tinh());

        TextView diachi= (TextView) rowView.findViewById(R.id.txtv_dongspinner_giatrikkt);
        // The value is shown through Double.toString, so 105.5 appears as "105.5" and 105.0 as
        // "105.0".
        diachi.setText(list.get(position).getGiatri_kinhtuyentruc().toString());

        return rowView;
    }

    // hiển thị các item của spinner
    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        // The drop-down items use the same row as the selected item view.
        return getView(position, convertView, parent);
    }
}
