/*
 * Records a GPS track as a new project holding one object of type 3, storing a point every few
 * seconds. Pressing start registers mLocationListener, which keeps the latest latitude, longitude
 * and altitude in La, Lo and caodo and shows them with projected X/Y. The same press creates the
 * project and object rows and starts a repeating CountDownTimer whose ticks save the latest fix
 * under id_doituong_moi and refresh the list and totals. Stop cancels the timer; back cancels it
 * too and appends the point count and total length to the object's note. The ticks store nothing
 * until the first fix arrives.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.mapbox.android.core.permissions.PermissionsListener;
import com.mapbox.mapboxsdk.annotations.Marker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Ghilai_hanhtrinh extends AppCompatActivity implements PermissionsListener {
    /**
     * Latest fix, written by mLocationListener and read by each timer tick. These stay null until
     * the first location arrives, which is what onTick checks.
     */
    public Double  La,Lo,caodo;
    public Double a,b,k0;

    MyParametesSave db=new MyParametesSave(this);
    MyDatabase myDatabase=new MyDatabase(this);
    TextView txtv_toado,txtv_test;

    /**
     * Zero time and zero distance ask the GPS provider for every update it produces.
     */
    int LOCATION_REFRESH_TIME = 0;
    int      LOCATION_REFRESH_DISTANCE = 0;
    public int MY_PERMISSIONS_REQUEST_FINE_LOCATION=1;
    LocationManager mLocationManager;
    Button button_start_pause,button_stop;

    CountDownTimer count;
    ListView lst_hanhtrinh;

    /**
     * Points of the current object as last reloaded by set_listview; onBackPressed uses its size
     * and total length.
     */
    ArrayList<Info_point> list=new ArrayList<>();
    ArrayList<Marker> list_marker=new ArrayList<>();
    Integer po;
    /**
     * Ids of the project and object created by the last start press. Every saved point and every
     * note update uses id_doituong_moi.
     */
    int maduan,id_doituong_moi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ghilai_hanhtrinh);
        anhxa();
        // Stop starts disabled so it cannot cancel a timer or remove updates before start has
        // created them.
        button_stop.setEnabled(false);
    }
    public void set_button(){
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Registers only when fine or coarse location is granted. Otherwise it requests fine
        // location and returns before registering, so this press gets no fixes and the timer's
        // ticks skip saving while La and Lo stay null.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_FINE_LOCATION);
            return;
        }
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_REFRESH_TIME, LOCATION_REFRESH_DISTANCE,
                mLocationListener);
    }
    public void anhxa(){
        txtv_toado=(TextView)findViewById(R.id.txtv_toado);
        txtv_test=(TextView)findViewById(R.id.txtv_test);
        lst_hanhtrinh=(ListView)findViewById(R.id.lst_ghilaihanhtrinh);
        button_start_pause =(Button)findViewById(R.id.btn_start_pause);
        button_stop=(Button)findViewById(R.id.btn_stop);
        button_start_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swapping the enabled states keeps start from being pressed twice, which would
                // create a second project and overwrite count without cancelling the first timer.
                button_stop.setEnabled(true);
                button_start_pause.setEnabled(false);
                set_button();
                Date currentTime = Calendar.getInstance().getTime();
                // Timestamp in the default locale: abbreviated weekday, two-digit day, unpadded
                // month, four-digit year, and 12-hour time with an AM/PM marker. It becomes the
                // project's last field and the object's initial note.
                String hientai=new SimpleDateFormat("EEE dd/M/yyyy (hh:mm:ss a)" ).format(currentTime);


                Info_project info_project=new Info_project("Tuy\u00ea\u0301n kha\u0309o sa\u0301t",Color.MAGENTA,"", hientai);
                myDatabase.add_Project(info_project);
                // Takes the entry at index count minus one as the new project, which relies on
                // get_AllProject returning the just-added row last. With three projects, index 2
                // is read.
                maduan=myDatabase.get_AllProject().get(myDatabase.getNumber_Project()-1).getId();

                Info_doituong info_doituong=new Info_doituong(maduan,3,"",hientai);
                myDatabase.add_Doituong(info_doituong);
                // Same approach for the object: the last entry of this project's object list
                // supplies the id under which every point is saved.
                id_doituong_moi=myDatabase.get_AllDoituong(maduan).get(myDatabase.getNumber_Doituong(maduan)-1).getId_doituong();
                // One-minute cycles ticking every 5 seconds. The timer restarts itself at the end
                // of each cycle, so recording continues until stop or back cancels it.
                ghilai(1,5);

            }
        });
        button_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button_stop.setEnabled(false);
                button_start_pause.setEnabled(true);
                // count is non-null here because stop is only enabled after start has called
                // ghilai.
                count.cancel();
                mLocationManager.removeUpdates(mLocationListener);
                String ghichu=myDatabase.findinfo_doituong(id_doituong_moi).getGhichu();
                myDatabase.update_doituong_ghichu(ghichu,id_doituong_moi);
            }
        });
    }
    public void ghilai(int thoigian, int chuky){
        // thoigian is in minutes and chuky in seconds. ghilai(1,5) gives a 60,000 ms timer ticking
        // every 5,000 ms, about 12 ticks per cycle, and onFinish calls start() on the same timer
        // to run another cycle.
        count=new CountDownTimer(thoigian*60*1000, chuky*1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saves nothing until the listener has delivered a fix. After that, each tick
                // stores the latest fix again even if it has not changed.
                if (La!=null && Lo!=null){
                    // Defaults used when no parameter row is saved. Otherwise the first row from
                    // getinfoparameters(1) supplies the zone and axis strings.
                    String muichieu="3",A="6378137.",B="6356752.";
                    if (db.getNumberPar()>0){
                        Parameters_info info=db.getinfoparameters(1).get(0);
                        muichieu=info.getMuichieu();
                        A=info.getA();
                        B=info.getB();
                    }
                    // The central meridian comes from the static MainActivity.L0, so whatever it
                    // holds at tick time is stored with the point.
                    String kinhtuyentruc= String.valueOf(MainActivity.L0);

                    Info_point info_point=new Info_point(id_doituong_moi,String.valueOf(La), String.valueOf(Lo), kinhtuyentruc,muichieu,A,B,"","");
                    myDatabase.add_Point(info_point);
                    // Reloads every point of the object after each insert, so the list and totals
                    // match what was stored.
                    set_listview(id_doituong_moi);
                }
            }

            @Override
            public void onFinish() {
                start();
            }
        }.start();
    }
    public void set_listview(int id_doituong){
        // Replaces the field, which onBackPressed later reads for the count and length.
        list=myDatabase.getinfo_point(id_doituong);
        // Shows the point count and the total length from tinh_tongchieudai, rounded to whole
        // metres.
        txtv_test.setText("S\u00f4\u0301 \u0111i\u00ea\u0309m l\u01b0u: "+list.size()+" \u0111i\u00ea\u0309m, t\u00f4\u0309ng khoa\u0309ng ca\u0301ch: "+ Math.round(tinh_tongchieudai(list))+"m");
        ListAdapter_point listadapter_point=new ListAdapter_point(this,R.layout.dong_listview_point_save,list);
        lst_hanhtrinh.setAdapter(listadapter_point);
        // The listener returns false, so the long press is not consumed and the context menu
        // registered below can still open.
        lst_hanhtrinh.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                po=position;
                return false;
            }
        });
        registerForContextMenu(lst_hanhtrinh);
        lst_hanhtrinh.setTextFilterEnabled(true);

    }

    @Override
    public void onExplanationNeeded(List<String> permissionsToExplain) {

    }

    @Override
    public void onPermissionResult(boolean granted) {

    }
    // Define a listener that responds to location updates
    private final LocationListener mLocationListener=new LocationListener() {
        public void onLocationChanged(Location location) {
            La=location.getLatitude();
            Lo=location.getLongitude();
            caodo=location.getAltitude();
            float sokinhvi=location.getAccuracy();

            double a_test = 0,b_test=0;
            int zoneVN2000 = 0;
            if (db.getNumberPar()>0){
                Parameters_info parameters_info=db.getinfoparameters(1).get(0);
                // Stored parameters are strings. A zone that is not an integer, or axes that are
                // not numbers, throw here inside the location callback.
                zoneVN2000=Integer.parseInt(parameters_info.getMuichieu());
                a_test=Double.parseDouble(parameters_info.getA());
                b_test=Double.parseDouble(parameters_info.getB());
            }else {a_test=6378137;b_test=6356752;zoneVN2000=3;}
            // Projects latitude and longitude to X/Y using the central meridian from
            // MainActivity.L0, the zone and the two axes.
            Translate_BL2XY trans_on=new Translate_BL2XY(La,Lo,MainActivity.L0,zoneVN2000,a_test,b_test);
            // String.format uses the default locale, so the decimal separator follows device
            // settings. Degrees show 6 decimals, height and X/Y 3, and accuracy 1.
            String s="B:"+String.format("%.6f",La)+"\u00B0"+",L:"+String.format("%.6f",Lo)+"\u00B0";
            String h="h:"+String.format("%.3f",caodo)+"m";
            String x="X:"+String.format("%.3f",trans_on.X)+"m";
            String y="Y:"+String.format("%.3f",trans_on.Y)+"m";
            String kv="Sai s\u00f4\u0301:"+String.format("%.1f",sokinhvi)+"m";
            txtv_toado.setText(s+"\n"+h+"\n"+x+","+y+"\n"+kv);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recording ends with the screen: the timer stops restarting and the GPS updates stop.
        if (count!=null) count.cancel();
        if (mLocationManager!=null) mLocationManager.removeUpdates(mLocationListener);
    }
    @Override
    public void onBackPressed() {
        // count is null only when start was never pressed; then no project exists and the screen
        // just returns to MainActivity.
        if (count!=null){
            count.cancel();
            // list reflects the last reload. With no stored points only a toast is shown, and the
            // note keeps the start timestamp.
            if (list.size()==0){
                Toast.makeText(this, "Ha\u0300nh tri\u0300nh ch\u01b0a \u0111\u01b0\u01a1\u0323c ghi la\u0323i", Toast.LENGTH_SHORT).show();
            }else {
                // Appends the point count and rounded length to the existing note. For example, 12
                // points totalling 347.6 m add lines reading 12 and 348m.
                String s=myDatabase.findinfo_doituong(id_doituong_moi).getGhichu()+"\nS\u00f4\u0301 \u0111i\u00ea\u0309m: "+list.size()+"\nT\u00f4\u0309ng chi\u00ea\u0300u da\u0300i: "+ Math.round(tinh_tongchieudai(list))+"m";
                myDatabase.update_doituong_ghichu(s,id_doituong_moi);
            }
        }
        Intent intent1=new Intent(this,MainActivity.class);
        startActivity(intent1);
        finish();
    }
    /**
     * Sums the distances between consecutive points in stored order, using Location.distanceTo on
     * latitude and longitude parsed from the stored strings. With n points it adds n-1 segments.
     * An empty or single-point list returns 0, because the loop bound size()-1 is then at most 0.
     */
    public static Double tinh_tongchieudai(ArrayList<Info_point> infoPointArrayList){
        Double tongso=0d;
        for (int i=0;i<infoPointArrayList.size()-1;i++){
            // Double.valueOf throws NumberFormatException if a stored B or L string is not
            // numeric.
            Double latuv1=Double.valueOf(infoPointArrayList.get(i).getB());
            Double lguv1=Double.valueOf(infoPointArrayList.get(i).getL());
            Double latuv2=Double.valueOf(infoPointArrayList.get(i+1).getB());
            Double lguv2=Double.valueOf(infoPointArrayList.get(i+1).getL());
            Location startPoint=new Location("");
            startPoint.setLatitude(latuv1);
            startPoint.setLongitude(lguv1);
            Location endPoint=new Location("");
            endPoint.setLatitude(latuv2);
            endPoint.setLongitude(lguv2);
            double distance = startPoint.distanceTo(endPoint);
            tongso=tongso+distance;
        }
        return tongso;
    }
}
