/*
 * Lists the geographic objects of one project, opens the screens that add, draw, view or navigate
 * to them, and exports one object's points as KML, GPX or coordinate text. onCreate finds the
 * views, reads the project id from the intent, shows the empty-state buttons and fills the list.
 * Every navigation starts another activity and finishes this one. A long-press stores the row
 * index, and the context menu uses it to pick the object from a fresh database query. An export
 * builds the whole document into a string field, opens the system create-document picker, and
 * onActivityResult writes that field to the chosen Uri.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Doituong extends AppCompatActivity {
    Button btn_themdoituong_toado,btn_themdoituong_toado_mien, btn_themdoituong_ve;
    /**
     * Created when the activity object is constructed, with the activity as its context. Every
     * handler below shares it for reads, deletes and updates.
     */
    MyDatabase db = new MyDatabase(this);
    ListView lst_doituong;
    TextView txtv_kocodoituong;
    /**
     * Stays 0 when the intent carries no "id" extra, so every query then runs against project 0.
     */
    int id_project; //Lấy mã id theo dự án
    private AdView mAdView;
    /**
     * Written by the long-click listener and read later by onContextItemSelected, which treats it
     * as an index into the object list.
     */
    int selectedPosition; // vị trí hàng listview được nhấn giữ
    /**
     * Holds 0 until the rename dialog's spinner reports a selection. It is then passed as the new
     * project id when the object is updated.
     */
    int ma_duan = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before anhxa, or the findViewById lookups there would find no views.
        setContentView(R.layout.activity_doituong); // Mở giao diện
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.string_admob));

        // The banner from the layout gets an ad request built with default settings.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Order matters: khoitao inside start uses the views found by anhxa, and set_listview
        // needs id_project, which start sets.
        anhxa();
        start();
        set_listview();
    }
    public void start() {
        Bundle bundle = getIntent().getExtras();
        // Reads the bundle only when the extra exists. Otherwise id_project keeps its current
        // value.
        if (getIntent().hasExtra("id")) // nhận gói tin
        {
          id_project = bundle.getInt("id"); // lấy mã số dự án
        }
        // The title comes from a lookup of the project's name by id.
        setTitle(db.find_tenduan(id_project).toString());
        khoitao();
    }
    public void khoitao(){
       // The empty-state message and buttons are shown only when the project has no objects. The
       // click listeners below are attached either way.
       if(db.getNumber_Doituong(id_project)==0){
           txtv_kocodoituong.setVisibility(View.VISIBLE); // hiển thị thông báo
           btn_themdoituong_toado.setVisibility(View.VISIBLE);
           btn_themdoituong_ve.setVisibility(View.VISIBLE);
           btn_themdoituong_toado_mien.setVisibility(View.VISIBLE);
       }
       // sự kiện nút thêm đối tượng bằng tọa độ
        btn_themdoituong_toado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add_doituong(id_project);
            }
        });
        // sự kiện nút thêm đối tượng bằng vẽ bàn đồ
        btn_themdoituong_ve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ve_doituong(id_project);
            }
        });
        btn_themdoituong_toado_mien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add_doituong_mien(id_project);
            }
        });
    }
    // Đổ dữ liệu vào listview
    public void set_listview() {
        // Builds a new adapter from a fresh query each time, so callers refresh the list after a
        // delete or rename by calling this method again.
        ArrayList<Info_doituong> customlist = db.get_AllDoituong(id_project);
        ListAdapter_doituong adapter_doituong = new ListAdapter_doituong(this, R.layout.dong_listview_doituong, customlist);
        lst_doituong.setAdapter(adapter_doituong); // set adapter
        lst_doituong.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedPosition = i; // số thứ tự hàng
                // Returning false leaves the long-click unconsumed, so the context menu registered
                // below still opens for the row.
                return false;
            }
        });
        lst_doituong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses a second query and indexes it with the clicked row position, so this query
                // must return rows in the same order as get_AllDoituong used by the adapter.
                ArrayList<Info_doituong> dt = db.getinfo_doituong(id_project); //lấy danh sách đối tượngtheo dự án
                Info_doituong item = dt.get(i); // lấy hàng được click
                int id_doituong = item.getId_doituong();// lấy id đối tượng
                Intent intent = new Intent(Doituong.this, Point.class);
                intent.putExtra("id", id_doituong);
                intent.putExtra("id_project", id_project);
                startActivity(intent);
                // Finishing here means each screen switch replaces this activity instead of
                // stacking on top of it.
                finish();
            }
        });
        // gọi menu context khi listview được click
        registerForContextMenu(lst_doituong);
        lst_doituong.setTextFilterEnabled(true); // Khi lọc xuất hiện hiển thị ra ngoài
    }
    // ánh xạ
    public void anhxa() {
        lst_doituong = findViewById(R.id.lst_doituong);
        txtv_kocodoituong = findViewById(R.id.txtv_thongbaokocodoituong);
        btn_themdoituong_toado = findViewById(R.id.btn_themdoituong_toado);
        btn_themdoituong_ve = findViewById(R.id.btn_themdoituong_ve);
        btn_themdoituong_toado_mien = findViewById(R.id.btn_themdoituong_toado_mien);
    }
    @Override
    public void onBackPressed() {
        // Back always opens a new Project screen and closes this one, whatever lies beneath in the
        // back stack.
        Intent intent = new Intent(Doituong.this,Project.class);
        startActivity(intent); // Quay lại màn hình dự án
        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doituong, menu);
        return true;
    }
    // Xử lý menu đối tượng
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu items call the same helpers as the empty-state buttons. The method returns true
        // for every item, including ids not listed here.
        switch (item.getItemId()) {
            case R.id.action_addnewdoituong:
                add_doituong(id_project);
                break;
            case R.id.action_addnewdoituong_mien:
                add_doituong_mien(id_project);
                break;
            case R.id.action_vedoituong:
                ve_doituong(id_project);
                break;

        }
        return true;

    }
    /**
     * Each add or draw helper passes the project id under the key "id" and then finishes this
     * activity.
     */
    public void add_doituong_mien(int id){
        Intent intent = new Intent(Doituong.this,Doituong_add_mien.class); // gọi activity thêm đối tượng miền
        intent.putExtra("id",id);
        startActivity(intent);
        finish();
    }
    public void add_doituong(int id){
        Intent intent = new Intent(Doituong.this,Doituong_add.class); // gọi activity thêm đối tượng
        intent.putExtra("id",id);
        startActivity(intent);
        finish();
    }
    // Phương thức ve bản đồ
    public void ve_doituong(int id){
        Intent intent = new Intent(Doituong.this, MainActivity.class);
        intent.putExtra("id",id); // sử dụng id project
        startActivity(intent);
        finish();
    }
    // khởi tạo menu context
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.my_context_doituong, menu);
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The row is looked up before the switch for every menu item, so even items that use no
        // row data require selectedPosition to index an existing object.
        int position = selectedPosition;
        ArrayList<Info_doituong> arr = db.get_AllDoituong(id_project);
        Info_doituong i = arr.get(position); // lấy hàng được click
        int id_doituong = i.getId_doituong();// lấy id đối tượng
        String tendoituong = i.getTendoituong();
        int loaidoituong = i.getLoaidoituong();
        String ghichu = i.getGhichu();
        switch (item.getItemId()) {
            case R.id.add_ve:
                ve_doituong(id_project);
                return true;
            case R.id.add_doituong:
                add_doituong(id_project);
                return true;
            case R.id.sua_tendoituong:
                showdialog_suatendoituong(id_doituong);
                return true;
            case R.id.delete_all_doituong:
                AlertDialog.Builder builder = new AlertDialog.Builder(Doituong.this);
                builder.setTitle(getString(R.string.xoatatcadoituong_thongbao));
                builder.setMessage(getString(R.string.xoatatcadoituong_canhbao));
                builder.setIcon(R.drawable.menu_tacgia);
                builder.setPositiveButton(R.string.co, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the points of each object in the project and then the objects
                        // themselves. Only points are deleted inside the loop, so the list queried
                        // on each pass keeps the same rows; with 3 objects, indices 0, 1 and 2 are
                        // visited.
                        int count_doituong = db.getNumber_Doituong(id_project); // Lấy số lượng đối tượng theo id_dự án
                        for(int j = 0;j<count_doituong;j++){
                            ArrayList<Info_doituong> a = db.get_AllDoituong(id_project);
                            Info_doituong l = a.get(j);
                            int id_doituong = l.getId_doituong();
                            db.delete_Point(id_doituong);
                        }
                        db.delete_Doituong(id_project);
                        set_listview();
                        khoitao();
                    }
                });
                builder.setNegativeButton(R.string.khong, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                return true;
            case R.id.delete_doituong:
                // The object's points are removed before the object row itself.
                db.delete_Point(id_doituong);
                db.delete_Doituong_byiddoituong(id_doituong);
                set_listview();
                khoitao();
                return true;
            case R.id.add_mien:
                add_doituong_mien(id_project);
                return true;
            case R.id.xem_doituong_trenbando:
                // Only "id_doituong" is sent, with no "id" extra, which tells MainActivity to show
                // one object rather than a project.
                ArrayList<Info_doituong> dt = db.getinfo_doituong(id_project); //lấy danh sách đối tượngtheo dự án
                Info_doituong item_doituong = dt.get(position); // lấy hàng được click
                int id_dt = item_doituong.getId_doituong();// lấy id đối tượng
                Intent intent2 = new Intent(Doituong.this, MainActivity.class);
                intent2.putExtra("id_doituong", id_dt);
                startActivity(intent2);
                finish();
                return true;
            case R.id.danduong_doituong_trenbando:
                Intent intent3 = new Intent(Doituong.this, MainActivity.class);
                intent3.putExtra("id_doituong", id_doituong);
                // Same target as the view-on-map item, with the extra flag danduong set to true.
                intent3.putExtra("danduong",true);
                startActivity(intent3);
                finish();
                return true;
            case R.id.xem_doituong:
                ArrayList<Info_doituong> doituong = db.getinfo_doituong(id_project); //lấy danh sách đối tượngtheo dự án
                Info_doituong d = doituong.get(position); // lấy hàng được click
                int idd_doituong = d.getId_doituong();// lấy id đối tượng
                Intent intent = new Intent(Doituong.this, Point.class);
                intent.putExtra("id", idd_doituong);
                intent.putExtra("id_project", id_project);
                startActivity(intent);
                finish();
                return true;
            case R.id.sentkml:
                // Each point adds a line "L,B,0." with longitude first and a zero height. For
                // example, B "10.25" and L "105.97" give "105.97,10.25,0.".
                String temp ="";
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String currentDateandTime = sdf.format(new Date());
                ArrayList<Info_point> cl_point = db.getinfo_point(id_doituong);
                // The permission request is asynchronous. The export continues and opens the
                // picker without waiting for the user's answer.
                checkpermission_write(); // phương thức kiểm tra quyền
                for (int k = 0; k < cl_point.size(); k++) {
                    Info_point point = cl_point.get(k);
                    Info_point temp_point = db.findinfo_point(point.getId());
                    String temp_b = temp_point.getB();
                    String temp_l = temp_point.getL();
                    String temp_ghichu = temp_point.getGhichu();
                    temp = temp + temp_l + "," + temp_b + ",0.\r\n";
                }
                // The placemark is named "loaidoituong:tendoituong". The points form the polygon's
                // outer ring, filled with the project's colour at alpha 55 and drawn with an
                // outline.
                String temp_descrip_box ="<Placemark>\r\n"+
                        " <name>"+TextUtils.htmlEncode(loaidoituong+":"+tendoituong) + "</name>\r\n" +
                        " <description>"+TextUtils.htmlEncode(ghichu)+" </description>\r\n" +
                        " <Polygon><outerBoundaryIs><LinearRing>\r\n" +
                        " <coordinates>\r\n"+ temp +"\r\n</coordinates>\r\n" +
                        " </LinearRing></outerBoundaryIs></Polygon>\r\n" +
                        " <Style><PolyStyle>\r\n" +
                        " <color>\r\n"+convert_long2kmlcorlor(db.find_mauduan(id_project), 55)+"\r\n" +
                        " </color>\r\n" +
                        " <outline>1\r\n" +
                        " </outline>\r\n" +
                        " </PolyStyle></Style>\r\n" +
                        " </Placemark>\r\n";
                String temp_kml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n"+
                       " <kml xmlns=\"http://earth.google.com/kml/2.0\">\r\n" +
                        " <Document>\r\n"+
                        temp_descrip_box +
                        "</Document>\r\n" +
                        " </kml>";
                // The text is kept in a field because the picker's result arrives later in
                // onActivityResult, which writes this stored content.
                content_kml = temp_kml;
                createFile_kml(currentDateandTime+".kml");
                return true;
            case R.id.sentgpx:
                String temp_gpx ="";
                SimpleDateFormat sdf_gpx = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String currentDateandTime_gpx = sdf_gpx.format(new Date());
                ArrayList<Info_point> cl_point_gpx = db.getinfo_point(id_doituong);
                checkpermission_write(); // phương thức kiểm tra quyền
                for (int k = 0; k < cl_point_gpx.size(); k++) {
                    Info_point point = cl_point_gpx.get(k);
                    Info_point temp_point = db.findinfo_point(point.getId());
                    String temp_b = temp_point.getB();
                    String temp_l = temp_point.getL();
                    String temp_ghichu = temp_point.getGhichu();
                    // Each point becomes a waypoint with height 0. Its name is the zero-based
                    // index k and its description is the point's note.
                    temp_gpx = temp_gpx +"<wpt lat=\""+temp_b+"\" lon=\""+temp_l+"\">\r\n" +
                            " <ele>0</ele>\r\n"+
                            " <name>"+k+"</name>\r\n" +
                            " <desc>"+TextUtils.htmlEncode(temp_ghichu)+" </desc>\r\n" +
                            " </wpt>\r\n";
                }
                String temp_box_gpx = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\r\n" +
                        "<gpx\r\n" +
                        "xmlns=\"http://www.topografix.com/GPX/1/1\"\r\n"+
                        "version =\"1.1\"\r\n"+
                        " creator=\"+user@mail.example\">\r\n" +
                        temp_gpx +
                        "</gpx>";
                // Kept until onActivityResult receives the CREATE_FILE_GPX result.
                content_gpx = temp_box_gpx;
                createFile_gpx(currentDateandTime_gpx+".gpx");
                return true;
            case R.id.senttxt:
                String temp_txt ="";
                SimpleDateFormat sdf_txt = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String currentDateandTime_txt = sdf_txt.format(new Date());
                ArrayList<Info_point> cl_point_txt = db.getinfo_point(id_doituong);
                checkpermission_write(); // phương thức kiểm tra quyền
                for (int k = 0; k < cl_point_txt.size(); k++) {
                    Info_point point = cl_point_txt.get(k);
                    Info_point temp_point = db.findinfo_point(point.getId());
                    String temp_b = temp_point.getB();
                    String temp_l = temp_point.getL();
                    String temp_elip_a = temp_point.getElip_a();
                    String temp_elip_b = temp_point.getElip_b();
                    String temp_mc = temp_point.getMuichieu();
                    String temp_kinhdo = temp_point.getKkt();
                    // Every stored string is parsed to a number. A non-numeric value throws
                    // NumberFormatException, which nothing here catches.
                    double elip_a_double = Double.parseDouble(temp_elip_a);
                    double elip_b_double = Double.parseDouble(temp_elip_b);
                    int mc_int = Integer.parseInt(temp_mc);
                    double ko_double = Double.parseDouble(temp_kinhdo);
                    Double b_double = Double.parseDouble(temp_b);
                    Double l_double = Double.parseDouble(temp_l);
                    Translate_BL2XY c = new Translate_BL2XY(b_double,l_double,ko_double,mc_int,elip_a_double,elip_b_double);
                    // Each line reads "1,index,X,Y,kinhdo,muichieu", with a 1-based index. For
                    // example, the third point gives "1,3," followed by its converted X and Y.
                    temp_txt = temp_txt +"1,"+(k+1)+","+c.X+","+c.Y+","+ko_double+","+mc_int+"\r\n";
                }
                String temp_box_txt = temp_txt+"\r\n";
                content_txt = temp_box_txt;
                createFile_txt(currentDateandTime_txt+".txt");
                break;
        }
        // Cases that end with break, and ids matched by no case, return the superclass result
        // instead of true.
        return super.onContextItemSelected(item);
    }
    /**
     * The argument is the object id passed from the context menu. It is used both to prefill the
     * name and to choose the row to update.
     */
    public void showdialog_suatendoituong(int id_doituong) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_suatendoituong,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is created first and then given the inflated view, so the buttons below can
        // dismiss it.
        AlertDialog dialog = builder.create();
        dialog.setView(view);
        EditText edt_tendoituong = view.findViewById(R.id.edt_tendoituong_suapoint);
        Info_doituong a = db.findinfo_doituong(id_doituong);
        String ten_doituong = a.getTendoituong();
        edt_tendoituong.setText(ten_doituong);
        Spinner spn_duan_sua = view.findViewById(R.id.spn_duan_suaten);
        ArrayList<Info_project> customlist = db.get_AllProject();
        spinner_adapter_project_savebanve adapter_spinner_duan = new spinner_adapter_project_savebanve(Doituong.this, R.layout.dong_spinner_project_savebanve, R.layout.dong_listview_point_save, customlist);
        spn_duan_sua.setAdapter(adapter_spinner_duan);
        // Preselects the project this screen is showing.
        int vitri = return_position(id_project);
        spn_duan_sua.setSelection(vitri); // mặc định được chọn
        spn_duan_sua.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Info_project a = customlist.get(i);
                ma_duan = a.getId();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        View btn_yes = view.findViewById(R.id.btn_yes_suatendoituong);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tendoituong = edt_tendoituong.getText().toString();
                // Saves the edited name together with ma_duan, so the object can be moved to
                // another project.
                db.update_doituong_ten_duan(tendoituong,ma_duan,id_doituong);
                dialog.dismiss();
                set_listview();
            }
        });
        View btn_no = view.findViewById(R.id.btn_no_suatendoituong);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Linear scan over all projects that returns the index of the last project whose id matches,
     * or 0 when none does. For example, with ids [4, 7, 9], searching for 7 returns 1.
     */
    public int return_position(int id_project_need_fin) {
        ArrayList<Info_project> customlist = db.get_AllProject();
        int count = customlist.size();
        int temp = 0;
        for(int i=0;i<count;i++){
            Info_project a = customlist.get(i);
            int ma_duan = a.getId();
            if(ma_duan == id_project_need_fin){
                temp = i;
            }
        }
        return temp;
    }
    // --------------------------------------------Xuất file--------------------------
    private static final int CREATE_FILE_KML = 1;
    /**
     * Request codes that tell onActivityResult which export picker returned.
     */
    private static final int CREATE_FILE_GPX = 2;
    private static final int CREATE_FILE_TXT = 3;
    /**
     * Each holds the document text between launching the picker and writing its result.
     */
    public String content_kml ="";
    public String content_gpx ="";
    public String content_txt ="";
    private void createFile_kml(String fileName_kml) {
        // Lets the user choose where to save and what to call the file. The result comes back to
        // onActivityResult with CREATE_FILE_KML.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/kml");
        intent.putExtra(Intent.EXTRA_TITLE, fileName_kml);
        startActivityForResult(intent, CREATE_FILE_KML);
    }
    private void createFile_gpx(String fileName_gpx) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/gpx");
        intent.putExtra(Intent.EXTRA_TITLE, fileName_gpx);
        startActivityForResult(intent, CREATE_FILE_GPX);
    }
    private void createFile_txt(String fileName_txt) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, fileName_txt);
        startActivityForResult(intent, CREATE_FILE_TXT);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CREATE_FILE_KML:
                // Content is written only when the user confirms a location. Cancelling shows a
                // toast and leaves the stored text unused.
                if (resultCode == RESULT_OK) {
                    write_file(data,content_kml);
                } else {
                    Toast.makeText(this, "File not saved", Toast.LENGTH_SHORT).show();
                }
                break;
            case CREATE_FILE_GPX:
                if (resultCode == RESULT_OK) {
                    write_file(data,content_gpx);
                } else {
                    Toast.makeText(this, "File not saved", Toast.LENGTH_SHORT).show();
                }
                break;
            case CREATE_FILE_TXT:
                if (resultCode == RESULT_OK) {
                    write_file(data,content_txt);
                } else {
                    Toast.makeText(this, "File not saved", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    public void write_file(Intent data, String doc)
    {
        try {
            // The Uri comes from the create-document result, and the content resolver opens a
            // stream to it.
            Uri uri = data.getData();

            OutputStream fileOutputStream =
                    this.getContentResolver().
                            openOutputStream(uri);
            String textContent =doc;
            // getBytes() encodes with the platform default charset.
            fileOutputStream.write(textContent.getBytes());

            // Let the document provider know you're done by closing the stream.
            fileOutputStream.close();
            Toast.makeText(this, "File saved successfully", Toast.LENGTH_SHORT).show();
        }catch (IOException e){
            // On failure the toast shows the exception's text.
            Toast.makeText(this, ""+e, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Builds the KML colour string as alpha followed by blue, green and red in two-digit hex. For
     * example, red 255, green 128 and blue 5 give "ff", "80" and "05", so the result is "55" +
     * "05" + "80" + "ff" = "550580ff". The alpha is appended as a decimal int.
     */
    public String convert_long2kmlcorlor (int id_color,int alpha){
        String R = Integer.toHexString(Color.red(id_color));
        String G = Integer.toHexString(Color.green(id_color));
        String B = Integer.toHexString(Color.blue(id_color));
        if(R.length()==1) {R="0"+R;} // Thêm "0" nếu giá trị là 1 số
        if(B.length()==1) {B="0"+B;}
        if(G.length()==1) {G="0"+G;}
        return alpha+B+G+R;
    }
    public void checkpermission_write(){
        // A request is made only when neither write nor read storage permission is granted. Only
        // the write permission is requested.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,
                    new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 1);
        }
    }

}
