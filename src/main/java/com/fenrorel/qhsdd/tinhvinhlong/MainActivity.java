/*
 * Runs the main map screen: a Mapbox map in a saved style, the device position as degrees and as
 * X/Y, stored projects drawn as markers, polygons and polylines, and drawing tools with distance
 * and area labels. onCreate builds the style list and spinners. The map-ready and style-loaded
 * callbacks then restore the saved style, draw whatever the launching intent names, and install
 * click handlers that branch on the four draw flags. Each location fix goes through getLocation,
 * which fills B, L, h and both text panels. The options-menu value L0 and the stored or default
 * projection parameters feed every X/Y and area figure.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.MenuItemCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.Annotation;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.Polygon;
import com.mapbox.mapboxsdk.annotations.PolygonOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements LocationListener so that onCreate can register the activity itself for network
 * location updates. The OnMapReadyCallback and OnMapClickListener methods declared here only store
 * the map or return false. The click and marker handlers that do the work are anonymous objects
 * registered inside the style-loaded callback.
 */
public class MainActivity extends AppCompatActivity implements LocationListener,OnMapReadyCallback,MapboxMap.OnMapClickListener {
    /**
     * mapView must get every lifecycle call (see onStart through onDestroy). map stays null until
     * getMapAsync delivers it, and the handlers and helpers that touch map expect it to be set.
     */
    MapView mapView;
    MapboxMap map;

    private AdView mAdView;

    Spinner spinner1;

    /**
     * The two on-screen panels. getLocation writes the degree readout into txtv_BL and the X/Y
     * readout into txtv_XY. Their text colour follows the selected map type: the map-type spinner
     * and the restore step in onCreateOptionsMenu both apply getText_mau.
     */
    public TextView txtv_BL, txtv_XY;

    /**
     * Name of the selected meridian-spinner entry, copied from kinhtuyentruc_show when the spinner
     * reports a selection. getLocation prints it in the X/Y panel together with L0.
     */
    public static String kinhtuyentruc_textview;
    public Spinner spn_loaibando;
    public Spinner spn_bangmau;
    public FloatingActionButton floatingActionButton, floatingActionButton_refresh, floatingActionButton_save_currentpoint;
    public ImageView img_joystick;
    float X_img_joystick, Y_img_joystick;

    /**
     * Current target centre. set_loaibando sets it first, from the saved map type, and the
     * map-type spinner and the intent-driven drawing in onCreate overwrite it. In navigation mode,
     * getLocation draws the segment from the device to this point.
     */
    public LatLng myhouse;
    private boolean markerSelected = false;
    public int myzoom;

    /**
     * Grouping with at most one decimal, used for the distance and area labels; for example
     * 1234.56 formats as "1,234.6".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#,###,###.#");
    /**
     * B and L stay null until getLocation gets its first fix. The save-current-point button and
     * the meridian spinner test them to mean "a position is known".
     */
    Double B = null, L = null;
    Double h;
    /**
     * La, Lo and caodo receive the same values as B, L and h in getLocation. La and Lo are the
     * inputs to the panel's X/Y conversion.
     */
    public Double La, Lo, caodo;
    double Ac;

    /**
     * Field initializers run before onCreate and pass the activity as context. parametersDatabase
     * holds the projection parameters, read as row 1 through getinfoparameters(1), and the saved
     * spinner positions written by change_spinner.
     */
    MyParametesSave parametersDatabase = new MyParametesSave(this);
    MyDatabase myDatabase = new MyDatabase(this);


    /**
     * Minimum number of vertices needed before the save dialog stores a polygon; the same count
     * starts polygon drawing in setMakerPolygons.
     */
    static final int POLYGON_POINTS = 3;
    /**
     * Draw-mode flags. onOptionsItemSelected sets at most one of them to true at a time, and
     * removeEverything sets all four to false. Both click handlers test them in the order point,
     * segment, polyline, polygon.
     */
    Boolean drawmaker = false, drawline = false, drawpolylines = false, drawpolygons = false;
    public Marker maker;
    public LocationManager locationManager;
    public LocationListener locationListener;
    /**
     * Markers per drawing tool. makerspoint collects single points. makerslines holds the pending
     * pair for one segment. makerspolyline and makerspolygon hold the full vertex lists: the
     * polygon list feeds the area computation and the save dialog.
     */
    ArrayList<Marker> makerspoint = new ArrayList<>();
    ArrayList<Marker> makerslines = new ArrayList<>();
    ArrayList<Marker> makerslines_save = new ArrayList<>();
    ArrayList<Marker> makerspolyline = new ArrayList<>();
    ArrayList<Marker> makerspolygon = new ArrayList<>();
    ArrayList<Marker> lablepolygon = new ArrayList<>();
    ArrayList<Marker> makerspoint_joystick = new ArrayList<>();

    /**
     * True for three seconds after the first Back press; a second press within that window
     * finishes the activity.
     */
    private Boolean exit = false;
    /**
     * Set by the marker click handler. fix tells whether the tapped marker matched a stored point,
     * and ifix holds that point's id, or -1 when nothing matched. The info-window adapter, the
     * long-click handler and the joystick button read them.
     */
    public boolean fix = false;
    Integer ifix;
    /**
     * The polygon currently being drawn. setMakerPolygons removes it before each redraw, so only
     * one polygon outline per drawing session stays on the map.
     */
    public Polygon shape;
    public Integer muichieu;
    public Double a, b;
    public Double k0;
    ArrayList<Info_kinhtuyentruc> kinhtuyentruc;
    ArrayList<String> kinhtuyentruc_show;
    /**
     * Shared meridian value in degrees. It is 0.0 until the meridian spinner reports a selection,
     * and every BL/XY conversion and every saved point uses the current value.
     */
    static Double L0 = 0.0;

    /**
     * ma_duan is the project id chosen in a save dialog's project spinner and used when inserting
     * objects. loai is the last position chosen in the coordinate-type spinner of
     * save_currentpoint.
     */
    int ma_duan = 0, loai = 0;
    MyDatabase_loaibando myDatabase_loaibando = new MyDatabase_loaibando(this);
    /**
     * loaibando and loaibando_show are parallel lists: the same index picks a map type and its
     * spinner label. set_loaibando fills both, built-in entries first and then rows from
     * myDatabase_loaibando.
     */
    ArrayList<Info_loaibando> loaibando;
    ArrayList<String> loaibando_show;

    public MyData db_bangmau = new MyData(this);
    /**
     * Taken from the object passed in the intent; save_currentpoint stores it with each new point.
     */
    String ghichu = "";
    /**
     * Navigation mode: true only when the intent carried "danduong" along with an object or point.
     * ve_danduong holds the label and segment drawn last, so getLocation can remove them before
     * drawing the next pair.
     */
    boolean danduong = false;
    Annotation[] ve_danduong = {};

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Mapbox.getInstance with the access token has to run before setContentView, because the
        // layout inflates the MapView.
        super.onCreate(savedInstanceState);
        Mapbox.getInstance(this,getString(R.string.mapbox_access_token));
        setContentView(R.layout.activity_main);
        // The initialization callback is empty; the banner below loads without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.string_admob));
        // The banner that loads the request is the AdView from the layout, not the one built just
        // above.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // anhxa binds the views that check_Permission, the set_* helpers and the map callbacks
        // use, so it must run before them.
        anhxa();
        check_Permission();
        mapView = findViewById(R.id.mapView);
        // MapView needs the saved state in onCreate before any other lifecycle forwarding.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull final MapboxMap mapboxMap) {
                // Keeps the map in the field for the helpers and menu actions. Everything below
                // runs once the first style has loaded.
                MainActivity.this.map=mapboxMap;
                MainActivity.this.map.setStyle(
                        new Style.Builder().fromUri("mapbox://styles/mapbox/satellite-streets-v11"),
                        new Style.OnStyleLoaded() {
                            @Override
                            public void onStyleLoaded(@NonNull Style style) {
                                // Location component activation needs the loaded style, which is
                                // why it sits inside onStyleLoaded.
                                LocationComponent locationComponent = mapboxMap.getLocationComponent();

// Activate the LocationComponent
                                locationComponent.activateLocationComponent(
                                        LocationComponentActivationOptions.builder(MainActivity.this, style)
                                                .build()
                                );

                                // The location layer needs the location permission; the rest below is set up
                                // either way.
                                if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

// Enable the LocationComponent so that it can get the device's location and show it on the map
                                locationComponent.setLocationComponentEnabled(true);

// Make the LocationComponent follow the device as it moves inside the map view
                                locationComponent.setCameraMode(CameraMode.TRACKING_GPS_NORTH);

// Make the LocationComponent orient with the direction that the compass sensor reports
                                locationComponent.setRenderMode(RenderMode.COMPASS);
                                }

                                // getMapAsync answers after onCreate has returned, so
                                // set_loaibando has already set myhouse and myzoom, which centre
                                // the camera here.
                                MainActivity.this.map.setCameraPosition(new CameraPosition.Builder()
                                        .target(myhouse)
                                        .zoom(myzoom)
                                        .build());
                                // The second saved value is the map-type position that
                                // change_spinner wrote, used as an index into loaibando. The style
                                // found there replaces the satellite style loaded first.
                                String style_loaibando=loaibando.get(Integer.parseInt(parametersDatabase.getspinner_loai_tinh().get(1))).getStyle_loaibando();
                                MainActivity.this.map.setStyle(style_loaibando);
                                // Choosing a map type swaps the style, recolours both panels,
                                // recentres, and saves both spinner positions.
                                spn_loaibando.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        MainActivity.this.map.setStyle(loaibando.get(position).getStyle_loaibando());
                                        txtv_BL.setTextColor(loaibando.get(position).getText_mau());
                                        txtv_XY.setTextColor(loaibando.get(position).getText_mau());
                                        // Only the built-in entries created with a centre move
                                        // myhouse. For the others, a toast names the layer and the
                                        // camera stays on the previous myhouse.
                                        if (loaibando.get(position).getLa() != null && loaibando.get(position).Lo != null) {
                                            Double la=Double.valueOf(loaibando.get(position).getLa());
                                            Double lo=Double.valueOf(loaibando.get(position).getLo());
                                            myhouse = new LatLng(la, lo);
                                        } else {
                                            Toast.makeText(MainActivity.this, "Hi\u00ea\u0309n thi\u0323 l\u01a1\u0301p " + loaibando.get(position).getTen_loaibando(), Toast.LENGTH_SHORT).show();
                                        }
                                        // Zoom 12 applies on every map-type change, while the
                                        // first start uses the 13 that set_loaibando sets.
                                        myzoom = 12;
                                        map.setCameraPosition(new CameraPosition.Builder()
                                                .target(myhouse)
                                                .zoom(myzoom)
                                                .build());
                                        // change_spinner also reads spinner1, which exists only
                                        // once onCreateOptionsMenu has run.
                                        change_spinner();
                                    }

                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                                //show the object or point passed in the intent, otherwise all visible projects
                                boolean check_doituong=getIntent().hasExtra("id_doituong");
                                // The intent picks what gets drawn: an object (id_doituong),
                                // otherwise a single point (id_point), otherwise every project
                                // that passes the getHienan test. In each case myhouse ends up on
                                // the drawn item.
                                if (check_doituong) {
                                    int id_doituong=getIntent().getExtras().getInt("id_doituong");
                                    ghichu=myDatabase.findinfo_doituong(id_doituong).getGhichu();
                                    int number_point=myDatabase.getNumber_Point_theoid_doituong(id_doituong);
                                    // An object with no points only shows a toast. Navigation mode
                                    // is turned on only in the branch where points exist.
                                    if (number_point>0) {
                                        int type_doituong=myDatabase.findinfo_doituong(id_doituong).getLoaidoituong();
                                        // Type code 1 is drawn as one black marker at its first
                                        // stored point.
                                        if (type_doituong==1) {
                                            Info_point info_point=myDatabase.getinfo_point(id_doituong).get(0);
                                            String x=info_point.getB();
                                            String y=info_point.getL();
                                            Double b=Double.parseDouble(x);
                                            Double l=Double.parseDouble(y);
                                            myhouse=new LatLng(b,l);
                                            map.addMarker(new MarkerOptions().position(myhouse).icon(drawableToIcon(MainActivity.this,R.mipmap.ic_addmaker, Color.BLACK)));
                                        }
                                        // Type code 2 is drawn as a polygon with a marker at the
                                        // average vertex. For example, vertices (10.0, 105.0),
                                        // (10.2, 105.2) and (10.1, 105.4) give (10.1, 105.2).
                                        // number_point > 0 above means the division has a non-zero
                                        // count.
                                        if (type_doituong==2) {
                                            ArrayList<Info_point> infoPoint_doituong=myDatabase.getinfo_point(id_doituong);
                                            PolygonOptions polygonOptions = new PolygonOptions()
                                                    .fillColor(0x330000FF)
                                                    .strokeColor(Color.RED);
                                            Double x= 0.0;
                                            Double y= 0.0;
                                            for (int i=0;i<infoPoint_doituong.size();i++) {
                                                polygonOptions.add(new LatLng(Double.valueOf(infoPoint_doituong.get(i).getB()),Double.valueOf(infoPoint_doituong.get(i).getL())));
                                                x=x+Double.valueOf(infoPoint_doituong.get(i).getB());
                                                y=y+Double.valueOf(infoPoint_doituong.get(i).getL());
                                            }
                                            Double tb_x=x/infoPoint_doituong.size();
                                            Double tb_y=y/infoPoint_doituong.size();
                                            myhouse=new LatLng(tb_x,tb_y);
                                            // Clears the map and resets the draw state, so only
                                            // this object stays visible.
                                            removeEverything();
                                            if (infoPoint_doituong.size()>0) {
                                                map.addPolygon(polygonOptions);
                                            }
                                            map.addMarker(new MarkerOptions().position(myhouse).icon(drawableToIcon(MainActivity.this,R.mipmap.ic_addmaker, Color.BLACK)));
                                        }
                                        // Type code 3 is drawn as a magenta polyline through
                                        // markers at each vertex, and myhouse is set to the first
                                        // vertex.
                                        if (type_doituong==3) {
                                            removeEverything();
                                            ArrayList<Info_point> infoPoint_doituong=myDatabase.getinfo_point(id_doituong);
                                            int number_point_doituong=infoPoint_doituong.size();
                                            ArrayList<Marker> point_doituong=new ArrayList<>();
                                            PolylineOptions polylineOptions = new PolylineOptions();
                                            myhouse=new LatLng(Double.parseDouble(infoPoint_doituong.get(0).getB()),Double.parseDouble(infoPoint_doituong.get(0).getL()));
                                            for (int i=0;i<number_point_doituong;i++) {
                                                Double x=Double.parseDouble(infoPoint_doituong.get(i).getB());
                                                Double y=Double.parseDouble(infoPoint_doituong.get(i).getL());
                                                LatLng point=new LatLng(x,y);
                                                point_doituong.add(map.addMarker(new MarkerOptions().position(point).icon(drawableToIcon(MainActivity.this,R.mipmap.ic_addmaker,Color.MAGENTA))));
                                                // The polyline reuses the positions of the markers
                                                // just added, in stored order.
                                                polylineOptions.add(point_doituong.get(i).getPosition());
                                            }
                                            Polyline polyline=map.addPolyline(polylineOptions);
                                            polyline.setColor(Color.MAGENTA);
                                            polyline.setWidth(3);
                                        }
                                        danduong=getIntent().hasExtra("danduong");
                                    } else {
                                        Toast.makeText(MainActivity.this, "\u0110\u00f4\u0301i t\u01b0\u01a1\u0323ng kh\u00f4ng co\u0301 \u0111i\u00ea\u0309m na\u0300o", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // A single point gets one black marker, and "danduong" turns
                                    // on navigation toward it.
                                    boolean check_point=getIntent().hasExtra("id_point");
                                    if (check_point) {
                                        int id_point=getIntent().getExtras().getInt("id_point");
                                        Info_point info_point=myDatabase.findinfo_point(id_point);
                                        danduong=getIntent().hasExtra("danduong");
                                        myhouse=new LatLng(Double.parseDouble(info_point.getB()),Double.parseDouble(info_point.getL()));
                                        map.addMarker(new MarkerOptions().position(myhouse).icon(drawableToIcon(MainActivity.this,R.mipmap.ic_addmaker,Color.BLACK)));
                                    } else {
                                        // Draws each project whose getHienan value is negative.
                                        // get_AllProject is reloaded on every pass, and its order
                                        // must match the count from getNumber_Project.
                                        for (int i=0;i<myDatabase.getNumber_Project();i++) {
                                            ArrayList<Info_project> allProject=myDatabase.get_AllProject();
                                            int id_duan=allProject.get(i).getId();
                                            if (allProject.get(i).getHienan()<0) {
                                                add_maker_cuong(map,id_duan);
                                            }
                                        }
                                    }
                                }
                                // Navigate: getLocation draws the segment from the position to myhouse.
                                if (danduong) getLocation(mapView);
                                // Marker taps are checked in the same order as map taps. While a
                                // draw mode is on, tapping an existing marker adds a new vertex at
                                // that marker's exact position.
                                map.setOnMarkerClickListener(new MapboxMap.OnMarkerClickListener() {
                                    @Override
                                    public boolean onMarkerClick(@NonNull Marker mar) {
                                        LatLng position=mar.getPosition();
                                        Double x=position.getLatitude();
                                        Double y=position.getLongitude();
                                        // Clears the previous match so that the info window and
                                        // the joystick describe only this tap.
                                        fix=false;
                                        ifix=-1;
                                        if (drawmaker==true) {
                                            setMaker(position.getLatitude(), position.getLongitude());
                                        } else {
                                            if (drawline==true) {
                                                setMakerLines(position.getLatitude(), position.getLongitude());
                                            } else {
                                                if (drawpolylines==true) {
                                                    setMakerPolylines(position.getLatitude(), position.getLongitude());
                                                } else {
                                                    if (drawpolygons==true) {
                                                        setMakerPolygons(position.getLatitude(), position.getLongitude());
                                                    } else {
                                                        // Searches every point of every shown project for
                                                        // the tapped position. The match test adds the
                                                        // latitude and longitude differences: an offset of
                                                        // 0.000000005 and 0 gives 5e-9, which is within
                                                        // 1e-8, so it matches. When several points match,
                                                        // the last one wins.
                                                        int number_project=myDatabase.getNumber_Project();
                                                        for (int i=0; i<number_project; i++) {
                                                            ArrayList<Info_project> allProject=myDatabase.get_AllProject();
                                                            int id_duan=allProject.get(i).getId();
                                                            if (allProject.get(i).getHienan()<0) {
                                                                int number_doituong=myDatabase.getNumber_Doituong(id_duan);
                                                                for (int j=0; j<number_doituong; j++) {
                                                                    ArrayList<Info_doituong> doituong=myDatabase.getinfo_doituong(id_duan);
                                                                    int id_doituong=doituong.get(j).getId_doituong();
                                                                    ArrayList<Info_point> point=myDatabase.getinfo_point(id_doituong);
                                                                    int number_point=myDatabase.getNumber_Point_theoid_doituong(id_doituong);
                                                                    for (int k=0; k<number_point; k++) {
                                                                        Info_point info_point=point.get(k);
                                                                        Double x1=Double.parseDouble(info_point.getB());
                                                                        Double y1=Double.parseDouble(info_point.getL());
                                                                        if (Math.abs(x-x1)+Math.abs(y-y1)<=0.00000001) {
                                                                            fix=true;
                                                                            ifix=info_point.getId();
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // A match switches the info-window adapter to the
                                                        // stored point. Otherwise the generic adapter is
                                                        // used and the joystick is hidden.
                                                        if (fix) {
                                                            setInfoWindow_marker(ifix);
                                                        } else {
                                                            setInfoWindow_doituongkhac();
                                                            img_joystick.setVisibility(View.INVISIBLE);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // Returning false leaves the event unconsumed, so the map
                                        // still opens the info window through the adapter chosen
                                        // above.
                                        return false;
                                    }
                                });
                                map.setOnInfoWindowLongClickListener(new MapboxMap.OnInfoWindowLongClickListener() {
                                    @Override
                                    public void onInfoWindowLongClick(@NonNull Marker marker) {
                                        // The joystick appears only after a marker tap matched a
                                        // stored point, because unmatched taps leave ifix at -1.
                                        if (ifix > 0) {
                                            img_joystick.setVisibility(View.VISIBLE);
                                        } else {
                                            img_joystick.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                });

                                // Map taps add a vertex for whichever draw mode is active and
                                // always hide the joystick.
                                map.addOnMapClickListener(new MapboxMap.OnMapClickListener() {
                                    @Override
                                    public boolean onMapClick(@NonNull LatLng point) {
                                        if (drawmaker==true) {
                                            setMaker(point.getLatitude(), point.getLongitude());
                                        } else {
                                            if (drawline==true) {
                                                setMakerLines(point.getLatitude(), point.getLongitude());
                                            } else {
                                                if (drawpolylines==true) {
                                                    setMakerPolylines(point.getLatitude(), point.getLongitude());
                                                } else {
                                                    if (drawpolygons==true) {
                                                        setMakerPolygons(point.getLatitude(), point.getLongitude());
                                                    }
                                                }
                                            }
                                        }
                                        img_joystick.setVisibility(View.INVISIBLE);
                                        return false;
                                    }
                                });
                            }
                        }
                );
                // Enables zoom, scroll and the other gestures plus the compass. getLocation then
                // fills both panels once, before any update arrives.
                UiSettings uiSettings = mapboxMap.getUiSettings();
                uiSettings.setZoomGesturesEnabled(true);
                uiSettings.setScrollGesturesEnabled(true);
                uiSettings.setAllGesturesEnabled(true);
                uiSettings.setCompassEnabled(true);
                getLocation(mapView);
            }
        });

//set location current
        try {
            // Asks for fine location with request code 101 when it is missing.
            // onRequestPermissionsResult registers for updates once the user grants it.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.ACCESS_FINE_LOCATION},101);
            }
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Network location updates; each one calls getLocation, which refreshes both
            // coordinate panels. Without the permission this throws and the toast below shows.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, MainActivity.this);
        } catch (Exception e) {
            // Reached when requestLocationUpdates throws, for example because permission is
            // missing.
            e.printStackTrace();
            Toast.makeText(MainActivity.this,"Ba\u0323n ch\u01b0a c\u00e2\u0301p quy\u00ea\u0300n truy c\u00e2\u0323p vi\u0323 tri\u0301 !!!", Toast.LENGTH_SHORT).show();
        }
        // set_loaibando must run before set_spinner_loaibando, because the adapter reads
        // loaibando_show.
        set_spinner_ghichu();
        set_loaibando();
        set_spinner_loaibando();
        set_floatingActionButton();
    }

    /**
     * Draws every object of one project in the project's colour. Objects with type code 3 become
     * black polylines; all other types become polygons with a marker at each point.
     */
    public void add_maker_cuong(MapboxMap map, int id_duan ) {
        ArrayList<Info_doituong> doituong=myDatabase.getinfo_doituong(id_duan);
        int number_doituong=doituong.size();
        // getHienan doubles as an ARGB colour. Any colour whose alpha byte is 0x80 or more is a
        // negative int, for example Color.RED is 0xFFFF0000, which is -65536, so such colours pass
        // the "< 0" test used before this call.
        int bangmau=myDatabase.getinfo_project(id_duan).get(0).getHienan();
        // Keeps the colour's RGB but sets alpha to 10 out of 255, so the fill is almost
        // transparent and the black outline stays visible.
        int mau_50=ColorUtils.setAlphaComponent(bangmau,10);
        for (int j=0; j<number_doituong; j++) {
            int id_doituong=doituong.get(j).getId_doituong();
            int loaidoituong=doituong.get(j).getLoaidoituong();
            // A point object with a single stored point also goes through this branch and yields a
            // one-vertex polygon beside its marker.
            if (loaidoituong!=3) {
                ArrayList<Info_point> point=myDatabase.getinfo_point(id_doituong);
                int number_point=point.size();
                PolygonOptions polygonOptions = new PolygonOptions().fillColor(mau_50).strokeColor(Color.BLACK);
                for (int k=0; k<number_point; k++) {
                    Info_point info_point=point.get(k);
                    Double x=Double.parseDouble(info_point.getB());
                    Double y=Double.parseDouble(info_point.getL());
                    map.addMarker(new MarkerOptions().position(new LatLng(x,y)).icon(drawableToIcon(this,R.mipmap.ic_addmaker,bangmau)));
                    polygonOptions.add(new LatLng(x,y));
                }
                map.addPolygon(polygonOptions);
            } else {
                ArrayList<Info_point> infoPoint_doituong=myDatabase.getinfo_point(id_doituong);
                int number_point_doituong=infoPoint_doituong.size();
                ArrayList<Marker> point_doituong=new ArrayList<>();
                PolylineOptions polylineOptions = new PolylineOptions();
                for (int k=0; k<number_point_doituong; k++) {
                    Double x=Double.parseDouble(infoPoint_doituong.get(k).getB());
                    Double y=Double.parseDouble(infoPoint_doituong.get(k).getL());
                    LatLng position=new LatLng(x,y);
                    point_doituong.add(map.addMarker(new MarkerOptions().position(position).icon(drawableToIcon(MainActivity.this,R.mipmap.ic_addmaker,bangmau))));
                    polylineOptions.add(point_doituong.get(k).getPosition());
                }
                Polyline polyline=map.addPolyline(polylineOptions);
                polyline.setColor(Color.BLACK);
                polyline.setWidth(3);
            }
        }
    }

    /**
     * Binds the panels, spinners, buttons and joystick image from activity_main.
     */
    public void anhxa() {
        txtv_BL=(TextView) findViewById(R.id.textView1);
        txtv_XY=(TextView) findViewById(R.id.textView2);
        spn_loaibando=findViewById(R.id.spn_loaibando);
        spn_bangmau=findViewById(R.id.spinner_ghichu);
        floatingActionButton=findViewById(R.id.fab);
        floatingActionButton_refresh=findViewById(R.id.fab_refresh);
        floatingActionButton_save_currentpoint=findViewById(R.id.fab_savepoint);
        img_joystick=findViewById(R.id.img_joystick);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {  //set Option Menu spinner
        // Builds the 63-entry meridian list first, because the adapter and the listener below
        // index into kinhtuyentruc and kinhtuyentruc_show.
        set_kinhtuyentruc();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item=menu.findItem(R.id.action_kinhtuyentruc);
        View view= MenuItemCompat.getActionView(item);
        spinner1=(Spinner) view;
        spinner_adapter_kkt adapter_kkt=new spinner_adapter_kkt(this, R.layout.dong_spinner_kkt,R.id.txtv_dongspinner_tentinh,kinhtuyentruc);
        spinner1.setAdapter(adapter_kkt);
        // Index 58, the entry with id 59 and 105.50, is the default. A saved position applied
        // further down replaces it.
        spinner1.setSelection(58);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight to the meridian list. Each selection sets L0, refreshes
                // the name shown in the X/Y panel, and saves both spinner positions.
                String kinh=kinhtuyentruc.get(position).getGiatri_kinhtuyentruc().toString();
                L0=Double.parseDouble(kinh);
                kinhtuyentruc_textview=kinhtuyentruc_show.get(position).toString();
                change_spinner();
                // The position panel follows the meridian (the map may be ready before L0 is set).
                if (B!=null) getLocation(mapView);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Restores both spinners from the saved row: the first value is the meridian position and
        // the second is the map-type position.
        int number_spinner_loai_tinh=parametersDatabase.getNumber_spinner_loai_tinh();
        if (number_spinner_loai_tinh>0) {
            spinner1.setSelection(Integer.parseInt(parametersDatabase.getspinner_loai_tinh().get(0)));
            int spinner2_sosanh=Integer.parseInt(parametersDatabase.getspinner_loai_tinh().get(1));
            // A saved map-type position past the list (a custom type deleted since) falls back to
            // index 2. loaibando_show already holds the custom types.
            if (spinner2_sosanh>(loaibando_show.size()-1)) {
                // For example, a saved 20 with 17 entries fails 20 <= 16 and becomes 2.
                spinner2_sosanh=2;
            }
            spn_loaibando.setSelection(spinner2_sosanh);
            txtv_BL.setTextColor(loaibando.get(spinner2_sosanh).getText_mau());
            txtv_XY.setTextColor(loaibando.get(spinner2_sosanh).getText_mau());
        }
        return true;
    }

    /**
     * Draw-mode items switch one mode on and the others off, or, when that mode is already on,
     * switch every mode off. Each toast confirms the new state. Most navigation items start
     * another screen and then finish this activity.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {  //set menu option
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.maker:
                if (drawmaker==true) {
                    drawmaker=false;
                    drawline=false;
                    drawpolylines=false;
                    drawpolygons=false;
                    Toast.makeText(MainActivity.this,R.string.map_chondiem_ketthuc,Toast.LENGTH_SHORT).show();
                } else {
                    drawmaker=true;
                    drawline=false;
                    drawpolylines=false;
                    drawpolygons=false;
                    Toast.makeText(MainActivity.this,R.string.map_chondiem,Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.line:
                if (drawline==true) {
                    drawmaker=false;
                    drawline=false;
                    drawpolylines=false;
                    drawpolygons=false;
                    Toast.makeText(MainActivity.this,R.string.map_doanthang_ketthuc,Toast.LENGTH_SHORT).show();
                } else {
                    drawmaker=false;
                    drawline=true;
                    drawpolylines=false;
                    drawpolygons=false;
                    Toast.makeText(MainActivity.this,R.string.map_doanthang,Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.polylines:
                if (drawpolylines==true) {
                    drawmaker=false;
                    drawline=false;
                    drawpolylines=false;
                    drawpolygons=false;
                    Toast.makeText(MainActivity.this,R.string.map_doanthanglientuc_ketthuc,Toast.LENGTH_SHORT).show();
                } else {
                    drawmaker=false;
                    drawline=false;
                    drawpolylines=true;
                    drawpolygons=false;
                    Toast.makeText(MainActivity.this,R.string.map_doanthanglientuc,Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.polygons:
                if (drawpolygons==true) {
                    drawmaker=false;
                    drawline=false;
                    drawpolygons=false;
                    drawpolylines=false;
                    Toast.makeText(MainActivity.this,R.string.map_khuvuc_ketthuc,Toast.LENGTH_SHORT).show();
                } else {
                    drawmaker=false;
                    drawline=false;
                    drawpolygons=true;
                    drawpolylines=false;
                    Toast.makeText(MainActivity.this,R.string.map_khuvuc,Toast.LENGTH_SHORT).show();
                }
                return true;
            // Clears all annotations and draw state but stays on this screen.
            case R.id.clearall:
                removeEverything();
                return true;
            // Saving a drawn polygon needs at least one project; without one, the user is sent to
            // the Project screen.
            case R.id.action_save_banve:
                int size_project=myDatabase.getNumber_Project();
                if (size_project>0) {
                    showdialog_savebanve();
                } else {
                    Intent intent1=new Intent(MainActivity.this, Project.class);
                    startActivity(intent1);
                    finish();
                    Toast toast= Toast.makeText(this,getString(R.string.phaitaoduan_thongbao),Toast.LENGTH_SHORT);
                    toast.show();
                }
                return true;
            case R.id.action_author:
                showAuthor();
                return true;
            // The navigation, note, data, tools, settings, compass and map-style items follow one
            // pattern: start the target activity, then finish this one.
            case R.id.danduong:
                Intent intent_danduong=new Intent(MainActivity.this, Ghilai_hanhtrinh.class);
                startActivity(intent_danduong);
                finish();
                return true;
            case R.id.ghichu:
                Intent intent_ghichu=new Intent(MainActivity.this, Ghichu.class);
                startActivity(intent_ghichu);
                finish();
                return true;
            case R.id.action_info:
                PackageInfo pInfo = null;
                try {
                    // pInfo stays null when the package lookup throws.
                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String version = pInfo.versionName;
                showMessage(getResources().getString(R.string.app_name_eng)+"-"+getString(R.string.app_name_lable)+" "+version,
                        "- C\u00f4ng cu\u0323 h\u00f4\u0303 tr\u01a1\u0323 tra c\u01b0\u0301u quy hoa\u0323ch s\u01b0\u0309 du\u0323ng \u0111\u00e2\u0301t mi\u00ea\u0303n phi\u0301\n"+
                        "- S\u01b0\u0309 du\u0323ng c\u00f4ng ngh\u00ea\u0323 ba\u0309n \u0111\u00f4\u0300 n\u00ea\u0300n cu\u0309a Mapbox.com tr\u00ean ca\u0301c quy hoa\u0323ch s\u01b0\u0309 du\u0323ng \u0111\u00e2\u0301t \u0111a\u0303 \u0111\u01b0\u01a1\u0323c c\u00f4ng b\u00f4\u0301\n"+
                        "- Xa\u0301c \u0111i\u0323nh vi\u0323 tri\u0301 hi\u00ea\u0323n ta\u0323i cu\u0309a ng\u01b0\u01a1\u0300i du\u0300ng tr\u00ean ba\u0309n \u0111\u00f4\u0300 quy hoa\u0323ch s\u01b0\u0309 du\u0323ng \u0111\u00e2\u0301t\n"+
                        "- S\u01b0\u0309 du\u0323ng 02 h\u00ea\u0323 to\u0323a \u0111\u00f4\u0323 Kinh \u0111\u00f4\u0323, Vi\u0303 \u0111\u00f4\u0323 va\u0300 h\u00ea\u0323 to\u0323a \u0111\u00f4\u0323 VN2000\n"+
                        "- H\u00f4\u0303 tr\u01a1\u0323 ch\u01b0\u0301c n\u0103ng thu pho\u0301ng ba\u0309n \u0111\u00f4\u0300, xoay Ba\u0309n \u0111\u00f4\u0300 theo tru\u0323c B\u0103\u0301c Nam\n"+
                        "- Ti\u0300m va\u0300 \u0111a\u0301nh d\u00e2\u0301u \u0111i\u0323a \u0111i\u00ea\u0309m hi\u00ea\u0323n ta\u0323i theo t\u00ean\n"+
                        "- La ba\u0300n \u0111i\u00ea\u0323n t\u01b0\u0309 (chi\u0309 h\u00f4\u0303 tr\u01a1\u0323 thi\u00ea\u0301t bi\u0323 co\u0301 chi\u0301p ca\u0309m \u01b0\u0301ng t\u01b0\u0300)\n"+
                        "- H\u00f4\u0303 tr\u01a1\u0323 tu\u0300y chi\u0309nh ca\u0301c tham s\u00f4\u0301 ti\u0301nh chuy\u00ea\u0309n\n"+
                        "- L\u01b0u va\u0300 Hi\u00ea\u0309n thi\u0323 ca\u0301c \u0111i\u00ea\u0309m, mi\u00ea\u0300n di\u00ea\u0323n ti\u0301ch theo \u0110\u00f4\u0301i t\u01b0\u01a1\u0323ng, D\u01b0\u0323 a\u0301n\n"+
                        "- Thay \u0111\u00f4\u0309i ma\u0300u, \u00e2\u0309n hi\u00ea\u0323n ca\u0301c \u0111\u00f4\u0301i t\u01b0\u01a1\u0323ng, \u0111i\u00ea\u0309m trong D\u01b0\u0323 a\u0301n\n"+
                        "- L\u01b0u ca\u0301c mi\u00ea\u0303n di\u00ea\u0323n ti\u0301ch \u0111a\u0303 ve\u0303\n"+
                        "- Xem , S\u01b0\u0309a, Xo\u0301a, Ti\u0300m \u0110i\u00ea\u0309m m\u00f4\u0301c\n"+
                        "- Ch\u01b0\u0301c n\u0103ng d\u00e2\u0303n \u0111\u01b0\u01a1\u0300ng \u0111\u00ea\u0301n ca\u0301c \u0111\u00f4\u0301i t\u01b0\u01a1\u0323ng, \u0111i\u00ea\u0309m l\u01b0u\n"+
                        "- H\u00f4\u0303 tr\u01a1\u0323 ch\u01b0\u0301c n\u0103ng ve\u0303 la\u0323i tuy\u00ea\u0301n \u0111\u01b0\u01a1\u0300ng kha\u0309o sa\u0301t theo th\u01a1\u0300i gian\n"+
                        "- H\u00f4\u0303 tr\u01a1\u0323 ch\u01b0\u0301c n\u0103ng hi\u00ea\u0309n thi\u0323 ca\u0301c Style ba\u0309n \u0111\u00f4\u0300 t\u01b0\u0300 mapbox.com\n"+
                        "- Ve\u0303 \u0110i\u00ea\u0309m, Mi\u00ea\u0300n \u0110a gia\u0301c; \u0110o Khoa\u0309ng ca\u0301ch, ti\u0301nh Di\u00ea\u0323n ti\u0301ch\n"+
                        "- Xu\u00e2\u0301t d\u01b0\u0303 li\u00ea\u0323u \u0111i\u00ea\u0309m tha\u0300nh ca\u0301c loa\u0323i file .kml .gpx\n"+
                        "- G\u01b0\u0309i va\u0300 trao \u0111\u00f4\u0309i d\u01b0\u0303 li\u00ea\u0323u cu\u0309a ca\u0301c \u0111i\u00ea\u0309m l\u01b0u\n"+
                        "- H\u00f4\u0303 tr\u01a1\u0323 ca\u0301c c\u00f4ng cu\u0323 chuy\u00ea\u0309n \u0111\u00f4\u0309i gi\u01b0\u0303a ca\u0301c h\u00ea\u0323 to\u0323a \u0111\u00f4\u0323"
                );
                return true;
            case R.id.action_data:
                Intent intent_data=new Intent(MainActivity.this, Project.class);
                startActivity(intent_data);
                finish();
                return true;
            case R.id.tools:
                Intent intent1=new Intent(MainActivity.this, congcu.class);
                startActivity(intent1);
                finish();
                return true;
            case R.id.action_setting:
                Intent intent_setting=new Intent(MainActivity.this, Setting.class);
                startActivity(intent_setting);
                finish();
                return true;
            case R.id.laban:
                Intent intent_laban=new Intent(MainActivity.this, Laban.class);
                startActivity(intent_laban);
                finish();
                return true;
            case R.id.layer_map:
                Intent intent_loaibando=new Intent(MainActivity.this, Style_bando.class);
                startActivity(intent_loaibando);
                finish();
                return true;
            // Unknown items are reported as handled.
            default:
                return true;
        }
    }

    /**
     * Resets the four vertex lists and all draw flags. map.clear then removes every annotation,
     * including stored objects and any navigation segment.
     */
    private void removeEverything() {  //clear everything on the map
        makerspoint.clear();
        makerslines.clear();
        makerspolyline.clear();
        makerspolygon.clear();
        drawmaker=false;
        drawline=false;
        drawpolylines=false;
        drawpolygons=false;
        map.clear();
    }

    /**
     * Shows the save dialog for the polygon being drawn: a name field, a project spinner and the
     * vertex list. Yes stores it only when at least POLYGON_POINTS vertices exist.
     */
    public void showdialog_savebanve() {
        View dialog_thaydoi = LayoutInflater.from(this).inflate(R.layout.dialog_savebanve, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(dialog_thaydoi);
        final EditText edt_tendoituong = (EditText) dialog_thaydoi.findViewById(R.id.edt_tendoituong_savebanve);

        final View btn_dongy = dialog_thaydoi.findViewById(R.id.btn_yes);
        btn_dongy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With fewer vertices the dialog stays open and the toast appends the required
                // count, 3.
                if (makerspolygon.size()>=POLYGON_POINTS) {
                    String tendoituong=edt_tendoituong.getText().toString();
                    add_banve_todatabase(ma_duan,makerspolygon,tendoituong);
                    Toast.makeText(MainActivity.this,getString(R.string.taomien_thanhcong),Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }else {
                    Toast.makeText(MainActivity.this,getString(R.string.dieukientaomien)+POLYGON_POINTS,Toast.LENGTH_SHORT).show();
                }
            }
        });

        final View btn_huybo = dialog_thaydoi.findViewById(R.id.btn_no);
        btn_huybo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // An "id" intent extra preselects that project; otherwise return_position falls back to
        // index 0.
        int id=0;
        Bundle bundle=getIntent().getExtras();
        if (getIntent().hasExtra("id")) {
            id=bundle.getInt("id");
        }
        final Spinner spn_duan=(Spinner)dialog_thaydoi.findViewById(R.id.spn_duan);
        final ArrayList<Info_project> customlist=myDatabase.get_AllProject();
        spinner_adapter_project_savebanve spinner_adapter_project_savebanve=new spinner_adapter_project_savebanve(
                this, R.layout.dong_spinner_project_savebanve,R.layout.dong_listview_point_save,customlist);
        spn_duan.setAdapter(spinner_adapter_project_savebanve);
        int spinner3_sosanh=return_position(id);
        spn_duan.setSelection(spinner3_sosanh);
        spn_duan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // ma_duan follows the spinner, and the Yes handler reads it when the user
                // confirms.
                ma_duan=customlist.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        final ListView list_sites_M=(ListView)dialog_thaydoi.findViewById(R.id.lst_banve);
        // Lists the current polygon markers through ListAdapter_point_save.
        ListAdapter_point_save latitudeListAdapter = new ListAdapter_point_save(MainActivity.this, R.layout.dong_listview_point_save, makerspolygon);
        list_sites_M.setAdapter(latitudeListAdapter);
    }

    /**
     * Linear scan that returns the index of the last project whose id matches, or 0 when none
     * matches.
     */
    public int return_position(int id_duan) {
        ArrayList<Info_project> customlist = myDatabase.get_AllProject();
        int i;
        int sosanh = 0;
        for (i = 0; i < customlist.size(); i++) {
            if (customlist.get(i).getId() == id_duan) {
                sosanh = i;
            }
        }
        return sosanh;
    }

    /**
     * Stores a drawn polygon: first an object row with type code 2 and a description built from
     * the area, the vertex count and the current time, then one point row per vertex as decimal
     * strings.
     */
    public void add_banve_todatabase(int id_duan, ArrayList<Marker> makerspolygon, String ten_doituong) {
        // String.valueOf of a Date gives its default toString text.
        String currentTimeString = String.valueOf(Calendar.getInstance().getTime());
        Double dt = tinhdientich(makerspolygon);
        int dinhm = makerspolygon.size();
        Info_doituong doituong = new Info_doituong(id_duan, 2, ten_doituong, "Di\u00ea\u0323n ti\u0301ch: " + dt + " m2; g\u00f4\u0300m: " + dinhm + " \u0111i\u00ea\u0309m" + "\nNga\u0300y ta\u0323o: " + currentTimeString);
        myDatabase.add_Doituong(doituong);
        ArrayList<Info_doituong> doituong_duan = myDatabase.get_AllDoituong(id_duan);
        int so_thutu_cuoi = myDatabase.getNumber_Doituong(id_duan);
        // Takes the entry at position count−1 as the object just added. This holds only while
        // get_AllDoituong returns the project's objects with the newest last.
        int id_doituong = doituong_duan.get(so_thutu_cuoi - 1).getId_doituong();
        String muichieu = "3";
        String mc_elips_a = "6378137.";
        String mc_elips_b = "6356752.";
        // Falls back to the built-in values "3", "6378137." and "6356752." unless a parameter row
        // exists, in which case row 1 supplies them as strings.
        if (parametersDatabase.getNumberPar() > 0) {
            ArrayList<Parameters_info> parameters_infos = parametersDatabase.getinfoparameters(1);
            Parameters_info parameters_info = parameters_infos.get(0);
            muichieu = parameters_info.getMuichieu();
            mc_elips_a = parameters_info.getA();
            mc_elips_b = parameters_info.getB();
        }
        // The current L0 is stored with each vertex, so later X/Y readouts of that point use the
        // value in force at saving time.
        String kinhtuyentruc = String.valueOf(L0);
        for (int i = 0; i < makerspolygon.size(); i++) {
            String b = String.valueOf(makerspolygon.get(i).getPosition().getLatitude());
            String l = String.valueOf(makerspolygon.get(i).getPosition().getLongitude());
            Info_point info_point = new Info_point(id_doituong, b, l, kinhtuyentruc, muichieu, mc_elips_a, mc_elips_b, "","");
            myDatabase.add_Point(info_point);
        }
    }

    /**
     * Point mode: each tap adds a black marker and records it in makerspoint.
     */
    private void setMaker(double lat, double lon) {
        LatLng latLng = new LatLng(lat, lon);
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(drawableToIcon(this,R.mipmap.ic_addmaker,Color.BLACK));
        Marker marker = map.addMarker(markerOptions);
        makerspoint.add(marker);
    }

    /**
     * Segment mode: every second tap draws a segment between the last two taps, then the pair list
     * empties for the next segment. Each tap adds two markers with the same options, one tracked
     * in makerslines and one in makerslines_save.
     */
    private void setMakerLines(double lat, double lon) {
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(lat, lon)).icon(drawableToIcon(this,R.mipmap.ic_addmaker,Color.MAGENTA));
        makerslines.add(map.addMarker(markerOptions));
        makerslines_save.add(map.addMarker(markerOptions));
        if (makerslines.size() == 2) {
            drawLines(makerslines.get(0).getPosition(), makerslines.get(1).getPosition());
            makerslines.clear();
        }
    }

    // Draws the segment p1-p2 with its length label; returns both, the label first.
    private Annotation[] drawLines(LatLng p1, LatLng p2) {
        double x1 = p1.getLatitude();
        double x2 = p2.getLatitude();
        double y1 = p1.getLongitude();
        double y2 = p2.getLongitude();

        // The length label sits at the arithmetic midpoint of the two latitudes and the two
        // longitudes.
        LatLng m1_lab = new LatLng((x1 + x2) / 2, (y1 + y2) / 2);
        Location l1 = new Location("");
        l1.setLatitude(x1);
        l1.setLongitude(y1);
        Location l2 = new Location("");
        l2.setLatitude(x2);
        l2.setLongitude(y2);
        // Location.distanceTo returns metres. For example 1234.56 is labelled "1,234.6" followed
        // by "m".
        double d = l1.distanceTo(l2);
        String d_label = decimalFormat.format(d);
        Bitmap bitmap_d = text2image(d_label, "m", Color.MAGENTA);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap_d);
        MarkerOptions markerOptions_label_line = new MarkerOptions()
                .position(m1_lab).title(d_label)
                .icon(drawableToIcon_1(this,drawable,Color.MAGENTA))
                .snippet("m");
        Marker label = map.addMarker(markerOptions_label_line);
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.add(p1).add(p2);
        Polyline polyline = map.addPolyline(polylineOptions);
        polyline.setColor(Color.MAGENTA);
        polyline.setWidth(2);
        // Returning both annotations lets getLocation remove the previous navigation segment
        // before drawing the next one.
        return new Annotation[]{label, polyline};
    }

    /**
     * Polyline mode: each tap adds a blue vertex, and from the second vertex on the whole polyline
     * is drawn again.
     */
    private void setMakerPolylines(double lat, double lon) {
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(lat, lon)).icon(drawableToIcon(this,R.mipmap.ic_addmaker,Color.BLUE));
        Marker marker = map.addMarker(markerOptions);
        makerspolyline.add(marker);
        if (makerspolyline.size() >= 2) {
            drawPolyline();
        }
    }

    /**
     * Each call labels every segment again and builds one polyline holding each segment's two
     * ends. With n vertices that is n−1 labels and 2(n−1) points; annotations from earlier calls
     * stay on the map.
     */
    private void drawPolyline() {
        PolylineOptions polylineOptions = new PolylineOptions();
        for (int i = 1; i < makerspolyline.size(); i++) {
            double x1 = makerspolyline.get(i - 1).getPosition().getLatitude();
            double x2 = makerspolyline.get(i).getPosition().getLatitude();
            double y1 = makerspolyline.get(i - 1).getPosition().getLongitude();
            double y2 = makerspolyline.get(i).getPosition().getLongitude();

            LatLng m1_lab = new LatLng((x1 + x2) / 2, (y1 + y2) / 2);
            Location l1 = new Location("");
            l1.setLatitude(x1);
            l1.setLongitude(y1);
            Location l2 = new Location("");
            l2.setLatitude(x2);
            l2.setLongitude(y2);
            double d = l1.distanceTo(l2);
            String d_label = decimalFormat.format(d);
            Bitmap bitmap_d = text2image(d_label, "m", Color.BLUE);
            Drawable drawable = new BitmapDrawable(getResources(), bitmap_d);
            MarkerOptions markerOptions_label_line = new MarkerOptions()
                    .position(m1_lab).title(d_label)
                    .icon(drawableToIcon_1(this,drawable,Color.BLUE))
                    .snippet("m");
            map.addMarker(markerOptions_label_line);
            polylineOptions.add(makerspolyline.get(i - 1).getPosition()).add(makerspolyline.get(i).getPosition());
        }
        Polyline polyline = map.addPolyline(polylineOptions);
        polyline.setColor(Color.BLUE);
        polyline.setWidth(2);
    }

    /**
     * Polygon mode: removes the previous outline, adds a red vertex, and from three vertices on
     * redraws the polygon and its area label.
     */
    private void setMakerPolygons(double lat, double lon) {
        if (shape != null) {
            shape.remove();
        }
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(lat, lon)).icon(drawableToIcon(this,R.mipmap.ic_addmaker,Color.RED));
        Marker marker = map.addMarker(markerOptions);
        makerspolygon.add(marker);
        if (makerspolygon.size() >= 3) {
            drawPolygon();
        }
    }

    /**
     * Converts the vertices with the current L0 and projection parameters, sums the area in X/Y,
     * draws the outline, and puts the rounded absolute area as a label at the average vertex.
     */
    private void drawPolygon() {
        PolygonOptions polygonOptions = new PolygonOptions()
                .fillColor(0x330000FF)
                .strokeColor(Color.RED);
        double x1 = makerspolygon.get(0).getPosition().getLatitude();
        double x2 = makerspolygon.get(makerspolygon.size() - 1).getPosition().getLatitude();
        double y1 = makerspolygon.get(0).getPosition().getLongitude();
        double y2 = makerspolygon.get(makerspolygon.size() - 1).getPosition().getLongitude();
        // Same defaults as elsewhere: 3, 6378137 and 6356752, unless parameter row 1 exists.
        int muichieu = 3;
        double mc_elips_a = 6378137;
        double mc_elips_b = 6356752;
        if (parametersDatabase.getNumberPar() > 0) {
            ArrayList<Parameters_info> parameters_infos = parametersDatabase.getinfoparameters(1);
            Parameters_info parameters_info = parameters_infos.get(0);
            muichieu = Integer.parseInt(parameters_info.getMuichieu());
            mc_elips_a = Double.parseDouble(parameters_info.getA());
            mc_elips_b = Double.parseDouble(parameters_info.getB());
        }
        // Converts the first and last vertices for the closing-edge term, which pairs with the
        // loop's edges i to i+1.
        Translate_BL2XY translate_bl2XY1 = new Translate_BL2XY(x1, y1, L0, muichieu, mc_elips_a, mc_elips_b);
        double X1 = translate_bl2XY1.X;
        double Y1 = translate_bl2XY1.Y;
        Translate_BL2XY translate_bl2XY2 = new Translate_BL2XY(x2, y2, L0, muichieu, mc_elips_a, mc_elips_b);
        double X2 = translate_bl2XY2.X;
        double Y2 = translate_bl2XY2.Y;
        // closing edge from the last vertex back to the first
        double S = 0.5 * (Y1 - Y2) * (X1 + X2);
        //tinh toan cong thuc
        double s = S, tb_x = 0, tb_y = 0;
        // Each edge from i to i+1 adds 0.5·(X_i+X_{i+1})·(Y_{i+1}−Y_i). Example with X/Y corners
        // (0,0), (0,10), (10,10), (10,0): the closing edge gives 0, the edges give 0, 0 and −100,
        // so the sum is −100 and the area is 100 m2.
        for (int i = 0; i < makerspolygon.size(); i++) {
            double X, Y, XX, YY;
            if (i < makerspolygon.size() - 1) {
                double x11 = makerspolygon.get(i).getPosition().getLatitude();
                double x22 = makerspolygon.get(i + 1).getPosition().getLatitude();
                double y11 = makerspolygon.get(i).getPosition().getLongitude();
                double y22 = makerspolygon.get(i + 1).getPosition().getLongitude();
                Translate_BL2XY translate_bl2XY = new Translate_BL2XY(x11, y11, L0, muichieu, mc_elips_a, mc_elips_b);
                X = translate_bl2XY.X;
                Y = translate_bl2XY.Y;
                Translate_BL2XY translate_bl2XY11 = new Translate_BL2XY(x22, y22, L0, muichieu, mc_elips_a, mc_elips_b);
                XX = translate_bl2XY11.X;
                YY = translate_bl2XY11.Y;
            } else {
                X = 1;
                XX = 1;
                Y = 1;
                YY = 1;
            }
            double ss = 0.5 * (X + XX) * (YY - Y);
            s = s + ss;
            polygonOptions.add(makerspolygon.get(i).getPosition());
            tb_x = tb_x + makerspolygon.get(i).getPosition().getLatitude();
            tb_y = tb_y + makerspolygon.get(i).getPosition().getLongitude();
        }
        // The sum is rounded once, to whole square metres.
        s = Math.round(s); //lam tron
        // Every vertex, in tap order, goes into the outline; the area sign depends on the winding
        // direction, hence the abs below.
        shape = map.addPolygon(polygonOptions);
        double diientich = Math.abs(s);
        String label_polygons = decimalFormat.format(diientich);
        // The label sits at the average vertex, not at the area's centroid.
        Double x = tb_x / makerspolygon.size();
        Double y = tb_y / makerspolygon.size();
        LatLng latLng = new LatLng(x, y);
        // Only one area label is shown at a time, but each new one is also appended to
        // lablepolygon.
        if (maker != null) {
            maker.remove();
        }
        Bitmap bitmap_labels = text2image(label_polygons, "m2", Color.RED);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap_labels);
        MarkerOptions markerOptions_label = new MarkerOptions()
                .position(latLng).title(label_polygons)
                .icon(drawableToIcon_1(this, drawable, Color.RED))
                .snippet("m2");
        maker=map.addMarker(markerOptions_label);
        lablepolygon.add(maker);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public Icon drawableToIcon_1(@NonNull Context context, Drawable drawable, @ColorInt int colorRes) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        DrawableCompat.setTint(drawable, colorRes);
        drawable.draw(canvas);
        return IconFactory.getInstance(context).fromBitmap(bitmap);
    }

    /**
     * Draws t1+t2 at text size 33 into a bitmap cut to the text's measured bounds, with the
     * baseline on the bottom edge. The callers always pass a unit suffix, so the bounds are never
     * empty.
     */
    public Bitmap text2image(String t1, String t2, int mau) {
        Paint paint = new Paint();
        String txt = t1 + t2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mau);
        paint.setTextSize(33);
        Rect rect = new Rect();
        paint.getTextBounds(txt, 0, txt.length(), rect);
        int height = rect.height();
        int width = rect.width();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(txt, 0, (float) bitmap.getHeight(), paint);
        return bitmap;
    }

    /**
     * Same trapezoid sum and defaults as drawPolygon, without drawing. It returns 0 for fewer than
     * POLYGON_POINTS vertices, and otherwise the absolute area rounded to whole square metres.
     */
    public Double tinhdientich(ArrayList<Marker> makerspolygon) {
        double s = 0;
        if (makerspolygon.size() >= POLYGON_POINTS) {
            double x1 = makerspolygon.get(0).getPosition().getLatitude();
            double x2 = makerspolygon.get(makerspolygon.size() - 1).getPosition().getLatitude();
            double y1 = makerspolygon.get(0).getPosition().getLongitude();
            double y2 = makerspolygon.get(makerspolygon.size() - 1).getPosition().getLongitude();
            int muichieu = 3;
            double mc_elips_a = 6378137;
            double mc_elips_b = 6356752;
            if (parametersDatabase.getNumberPar() > 0) {
                ArrayList<Parameters_info> parameters_infos = parametersDatabase.getinfoparameters(1);
                Parameters_info parameters_info = parameters_infos.get(0);
                muichieu = Integer.parseInt(parameters_info.getMuichieu());
                mc_elips_a = Double.parseDouble(parameters_info.getA());
                mc_elips_b = Double.parseDouble(parameters_info.getB());
            }
            Translate_BL2XY translate_bl2XY1 = new Translate_BL2XY(x1, y1, L0, muichieu, mc_elips_a, mc_elips_b);
            double X1 = translate_bl2XY1.X;
            double Y1 = translate_bl2XY1.Y;
            Translate_BL2XY translate_bl2XY2 = new Translate_BL2XY(x2, y2, L0, muichieu, mc_elips_a, mc_elips_b);
            double X2 = translate_bl2XY2.X;
            double Y2 = translate_bl2XY2.Y;
            // closing edge from the last vertex back to the first
            double S = 0.5 * (Y1 - Y2) * (X1 + X2);
            //tinh toan cong thuc
            s = S;
            for (int i = 0; i < makerspolygon.size(); i++) {
                double X, Y, XX, YY;
                if (i < makerspolygon.size() - 1) {
                    double x11 = makerspolygon.get(i).getPosition().getLatitude();
                    double x22 = makerspolygon.get(i + 1).getPosition().getLatitude();
                    double y11 = makerspolygon.get(i).getPosition().getLongitude();
                    double y22 = makerspolygon.get(i + 1).getPosition().getLongitude();
                    Translate_BL2XY translate_bl2XY = new Translate_BL2XY(x11, y11, L0, muichieu, mc_elips_a, mc_elips_b);
                    X = translate_bl2XY.X;
                    Y = translate_bl2XY.Y;
                    Translate_BL2XY translate_bl2XY11 = new Translate_BL2XY(x22, y22, L0, muichieu, mc_elips_a, mc_elips_b);
                    XX = translate_bl2XY11.X;
                    YY = translate_bl2XY11.Y;
                } else {
                    X = 1;
                    XX = 1;
                    Y = 1;
                    YY = 1;
                }
                double ss = 0.5 * (X + XX) * (YY - Y);
                s = s + ss;
            }
            // Rounding comes before abs here, while drawPolygon takes abs at display time; both
            // give the same magnitude.
            s = Math.round(s); //lam tron
            s = Math.abs(s);
        }
        return s;
    }

    /**
     * Reads a fix from GpsTracker and writes B, L, h, La, Lo, caodo and Ac. It fills the degree
     * panel with decimal and degree-minute-second forms plus the raw accuracy, then the X/Y panel.
     * Without a fix it shows GpsTracker's settings alert.
     */
    public void getLocation(View view) {
        GpsTracker gpsTracker = new GpsTracker(MainActivity.this);
        if (gpsTracker.canGetLocation()) {
            double latitude = gpsTracker.getLatitude();
            double longitude = gpsTracker.getLongitude();
            double altitude = gpsTracker.altitude;
            double accuracy = gpsTracker.accuracy;
            // Chained assignment keeps La/Lo/caodo and B/L/h equal after each fix.
            La = B = latitude;
            Lo = L = longitude;
            caodo = h = altitude;
            Ac = accuracy;
            String dinhdang_coban = String.format("%.6f", B);
            String dinhdang_coban_kinhdo = String.format("%.6f", L);
            String dinhdang_coban_caodo = String.format("%.3f", h);
            //chuyen doi sang do,phut,giay BL
            int d1 = (int) (latitude / 1);
            // Example: latitude 10.2551795 gives d1 = 10. Then 0.2551795·60 = 15.31077, so p1 =
            // 15, and 0.31077·60 = 18.646 seconds, shown as 18.6. Casts cut toward zero, so a
            // negative coordinate gives negative parts.
            int p1 = (int) ((latitude - d1) * 60);
            double s1 = (((latitude - d1) * 60) - p1) * 60;
            //chuyen doi sang do,phut,giay KD
            int d2 = (int) (longitude / 1);
            int p2 = (int) ((longitude - d2) * 60);
            double s2 = (((longitude - d2) * 60) - p2) * 60;
            // The last line is the raw accuracy double; the X/Y panel shows it again with one
            // decimal.
            String info = "B:" + dinhdang_coban + "\u00b0(" + d1 + "\u00b0" + p1 + "'" + String.format("%.1f", s1) + "'')" + "\n"
                    + "L:" + dinhdang_coban_kinhdo + "\u00b0(" +d2 + "\u00b0" + p2 + "'"  + String.format("%.1f", s2) + "'')"+ "\n"
                    + "h:" + dinhdang_coban_caodo+"m"+"\n"
                    + Ac;
            txtv_BL.setText(info);
            // Runs on each fix while navigation mode is on, so the segment and its distance label
            // follow the device.
            if (danduong) {
                // The segment from this position to the target replaces the one drawn before.
                for (Annotation annotation : ve_danduong) annotation.remove();
                ve_danduong = drawLines(new LatLng(latitude, longitude), myhouse);
            }
            // Projection parameters come from row 1 if any row exists, otherwise from the defaults
            // 3, 6378137 and 6356752.
            int muichieu=3;
            double mc_elips_a=6378137.;
            double mc_elips_b=6356752.;
            if (parametersDatabase.getNumberPar()>0) {
                ArrayList<Parameters_info> parameters_infos=parametersDatabase.getinfoparameters(1);
                Parameters_info parameters_info=parameters_infos.get(0);
                muichieu=Integer.parseInt(parameters_info.getMuichieu());
                mc_elips_a=Double.parseDouble(parameters_info.getA());
                mc_elips_b=Double.parseDouble(parameters_info.getB());
            }
            // The X/Y panel depends on the L0 current at the time of the fix, which is why the
            // meridian spinner calls getLocation again.
            Translate_BL2XY translate_bl2XY = new Translate_BL2XY(La, Lo, L0, muichieu, mc_elips_a, mc_elips_b);
            double X=translate_bl2XY.X;
            double Y=translate_bl2XY.Y;
            String txt_X_Y="Kinh tuy\u00ea\u0301n tru\u0323c: "+kinhtuyentruc_textview+"("+L0+")\n"+
                    "X:"+String.format("%.3f", X)+"m\n"+
                    "Y:"+String.format("%.3f", Y)+"m"+"\n"+
                    "Sai s\u00f4\u0301:"+String.format("%.1f", Ac)+"m";

            txtv_XY.setText(txt_X_Y);
        } else {
            gpsTracker.showSettingsAlert();
        }
    }

    /**
     * Animates the symbol layer's icon size from 1 to 2 over 300 ms and records the selection.
     */
    public void selectMarker(final SymbolLayer marker) {
        ValueAnimator markerAnimator = new ValueAnimator();
        markerAnimator.setObjectValues(1f, 2f);
        markerAnimator.setDuration(300);
        markerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                marker.setProperties(PropertyFactory.iconSize((Float) animator.getAnimatedValue()));
            }
        });
        markerAnimator.start();
        markerSelected = true;
    }

    /**
     * Reverses selectMarker: icon size from 2 back to 1 over 300 ms, and the selection flag is
     * cleared.
     */
    private void deselectMarker(final SymbolLayer marker) {
        ValueAnimator markerAnimator = new ValueAnimator();
        markerAnimator.setObjectValues(2f, 1f);
        markerAnimator.setDuration(300);
        markerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                marker.setProperties(PropertyFactory.iconSize((Float) animator.getAnimatedValue()));
            }
        });
        markerAnimator.start();
        markerSelected = false;
    }

    //get kinh tuyen truc
    public void set_kinhtuyentruc() {
        // Positions in this list are what the meridian spinner, the saved row and setSelection(58)
        // refer to. Each entry carries a value in degrees, in steps of 0.25.
        kinhtuyentruc=new ArrayList<>();
        kinhtuyentruc.add(new Info_kinhtuyentruc(1,"An Giang",104.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(2,"Bà Rịa - Vũng Tàu",107.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(3,"Bắc Giang",107.00));
        kinhtuyentruc.add(new Info_kinhtuyentruc(4,"Bắc Kạn",106.50));
        kinhtuyentruc.add(new Info_kinhtuyentruc(5,"Bạc Liêu",105.00));
        kinhtuyentruc.add(new Info_kinhtuyentruc(6,"Bắc Ninh",105.50));
        kinhtuyentruc.add(new Info_kinhtuyentruc(7,"Bến Tre",105.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(8,"Bình Định",108.25));
        kinhtuyentruc.add(new Info_kinhtuyentruc(9,"Bình Dương",105.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(10,"Bình Phước",106.25));
        kinhtuyentruc.add(new Info_kinhtuyentruc(11,"Bình Thuận",108.50));
        kinhtuyentruc.add(new Info_kinhtuyentruc(12,"Cà Mau",104.50));
        kinhtuyentruc.add(new Info_kinhtuyentruc(13,"Cần Thơ",105.00));
        kinhtuyentruc.add(new Info_kinhtuyentruc(14,"Cao Bằng",105.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(15,"Đà Nẵng",107.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(16,"Đắk Lắk",108.50));
        kinhtuyentruc.add(new Info_kinhtuyentruc(17,"Đắk Nông",108.50));
        kinhtuyentruc.add(new Info_kinhtuyentruc(18,"Điện Biên",103.00));
        kinhtuyentruc.add(new Info_kinhtuyentruc(19,"Đồng Nai",107.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(20,"Đồng Tháp",105.00));
        kinhtuyentruc.add(new Info_kinhtuyentruc(21,"Gia Lai",108.50));
        kinhtuyentruc.add(new Info_kinhtuyentruc(22,"Hà Giang",105.50));
        kinhtuyentruc.add(new Info_kinhtuyentruc(23,"Hà Nam",105.00));
        kinhtuyentruc.add(new Info_kinhtuyentruc(24,"Hà Nội",105.00));
        kinhtuyentruc.add(new Info_kinhtuyentruc(25,"Hà Tĩnh",105.50));
        kinhtuyentruc.add(new Info_kinhtuyentruc(26,"Hải Dương",105.50));
        kinhtuyentruc.add(new Info_kinhtuyentruc(27,"Hải Phòng",105.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(28,"Hậu Giang",105.00));
        kinhtuyentruc.add(new Info_kinhtuyentruc(29,"Hòa Bình",106.00));
        kinhtuyentruc.add(new Info_kinhtuyentruc(30,"Hưng Yên",105.50));
        kinhtuyentruc.add(new Info_kinhtuyentruc(31,"Khánh Hòa",108.25));
        kinhtuyentruc.add(new Info_kinhtuyentruc(32,"Kiên Giang",104.50));
        kinhtuyentruc.add(new Info_kinhtuyentruc(33,"Kon Tum",107.50));
        kinhtuyentruc.add(new Info_kinhtuyentruc(34,"Lai Châu",103.00));
        kinhtuyentruc.add(new Info_kinhtuyentruc(35,"Lâm Đồng",107.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(36,"Lạng Sơn",107.25));
        kinhtuyentruc.add(new Info_kinhtuyentruc(37,"Lào Cai",104.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(38,"Long An",105.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(39,"Nam Định",105.50));
        kinhtuyentruc.add(new Info_kinhtuyentruc(40,"Nghệ An",104.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(41,"Ninh Bình",105.00));
        kinhtuyentruc.add(new Info_kinhtuyentruc(42,"Ninh Thuận",108.25));
        kinhtuyentruc.add(new Info_kinhtuyentruc(43,"Phú Thọ",104.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(44,"Phú Yên",108.50));
        kinhtuyentruc.add(new Info_kinhtuyentruc(45,"Quảng Bình",106.00));
        kinhtuyentruc.add(new Info_kinhtuyentruc(46,"Quảng Nam",107.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(47,"Quảng Ngãi",108.00));
        kinhtuyentruc.add(new Info_kinhtuyentruc(48,"Quảng Ninh",107.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(49,"Quảng Trị",106.25));
        kinhtuyentruc.add(new Info_kinhtuyentruc(50,"Sóc Trăng",105.50));
        kinhtuyentruc.add(new Info_kinhtuyentruc(51,"Sơn La",104.00));
        kinhtuyentruc.add(new Info_kinhtuyentruc(52,"Tây Ninh",105.50));
        kinhtuyentruc.add(new Info_kinhtuyentruc(53,"Thái Bình",105.50));
        kinhtuyentruc.add(new Info_kinhtuyentruc(54,"Thái Nguyên",106.50));
        kinhtuyentruc.add(new Info_kinhtuyentruc(55,"Thanh Hóa",105.00));
        kinhtuyentruc.add(new Info_kinhtuyentruc(56,"Thừa Thiên-Huế",107.00));
        kinhtuyentruc.add(new Info_kinhtuyentruc(57,"Tiền Giang",105.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(58,"TP. Hồ Chí Minh",105.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(59,"Trà Vinh",105.50));
        kinhtuyentruc.add(new Info_kinhtuyentruc(60,"Tuyên Quang",106.00));
        kinhtuyentruc.add(new Info_kinhtuyentruc(61,"Vĩnh Long",105.50));
        kinhtuyentruc.add(new Info_kinhtuyentruc(62,"Vĩnh Phúc",105.00));
        kinhtuyentruc.add(new Info_kinhtuyentruc(63,"Yên Bái",104.75));
        // Names in the same order, so kinhtuyentruc_show.get(i) matches kinhtuyentruc.get(i).
        kinhtuyentruc_show=new ArrayList<>();
        for (int i=0; i<kinhtuyentruc.size(); i++) {
            String tinh=String.valueOf(kinhtuyentruc.get(i).getTen_tinh());
            kinhtuyentruc_show.add(tinh);
        }
    }

    /**
     * Keeps a single saved row: all rows are deleted, then one row with the meridian position
     * first and the map-type position second is added. onCreateOptionsMenu and set_loaibando read
     * it back through get(0) and get(1).
     */
    public void change_spinner() {
        parametersDatabase.deleteall_spinner_loai_tinh();
        int location_spn_kinhtuyentruc=spinner1.getSelectedItemPosition();
        int location_loai_toa_do=spn_loaibando.getSelectedItemPosition();
        parametersDatabase.addloaispinner(location_spn_kinhtuyentruc,location_loai_toa_do);
    }

    /**
     * Wires the locate, refresh and save-point buttons and prepares the joystick image.
     */
    public void set_floatingActionButton() {
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                set_currentlocation(map);
            }
        });
        floatingActionButton_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });
        floatingActionButton_save_currentpoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving needs a known position (B and L set by getLocation) and at least one
                // project; without a project, the user goes to the Project screen.
                check_Permission();
                if (B!=null && L!=null) {
                    if (myDatabase.getNumber_Project()>0) {
                        save_currentpoint(B+"",L+"");
                    }
                    else {
                        Intent duan=new Intent(MainActivity.this, Project.class);
                        startActivity(duan);
                        finish();
                        Toast.makeText(MainActivity.this, "BA\u0323N PHA\u0309I TA\u0323O D\u01af\u0323 A\u0301N TR\u01af\u01a0\u0301C", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without a fix, the toast shows when a GpsTracker can get a location, and the
                    // settings alert shows otherwise.
                    GpsTracker gpsTracker=new GpsTracker(MainActivity.this);
                    if (gpsTracker.canGetLocation()) {
                        Toast.makeText(MainActivity.this, "Hi\u00ea\u0323n kh\u00f4ng co\u0301 ti\u0301n hi\u00ea\u0323u GPS", Toast.LENGTH_SHORT).show();
                    } else {
                        gpsTracker.showSettingsAlert();
                    }
                }
            }
        });
        // The joystick starts hidden; a long press on the info window of a matched stored point
        // shows it.
        img_joystick.setVisibility(View.INVISIBLE);
        img_joystick.setEnabled(true);
        img_joystick.setImageResource(R.drawable.ic_addmaker);
        img_joystick.setColorFilter(Color.GREEN);
        img_joystick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves stored point ifix to the camera centre. Its object, meridian, projection
                // number and ellipsoid values are kept, the current time goes into the eighth
                // field, and the activity restarts to redraw.
                LatLng position=map.getCameraPosition().target;
                Double x=position.getLatitude();
                Double y=position.getLongitude();
                Info_point info_point=myDatabase.findinfo_point(ifix);
                int id_doituong=info_point.getId_doituong();
                String kkt=info_point.getKkt();
                String muichieu=info_point.getMuichieu();
                String elip_a=info_point.getElip_a();
                String elip_b=info_point.getElip_b();
                String currentTimeString=String.valueOf(Calendar.getInstance().getTime());
                Info_point new_point=new Info_point(id_doituong,String.valueOf(x),String.valueOf(y),kkt, muichieu, elip_a,elip_b,currentTimeString,"");
                myDatabase.update_point(new_point,ifix);
                refresh();
            }
        });
    }

    /**
     * Adds a green marker and records it in makerspoint_joystick.
     */
    private void setMaker_joystick(double lat, double lon) {
        LatLng latLng = new LatLng(lat, lon);
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(drawableToIcon(this,R.mipmap.ic_addmaker,Color.GREEN));
        Marker marker = map.addMarker(markerOptions);
        makerspoint_joystick.add(marker);
    }

    /**
     * Dialog for saving one position as a new object with type code 1. The two fields start with
     * the given decimal latitude and longitude, and the coordinate-type spinner converts them
     * between B/L and X/Y.
     */
    public void save_currentpoint(String x,String y) {
        View dialog_thaydoi = LayoutInflater.from(this).inflate(R.layout.dialog_savepoint_current, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(dialog_thaydoi);
        final EditText edt_tendoituong = (EditText) dialog_thaydoi.findViewById(R.id.edt_tendoituong_savecurrentpoint);
        final EditText edt_point_x=(EditText) dialog_thaydoi.findViewById(R.id.edt_point_x_pointcurrent);
        edt_point_x.setText(x);
        final EditText edt_point_y=(EditText) dialog_thaydoi.findViewById(R.id.edt_point_y_pointcurrent);
        edt_point_y.setText(y);
        final Spinner spn_loaitoado=(Spinner) dialog_thaydoi.findViewById(R.id.spn_loai_toado_pointcurrent);
        ArrayList<String> loai_toado=new ArrayList<>();
        loai_toado.add(getString(R.string.VN2000));
        loai_toado.add(getString(R.string.kinhvido));
        ArrayAdapter<String> useradapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, loai_toado);
        useradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_loaitoado.setAdapter(useradapter);
        // Position 0 turns the fields' B/L into X/Y, and position 1 turns X/Y into B/L. A Spinner
        // reports its first selection once laid out, so the prefilled degrees become X/Y as the
        // dialog appears.
        spn_loaitoado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loai=position;
                String b=edt_point_x.getText().toString();
                String l=edt_point_y.getText().toString();
                String mc_elips_a="6378137.";
                String mc_elips_b="6356752.";
                // Writes the shared muichieu field: the stored value when a parameter row exists,
                // otherwise 3.
                if (parametersDatabase.getNumberPar()>0) {
                    ArrayList<Parameters_info> parameters_infos=parametersDatabase.getinfoparameters(1);
                    Parameters_info parameters_info=parameters_infos.get(0);
                    muichieu=Integer.parseInt(parameters_info.getMuichieu());
                    mc_elips_a=parameters_info.getA();
                    mc_elips_b=parameters_info.getB();
                } else {
                    muichieu=3;
                }
                // Empty fields skip the conversion; non-numeric text makes parseDouble throw here.
                if (!b.equals("") && !l.equals("")) {
                    if (position==0) {
                        Translate_BL2XY translate_bl2XY = new Translate_BL2XY(Double.parseDouble(b), Double.parseDouble(l), L0, muichieu, Double.parseDouble(mc_elips_a), Double.parseDouble(mc_elips_b));
                        edt_point_x.setText(String.valueOf(translate_bl2XY.X));
                        edt_point_y.setText(String.valueOf(translate_bl2XY.Y));
                    } else {
                        Translate_XY2BL translate_xy2BL=new Translate_XY2BL(Double.parseDouble(b),Double.parseDouble(l),L0,muichieu,Double.parseDouble(mc_elips_a),Double.parseDouble(mc_elips_b));
                        edt_point_x.setText(String.valueOf(translate_xy2BL.La));
                        edt_point_y.setText(String.valueOf(translate_xy2BL.Lo));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        final Spinner spn_project=(Spinner) dialog_thaydoi.findViewById(R.id.spn_project_pointcurrent);
        final ArrayList<Info_project> customlist=myDatabase.get_AllProject();
        spinner_adapter_project_savebanve useradapter1 = new spinner_adapter_project_savebanve(this, R.layout.dong_spinner_project_savebanve, R.layout.dong_listview_point_save,customlist);
        spn_project.setAdapter(useradapter1);
        // ma_duan follows this spinner and names the project the new object is created in.
        spn_project.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ma_duan=customlist.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        final View btn_dongy = dialog_thaydoi.findViewById(R.id.btn_yes_pointcurrent);
        // On Yes, the fields are turned into B/L: parsed and converted when position 0 is
        // selected, taken as typed otherwise. Then the object row and its point row are inserted,
        // and the object's description is set.
        btn_dongy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mc_elips_a="6378137.";
                String mc_elips_b="6356752.";
                if (parametersDatabase.getNumberPar()>0) {
                    ArrayList<Parameters_info> parameters_infos=parametersDatabase.getinfoparameters(1);
                    Parameters_info parameters_info=parameters_infos.get(0);
                    muichieu=Integer.parseInt(parameters_info.getMuichieu());
                    mc_elips_a=parameters_info.getA();
                    mc_elips_b=parameters_info.getB();
                } else {
                    muichieu=3;
                }
                String b,l;
                if (!edt_point_x.getText().toString().equals("") && !edt_point_y.getText().toString().equals("")) {
                    if (spn_loaitoado.getSelectedItemPosition()==0) {
                        Double X,Y;
                        // Only the X/Y path checks the number format; bad input shows a toast and
                        // keeps the dialog open.
                        try {
                            X=Double.parseDouble(edt_point_x.getText().toString());
                            Y=Double.parseDouble(edt_point_y.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(MainActivity.this, R.string.toado_khonghople, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Translate_XY2BL translate_xy2BL=new Translate_XY2BL(X,Y,L0,muichieu,Double.parseDouble(mc_elips_a),Double.parseDouble(mc_elips_b));
                        b=String.valueOf(translate_xy2BL.La);
                        l=String.valueOf(translate_xy2BL.Lo);
                    } else {
                        b=edt_point_x.getText().toString();
                        l=edt_point_y.getText().toString();
                    }
                    Info_doituong doituong=new Info_doituong(ma_duan,1, edt_tendoituong.getText().toString(), "Nga\u0300y ta\u0323o: ");
                    myDatabase.add_Doituong(doituong);
                    ArrayList<Info_doituong> doituong_duan=myDatabase.get_AllDoituong(ma_duan);
                    int so_thutu_cuoi=myDatabase.getNumber_Doituong(ma_duan);
                    // As in add_banve_todatabase, the new object is the last entry of the
                    // project's list.
                    int id_doituong=doituong_duan.get(so_thutu_cuoi-1).getId_doituong();
                    Info_point point=new Info_point(id_doituong,b,l,String.valueOf(L0), String.valueOf(muichieu), mc_elips_a,mc_elips_b,ghichu,"");
                    myDatabase.add_Point(point);
                    ArrayList<Info_point> number_point=myDatabase.getinfo_point(id_doituong);
                    String currentTimeString=String.valueOf(Calendar.getInstance().getTime());
                    // A brand-new object has exactly one point, so the else branch normally runs.
                    // It writes the selected type label and the coordinates into the description.
                    if (number_point.size()>1) {
                        myDatabase.update_doituong_ghichu("Update",id_doituong);
                    } else {
                        String kinh_vi_tuyen=loai_toado.get(loai);
                        // With X/Y chosen, B/L is converted back to X/Y so that the description
                        // shows the coordinates in the form that was entered.
                        if (loai==0) {
                            Translate_BL2XY translate_bl2XY=new Translate_BL2XY(Double.parseDouble(b),Double.parseDouble(l),L0,muichieu,Double.parseDouble(mc_elips_a),Double.parseDouble(mc_elips_b));
                            b=String.valueOf(translate_bl2XY.X);
                            l=String.valueOf(translate_bl2XY.Y);
                        }
                        String ghichu_doituong=kinh_vi_tuyen+":"+b+","+l+"\nNga\u0300y ta\u0323o: "+currentTimeString;
                        myDatabase.update_doituong_ghichu(ghichu_doituong,id_doituong);
                    }
                    dialog.dismiss();
                } else {
                    edt_point_x.setHintTextColor(Color.RED);
                    edt_point_x.setHint(getString(R.string.khongdctrong));
                    edt_point_y.setHintTextColor(Color.RED);
                    edt_point_y.setHint(getString(R.string.khongdctrong));
                }
            }
        });

        final View btn_huybo = dialog_thaydoi.findViewById(R.id.btn_no_pointcurrent);
        btn_huybo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Centres this.map on a fresh GpsTracker fix at the current myzoom; the map argument is not
     * read.
     */
    public void set_currentlocation(MapboxMap map) {
        check_Permission();
        GpsTracker gpsTracker=new GpsTracker(MainActivity.this);
        if (gpsTracker.canGetLocation()) {
            this.map.setCameraPosition(new CameraPosition.Builder()
                    .target(new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude()))
                    .zoom(myzoom)
                    .build());
        } else {
            gpsTracker.showSettingsAlert();
        }
    }

    /**
     * Starts a new MainActivity and finishes this one, so every state below is rebuilt from the
     * databases and the saved spinner row.
     */
    public void refresh() {
        startActivity(new Intent(MainActivity.this,MainActivity.class));
        finish();
    }

    /**
     * Start selection 0; onCreateOptionsMenu later applies the saved position.
     */
    public void set_spinner_loaibando() {
        ArrayAdapter<String> useradapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, loaibando_show);
        useradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_loaibando.setAdapter(useradapter);
        spn_loaibando.setSelection(0);
    }

    /**
     * Builds 16 built-in map types (14 local styles with a centre, then two Mapbox styles without
     * one), appends custom types from myDatabase_loaibando, and sets myhouse and myzoom for the
     * first camera.
     */
    public void set_loaibando() {
        loaibando=new ArrayList<>();
        // Centres are decimal-degree strings, parsed with Double.parseDouble when used.
        loaibando.add(new Info_loaibando(-1298, "tha\u0300nh ph\u00f4\u0301 Vi\u0303nh Long (c\u01a1 ba\u0309n)","mapbox://styles/example-user/ckwwrobav4xur15nsu1jisev2",Color.BLACK,"10.2551795", "105.9267013"));
        loaibando.add(new Info_loaibando(-1299, "tha\u0300nh ph\u00f4\u0301 Vi\u0303nh Long (v\u00ea\u0323 tinh)","mapbox://styles/example-user/ckwwrpow95hyl15t7ovhj956l",Color.BLACK,"10.2551795", "105.9267013"));
        loaibando.add(new Info_loaibando(-1300, "Bi\u0300nh T\u00e2n (c\u01a1 ba\u0309n)","mapbox://styles/example-user/ck5xnrusd1coy1ipeovtuwagl",Color.BLACK,"10.1021087", "105.7552881"));
        loaibando.add(new Info_loaibando(-1301, "Tam Bi\u0300nh (c\u01a1 ba\u0309n)","mapbox://styles/example-user/ck61d5v0600r01ipeb7truz83",Color.BLACK,"10.1156158", "105.95799"));
        loaibando.add(new Info_loaibando(-1302, "Bi\u0300nh Minh (c\u01a1 ba\u0309n) KH","mapbox://styles/example-user/cl1orrl8x001e14se9e4fptf9",Color.BLACK,"10.0411659","105.8274963"));
        loaibando.add(new Info_loaibando(-1303, "Bi\u0300nh Minh (c\u01a1 ba\u0309n) QH","mapbox://styles/example-user/ckwwsj1zh1mlk14sakahaswcd",Color.BLACK,"10.0411659", "105.8274963"));
        loaibando.add(new Info_loaibando(-1304, "Tra\u0300 \u00d4n (c\u01a1 ba\u0309n)","mapbox://styles/example-user/ck61dcri700xc1inznofxrzkt",Color.BLACK,"9.9673692", "105.922444"));
        loaibando.add(new Info_loaibando(-1305, "Vu\u0303ng Li\u00eam (c\u01a1 ba\u0309n)","mapbox://styles/example-user/cl1orx74o000m15o45ffjunx9",Color.BLACK,"10.0965892", "106.1841211"));
        loaibando.add(new Info_loaibando(-1306, "Mang Thi\u0301t (c\u01a1 ba\u0309n) KH","mapbox://styles/example-user/ck61dfojp010h1is31au312ow",Color.BLACK,"10.1816877", "106.1170623"));
        loaibando.add(new Info_loaibando(-1307, "Mang Thi\u0301t (c\u01a1 ba\u0309n) QH","mapbox://styles/example-user/ckurnxfcwbstn17s0fmcegrku",Color.BLACK,"10.1816877", "106.1170623"));
        loaibando.add(new Info_loaibando(-1308, "Mang Thi\u0301t (v\u00ea\u0323 tinh) QH","mapbox://styles/example-user/ckurnzfmg5n8017ryuhcxonnz",Color.BLACK,"10.1816877", "106.1170623"));
        loaibando.add(new Info_loaibando(-1309, "Long H\u00f4\u0300 (c\u01a1 ba\u0309n) KH","mapbox://styles/example-user/cl353cbfi000814o2t7kvfaya",Color.BLACK,"10.1935084", "106.0156471"));
        loaibando.add(new Info_loaibando(-1310, "Long H\u00f4\u0300 (v\u00ea\u0323 tinh) KH","mapbox://styles/example-user/cl353ddxm000f15pocdlk6r7p",Color.BLACK,"10.1935084", "106.0156471"));
        loaibando.add(new Info_loaibando(-1311, "Long H\u00f4\u0300 (c\u01a1 ba\u0309n) QH","mapbox://styles/example-user/ckwwsju2u1mu014tecybswx49",Color.BLACK,"10.1935084", "106.0156471"));
        loaibando.add(new Info_loaibando(1, "V\u00ca\u0323 TINH (SATELLITE)","mapbox://styles/mapbox/satellite-v9",Color.WHITE));
        loaibando.add(new Info_loaibando(2, "\u0110\u01af\u01a0\u0300NG SA\u0301 MAPBOX STREETS","mapbox://styles/mapbox/streets-v11",Color.BLUE));
        //add from database
        int so_loai_bando_fromdb=myDatabase_loaibando.getNumber_loaibando();
        // Custom types come after the built-ins, so their positions start at 16.
        if (so_loai_bando_fromdb>0) {
            ArrayList<Info_loaibando> maps=myDatabase_loaibando.get_loaibando();
            for (int i=0; i<so_loai_bando_fromdb; i++) {
                Info_loaibando map=maps.get(i);
                loaibando.add(map);
            }
        }

        loaibando_show=new ArrayList<>();
        for (int i=0; i<loaibando.size(); i++) {
            String ten_loaibando=String.valueOf(loaibando.get(i).getTen_loaibando());
            loaibando_show.add(ten_loaibando);
        }
        int position=0;
        if (parametersDatabase.getNumber_spinner_loai_tinh()>0) {
            // Reads the saved map-type position, the same value onCreateOptionsMenu restores.
            position=Integer.parseInt(parametersDatabase.getspinner_loai_tinh().get(1));

        }
        // Uses the saved map-type position, or 0 on first start, to set the starting centre.
        // Entries created without La/Lo (the two Mapbox styles, custom types) and a position past
        // the list (a custom type deleted since) keep the first entry's centre.
        if (position>=loaibando.size() || loaibando.get(position).getLa()==null || loaibando.get(position).getLo()==null) {
            position=0;
        }
        // Position 0 always has a centre, so this parse has a value to read.
        Double lo=Double.parseDouble(loaibando.get(position).getLo());
        Double la=Double.parseDouble(loaibando.get(position).getLa());
        myhouse=new LatLng(la,lo);
        myzoom=13;
    }

    /**
     * Rebuilds the colour legend table with 34 entries, each pairing a label with a colour
     * resource read as text and a short code, then binds it to the legend spinner. SuppressLint
     * silences lint's resource-type check for getString on colour ids.
     */
    @SuppressLint("ResourceType")
    public void set_spinner_ghichu() {
        // After deleteAll_maukyhieu, the count check decides whether the entries are added again.
        db_bangmau.deleteAll_maukyhieu();
        if (db_bangmau.getNumbermaukyhieu()==0) {
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t tr\u00f4\u0300ng Lu\u0301a", getResources().getString(R.color.lua), "LUA"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t chuy\u00ean tr\u00f4\u0300ng Lu\u0301a n\u01b0\u01a1\u0301c", getResources().getString(R.color.luc), "LUC"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t tr\u00f4\u0300ng c\u00e2y ha\u0300ng n\u0103m kha\u0301c", getResources().getString(R.color.hnk), "HNK"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t tr\u00f4\u0300ng c\u00e2y l\u00e2u n\u0103m", getResources().getString(R.color.cln), "CLN"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t nu\u00f4i tr\u00f4\u0300ng thu\u0309y sa\u0309n", getResources().getString(R.color.nts), "NTS"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t n\u00f4ng nghi\u00ea\u0323p kha\u0301c", getResources().getString(R.color.nkh), "NKH"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t Qu\u00f4\u0301c pho\u0300ng", getResources().getString(R.color.cqp), "CQP"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t An ninh", getResources().getString(R.color.can), "CAN"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t Th\u01b0\u01a1ng ma\u0323i di\u0323ch vu\u0323", getResources().getString(R.color.tmd), "TMD"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t c\u01a1 s\u01a1\u0309 sa\u0309n xu\u00e2\u0301t phi n\u00f4ng nghi\u00ea\u0323p", getResources().getString(R.color.skc), "SKC"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t \u0111\u00e2\u0301t pha\u0301t tri\u00ea\u0309n c\u00e2\u0301p qu\u00f4\u0301c gia, ti\u0309nh, xa\u0303", getResources().getString(R.color.skc), "DHT"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t c\u01a1 s\u01a1\u0309 v\u0103n ho\u0301a", getResources().getString(R.color.dvh), "DVH"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t c\u01a1 s\u01a1\u0309 y t\u00ea\u0301", getResources().getString(R.color.dyt), "DYT"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t c\u01a1 s\u01a1\u0309 gia\u0301o du\u0323c - \u0111a\u0300o ta\u0323o", getResources().getString(R.color.dgd), "DGD"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t c\u01a1 s\u01a1\u0309 th\u00ea\u0309 du\u0323c - th\u00ea\u0309 thao", getResources().getString(R.color.dtt), "DTT"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t c\u01a1 s\u01a1\u0309 nghi\u00ean c\u01b0\u0301u khoa hoc", getResources().getString(R.color.dkh), "DKH"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t c\u01a1 s\u01a1\u0309 di\u0323ch vu\u0323 v\u00ea\u0300 xa\u0303 h\u00f4\u0323i", getResources().getString(R.color.dxh), "DXH"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t giao th\u00f4ng", getResources().getString(R.color.dgt), "DGT"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t thu\u0309y l\u01a1\u0323i", getResources().getString(R.color.dtl), "DTL"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t c\u00f4ng tri\u0300nh n\u0103ng l\u01b0\u01a1\u0323ng", getResources().getString(R.color.dnl), "DNL"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t c\u00f4ng tri\u0300nh b\u01b0u chi\u0301nh vi\u00ea\u0303n th\u00f4ng", getResources().getString(R.color.dbv), "DBV"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t ch\u01a1\u0323", getResources().getString(R.color.dch), "DCH"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t di ti\u0301ch li\u0323ch s\u01b0\u0309 v\u0103n ho\u0301a", getResources().getString(R.color.ddt), "DDT"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t danh lam th\u0103\u0301ng ca\u0309nh", getResources().getString(R.color.ddl), "DDL"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t ba\u0303i tha\u0309i, x\u01b0\u0309 ly\u0301 ch\u00e2\u0301t tha\u0309i", getResources().getString(R.color.dra), "DRA"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t \u01a1\u0309 ta\u0323i \u0111\u00f4 thi\u0323", getResources().getString(R.color.odt), "ODT"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t x\u00e2y d\u01b0\u0323ng tru\u0323 s\u01a1\u0309 c\u01a1 quan", getResources().getString(R.color.tsc), "TSC"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t x\u00e2y d\u01b0\u0323ng tru\u0323 s\u01a1\u0309 cu\u0309a t\u00f4\u0309 ch\u01b0\u0301c s\u01b0\u0323 nghi\u00ea\u0323p", getResources().getString(R.color.dts), "DTS"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t t\u00f4n gia\u0301o", getResources().getString(R.color.ton), "TON"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t nghi\u0303a trang nghi\u0303a \u0111i\u0323a", getResources().getString(R.color.ntd), "NTD"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t sinh hoa\u0323t c\u00f4\u0323ng \u0111\u00f4\u0300ng", getResources().getString(R.color.dsh), "DSH"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t khu vui ch\u01a1i,gia\u0309i tri\u0301 c\u00f4ng c\u00f4\u0323ng", getResources().getString(R.color.dkv), "DKV"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t c\u01a1 s\u01a1\u0309 ti\u0301n ng\u01b0\u01a1\u0303ng", getResources().getString(R.color.tin), "TIN"));
            db_bangmau.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t s\u00f4ng, k\u00eanh, ra\u0323ch", getResources().getString(R.color.son), "SON"));
        }
        // The adapter lists every legend entry returned by getAll_kyhieu.
        spinner_adapter useradapter1 = new spinner_adapter(this, R.layout.dong_listview, db_bangmau.getAll_kyhieu());
        spn_bangmau.setAdapter(useradapter1);
    }

    //check permission
    public void check_Permission() {
        // Requests fine location with code 101 when missing. The catch shows the same toast as in
        // onCreate.
        try {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.ACCESS_FINE_LOCATION},101);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.this,"Ba\u0323n ch\u01b0a c\u00e2\u0301p quy\u00ea\u0300n truy c\u00e2\u0323p vi\u0323 tri\u0301 !!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each network update refreshes both panels and, in navigation mode, the segment.
     */
    @Override
    public void onLocationChanged(Location location) {
        getLocation(mapView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any request code counts. locationManager is assigned in onCreate right after the
        // request, before this callback can arrive.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted on the first start: the updates that onCreate could not request yet.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, MainActivity.this);
        }
    }

    // The map view follows the activity's lifecycle.
    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops the updates registered on this activity in onCreate and
        // onRequestPermissionsResult.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    /**
     * Stores the map, like the anonymous callback in onCreate.
     */
    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        this.map=mapboxMap;
    }

    /**
     * Installs an info-window adapter that describes any marker by its own position. It uses the
     * current L0 and the stored or default projection parameters, and converts to X/Y on each
     * open.
     */
    public void setInfoWindow_doituongkhac()
    {
        map.setInfoWindowAdapter(new MapboxMap.InfoWindowAdapter() {
            @Nullable
            @Override
            public View getInfoWindow(@NonNull Marker marker) {
                View view=getLayoutInflater().inflate(R.layout.info_window,null);
                TextView txtv_ID_Note=(TextView)view.findViewById(R.id.txtv_ID_Note);
                TextView txtv_BL=(TextView) view.findViewById(R.id.txtv_BL);
                TextView txtv_XY=(TextView) view.findViewById(R.id.txtv_XY);
                TextView txtv_time=(TextView) view.findViewById(R.id.txtv_time);
                ImageView imageView=(ImageView) view.findViewById(R.id.image);

                // Reads L0 when the window opens, not when the adapter was installed.
                double lo0_=L0;
                int muichieu_=3;
                double mc_elips_a_=6378137.;
                double mc_elips_b_=6356752.;
                if (parametersDatabase.getNumberPar()>0) {
                    ArrayList<Parameters_info> parameters_infos_=parametersDatabase.getinfoparameters(1);
                    Parameters_info parameters_info_=parameters_infos_.get(0);
                    muichieu_=Integer.parseInt(parameters_info_.getMuichieu());
                    mc_elips_a_=Double.parseDouble(parameters_info_.getA());
                    mc_elips_b_=Double.parseDouble(parameters_info_.getB());
                }
                Double B=marker.getPosition().getLatitude();
                Double L=marker.getPosition().getLongitude();
                Translate_BL2XY translate_bl2XY_=new Translate_BL2XY(B,L,lo0_,muichieu_,mc_elips_a_,mc_elips_b_);

                txtv_ID_Note.setText("Th\u00f4ng tin \u0111i\u00ea\u0309m");
                txtv_BL.setText("B:"+String.format("%.6f", B)+"\u00b0"+"\n"+"L:"+String.format("%.6f", L)+"\u00b0");
                txtv_XY.setText("X:"+String.format("%.2f", translate_bl2XY_.X)+"\n"+"Y:"+String.format("%.2f", translate_bl2XY_.Y));
                txtv_time.setText("Mu\u0301i chi\u00ea\u0301u:"+muichieu_+"\u00b0"+"\n"+"Kinh tuy\u00ea\u0301n tru\u0323c:"+lo0_);
                imageView.setImageBitmap(BitmapFactory.decodeFile(""));
                return view;
            }
        });
    }

    /**
     * Installs an info-window adapter for a tapped marker. When fix is set, it shows stored point
     * id_point with its own saved meridian, projection number and ellipsoid, plus its note,
     * project and object ids, and its image file.
     */
    public void setInfoWindow_marker(int id_point)
    {
        map.setInfoWindowAdapter(new MapboxMap.InfoWindowAdapter() {
            @Nullable
            @Override
            public View getInfoWindow(@NonNull Marker marker) {
                View view=getLayoutInflater().inflate(R.layout.info_window,null);
                TextView txtv_ID_Note=(TextView)view.findViewById(R.id.txtv_ID_Note);
                TextView txtv_BL=(TextView) view.findViewById(R.id.txtv_BL);
                TextView txtv_XY=(TextView) view.findViewById(R.id.txtv_XY);
                TextView txtv_time=(TextView) view.findViewById(R.id.txtv_time);
                ImageView imageView=(ImageView) view.findViewById(R.id.image);

                // fix is read when the window opens, so a later marker tap that clears it turns
                // this into the generic description.
                if (fix) {
                    Info_point info_point=myDatabase.findinfo_point(id_point);
                    int id_doituong=info_point.getId_doituong();
                    int id_duan=myDatabase.findinfo_doituong(id_doituong).getId_duan();
                    int muichieu=Integer.parseInt(info_point.getMuichieu());
                    double mc_elips_a=Double.parseDouble(info_point.getElip_a());
                    double mc_elips_b=Double.parseDouble(info_point.getElip_b());
                    // A stored point keeps the meridian it was saved with, so its X/Y can differ
                    // from the panel's X/Y at the current L0.
                    double lo0=Double.parseDouble(info_point.getKkt());
                    Double B=Double.parseDouble(info_point.getB());
                    Double L=Double.parseDouble(info_point.getL());
                    Translate_BL2XY translate_bl2XY=new Translate_BL2XY(B,L,lo0,muichieu,mc_elips_a,mc_elips_b);
                    String id_point=info_point.getId().toString();
                    String ghi_chu=info_point.getGhichu();
                    txtv_ID_Note.setText("#"+id_point+":"+ghi_chu+" ("+id_duan+"-"+id_doituong+")");
                    txtv_BL.setText("B:"+String.format("%.6f", B)+"\u00b0"+"\n"+"L:"+String.format("%.6f", L)+"\u00b0");
                    txtv_XY.setText("X:"+String.format("%.2f", translate_bl2XY.X)+"\n"+"Y:"+String.format("%.2f", translate_bl2XY.Y));
                    txtv_time.setText(ghi_chu+"Mu\u0301i chi\u00ea\u0301u:"+muichieu+"\u00b0"+"\n"+"Kinh tuy\u00ea\u0301n tru\u0323c:"+lo0);
                    imageView.setImageBitmap(BitmapFactory.decodeFile(info_point.getImage()));
                } else {
                    double lo0=L0;
                    int muichieu=3;
                    double mc_elips_a=6378137.;
                    double mc_elips_b=6356752.;
                    if (parametersDatabase.getNumberPar()>0) {
                        ArrayList<Parameters_info> parameters_infos=parametersDatabase.getinfoparameters(1);
                        Parameters_info parameters_info=parameters_infos.get(0);
                        muichieu=Integer.parseInt(parameters_info.getMuichieu());
                        mc_elips_a=Double.parseDouble(parameters_info.getA());
                        mc_elips_b=Double.parseDouble(parameters_info.getB());
                    }
                    Double B=marker.getPosition().getLatitude();
                    Double L=marker.getPosition().getLongitude();
                    Translate_BL2XY translate_bl2XY=new Translate_BL2XY(B,L,lo0,muichieu,mc_elips_a,mc_elips_b);

                    txtv_ID_Note.setText("Th\u00f4ng tin \u0111i\u00ea\u0309m");
                    txtv_BL.setText("B:"+String.format("%.6f", B)+"\u00b0"+"\n"+"L:"+String.format("%.6f", L)+"\u00b0");
                    txtv_XY.setText("X:"+String.format("%.2f", translate_bl2XY.X)+"\n"+"Y:"+String.format("%.2f", translate_bl2XY.Y));
                    txtv_time.setText("Mu\u0301i chi\u00ea\u0301u:"+muichieu+"\u00b0"+"\n"+"Kinh tuy\u00ea\u0301n tru\u0323c:"+lo0);
                    imageView.setImageBitmap(BitmapFactory.decodeFile(""));
                }
                return view;
            }
        });
    }

    /**
     * Loads a drawable resource with the theme, renders it at intrinsic size, tints it with the
     * given colour, and wraps the bitmap as a map icon. The drawable must have a positive
     * intrinsic size.
     */
    @SuppressLint("ResourceType")
    public Icon drawableToIcon(@NonNull Context context, @DrawableRes int id, @ColorInt int colorRes) {
        Drawable vectorDrawable = ResourcesCompat.getDrawable(context.getResources(), id, context.getTheme());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        DrawableCompat.setTint(vectorDrawable, colorRes);
        vectorDrawable.draw(canvas);
        return IconFactory.getInstance(context).fromBitmap(bitmap);
    }

    //thoat
    @Override
    public void onBackPressed() {
        // The first Back press shows the exit toast and arms exit; the Handler clears it after
        // 3000 ms, so only a second press within that time finishes.
        if (exit) {
            finish();
        } else {
            Toast.makeText(this,getResources().getString(R.string.thongbao_thoat),Toast.LENGTH_LONG).show();
            exit=true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit=false;
                }
            },3000);
        }
    }

    /**
     * The list variant of the location callback and the flush callback are required by the
     * interface and do nothing here.
     */
    @Override
    public void onFlushComplete(int requestCode) {}
    @Override
    public void onLocationChanged(@NonNull List<Location> locations) {}

    /**
     * Returns false, leaving the tap unconsumed.
     */
    @Override
    public boolean onMapClick(@NonNull LatLng point) {
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

    //danh gia tren app store
    public void showMessage(@NonNull String title, @NonNull String message) {
        // Shows a cancellable dialog whose only button opens this app's store listing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.danhgiatrenCHPlay), (dialog, which) -> {
            final String appPackageName=getPackageName();
            Uri uri=Uri.parse("market://details?id="+appPackageName);
            Intent goToMarket=new Intent(Intent.ACTION_VIEW,uri);
            // Opens the listing in its own task and keeps it out of the back history.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_DOCUMENT|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                // Falls back to the store web page when no app handles the market scheme.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+getPackageName())));
                }
        });
        builder.show();
    }

    //show author
    public void showAuthor() {
        // Builds a centred text view whose web addresses become tappable links, then shows it in a
        // dialog with the author strings and the app logo.
        TextView mytext = new TextView(this);
        SpannableString s = new SpannableString(getText(R.string.menu_linkweb));
        // LinkMovementMethod below is what makes the spans added by Linkify respond to taps.
        Linkify.addLinks(s, Linkify.WEB_URLS);
        mytext.setText(s);
        mytext.setMovementMethod(LinkMovementMethod.getInstance());
        mytext.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        AlertDialog.Builder builder=new AlertDialog.Builder(MainActivity.this);
        builder.setMessage(getString(R.string.tacgia_label)+getResources().getString(R.string.tacgia)+"\n"+getResources().getString(R.string.tacgia_email)+"\n"+getResources().getString(R.string.tacgia_diachi))
                .setPositiveButton(getResources().getString(R.string.xong),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setTitle(getResources().getString(R.string.app_name_eng)+"-"+getString(R.string.app_name_lable))
                .setIcon(R.drawable.ic_logo_mau)
                .setView(mytext)
                .create();
        builder.show();
    }
}
