/*
 * Enters one point object for a project: the user types a name and two coordinates and picks grid
 * X/Y or latitude/longitude, and OK stores an object record plus its point record before returning
 * to the Doituong list for the same project. onCreate calls anhxa first because start writes to
 * txtv_id and edt_ten and attaches listeners to the buttons, and set_listview_loaitoado then fills
 * the spinner. The OK handler reads the spinner position only when clicked. Projection settings
 * come from MyParametesSave when a saved row exists and from fixed fallbacks otherwise, and the
 * central meridian comes from MainActivity.L0. Back and Cancel both leave through backtodoituong.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class Doituong_add extends AppCompatActivity {
    TextView txtv_id;
    EditText edt_ten,edt_L_Y,edt_B_X;
    Button btn_ok,btn_cancel;
    Spinner spn_loaitoado;
    /**
     * Both helpers are built while the fields are initialised, with the activity as their context,
     * before onCreate runs.
     */
    MyParametesSave db = new MyParametesSave(this);
    MyDatabase myDatabase = new MyDatabase(this);
    /**
     * set_listview_loaitoado appends both entries, so index 0 is the grid mode and index 1 the
     * latitude/longitude mode that the OK handler tests for.
     */
    ArrayList<String> loai_toado = new ArrayList<>();

    /*Set id project*/
    int id_project,id_doituong;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doituong_add);
        anhxa();
        start();
        set_listview_loaitoado();
    }
    /**
     * The bundle is read only after hasExtra finds the key, so an intent without these extras
     * leaves both ids at 0 and takes the new-object branch.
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
            // Fills the header and name from the object being edited.
            Info_doituong info_doituong = myDatabase.findinfo_doituong(id_doituong);
            txtv_id.setText("#"+ info_doituong.getId_doituong());
            edt_ten.setText(info_doituong.getTendoituong());
        }
        else{
            // Counts objects across all projects, not only this one, so with seven stored objects
            // the header reads "#7".
            int lenght= myDatabase.getNumber_Doituong_all();
            txtv_id.setText("#"+ lenght);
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
                // Settings row 1 is used only when at least one row exists. These strings are
                // later parsed by Integer.valueOf and Double.valueOf and are also stored verbatim
                // in the point record.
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
                // The meridian is read from MainActivity's static field at click time, used in the
                // conversion and stored as text with the point.
                Double kk = MainActivity.L0;
                String kinhdo_s= String.valueOf(kk);
                // Both coordinate fields must be non-empty. In the first spinner mode, other
                // non-numeric text (a lone sign or point) is refused with a toast.
                if(!edt_B_X.getText().toString().equals("")&&!edt_L_Y.getText().toString().equals("")){
                    String b_x,l_y;
                    String key_string;
                    // Grid mode: X and Y go through Translate_XY2BL and the resulting La and Lo
                    // are what get stored, so the point record holds latitude/longitude in both
                    // modes.
                    if(spn_loaitoado.getSelectedItemPosition()==0){
                        Double b,l;
                        try {
                            b = Double.parseDouble(edt_B_X.getText().toString());
                            l= Double.parseDouble(edt_L_Y.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(Doituong_add.this, R.string.toado_khonghople, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Translate_XY2BL translate_point = new Translate_XY2BL(b, l ,kk, Integer.valueOf(muichieu_s), Double.valueOf(a_s), Double.valueOf(b_s));
                        b_x= String.valueOf(translate_point.La);
                        l_y= String.valueOf(translate_point.Lo);
                        key_string=getString(R.string.VN2000)+":";
                    }
                    else{
                        // Latitude/longitude mode stores the typed text without parsing it, so any
                        // non-empty text passes.
                        b_x= edt_B_X.getText().toString();
                        l_y= edt_L_Y.getText().toString();
                        key_string = getString(R.string.kinhvido)+":";
                    }
                    String time= String.valueOf(Calendar.getInstance().getTime());
                    String tendoituong=edt_ten.getText().toString();
                    // Type 1 is the kind given to a point object. The description is the mode
                    // label, then "b_x,l_y", a newline and a label followed by the creation time.
                    Info_doituong info_doituong = new Info_doituong(id_project,1,tendoituong,key_string+b_x+","+l_y+"\nNga\u0300y ta\u0323o: "+time);
                    myDatabase.add_Doituong(info_doituong);
                    // Takes the project's last object, at index count-1, as the one just added.
                    // This depends on add_Doituong placing the new row last in get_AllDoituong's
                    // order.
                    int id =myDatabase.get_AllDoituong(id_project).get(myDatabase.getNumber_Doituong(id_project)-1).getId_doituong();
                    // Links the point to that object id and stores the coordinates, meridian and
                    // projection parameters as strings, leaving the last two fields empty.
                    Info_point info_point = new Info_point(id,b_x,l_y,kinhdo_s,muichieu_s,a_s,b_s,"","");
                    myDatabase.add_Point(info_point);
                    backtodoituong(id_project);
                }else{
                    // Empty fields only get a red hint and nothing is saved. The hint is visible
                    // because the field is empty.
                    edt_B_X.setHintTextColor(Color.RED);edt_B_X.setHint(getString(R.string.khongdctrong));
                    edt_L_Y.setHintTextColor(Color.RED);edt_L_Y.setHint(getString(R.string.khongdctrong));
                }
            }
        });
    }
    public void anhxa(){
        txtv_id= findViewById(R.id.txtv_id_doituong);
        edt_ten=findViewById(R.id.edt_ten_doituong);
        edt_L_Y=findViewById(R.id.edt_L_Y);
        edt_B_X=findViewById(R.id.edt_B_X);
        btn_ok=findViewById(R.id.btn_ok_doituong_add);
        btn_cancel=findViewById(R.id.btn_cancel_doituong_add);
        spn_loaitoado=findViewById(R.id.spn_loai_toado);
    }
    @Override
    public void onBackPressed() {
        backtodoituong(id_project);
    }
    /**
     * Finishing after startActivity keeps this screen from staying under the list, so Back from
     * the list does not return here.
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
        // Only relabels the hints for the chosen mode. Nothing is stored.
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
        // = 1 while this screen stays open beneath it.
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
