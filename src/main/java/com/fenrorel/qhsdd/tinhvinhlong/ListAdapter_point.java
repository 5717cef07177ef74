/*
 * Draws each stored Info_point as a row with its id, latitude B, longitude L and plane X/Y
 * coordinates. X and Y are recomputed on every getView call from the point's own stored kkt,
 * muichieu, elip_a and elip_b values, not from the current settings. A row view handed back by the
 * list is reused, and a new dong_listview_point row is inflated only when none is supplied.
 */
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

import java.util.List;

public class ListAdapter_point extends ArrayAdapter<Info_point> implements Filterable {

    /**
     * Holds the item of the most recently drawn row; it changes on every getView call.
     */
    public Info_point p;

    public ListAdapter_point(@NonNull Context context, int resource, @NonNull List<Info_point> objects) {
        super(context, resource, objects);

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        if(convertView == null){
            convertView=LayoutInflater.from(getContext()).inflate(R.layout.dong_listview_point,null);
        }
        p= getItem(position);

        if (p!=null){

            TextView id = (TextView) convertView.findViewById(R.id.txtv_donglistview_point_id);
            id.setText("#"+p.getId());

            TextView txtv_donglistview_point_BL_B = (TextView) convertView.findViewById(R.id.txtv_donglistview_point_BL_B);
            TextView txtv_donglistview_point_BL_L = (TextView) convertView.findViewById(R.id.txtv_donglistview_point_BL_L);
            TextView txtv_donglistview_point_XY_X = (TextView) convertView.findViewById(R.id.txtv_donglistview_point_XY_X);
            TextView txtv_donglistview_point_XY_Y = (TextView) convertView.findViewById(R.id.txtv_donglistview_point_XY_Y);

            // All six values are parsed from stored strings, so a single non-numeric or null field
            // throws and that row is not drawn.
            int muichieu=Integer.parseInt(p.getMuichieu());
            double semiMajorAxis=Double.parseDouble(p.getElip_a());
            double semiMinorAxis=Double.parseDouble(p.getElip_b());
            double centralMeridian=Double.parseDouble(p.getKkt());
            Double B= Double.parseDouble(p.getB());
            Double L= Double.parseDouble(p.getL());

            // The argument order is B, L, central meridian, zone, a, b.
            Translate_BL2XY translate_bl2xy= new Translate_BL2XY(B, L, centralMeridian, muichieu, semiMajorAxis, semiMinorAxis);


            // String.format uses the default locale, so the decimal separator follows the device
            // settings; latitude and longitude get six decimals, and X and Y get three.
            txtv_donglistview_point_BL_B.setText("B:"+String.format("%.6f", B));
            txtv_donglistview_point_BL_L.setText("L:"+String.format("%.6f", L));

            txtv_donglistview_point_XY_X.setText("X:"+String.format("%.3f", translate_bl2xy.X));
            txtv_donglistview_point_XY_Y.setText("Y:"+String.format("%.3f", translate_bl2xy.Y));

        }

        return convertView;
    }
}
