/*
 * Builds spinner rows for maukyhieu_info entries, each showing a name, a symbol and a colour
 * swatch. getCount reports the size of the list passed in or last loaded. Each getView call
 * reloads the whole list from MyData and inflates a new row from Mylayout.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class spinner_adapter extends BaseAdapter {
    Context context;
    List<maukyhieu_info> array_list;
    int Mylayout;
    ImageView imageView;
    public spinner_adapter(Context context, int mylayout, List<maukyhieu_info> objects) {
        this.context = context;
        Mylayout = mylayout;
        this.array_list = objects;
    }

    @Override
    public int getCount() {
        // This reports the size of whatever list array_list holds at the time, which getView
        // replaces on each call.
        return array_list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and the view passed in is never reused, so each row
        // binding allocates fresh views.
        view=inflater.inflate(Mylayout, null);
        TextView tv_ten=view.findViewById(R.id.txtv_ten);
        TextView tv_kyhieu=view.findViewById(R.id.txtv_kyhieu);
        ImageView imageView=view.findViewById(R.id.mau);
        // array_list is replaced by the result of MyData(context).getAll_kyhieu() on every call,
        // so a row shows entry i of that freshly loaded list.
        array_list=new MyData(context).getAll_kyhieu();
        tv_ten.setText(array_list.get(i).getTen());
        tv_kyhieu.setText(array_list.get(i).getKyhieu());
        // Color.parseColor throws IllegalArgumentException if the stored colour text is not a
        // format it recognises.
        imageView.setBackgroundColor(Color.parseColor(String.valueOf(array_list.get(i).getMau())));
        return view;
    }
}
