/*
 * Lists the stored projects from MyDatabase and sends the user onward. A tap opens Doituong for
 * that project, and the options menu or the empty-state button opens Project_add. A long press
 * opens a context menu to edit, hide or show, add, or delete. The long-click listener records the
 * row index in po, and the menu handler reads that index against a fresh database list, so both
 * rely on the adapter showing projects in the order get_AllProject returns them. Deletes cascade
 * from points to objects to projects, and every change re-runs set_listview and khoitao; each
 * navigation finishes this activity.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Project extends AppCompatActivity {
    //co so du lieu
    MyDatabase db=new MyDatabase(this);

    ListView lst_project;
    TextView txtv_kocoduan;
    /**
     * Index of the row last long-pressed; it is set before the context menu opens and read by
     * onContextItemSelected, so it only describes the row that opened the current menu.
     */
    public int po;//position
    Button btn_themduan;
    //intial admod
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);
        AdView adView=new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.string_admob));
        mAdView=(AdView) findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // anhxa must run before set_listview because it binds lst_project, which set_listview
        // uses; anhxa also ends by calling khoitao for the empty state.
        anhxa();
        set_listview();

    }
    //ham create option menu
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_project,menu);
        return true;
    }
    //opptionmenu item dc chon
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // The action-bar add item passes -1, so Project_add creates a new project; it edits only
        // when the id is greater than zero.
        if(id==R.id.action_addnewproject){
            add_project(-1);
        }
        return true;
    }
    //cac tao listview hien thi du an
    public void set_listview(){
        //get_AllProject la doc toan bo cac ban ghi dang Info_project
        ArrayList<Info_project> inf_projects=db.get_AllProject();
        //tao listview và truyền tham số cho adapter
        ListAdapter_project listAdapter_project=new ListAdapter_project(this,R.layout.dong_listview_project,inf_projects);
        // The adapter is rebuilt from a fresh query on every call, so after an edit or delete the
        // list matches the database; the listeners below are set again each time, replacing the
        // earlier ones.
        lst_project.setAdapter(listAdapter_project);
        //lay vi tri khi dang long click
        lst_project.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                po=position;
                // Returning false leaves the long click unconsumed, so once po is recorded the
                // context menu registered below still opens.
                return false;
            }
        });
        //khi click vao item trong listview
        lst_project.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-queries all projects and takes the one at the tapped position, so Doituong
                // gets the project's database id rather than the row position.
                int id_project=db.get_AllProject().get(position).getId();
                goto_Doituong(id_project);
            }
        });
        //ham nay dung khi muon tao contextmenu, no bao cho listview biet la ta se tao 1 context menu
        registerForContextMenu(lst_project);
        //tu dong them bo loc de loc du an
        lst_project.setTextFilterEnabled(true);
    }
    //anh xa
    public void anhxa(){
        lst_project=(ListView)findViewById(R.id.lst_project);
        txtv_kocoduan=(TextView)findViewById(R.id.txtv_thongbaokocoproject);
        btn_themduan=(Button)findViewById(R.id.btn_themduan);
        // Called last because it uses txtv_kocoduan and btn_themduan, which are bound just above.
        khoitao();

    }
    //start at first
    public void khoitao(){
        // Only the zero-project case changes visibility here; with projects present, the notice
        // and the button keep whatever visibility they already have.
        if(db.getNumber_Project()==0) {
            txtv_kocoduan.setVisibility(TextView.VISIBLE);
            btn_themduan.setVisibility(Button.VISIBLE);
        }

        btn_themduan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_project(-1);
            }
        });
    }

    //behind press
    public void onBackPressed() {
        // Back always starts MainActivity explicitly and finishes, instead of returning to
        // whichever screen launched this one.
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }
    //add a project
    public void add_project(int id){
        Intent intent=new Intent(this,Project_add.class);
        // The id extra tells Project_add what to do: -1 means create, and a stored project id
        // means edit that record.
        intent.putExtra("id",id);
        startActivity(intent);
        finish();
    }
    //goto doituong
    public void goto_Doituong(int id){
        //chuyen sang doi tuong
        Intent intent=new Intent(this,Doituong.class);
        intent.putExtra("id",id);
        startActivity(intent);
        finish();
    }
    //Context Menu
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.my_context_project, menu);

    }
    //item context menu
    public boolean onContextItemSelected(MenuItem item) {
        // Looks up the project the menu belongs to through po. Its fields are read here so the
        // dialog callbacks and the visibility toggle below can use them later.
        Info_project inf=db.get_AllProject().get(po);
        int id_inf=inf.getId();
        String ten_inf=inf.getTen();
        int hienan_inf=inf.getHienan();
        String ghichu_inf=inf.getGhichu();
        String ngay_inf=inf.getNgay();

        switch (item.getItemId()) {
            case R.id.edit_project:
                add_project(id_inf);
                return true;
            case R.id.delete_project:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.xoaduan_thongbao)+ten_inf);
                builder.setMessage(getString(R.string.xoaduan_canhbao));
                builder.setIcon(R.drawable.menu_tacgia);
                builder.setPositiveButton(R.string.co, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Order matters: delete_doituong_point looks up the project's objects to
                        // find their points, so it must run before delete_Doituong removes those
                        // objects.
                        db.delete_Project(id_inf);
                        delete_doituong_point(id_inf);
                        db.delete_Doituong(id_inf);
                        // Refreshes the list and the empty-state controls, so the deleted row
                        // disappears; if it was the last one, the notice and the add button
                        // appear.
                        set_listview();
                        khoitao();
                    }
                });
                builder.setNegativeButton(R.string.khong, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                return true;
            case R.id.delete_all_project:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle(getString(R.string.xoatatcaduan_thongbao));
                builder2.setMessage(getString(R.string.xoatatcaduan_canhbao));
                builder2.setIcon(R.drawable.menu_tacgia);
                builder2.setPositiveButton(R.string.co, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list is read once before any deletion, and projects are removed only
                        // after the loop, so getNumber_Project stays equal to the list size on
                        // every pass.
                        ArrayList<Info_project> inf_projects=db.get_AllProject();

                        for(int i=0;i<db.getNumber_Project();i++){
                            int id_project2=inf_projects.get(i).getId();
                            // For each project, points go first, because they are found through
                            // the objects that delete_Doituong removes next.
                            delete_doituong_point(id_project2);
                            db.delete_Doituong(id_project2);
                        }
                        db.deleteall_Project();
                        set_listview();
                        khoitao();
                    }
                });
                builder2.setNegativeButton(R.string.khong, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog2 = builder2.create();
                alertDialog2.show();
                return true;
            case R.id.add_project:
                add_project(-1);
                return true;
            case R.id.anhien_project:
                // Toggles visibility through the stored color. A negative value (shown) becomes 0
                // (hidden), and any other value becomes the same default Project_add starts with,
                // Color.MAGENTA.
                int hienan_new=Color.MAGENTA;
                if (hienan_inf<0)
                    hienan_new=0;
                // The record is rebuilt from the fields read above, keeping name, note and date
                // and changing only the color value.
                Info_project info_update2=new Info_project(ten_inf,hienan_new,ghichu_inf,ngay_inf);
                db.update_project(info_update2,id_inf);
                set_listview();
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Ba\u0323n mu\u00f4\u0301n xo\u0301a ");
        builder.setMessage("xoa du an se xoa moi doi tuong cua du an");
        builder.setIcon(R.drawable.menu_tacgia);
        builder.setPositiveButton(R.string.co, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(R.string.khong, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    //delete point
    public void delete_doituong_point(int id_project){
        // Collects the project's objects, then deletes the points stored under each object's id;
        // the objects themselves are left for the caller to delete.
        ArrayList<Info_doituong> inf_doituongs=db.getinfo_doituong(id_project);

        // The bound is re-queried on each pass, but only points are deleted here, so the object
        // count stays equal to the list size.
        for(int i=0;i<db.getNumber_Doituong(id_project);i++){
            int id_doituong=inf_doituongs.get(i).getId_doituong();
            db.delete_Point(id_doituong);
        }
    }
}
