/*
 * Shows each Info_muichieu as a spinner row with its name. The closed spinner and the drop-down
 * list use the same row layout, inflated from groupid.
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

public class spinner_adapter_muichieu extends ArrayAdapter<Info_muichieu> {

    ArrayList<Info_muichieu> list;
    LayoutInflater inflate;
    int groupid;

    /**
     * groupid is the row layout this adapter inflates; id only goes to ArrayAdapter as its
     * resource, and both view methods are overridden below.
     */
    public spinner_adapter_muichieu(Activity context, int groupid, int id, ArrayList<Info_muichieu>
            list) {
        super(context, id, list);
        this.list = list;
        inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groupid = groupid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused; passing parent
        // without attaching lets the row keep its XML layout parameters.
        View rowView = inflate.inflate(groupid, parent, false);
        TextView ten = (TextView) rowView
                .findViewById(R.id.txtv_dongspinner_muichieu);
        // Position indexes list directly, so it must stay in step with the items ArrayAdapter
        // counts.
        ten.setText(list.get(position).getTen_muichieu());
        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
