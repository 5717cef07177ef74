/*
 * A form that creates or edits one map type row. start reads the "id" extra: when it is greater
 * than 0 the name and style fields are prefilled from findinfo_loaibando and OK updates that row,
 * otherwise OK inserts a new row. Both fields must be non-empty; leaving either one blank turns
 * both hints red and shows a toast instead of saving. Cancel, OK after a save, and Back all start
 * Style_bando again and finish this activity.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Style_bando_add extends AppCompatActivity {
    EditText edt_ten,edt_ghichu;
    Button btn_ok,btn_cancel;
    MyDatabase_loaibando myDatabase = new MyDatabase_loaibando(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_bando_add);
        // anhxa must come first, because start sets text and listeners on the views it looks up.
        anhxa();
        start();
    }

    public void start(){
        int id = getIntent().getExtras().getInt("id");
        // The lookup runs for every id, including -1 for a new type, but the values only go into
        // the fields when id > 0.
        final String ten = myDatabase.findinfo_loaibando(id).getTen_loaibando();
        final String style = myDatabase.findinfo_loaibando(id).getStyle_loaibando();

        if(id>0){
            edt_ten.setText(ten);
            edt_ghichu.setText(style);
        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backtostyle_bando();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ten = edt_ten.getText().toString();
                String note = edt_ghichu.getText().toString();
                // No trimming is done, so a field holding only spaces passes this check.
                if(ten.equals("") || note.equals("")){
                    edt_ten.setHintTextColor(Color.RED);
                    edt_ten.setHint(getString(R.string.banphaidatten_thongbao));
                    edt_ghichu.setHintTextColor(Color.RED);
                    edt_ghichu.setHint(getString(R.string.banphaiidmap_thongbao));
                    Toast.makeText(Style_bando_add.this,getString(R.string.dieukien_style_thongbao),Toast.LENGTH_SHORT).show();
                }else {
                    // The colour stored is always Color.BLUE, whether the row is added or updated.
                    Info_loaibando in = new Info_loaibando(ten,note,Color.BLUE);
                    // Uses the id read when the form opened. For example, 5 updates row 5, and -1
                    // inserts a new row.
                    if(id>0){
                        myDatabase.update_loaibando(in,id);
                    }else {
                        myDatabase.add_loaibando(in);
                    }
                    backtostyle_bando();
                }
            }
        });


        edt_ghichu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint toast shows only when the field gains focus, not when it loses it.
                if(hasFocus)
                    Toast.makeText(Style_bando_add.this,getString(R.string.thongbao_nhapidmap),Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void anhxa(){
        edt_ten = (EditText) findViewById(R.id.edt_loaibando_ten);
        edt_ghichu = (EditText) findViewById(R.id.edt_loaibando_ghichu);
        btn_ok = (Button) findViewById(R.id.btn_ok_loaibando_add);
        btn_cancel = (Button)findViewById(R.id.btn_cancel_loaibando_add);
    }


    @Override
    public void onBackPressed() {
        backtostyle_bando();
    }

    public void backtostyle_bando(){
        Intent in = new Intent(this,Style_bando.class);
        startActivity(in);
        finish();
    }
}
