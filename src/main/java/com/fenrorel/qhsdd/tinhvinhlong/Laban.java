/*
 * Shows a compass that turns with the device's orientation sensor, plus live GPS readings. For
 * each fix, the location listener built in onCreate shows latitude and longitude in decimal
 * degrees and in degrees-minutes-seconds, along with the height. It takes muichieu and two axes
 * from MyParametesSave or from fixed defaults and shows the X/Y that Translate_BL2XY derives with
 * MainActivity.L0, along with the fix accuracy. The sensor is registered in onResume and released
 * in onPause, and requestGPS adds the location and GPS-status listeners that onDestroy removes;
 * onGpsStatusChanged shows used over visible satellites.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class Laban extends AppCompatActivity implements SensorEventListener, GpsStatus.Listener  {
    /**
     * Overwritten with MainActivity.L0 on every fix before being handed to Translate_BL2XY.
     */
    public Double L0; // kkt
    public Double a;
    public Double b;
    public Double e0;
    public Double x0;
    public Double y0;
    public Double z0;
    public Double w0;
    public Double k;
    public Double k0;
    public Integer muichieu;
    TextView txtvWGS84,txtvVN2000,txtvdate,txtvB,txtvL,txtvh,txtvX,txtvY,txtvAc,txtvSa;
    public Calendar calendar;
    public Integer day,month,year;

    public String szSatellitesInView;
    public String szSatellitesInUse;
    LocationManager locationManager;
    LocationListener locationListener;
    private GpsStatus mGpsStatus;
    public String name;
    private SensorManager mSensorManager;
    /**
     * Angle the compass image was last rotated to, so each animation starts where the previous one
     * ended.
     */
    private float mCurrentDegree = 0f;
    ImageView imageView_compass;
    private AdView mAdView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laban);


        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.string_admob));

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        txtvWGS84= findViewById(R.id.txtvWGS84);
        txtvVN2000= findViewById(R.id.txtvVN2000);

        txtvB = findViewById(R.id.txtvB);
        txtvL= findViewById(R.id.txtvL);
        txtvh= findViewById(R.id.txtvh);
        txtvX = findViewById(R.id.txtvXUTM);
        txtvY= findViewById(R.id.txtvYUTM);
        txtvAc= findViewById(R.id.txtvAc);
        txtvSa= findViewById(R.id.txtvSa);
        txtvdate= findViewById(R.id.txtvdate);
        txtvVN2000.append(" "+MainActivity.kinhtuyentruc_textview+"("+MainActivity.L0+")");


        // Lay ngay thang
        calendar= Calendar.getInstance();
        day=calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so 1 is added; the date is shown as day/month/year without
        // zero padding.
        month=calendar.get(Calendar.MONTH) +1;
        year=calendar.get(Calendar.YEAR);
        txtvdate.setText(" "+ day+"/"+month+"/"+year);

        imageView_compass= (ImageView) findViewById(R.id.iv_compass);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        name=getResources().getString(R.string.app_name);

        // The permission request is asynchronous. On first launch, requestGPS below may still see
        // the permission missing and show a toast; onRequestPermissionsResult then registers it.
        check_Permission(); // Xet Permisision cap quyen truy cap vi tri
        GpsTracker gpsTracker = new GpsTracker(Laban.this);
        // locationManager and locationListener are created only in this branch, so both stay null
        // when the tracker reports it cannot get a location; onRequestPermissionsResult and
        // onDestroy test for that before using them.
        if(gpsTracker.canGetLocation()){
            // Load Location
            // Define a listener that responds to location updates
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationListener = new LocationListener() {
                public void onLocationChanged(Location location) {

                    Double BWGS84;
                    Double LWGS84;
                    Double hWGS84;
                    float accuracy;

                    BWGS84= location.getLatitude();
                    LWGS84= location.getLongitude();
                    hWGS84=location.getAltitude();
                    accuracy=location.getAccuracy();

                    int degreetB;
                    int minuteB;
                    double secondB;
                    int degreetL;
                    int minuteL;
                    double secondL;
                    // Casting to int truncates toward zero, splitting decimal degrees into whole
                    // degrees, whole minutes and fractional seconds: 10.5125 gives 10 degrees,
                    // then 0.5125×60 = 30.75 gives 30 minutes, then 0.75×60 = 45.0 seconds. A
                    // negative value such as -10.5125 yields -10, -30 and -45.0, each part
                    // carrying the sign.
                    degreetB= (int) (BWGS84/1);
                    minuteB= (int) (((BWGS84-degreetB)*60));
                    secondB= (((BWGS84-degreetB)*60-minuteB)*60);

                    degreetL= (int) (LWGS84/1);
                    minuteL= (int) (((LWGS84-degreetL)*60));
                    secondL= (((LWGS84-degreetL)*60-minuteL)*60);

                    txtvB.setText("B:"+ String.format("%.6f",BWGS84)+"°"+"("+degreetB +"°"+ minuteB+"'"+ String.format("%.1f",secondB) +"'"+"')");
                    txtvL.setText("L:"+String.format("%.6f",LWGS84)+"°"+"("+degreetL +"°"+ minuteL+"'"+ String.format("%.1f",secondL) +"'"+"')");
                    txtvh.setText("h:"+String.format("%.3f",hWGS84)+"m");


                    // Parameters are looked up again on every fix rather than cached in the
                    // activity.
                    MyParametesSave mps =new MyParametesSave(Laban.this);
                    int muichieu;
                    double semiMajorAxis;
                    double semiMinorAxis;
                    // When at least one stored parameter set exists, only the first element
                    // returned by getinfoparameters(1) is used; its muichieu, A and B strings are
                    // parsed, so a non-numeric stored value throws inside the listener.
                    if (mps.getNumberPar() > 0){
                        ArrayList<Parameters_info> arrayList= mps.getinfoparameters(1);
                        Parameters_info par = arrayList.get(0);
                        muichieu=Integer.parseInt(par.getMuichieu());
                        semiMajorAxis=Double.parseDouble(par.getA());
                        semiMinorAxis=Double.parseDouble(par.getB());

                    }
                    else {
                        // ko co trong data
                        muichieu=3;
                        // With nothing stored, the fixed defaults are muichieu 3, semi-major axis
                        // 6378137 and semi-minor axis 6356752.
                        semiMajorAxis=6378137.000000000;
                        semiMinorAxis=6356752.000000000;
                    }

                    // Tinh kinh tuyen truc
                    L0= MainActivity.L0;


                    Translate_BL2XY translate_bl2XY = new Translate_BL2XY(BWGS84, LWGS84, L0, muichieu, semiMajorAxis, semiMinorAxis);
                    txtvX.setText("X:"+String.format("%.3f", translate_bl2XY.X)+"m");
                    txtvY.setText("Y:"+String.format("%.3f", translate_bl2XY.Y)+"m");
                    txtvAc.setText(String.format("%.1f", accuracy)+"m");


                }

            };

            // Load GPS

            requestGPS();
        }
        else {
            gpsTracker.showSettingsAlert();
        }


        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        }
    }

    /**
     * Asks for ACCESS_FINE_LOCATION with request code 101 only when it is not already granted; the
     * answer arrives later in onRequestPermissionsResult. Any exception from the check or the
     * request is printed and a fixed toast is shown.
     */
    public void check_Permission() {
        final Context context=this;
        try {   if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},101);
        }
        }
        catch(Exception e){
            e.printStackTrace();
            Toast.makeText(context,"Ba\u0323n ch\u01b0a c\u00e2\u0301p quy\u00ea\u0300n truy c\u00e2\u0323p vi\u0323 tri\u0301 !!!",Toast.LENGTH_SHORT).show();
        }
    }

    public void requestGPS() {
        // Callers must have created locationManager and locationListener first. The toast appears
        // only when fine and coarse location are both denied. With either granted, it registers
        // for GPS_PROVIDER with 0 ms and 0 m minimums, so every fix reaches the listener, and it
        // also registers this activity for GPS status events.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, R.string.main2, Toast.LENGTH_SHORT).show();

        } else {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            locationManager.addGpsStatusListener(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode and grantResults are not inspected, because requestGPS re-checks the
        // permissions itself; the null test skips the call when onCreate took the settings-alert
        // branch, where locationManager was never assigned.
        if (locationListener != null) requestGPS();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The GPS updates started in onCreate end with the screen.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager.removeGpsStatusListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the orientation sensor at game rate each time the screen resumes; onPause
        // unregisters it, so the two calls must stay paired.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }
    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }
    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor, values[0] is the azimuth in degrees; it is rounded and
        // negated, so a heading of 90 rotates the image from its last angle to -90 about its
        // centre.
        float degree = Math.round(event.values[0]);
        RotateAnimation ra = new RotateAnimation(
                mCurrentDegree,
                -degree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        // The 120 ms animation with fillAfter keeps the image at its end angle, and mCurrentDegree
        // then records that angle as the start for the next event.
        ra.setDuration(120);
        ra.setFillAfter(true);
        imageView_compass.startAnimation(ra);
        mCurrentDegree = -degree;
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onGpsStatusChanged(int event) {
        // Without fine location permission the status is not read and the satellite text is left
        // unchanged.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        mGpsStatus=locationManager.getGpsStatus(mGpsStatus);


            //set sat
            int satsInView=0, satsUsed=0;
            // Each listed satellite counts as in view, and those flagged usedInFix count as used,
            // so 7 used out of 12 listed shows 7/12; a null list shows 0/0.
            Iterable<GpsSatellite> sats = mGpsStatus.getSatellites();
            if (sats != null) {
                Iterator<GpsSatellite> dd = sats.iterator();
                while (dd.hasNext()) {
                    satsInView++;
                    GpsSatellite satellite = dd.next();
                    if (satellite.usedInFix())
                         satsUsed++;

                }
            }

            szSatellitesInView = String.valueOf(satsInView);
            szSatellitesInUse = String.valueOf(satsUsed);
        txtvSa.setText(szSatellitesInUse+"/"+szSatellitesInView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, not the repeats of a held key, opens MainActivity and
        // finishes this screen; other keys get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
