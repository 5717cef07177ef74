/*
 * Fills rows of dong_listview_doituong from Info_doituong items. Each row shows the id with a #
 * prefix, the name, ghichu, a type label and a 50×50 icon, with the label and icon chosen by
 * loaidoituong. A row view handed back by the list is reused, and a new one is inflated only when
 * none is supplied.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ListAdapter_doituong extends ArrayAdapter<Info_doituong> implements Filterable {
    Context context;
    int resource;
    /**
     * Overwritten with the item of the row being drawn on each getView call, so it reflects
     * whichever row was rendered last.
     */
    public Info_doituong p;
    ArrayList<Info_doituong> items;

    public ListAdapter_doituong(@NonNull Context context, int resource, ArrayList<Info_doituong> items) {
        super(context, resource, items);
        this.context=context;
        this.resource=resource;
        this.items=items;

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        if(convertView == null){
            convertView=LayoutInflater.from(getContext()).inflate(R.layout.dong_listview_doituong,null);
        }
        p= getItem(position);

        if (p!=null){

            TextView id = (TextView) convertView.findViewById(R.id.txtv_donglistview_doituong_id);
            id.setText("#"+p.getId_doituong());

            TextView ten = (TextView) convertView.findViewById(R.id.txtv_donglistview_doituong_ten);
            String tendoituong= p.getTendoituong();
            // An empty name is replaced by a fixed default label; a null name throws here, because
            // equals is called on it.
            if (tendoituong.equals(""))
                tendoituong="\u0110\u00f4\u0301i t\u01b0\u01a1\u0323ng ch\u01b0a co\u0301 t\u00ean";
            ten.setText("T\u00ean: "+tendoituong);

            TextView ghichu = (TextView) convertView.findViewById(R.id.txtv_donglistview_doituong_ghichu);
            ghichu.setText(String.valueOf(p.getGhichu()));

            TextView loai = (TextView) convertView.findViewById(R.id.txtv_donglistview_doituong_loai);
            int loaidoituong= p.getLoaidoituong();
            int resour= R.drawable.ic_logo_mau;
            String string="";
            // Types 1, 2 and 3 each pick their own drawable and label; any other value keeps the
            // ic_logo_mau drawable and an empty label, so the row shows only the label prefix.
            switch (loaidoituong){
                case 1:{
                    resour= R.drawable.ic_addmaker;
                    string="\u0110i\u00ea\u0309m \u0111\u01a1n";
                    break;
                }
                case 2:{
                    resour= R.drawable.ic_area;
                    string="Mi\u00ea\u0300n Di\u00ea\u0323n ti\u0301ch";
                    break;
                }
                case 3: {
                    resour= R.drawable.ic_polyline;
                    string="Tuy\u00ea\u0301n kha\u0309o sa\u0301t";
                    break;
                }
            }

            loai.setText("Loa\u0323i: "+string);


            ImageView imgview_loaidoituong= (ImageView) convertView.findViewById(R.id.imgview_loaidoituong);
            // Picasso loads the drawable resource scaled to 50×50, showing ic_setting_default
            // while loading and ic_error if loading fails.
            Picasso.with(context).load(resour).resize(50,50).placeholder(R.drawable.ic_setting_default).error(R.drawable.ic_error).into(imgview_loaidoituong);




        }

        return convertView;
    }
}
