/*
 * Edits an existing project or creates a new one, depending on the id extra. An id above zero
 * loads that record into the form and OK updates it; any other id shows the next number and OK
 * adds a row. The project's color lives in mycolor_project, which is shared by the color picker,
 * the visibility checkbox and the OK handler, with 0 marking a hidden project. The saved date is
 * the text placed in txtv_ngay when the screen opened. OK, Cancel and Back all start Project again
 * and finish this activity.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import petrov.kristiyan.colorpicker.ColorPicker;

public class Project_add extends AppCompatActivity {

    Button btn_ok,btn_cancel;
    TextView txtv_id,txtv_ngay;
    //bien toan cuc cua color,co ten la mycolor_project
    int mycolor_project=Color.MAGENTA;
    TextView txtv_hienan;
    EditText edt_ten,edt_ghichu;
    CheckBox checkBox_hienan;
    //image
    ImageButton btnimage_mausac;
    //co so du lieu
    MyDatabase myDatabase=new MyDatabase(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_add);
        // anhxa binds every view first, because start reads them and attaches listeners to them.
        anhxa();
        start();
    }
    //bat dau bat su kien..
    public void start(){
        //lay bundle tu intent
        Bundle bundle=getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so a caller must always put an
        // id; Project passes -1 for a new project or the record id for an edit.
        int id=bundle.getInt("id");
        if(id>0){
            //neu id>0 day chinh la editproject
            Info_project inf_project=myDatabase.getinfo_project(id).get(0);
            String ten_project=inf_project.getTen();
            String ghichu_project=inf_project.getGhichu();
            int hienan_project=inf_project.getHienan();
            // Start from the stored colour, so an edit that picks no colour keeps it.
            mycolor_project=hienan_project;
            //text view
            txtv_id.setText("#"+id);
            //edittext
            edt_ten.setText(ten_project);
            edt_ghichu.setText(ghichu_project);
            //thay doi hinh anh
            btnimage_mausac.setBackgroundColor(hienan_project);
            // A stored 0, which is fully transparent, unchecks the box, disables the color button
            // and swaps in a border drawable in place of the plain color.
            if(hienan_project==0){
                checkBox_hienan.setChecked(false);
                btnimage_mausac.setEnabled(false);
                btnimage_mausac.setBackground(getResources().getDrawable(R.drawable.border_image));
            }
        }
        else{
            // The shown number is only a preview, taken as the last project's id plus one: a last
            // id of 7 shows 8, and no projects shows 1. add_Project is never given this value.
            int id2=1;
            //id2 la mot cai id moi
            if(myDatabase.getNumber_Project()>0){
                id2=myDatabase.get_AllProject().get(myDatabase.getNumber_Project()-1).getId();
                id2+=1;
            }
            txtv_id.setText(""+id2+"");
            //gan mau vao hinh anh
            btnimage_mausac.setBackgroundColor(mycolor_project);
        }
        //set ngay: setText();
        Date currentTime= Calendar.getInstance().getTime();
        // The pattern gives the weekday name, a two-digit day, an unpadded month, a four-digit
        // year and a 12-hour time with an AM/PM marker. When editing, this new time replaces the
        // stored date on save.
        SimpleDateFormat sdf=new SimpleDateFormat("EEE dd/M/yyyy (hh:mm:ss a)");
        String str=sdf.format(currentTime);
        //set text
        txtv_ngay.setText(str);
        //click cancel
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backtoproject();
            }
        });
        //click ok
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unchecked box forces the hidden value 0, whatever color was picked earlier.
                if(!checkBox_hienan.isChecked()){
                    //khong hien thi thi mau la 0
                    mycolor_project=0;
                }
                //lay du lieu tu edittext
                String ten=edt_ten.getText().toString();
                String ghichu=edt_ghichu.getText().toString();
                String ngay_project=txtv_ngay.getText().toString();
                // An empty name blocks saving: the hint turns red with a message, a toast states
                // the rule, and the screen stays open. A name made only of spaces is not empty and
                // passes.
                if(ten.equals(""))
                {
                    edt_ten.setHintTextColor(Color.RED);
                    edt_ten.setHint(getString(R.string.khongdctrong));
                    Toast.makeText(Project_add.this,getString(R.string.dieukientaoduan_thongbao),Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Info_project inf_project=new Info_project(ten,mycolor_project,ghichu,ngay_project);
                    //ok out
                    if(id>0){
                        // id was captured in start, so the same test that loaded the form also
                        // chooses between update and insert.
                        myDatabase.update_project(inf_project,id);
                    }
                    else
                        myDatabase.add_Project(inf_project);
                    backtoproject();
                }
            }
        });
        //khai bao su kien cho anh mau sac
        btnimage_mausac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //an hienan thi khong the chon mau
                opencolorpicker();
            }
        });
       //khi chon hienan
        checkBox_hienan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    btnimage_mausac.setEnabled(true);
                }
                else{
                    btnimage_mausac.setEnabled(false);
                    // Unchecking sets the color to 0 at once. Checking again re-enables the button
                    // but leaves mycolor_project at 0 until a new color is picked.
                    mycolor_project=0;
                    Toast.makeText(Project_add.this,getString(R.string.anduan_thongbao),Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    //anh xa
    public void anhxa(){
            txtv_id=(TextView)findViewById(R.id.txtv_project_id);
            txtv_ngay=(TextView)findViewById(R.id.txtv_project_ngay);
            txtv_hienan=(TextView)findViewById(R.id.txtv_hienan);
            edt_ten=(EditText)findViewById(R.id.edt_project_ten);
            edt_ghichu=(EditText)findViewById(R.id.edt_project_ghichu);
            btn_ok=(Button)findViewById(R.id.btn_ok_project_add);
            btn_cancel=(Button)findViewById(R.id.btn_cancel_project_add);
            //image
            btnimage_mausac=(ImageButton)findViewById(R.id.imagebtn_mausac);
            //checkbox
            checkBox_hienan=(CheckBox)findViewById(R.id.checkbox_hienan);
       }
    //behind press
    public void onBackPressed() {
        backtoproject();
    }

    public void backtoproject(){
        Intent intent=new Intent(this,Project.class);
        startActivity(intent);
        finish();
    }
    //opencolor picker builder
    public void opencolorpicker(){
        ColorPicker colorPicker=new ColorPicker(this);
        //khoi tao mang chua ma mau
        ArrayList<String> colors = new ArrayList<>();
        // %06X pads to six upper-case hex digits, so 0x0000FF becomes #0000FF rather than #FF. The
        // picker gets twelve swatches, laid out as two rows with setColumns(6).
        colors.add(String.format("#%06X", 0x000000));
        colors.add(String.format("#%06X", 0x444444));
        colors.add(String.format("#%06X", 0x888888));
        colors.add(String.format("#%06X", 0xCCCCCC));
        colors.add(String.format("#%06X", 0xFFFFFF));
        colors.add(String.format("#%06X", 0x00FFFF));
        colors.add(String.format("#%06X", 0x0000FF));
        colors.add(String.format("#%06X", 0x00FF00));
        colors.add(String.format("#%06X", 0xFF00FF));
        colors.add(String.format("#%06X", 0xFF0000));
        colors.add(String.format("#%06X", 0xFFFF00));
        colors.add(String.format("#%06X", 0x000000));
        //set mang chua mau
        colorPicker.setColors(colors)
                .setTitle(getString(R.string.chonmauduan))
                .setColumns(6)
                .setRoundColorButton(true)
                .setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                    @Override
                    public void onChooseColor(int position,int color) {
                        // vi tri cua mau trong mang colors,mang colors la dang mang nguoi dung tao,
                        // mau tra ve color, thay doi mau hinh anh
                        btnimage_mausac.setBackgroundColor(color);
                        //thay doi mau chu
                        txtv_hienan.setTextColor(color);
                        // Stores the picked color so OK saves it, and shows it at once on both the
                        // button and the txtv_hienan text.
                        mycolor_project=color;

                    }
                    @Override
                    public void onCancel(){
                        // khi huy thi giu lai mau hien tai
                        btnimage_mausac.setBackgroundColor(mycolor_project);
                        // Cancel reapplies the last stored color, so the preview matches what OK
                        // would save.
                        txtv_hienan.setTextColor(mycolor_project);

                    }})
                // put the builder in the show method
                .show();
    }

}
