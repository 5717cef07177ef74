/*
 * Lets the user pick a zone entry and an ellipsoid from two spinners, then saves them with fixed
 * dx, dy, dz, rx, ry, rz and scale values through MyParametesSave. The spinner listeners copy each
 * selection into muichieu, a_elip and b_elip, which saveSetting turns into strings. The spinner
 * positions are saved as well, so setting_par can restore them next time. onCreate builds each
 * list before its adapter and attaches both adapters before restoring the saved positions. OK
 * saves and leaves, Cancel leaves, and Back asks whether to save first.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class Setting extends AppCompatActivity {
    private Menu menu;
    Spinner spinner_muichieu,spinner_elip;
    ArrayList<Info_elipsoid> loai_elip;
    ArrayList<Info_muichieu> loaimuichieu;
    Button btn_ok,btn_cancel;

    /**
     * Value copied from the selected Info_muichieu, set only by the spinner listener.
     */
    int muichieu;
    /**
     * Values copied from the selected Info_elipsoid, set only by the ellipsoid listener; they stay
     * null until a selection is delivered.
     */
    Double a_elip,b_elip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        anhxa();
        set_muichieu();
        set_adapter_muichieu();
        set_elipsoid();
        set_adapter_elipsoid();
        // Runs after both adapters are attached, because setSelection needs them; the resulting
        // selections reach the listeners that fill muichieu, a_elip and b_elip.
        setting_par();
        setBtn_ok_cancel();

    }
    //nut ok du lieu
    public void setBtn_ok_cancel(){
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSetting();
                out();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                out();
            }
        });
    }

    public void setting_par(){
        MyParametesSave myParametesSave=new MyParametesSave(this);
        // With no saved rows, both spinners keep position 0.
        if(myParametesSave.getNumberPar()>0){

            // Reads the record returned for id 1 and restores the stored spinner indices.
            Parameters_info parameters_info=myParametesSave.getinfoparameters(1).get(0);
            spinner_muichieu.setSelection(parameters_info.getInt_muichieu());
            spinner_elip.setSelection(parameters_info.getInt_elip());
        }
    }
    //anh xa
    public void anhxa(){
        spinner_muichieu=(Spinner)findViewById(R.id.spn_muichieu);
        spinner_elip=(Spinner) findViewById(R.id.spn_Elipsoid);
        btn_ok=(Button)findViewById(R.id.btn_ok);
        btn_cancel=(Button)findViewById(R.id.btn_cancel);
    }
    //set kieu muichieu
    public void set_muichieu(){
        loaimuichieu=new ArrayList<>();
        // Insertion order is the spinner order, so index 0 is the first entry; both the default
        // menu item and setting_par depend on this.
        loaimuichieu.add(new Info_muichieu(1,getString(R.string.mui3do),3));
        loaimuichieu.add(new Info_muichieu(2,getString(R.string.mui6do),6));

    }
    //thiet lap adapter muichieu
    public void set_adapter_muichieu(){
        spinner_adapter_muichieu adapter=new spinner_adapter_muichieu(this,R.layout.dong_spinner_muichieu,R.id.txtv_dongspinner_muichieu,loaimuichieu);
        spinner_muichieu.setAdapter(adapter);
        spinner_muichieu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into loaimuichieu because the adapter was built from
                // that list.
                muichieu=loaimuichieu.get(position).getGiatri_muichieu();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void set_elipsoid(){
        loai_elip =new ArrayList<>();
        // Entry order fixes the saved index_elip, so reordering these entries changes which
        // ellipsoid a stored index restores.
        loai_elip.add(new Info_elipsoid(1,"Ellip WGS-USA-1984",6378137.0,6356752.0,"1984"));
        loai_elip.add(new Info_elipsoid(2,"Ellip WGS-USA-1972",6378145.0,6356760.0,"1972"));
        loai_elip.add(new Info_elipsoid(3,"Ellip Krasovski-Russia-1940",6378245.0,6356863.0,"1940"));
        loai_elip.add(new Info_elipsoid(4,"Ellip Hayford-USA-1909",6378388.0,6356912.0,"1909"));
        loai_elip.add(new Info_elipsoid(5,"Ellip Everest-England-1830",6377276.0,6356075.0,"1830"));
        loai_elip.add(new Info_elipsoid(6,"Ellip Clark-England-1880",6378249.0,6356515.0,"1880"));
        loai_elip.add(new Info_elipsoid(7,"Ellip Clark-England-1866",6378206.0,6356584.0,"1866"));
        loai_elip.add(new Info_elipsoid(8,"Ellip Bessel-Germany-1841",6377397.0,6356079.0,"1841"));

    }
    //set ellip
    public void set_adapter_elipsoid(){
        spinner_adapter_elip adapter_elip=new spinner_adapter_elip(this,R.layout.dong_spinner_elipsoid,R.id.txtv_dongspinner_elip, loai_elip);
        spinner_elip.setAdapter(adapter_elip);
        spinner_elip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Both values come from the same entry, so the pair always belongs to one
                    // ellipsoid.
                    a_elip=loai_elip.get(position).getA_elip();
                    b_elip=loai_elip.get(position).getB_elip();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    //showDialog when press back
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(R.string.main2_muonsave);
        builder.setIcon(R.drawable.ic_settings);
        builder.setPositiveButton(R.string.co, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveSetting();
                out();
            }
        });
        builder.setNegativeButton(R.string.khong, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                out();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    public void out(){
        // The point extra marks a caller that expects this screen to simply finish and return;
        // without it, MainActivity is started explicitly.
        if(getIntent().hasExtra("point")){
            finish();
        }
        else{
            Intent intent=new Intent(this,MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
    /**
     * Back never leaves directly: the dialog asks whether to save, and both answers then call out.
     */
    @Override
    public void onBackPressed() {
        //show_dialog_goto HIEN DIALOG
        showDialog();
    }

    //menu setting
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_setting,menu);
        this.menu=menu;
        return true;
    }
    //OVER RIDE THE ITEM SELECTED
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag=true;
        int id=item.getItemId();
        switch (id){
            case R.id.menu_setting_default:
                // Resetting to position 0 selects the first ellipsoid and the first zone entry;
                // nothing is saved until OK or the dialog's yes.
                spinner_elip.setSelection(0);
                spinner_muichieu.setSelection(0);
                Toast.makeText(this,getString(R.string.thamsomacdinh_thongbao),Toast.LENGTH_SHORT).show();
                break;
            default:
                flag=super.onOptionsItemSelected(item);
        }
        return flag;
    }
    //LUU THAM SO NGAY BAY GIO
    public void saveSetting(){
        MyParametesSave myParametesSave=new MyParametesSave(this);
        //ELIP VA MUI CHIEU
        String a_par=a_elip+"";
        // String concatenation stores the values as text; for example, the first ellipsoid gives
        // 6378137.0.
        String b_par=b_elip+"";
        String muichieu_par=muichieu+"";
        //CHUYEN DOI
        String dx_par=(Double.parseDouble("191.90441429")*(-1))+"";
        // The second record holds inverse values: each of the six constants is negated, so
        // 191.90441429 becomes -191.90441429 and -0.01975479 becomes 0.01975479. The scale is
        // inverted, so 1/0.999999747093722 gives about 1.000000252906.
        String dy_par=(Double.parseDouble("39.30318279")*(-1))+"";
        String dz_par=(Double.parseDouble("111.45032835")*(-1))+"";
        String rx_par=(Double.parseDouble("0.00928836")*(-1))+"";
        String ry_par=(Double.parseDouble("-0.01975479")*(-1))+"";
        String rz_par=(Double.parseDouble("0.00427372")*(-1))+"";
        String scale_par=(1/Double.parseDouble("0.999999747093722"))+"";
        //THIET LAP CAC THAM SO
        int index_muichieu=spinner_muichieu.getSelectedItemPosition();
        // The spinner positions are saved alongside the values, so setting_par can restore the
        // same selections.
        int index_elip=spinner_elip.getSelectedItemPosition();
        //KIEU CHUYEN DOI
        Parameters_info parameters_info_save=new Parameters_info(a_par,b_par,"191.90441429","39.30318279","111.45032835","0.00928836","-0.01975479","0.00427372","0.999999747093722",muichieu_par,index_muichieu,index_elip);
        //KIEU CHUYEN DOI NGUOC
        Parameters_info parameters_info_transform=new Parameters_info(a_par,b_par,dx_par,dy_par,dz_par,rx_par,ry_par,rz_par,scale_par,muichieu_par,index_muichieu,index_elip);

        //XOA TAT CA
        myParametesSave.deleteallPar();
        //THEM THAM SO
        myParametesSave.addparameter(parameters_info_save);
        // deleteallPar above empties the store, so after these two inserts it holds just this
        // pair: first the constants as written, then their inverses.
        myParametesSave.addparameter(parameters_info_transform);
        // The helper is closed once both rows are written; the toast then confirms the update.
        myParametesSave.close();
        //THONG BAO
        Toast.makeText(this,getString(R.string.thamsocapnhat_thongbao),Toast.LENGTH_SHORT).show();
    }
}
