package com.fenrorel.qhsdd.tinhvinhlong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Draws project rows: id, name, note, date and a colour swatch; a hidden project (hienan not
 * below 0) shows a bordered empty swatch and the hidden label. The p field holds only the most
 * recently drawn item.
 */
public class ListAdapter_project extends ArrayAdapter<Info_project> implements Filterable {
    Context context;
    int resource;
    public Info_project p;
    ArrayList<Info_project> items;

    public ListAdapter_project(@NonNull Context context, int resource, ArrayList<Info_project> items) {
        super(context, resource, items);
        this.context=context;
        this.resource=resource;
        this.items=items;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if(convertView == null){
            convertView=LayoutInflater.from(getContext()).inflate(R.layout.dong_listview_project,null);
        }
        p= getItem(position);

        if (p!=null){
            TextView id = (TextView) convertView.findViewById(R.id.txtv_project_id);
            id.setText("#"+p.getId());

            TextView ten = (TextView) convertView.findViewById(R.id.txtv_ten);
            ten.setText("T\u00ean: "+p.getTen());

            TextView ghichu = (TextView) convertView.findViewById(R.id.txtv_project_ghichu);
            ghichu.setText(String.valueOf(p.getGhichu()));

            TextView ngay = (TextView) convertView.findViewById(R.id.txtv_project_ngay);
            ngay.setText(String.valueOf(p.getNgay()));

            TextView hienan = (TextView) convertView.findViewById(R.id.txtv_hienan);
            View mau = convertView.findViewById(R.id.mau);
            // A visible project has a negative (opaque) colour, as Project's show/hide toggle sets.
            if (p.getHienan()<0) {
                hienan.setText("Hi\u00ea\u0323n");
                mau.setBackgroundColor(p.getHienan());
            } else {
                hienan.setText("\u00c2\u0309n");
                mau.setBackgroundResource(R.drawable.border_image);
            }
        }

        return convertView;
    }
}
