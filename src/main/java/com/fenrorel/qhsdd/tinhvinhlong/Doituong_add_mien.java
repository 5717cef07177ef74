/*
 * Builds an area object from typed vertices. Each OK adds one vertex to an in-memory marker list
 * shown in a ListView, and the finish button saves the polygon once it has at least three
 * vertices. Vertices are typed as grid X/Y, which is converted to latitude/longitude, or directly
 * as latitude/longitude, depending on the spinner. On finish, add_banve_todatabase stores one
 * type-2 object whose description carries the area from tinhdientich and the vertex count, then
 * one point record per vertex, and the screen returns to the Doituong list. The vertices live only
 * in makerspolygon, so leaving before finishing discards them.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.Calendar;

public class Doituong_add_mien extends AppCompatActivity {
    TextView txtv_id;
    EditText edt_ten,edt_L_Y,edt_B_X;
    Button btn_ok,btn_cancel,btn_xongmien;
    Spinner spn_loaitoado;
    ListView lst_point_toado_mien;
    /**
     * Holds the vertices in entry order. The list adapter, tinhdientich and add_banve_todatabase
     * all walk it in that order, so the ring is closed from the last vertex back to the first.
     */
    ArrayList<Marker> makerspolygon=new ArrayList<>();
    /*Database*/
    MyParametesSave db = new MyParametesSave(this);
    MyDatabase myDatabase = new MyDatabase(this);
    ArrayList<String> loai_toado = new ArrayList<>();
    /*Set id project*/
    int id_project,id_doituong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doituong_add_mien);
        anhxa();
        start();
        set_listview_loaitoado();
        set_listview();
    }
    /**
     * Handles extras as the point screen does, except that a new object's header shows the bare
     * count of all objects without "#".
     */
    public void start(){
        Bundle bundle = this.getIntent().getExtras();
        if (getIntent().hasExtra("id")) {
            id_project = bundle.getInt("id");
        }
        if (getIntent().hasExtra("id_doituong")) {
            id_doituong = bundle.getInt("id_doituong");
        }
        if(id_doituong>0){
            Info_doituong info_doituong = myDatabase.findinfo_doituong(id_doituong);
            txtv_id.setText("#"+ info_doituong.getId_doituong());
            edt_ten.setText(info_doituong.getTendoituong());
        }
        else{
            int lenght= myDatabase.getNumber_Doituong_all();
            txtv_id.setText(lenght+"");
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backtodoituong(id_project);
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String muichieu_s;
                String a_s;
                String b_s;
                // The settings here serve only to convert grid input. add_banve_todatabase and
                // tinhdientich each repeat the same lookup with the same fallbacks.
                if(db.getNumberPar()>0){
                    Parameters_info parameters_info = db.getinfoparameters(1).get(0);
                    muichieu_s = parameters_info.getMuichieu();
                    a_s = parameters_info.getA();
                    b_s= parameters_info.getB();
                }
                else{
                    muichieu_s = "3";
                    a_s = "6378137.";
                    b_s = "6356752.";
                }
                Double kk = MainActivity.L0;
                String kinhdo_s= String.valueOf(kk);
                // Only emptiness is checked here. In either spinner mode, b_x and l_y are parsed
                // with parseDouble for the marker position; other non-numeric input is refused
                // with a toast.
                if(!edt_B_X.getText().toString().equals("")&&!edt_L_Y.getText().toString().equals("")){
                    String b_x,l_y;
                    if(spn_loaitoado.getSelectedItemPosition()==0){
                        Double b,l;
                        try {
                            b = Double.parseDouble(edt_B_X.getText().toString());
                            l= Double.parseDouble(edt_L_Y.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(Doituong_add_mien.this, R.string.toado_khonghople, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Converts grid X/Y to latitude/longitude, so every vertex is kept as
                        // latitude/longitude whichever mode it was typed in.
                        Translate_XY2BL translate_point = new Translate_XY2BL(b, l ,kk, Integer.valueOf(muichieu_s), Double.valueOf(a_s), Double.valueOf(b_s));
                        b_x= String.valueOf(translate_point.La);
                        l_y= String.valueOf(translate_point.Lo);
                    }
                    else{
                        b_x= edt_B_X.getText().toString();
                        l_y= edt_L_Y.getText().toString();
                    }
                    String time= String.valueOf(Calendar.getInstance().getTime());
                    String tendoituong=edt_ten.getText().toString();
                    MarkerOptions markerOptions;
                    try {
                        // The B/X field becomes the marker's latitude and L/Y its longitude.
                        // tinhdientich later passes them to Translate_BL2XY in that order.
                        markerOptions = new MarkerOptions().position(new LatLng(Double.parseDouble(b_x),Double.parseDouble(l_y)));
                    } catch (NumberFormatException e) {
                        Toast.makeText(Doituong_add_mien.this, R.string.toado_khonghople, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The Marker only carries the position. Nothing here adds it to a map.
                    Marker mervk = new Marker(markerOptions);
                    makerspolygon.add(mervk);
                    // Rebuilds the adapter so the new vertex appears at the end of the list.
                    set_listview();
                }else{
                    edt_B_X.setHintTextColor(Color.RED);edt_B_X.setHint(getString(R.string.khongdctrong));
                    edt_L_Y.setHintTextColor(Color.RED);edt_L_Y.setHint(getString(R.string.khongdctrong));
                }
            }
        });
        btn_xongmien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fewer than three vertices cannot enclose an area. The failure toast appends the
                // number 3 to its message.
                if(makerspolygon.size()>=3){
                    String tendoituong=edt_ten.getText().toString();
                    add_banve_todatabase(id_project,makerspolygon,tendoituong);
                    Toast.makeText(Doituong_add_mien.this,getString(R.string.themmienbangtoado_thanhcong),Toast.LENGTH_SHORT).show();
                    backtodoituong(id_project);
                }
                else{
                    Toast.makeText(Doituong_add_mien.this,getString(R.string.dieukientaomien)+3,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Writes the object record first so that its id exists, then writes one point per marker in
     * list order with the current meridian and projection parameters. The area is computed once,
     * before anything is stored.
     */
    public void add_banve_todatabase(int id_project, ArrayList<Marker> markers, String name_map){
        String time= String.valueOf(Calendar.getInstance().getTime());
        Double dienich = tinhdientich(markers);
        int len= markers.size();
        // The area is a Double that tinhdientich has already rounded, so it prints with a trailing
        // ".0", for example "100.0".
        String key_string = "Di\u00ea\u0323n ti\u0301ch: "+dienich+ " m2; g\u00f4\u0300m: "+len+" \u0111i\u00ea\u0309m"+"\nNga\u0300y ta\u0323o: "+time;
        Info_doituong info_doituong = new Info_doituong(id_project,2,name_map,key_string);
        myDatabase.add_Doituong(info_doituong);
        // Takes the project's last object, at index count-1, as the one just added. This depends
        // on add_Doituong placing the new row last in get_AllDoituong's order.
        int id =myDatabase.get_AllDoituong(id_project).get(myDatabase.getNumber_Doituong(id_project)-1).getId_doituong();
        String muichieu_s;
        String a_s;
        String b_s;
        if(db.getNumberPar()>0){
            Parameters_info parameters_info = db.getinfoparameters(1).get(0);
            muichieu_s = parameters_info.getMuichieu();
            a_s = parameters_info.getA();
            b_s= parameters_info.getB();
        }
        else{
            muichieu_s = "3";
            a_s = "6378137.";
            b_s = "6356752.";
        }
        Double kk = MainActivity.L0;
        String kinhdo_s= String.valueOf(kk);
        // Each vertex is stored as the latitude/longitude text of its marker, with the last two
        // fields left empty as on the point screen.
        for(int i=0;i<markers.size();i++){
            String b = String.valueOf(markers.get(i).getPosition().getLatitude());
            String l= String.valueOf(markers.get(i).getPosition().getLongitude());
            Info_point info_point = new Info_point(id,b,l,kinhdo_s,muichieu_s,a_s,b_s,"","");
            myDatabase.add_Point(info_point);
        }
    }
    //tinh dien tich da giac
    public Double tinhdientich(ArrayList<Marker> markers){
        // Projects every vertex from latitude/longitude to plane X/Y with Translate_BL2XY and sums
        // (Ynext - Ycur) * 0.5 * (Xnext + Xcur) over each edge of the closed ring, which gives the
        // signed area in the projection's units. Example with projected vertices (0,0), (0,10),
        // (10,10), (10,0): the edge (10,10) to (10,0) gives (0-10)*0.5*20 = -100, every other edge
        // gives 0, and the result is 100.
        Double a=0.0 ,xi,xjp1,yi,yjp1;
        int l=markers.size();
        // With fewer than three vertices it returns 0.0 without reading the settings. The finish
        // button already ensures there are at least three.
        if(l>=3){
            // The first and last vertices are projected first because the closing edge, from the
            // last vertex back to the first, is added before the loop.
            xi=markers.get(0).getPosition().getLatitude();
            xjp1=markers.get(l-1).getPosition().getLatitude();
            yi=markers.get(0).getPosition().getLongitude();
            yjp1=markers.get(l-1).getPosition().getLongitude();
            int muichieu;double A,B;
            // This is the same settings lookup as the click handlers, but parsed into numbers
            // here.
            if(db.getNumberPar()>0){
                Parameters_info parameters_info = db.getinfoparameters(1).get(0);
                muichieu = Integer.parseInt(parameters_info.getMuichieu());
                A = Double.parseDouble(parameters_info.getA());
                B= Double.parseDouble(parameters_info.getB());
            }
            else{
                muichieu=3;
                A =6378137.;
                B = 6356752.;
            }
            Translate_BL2XY translate_point_xi_yi = new Translate_BL2XY(xi, yi ,MainActivity.L0, muichieu, A,  B);
            Translate_BL2XY translate_point_xjp1_yjp1 = new Translate_BL2XY(xjp1, yjp1 ,MainActivity.L0, muichieu, A,  B);
            Double xi_,xjp1_,yi_,yjp1_;
            xi_=translate_point_xi_yi.X;
            yi_=translate_point_xi_yi.Y;
            xjp1_=translate_point_xjp1_yjp1.X;
            yjp1_=translate_point_xjp1_yjp1.Y;
            a+=0.5*(yi_-yjp1_)*(xi_+xjp1_);
            // l passes cover the l-1 edges between consecutive vertices, and the extra pass adds
            // nothing.
            for(int i=0;i<l;i++){
                // The 1.0 defaults matter on the last pass (i = l-1). They make the term
                // (1-1)*0.5*(1+1) = 0, so that pass adds nothing.
                Double x_i=1.0,x_jplus1=1.0,y_i=1.0,y_jplus1=1.0;
                if(i<l-1){
                    xi = markers.get(i).getPosition().getLatitude();
                    xjp1 = markers.get(i+1).getPosition().getLatitude();
                    yi = markers.get(i).getPosition().getLongitude();
                    yjp1 = markers.get(i+1).getPosition().getLongitude();
                    // Each inner vertex is projected twice, as the end of one edge and the start
                    // of the next.
                    translate_point_xi_yi = new Translate_BL2XY(xi, yi ,MainActivity.L0, muichieu, A,  B);
                    translate_point_xjp1_yjp1 = new Translate_BL2XY(xjp1, yjp1 ,MainActivity.L0, muichieu, A,  B);
                    x_i=translate_point_xi_yi.X;
                    y_i=translate_point_xi_yi.Y;
                    x_jplus1=translate_point_xjp1_yjp1.X;
                    y_jplus1=translate_point_xjp1_yjp1.Y;
                }
                a = a+(y_jplus1-y_i)*0.5*(x_jplus1+x_i);
            }
            // Rounded once; taking the absolute value makes the result the same for clockwise and
            // counter-clockwise vertex order.
            a = Math.abs((double) Math.round(a));
        }
        return a;
    }
    /**
     * Must run before start and set_listview, which set listeners on these views and fill them.
     */
    public void anhxa(){
        txtv_id= findViewById(R.id.txtv_id_doituong_mien);
        edt_ten=findViewById(R.id.edt_ten_doituong_mien);
        edt_L_Y=findViewById(R.id.edt_L_Y_mien);
        edt_B_X=findViewById(R.id.edt_B_X_mien);
        btn_ok=findViewById(R.id.btn_ok_doituong_add_mien);
        btn_cancel=findViewById(R.id.btn_cancel_doituong_add_mien);
        btn_xongmien=findViewById(R.id.btn_xong_doituong_add_mien);
        spn_loaitoado=findViewById(R.id.spn_loai_toado_mien);
        lst_point_toado_mien=findViewById(R.id.lst_mien_toado);
    }
    /**
     * A fresh ListAdapter_point_save is built over makerspolygon itself, so calling this after
     * each change refreshes the list. The call from onCreate shows the empty list.
     */
    public void set_listview(){
        ListAdapter_point_save listAdapter_point_save = new ListAdapter_point_save(Doituong_add_mien.this, R.layout.dong_listview_point_save,makerspolygon);
        lst_point_toado_mien.setAdapter(listAdapter_point_save);
    }
    @Override
    public void onBackPressed() {
        backtodoituong(id_project);
    }
    /**
     * Finishing after startActivity drops the unsaved vertex list along with this screen.
     */
    public void backtodoituong(int id){
        Intent intent = new Intent(this,Doituong.class);
        intent.putExtra("id",id);
        startActivity(intent);
        finish();
    }
    public void set_listview_loaitoado(){
        loai_toado.add(getString(R.string.VN2000));
        loai_toado.add(getString(R.string.kinhvido));
        ArrayAdapter<String> adapter=new ArrayAdapter<>(this,android.R.layout.simple_spinner_dropdown_item, loai_toado);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_loaitoado.setAdapter(adapter);
        // Only relabels the hints for the chosen mode. The OK handler reads the selected position
        // itself when clicked.
        spn_loaitoado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i==0){
                    edt_B_X.setHint(getString(R.string.toadoX));
                    edt_L_Y.setHint(getString(R.string.toadoY));
                }
                else{
                    edt_B_X.setHint(getString(R.string.vido));
                    edt_L_Y.setHint(getString(R.string.kinhdo));
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_doituong_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true. Only the settings item acts, opening Setting with extra "point"
        // = 1 while this screen and its vertex list stay open beneath it.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_setting) {
            Intent intent = new Intent(this,Setting.class);
            intent.putExtra("point",1);
            startActivity(intent);
        }

        return true;
    }
}
