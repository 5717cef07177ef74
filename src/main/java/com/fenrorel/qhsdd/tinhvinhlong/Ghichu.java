/*
 * Shows a fixed legend of map codes. Each time the screen opens, refresh clears the symbol table
 * held by MyData and seeds it with entries that each pair a label, a color resource and a
 * three-letter code. It then binds every stored row to the ListView through listview_adapter.
 * onCreate must find the ListView before refresh runs, because set_listview writes into
 * lst_maukyhieu. Back navigation reopens MainActivity and closes this screen instead of returning
 * along the task stack.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

public class Ghichu extends AppCompatActivity {
    public ListView lst_maukyhieu;
    /**
     * Built during field initialization with this activity as context. Every method here reads and
     * writes the symbol table through this one helper.
     */
    public MyData db=new MyData(this);

    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ghichu);
        lst_maukyhieu=(ListView)findViewById(R.id.Listview_maukyhieu);

        // refresh runs on every creation, so the table is rebuilt each time the screen opens, not
        // only the first time.
        refresh();
    }
    public void refresh(){
        // Clearing first means the count check below sees an empty table whenever the delete
        // succeeds, so the seeding runs on every refresh and rows are not doubled across visits.
        // If rows remained, the seeding would be skipped and the old rows shown.
        db.deleteAll_maukyhieu();
        if (db.getNumbermaukyhieu()==0){
            // Each row stores a label, the color resource read back as a string through
            // getResources().getString, and a three-letter code. Thirty-four rows are added, in
            // this order.
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t tr\u00f4\u0300ng Lu\u0301a",getResources().getString(R.color.lua),"LUA"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t chuy\u00ean tr\u00f4\u0300ng Lu\u0301a n\u01b0\u01a1\u0301c",getResources().getString(R.color.luc),"LUC"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t tr\u00f4\u0300ng c\u00e2y ha\u0300ng n\u0103m kha\u0301c",getResources().getString(R.color.hnk),"HNK"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t tr\u00f4\u0300ng c\u00e2y l\u00e2u n\u0103m",getResources().getString(R.color.cln),"CLN"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t nu\u00f4i tr\u00f4\u0300ng thu\u0309y sa\u0309n",getResources().getString(R.color.nts),"NTS"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t n\u00f4ng nghi\u00ea\u0323p kha\u0301c",getResources().getString(R.color.nkh),"NKH"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t Qu\u00f4\u0301c pho\u0300ng",getResources().getString(R.color.cqp),"CQP"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t An ninh",getResources().getString(R.color.can),"CAN"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t Th\u01b0\u01a1ng ma\u0323i di\u0323ch vu\u0323",getResources().getString(R.color.tmd),"TMD"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t c\u01a1 s\u01a1\u0309 sa\u0309n xu\u00e2\u0301t phi n\u00f4ng nghi\u00ea\u0323p",getResources().getString(R.color.skc),"SKC"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t \u0111\u00e2\u0301t pha\u0301t tri\u00ea\u0309n c\u00e2\u0301p qu\u00f4\u0301c gia, ti\u0309nh, xa\u0303",getResources().getString(R.color.skc),"DHT"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t c\u01a1 s\u01a1\u0309 v\u0103n ho\u0301a",getResources().getString(R.color.dvh),"DVH"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t c\u01a1 s\u01a1\u0309 y t\u00ea\u0301",getResources().getString(R.color.dyt),"DYT"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t c\u01a1 s\u01a1\u0309 gia\u0301o du\u0323c - \u0111a\u0300o ta\u0323o",getResources().getString(R.color.dgd),"DGD"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t c\u01a1 s\u01a1\u0309 th\u00ea\u0309 du\u0323c - th\u00ea\u0309 thao",getResources().getString(R.color.dtt),"DTT"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t c\u01a1 s\u01a1\u0309 nghi\u00ean c\u01b0\u0301u khoa hoc",getResources().getString(R.color.dkh),"DKH"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t c\u01a1 s\u01a1\u0309 di\u0323ch vu\u0323 v\u00ea\u0300 xa\u0303 h\u00f4\u0323i",getResources().getString(R.color.dxh),"DXH"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t giao th\u00f4ng",getResources().getString(R.color.dgt),"DGT"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t thu\u0309y l\u01a1\u0323i",getResources().getString(R.color.dtl),"DTL"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t c\u00f4ng tri\u0300nh n\u0103ng l\u01b0\u01a1\u0323ng",getResources().getString(R.color.dnl),"DNL"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t c\u00f4ng tri\u0300nh b\u01b0u chi\u0301nh vi\u00ea\u0303n th\u00f4ng",getResources().getString(R.color.dbv),"DBV"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t ch\u01a1\u0323",getResources().getString(R.color.dch),"DCH"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t di ti\u0301ch li\u0323ch s\u01b0\u0309 v\u0103n ho\u0301a",getResources().getString(R.color.ddt),"DDT"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t danh lam th\u0103\u0301ng ca\u0309nh",getResources().getString(R.color.ddl),"DDL"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t ba\u0303i tha\u0309i, x\u01b0\u0309 ly\u0301 ch\u00e2\u0301t tha\u0309i",getResources().getString(R.color.dra),"DRA"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t \u01a1\u0309 ta\u0323i \u0111\u00f4 thi\u0323",getResources().getString(R.color.odt),"ODT"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t x\u00e2y d\u01b0\u0323ng tru\u0323 s\u01a1\u0309 c\u01a1 quan",getResources().getString(R.color.tsc),"TSC"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t x\u00e2y d\u01b0\u0323ng tru\u0323 s\u01a1\u0309 cu\u0309a t\u00f4\u0309 ch\u01b0\u0301c s\u01b0\u0323 nghi\u00ea\u0323p",getResources().getString(R.color.dts),"DTS"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t t\u00f4n gia\u0301o",getResources().getString(R.color.ton),"TON"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t nghi\u0303a trang nghi\u0303a \u0111i\u0323a",getResources().getString(R.color.ntd),"NTD"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t sinh hoa\u0323t c\u00f4\u0323ng \u0111\u00f4\u0300ng",getResources().getString(R.color.dsh),"DSH"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t khu vui ch\u01a1i,gia\u0309i tri\u0301 c\u00f4ng c\u00f4\u0323ng",getResources().getString(R.color.dkv),"DKV"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t c\u01a1 s\u01a1\u0309 ti\u0301n ng\u01b0\u01a1\u0303ng",getResources().getString(R.color.tin),"TIN"));
            db.add_maukyhieu(new maukyhieu_info("\u0110\u00e2\u0301t s\u00f4ng, k\u00eanh, ra\u0323ch",getResources().getString(R.color.son),"SON"));
        }
        // Runs whether or not seeding happened, so the list always shows what the table currently
        // holds.
        set_listview();
    }
    public void set_listview(){
        // Builds a fresh adapter over a new query result on each call, with dong_listview as the
        // row layout. Calling it again replaces the previous adapter on the same ListView.
        listview_adapter adapter_another=new listview_adapter(this,R.layout.dong_listview,db.getAll_kyhieu());
        lst_maukyhieu.setAdapter(adapter_another);
    }
    @Override
    public void onBackPressed() {
        Intent intent1=new Intent(this,MainActivity.class);
        startActivity(intent1);
        finish();}
}
