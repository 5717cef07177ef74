/*
 * Shows each Info_project as a spinner row with its name and id, to choose a project by. The
 * closed spinner and the drop-down list use the same row layout, inflated from groupid.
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

public class spinner_adapter_project_savebanve extends ArrayAdapter<Info_project> {

    ArrayList<Info_project> list;
    LayoutInflater inflate;
    int groupid;

    /**
     * groupid is the row layout that is inflated; id goes to ArrayAdapter as its resource.
     */
    public spinner_adapter_project_savebanve(Activity context, int groupid, int id, ArrayList<Info_project>
            list) {
        super(context, id, list);
        this.list = list;
        inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groupid = groupid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = inflate.inflate(groupid, parent, false);
        TextView ten = (TextView) rowView
                .findViewById(R.id.txtv_dongspinner_project_ten);
        ten.setText(list.get(position).getTen());

        TextView id = (TextView) rowView.findViewById(R.id.txtv_dongspinner_project_id);
        id.setText("#"+list.get(position).getId());

        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
