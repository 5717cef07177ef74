/*
 * Lists the map types stored through MyDatabase_loaibando under an ad banner, and routes the add,
 * edit and delete actions for them. onCreate binds the views in anhxa, which also calls khoitao to
 * show the empty-state text and button, and then set_listview fills the list. A long press stores
 * the row position in po before the context menu opens, and onContextItemSelected reads the
 * database again at that index to find the row to act on. Adding and editing both open
 * Style_bando_add with an "id" extra (-1 for a new type) and finish this activity, so the list is
 * rebuilt when that screen starts this one again.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.content.Intent;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Style_bando extends AppCompatActivity {
    MyDatabase_loaibando db = new MyDatabase_loaibando(this);
    ListView lst_loaibando;
    TextView txtv_kocobando;
    Button btn_thembando;
    /**
     * Position of the last long-pressed row. It is set before the context menu opens and used as
     * the list index in onContextItemSelected.
     */
    public int po;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_bando);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.string_admob));
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // anhxa must run before set_listview, because set_listview uses lst_loaibando, which anhxa
        // looks up.
        anhxa();
        set_listview();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_loaibando, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==R.id.action_addnewloaibando){
            // -1 makes Style_bando_add open with empty fields and insert a new row, because it
            // only prefills and updates when id > 0.
            add_loaibando(-1);
        }
        // Returns true for every item, so each selection counts as handled, including items other
        // than the add action.
        return true;
    }


    public void set_listview(){
        // Fetches a fresh list from the database on each call, so calling it again after a delete
        // shows the current rows.
        ArrayList<Info_loaibando> arr_infoloaibando = db.get_loaibando();
        ListAdapter_loaibando adapter = new ListAdapter_loaibando(this,R.layout.dong_listview_loaibando,arr_infoloaibando);
        lst_loaibando.setAdapter(adapter);

        lst_loaibando.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                po = position;
                // Returning false lets the long press go on to open the registered context menu.
                return false;
            }
        });
        lst_loaibando.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the table again and indexes it by the clicked position. This relies on
                // get_loaibando returning rows in the same order the adapter shows them.
                int id_project = db.get_loaibando().get(position).getId_loaibando();
                Toast.makeText(Style_bando.this,id_project+"",Toast.LENGTH_SHORT).show();
            }
        });
        registerForContextMenu(lst_loaibando);
        lst_loaibando.setTextFilterEnabled(true);
    }


    public void anhxa(){
        lst_loaibando = (ListView) findViewById(R.id.lst_loabando);
        txtv_kocobando = (TextView)findViewById(R.id.txtv_thongbaokocoloaibando);
        btn_thembando = (Button) findViewById(R.id.btn_themloaibando);
        khoitao();
    }

    public void khoitao(){
        // Only turns the hint and button visible when there are no rows; otherwise their
        // visibility is left as the layout sets it.
        if(db.getNumber_loaibando()==0){
            txtv_kocobando.setVisibility(View.VISIBLE);
            btn_thembando.setVisibility(View.VISIBLE);
        }
        btn_thembando.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_loaibando(-1);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back starts MainActivity explicitly and finishes this screen, rather than returning
        // through the back stack.
        Intent i = new Intent(this,MainActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Any id > 0 opens the editor prefilled for that row; any other value opens a blank form. The
     * editor returns by starting a new Style_bando.
     */
    public void add_loaibando(int id){
        Intent i = new Intent(this,Style_bando_add.class);
        i.putExtra("id",id);
        startActivity(i);
        finish();
    }




    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.my_context_loaibando, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Uses po from the preceding long press and a fresh database read, so the index points
        // into the current row order.
        Info_loaibando in = db.get_loaibando().get(po);
        final int id = in.getId_loaibando();
        final String name = in.getTen_loaibando();
        final String note = in.getStyle_loaibando();

        switch (item.getItemId()){
            case R.id.add_loaibando:
                add_loaibando(-1);
                return true;
            case R.id.edit_loaibando:
                add_loaibando(id);
                return true;
            case R.id.delete_loaibando: //Action trên MYCONTEXT_LOAI_BANDO
                db.delete_loaibando(id);
                // Reloads the adapter and then runs khoitao again, so the empty-state hint appears
                // once the last row is gone.
                set_listview();
                khoitao();
                return true;
            case R.id.delete_all_loaibando:
                db.deleteall_loaibando();
                set_listview();
                khoitao();
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Opens Doituong with the given style id as the "id" extra and finishes this screen.
     */
    public void goto_Doituong(int id_style){
        Intent i = new Intent(this,Doituong.class);
        i.putExtra("id",id_style);
        startActivity(i);
        finish();
    }
}
