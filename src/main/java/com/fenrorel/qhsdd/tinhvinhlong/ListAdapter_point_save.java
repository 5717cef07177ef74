/*
 * Lists Mapbox Marker objects in dong_listview_point_save rows, showing each marker's position
 * latitude as B and longitude as L, and reuses the row view when the list supplies one.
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

import com.mapbox.mapboxsdk.annotations.Marker;

import java.util.List;

public class ListAdapter_point_save extends ArrayAdapter<Marker> implements Filterable {
    /**
     * Overwritten with the marker of the row being drawn on each getView call.
     */
    public Marker p;
    public ListAdapter_point_save(@NonNull Context context, int resource, @NonNull List<Marker> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if(convertView == null){
            convertView=LayoutInflater.from(getContext()).inflate(R.layout.dong_listview_point_save,null);
        }
        p=getItem(position);
        if (p!=null){
            TextView txtv_donglistview_point_B = (TextView) convertView.findViewById(R.id.txtv_donglistview_point_B);
            // Coordinates are joined by plain concatenation, so they show Double's default text
            // with all its digits rather than a fixed number of decimals.
            txtv_donglistview_point_B.setText("B:"+p.getPosition().getLatitude());

            TextView txtv_donglistview_point_L = (TextView) convertView.findViewById(R.id.txtv_donglistview_point_L);
            txtv_donglistview_point_L.setText("L:"+p.getPosition().getLongitude());
        }
        return convertView;
    }
}
