/*
 * Converts between latitude/longitude entered in edt_B/edt_L and X/Y entered in edt_X/edt_Y, in
 * either direction. anhxa binds the views and fills the three option lists before giving each list
 * to its spinner adapter. Each spinner's selection listener copies the chosen entry's value into
 * kkt, muichieu or a_elip/b_elip. The two button listeners read those shared fields, pass them
 * with the parsed input to Translate_BL2XY or Translate_XY2BL, and write the rounded result into
 * the opposite pair of fields. The fields therefore hold the values of the spinners' current
 * selection, not values computed at click time.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class congcu extends AppCompatActivity {

    /**
     * Parsed again from edt_B and edt_L on every BL2XY click; they keep the last parsed values
     * between clicks.
     */
    Double latitude;
    Double longitude;
    Double X;
    Double Y;

    EditText edt_B, edt_L;
    EditText edt_X, edt_Y;
    Button button_XY2BL;
    Button button_BL2XY;
    public static String kinhtuyentruc_textview;
    ArrayList<Info_kinhtuyentruc> kinhtuyentruc;
    ArrayList<String> kinhtuyentruc_show;
    /**
     * Assigned only inside the spinner selection listeners, so they stay null until the first
     * selection event for their spinner arrives.
     */
    Double kkt, a_elip, b_elip;
    /**
     * Assigned only from the muichieu spinner's listener: 3 or 6 from set_muichieu, and 0 until
     * the first selection arrives.
     */
    int muichieu;
    ArrayList<Info_muichieu> loaimuichieu;
    ArrayList<Info_elipsoid> loai_elip;

    Spinner spinner_kkt;
    Spinner spinner_muichieu;
    Spinner spinner_elip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congcu);
        // Must run before the listeners below are attached, because it assigns button_BL2XY and
        // button_XY2BL; without it those fields are null.
        anhxa();

        button_BL2XY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty string is rejected here; other text that is not a number
                // (a lone sign or point) is refused with a toast below.
                if (edt_B.getText().toString().equals("")|| edt_L.getText().toString().equals("")){
                    // The red hint shows only while a field is empty, and the output fields are
                    // cleared so a result from an earlier input is not left beside incomplete
                    // input.
                    edt_B.setHintTextColor(Color.RED);
                    edt_B.setHint(getString(R.string.khongdctrong));
                    edt_L.setHintTextColor(Color.RED);
                    edt_L.setHint(getString(R.string.khongdctrong));
                    edt_X.setText("");
                    edt_Y.setText("");

                }else{
                    try {
                        latitude=Double.valueOf(edt_B.getText().toString());
                        longitude=Double.valueOf(edt_L.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(congcu.this, R.string.toado_khonghople, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Translate_BL2XY xy = new Translate_BL2XY(latitude,longitude,kkt,muichieu,a_elip,b_elip);
                    // Rounds up to two decimals: 1234.561 becomes 123456.1, ceil gives 123457, and
                    // dividing gives 1234.57. Negative values move toward zero instead, for
                    // example -1.234 becomes -1.23.
                    edt_X.setText(String.valueOf(Math.ceil(xy.X*100)/100));
                    edt_Y.setText(String.valueOf(Math.ceil(xy.Y*100)/100));
                }
            }
        });

        button_XY2BL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_X.getText().toString().equals("") || edt_Y.getText().toString().equals("")){
                    edt_X.setHintTextColor(Color.RED);
                    edt_X.setHint(getString(R.string.khongdctrong));
                    edt_Y.setHintTextColor(Color.RED);
                    edt_Y.setHint(getString(R.string.khongdctrong));
                    edt_B.setText("");
                    edt_L.setText("");

                }else{
                    // X and Y come from the same fields that the BL2XY branch writes, so
                    // converting back uses the rounded values shown on screen.
                    try {
                        X=Double.valueOf(edt_X.getText().toString());
                        Y=Double.valueOf(edt_Y.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(congcu.this, R.string.toado_khonghople, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Translate_XY2BL bl = new Translate_XY2BL(X,Y,kkt,muichieu,a_elip,b_elip);
                    // Rounds up to seven decimals: 10.12345671 times 10000000 is 101234567.1, ceil
                    // gives 101234568, and dividing gives 10.1234568.
                    edt_B.setText(String.valueOf(Math.ceil(bl.La*10000000)/10000000));
                    edt_L.setText(String.valueOf(Math.ceil(bl.Lo*10000000)/10000000));
                }
            }
        });
    }

    /**
     * Each set_ method builds its list before the matching set_adapter_ call. The adapters and
     * listeners index into those same list references, so swapping an order would hand an adapter
     * a null list.
     */
    public void anhxa(){
        edt_B=findViewById(R.id.edt_tool_B);
        edt_L=findViewById(R.id.edt_tool_L);
        edt_X=findViewById(R.id.edt_tool_X);
        edt_Y=findViewById(R.id.edt_tool_Y);
        button_BL2XY=findViewById(R.id.btn_BL2XY);
        button_XY2BL=findViewById(R.id.btn_XY2BL);
        spinner_muichieu=findViewById(R.id.spn_muichieu_tools);
        spinner_elip=findViewById(R.id.spn_Elipsoid_tools);
        spinner_kkt=findViewById(R.id.spn_kkt_tools);
        set_kinhtuyentruc();
        set_adapter_kinhtuyentruc();
        set_muichieu();
        set_adapter_muichieu();
        set_elipsoid();
        set_adapter_elipsoid();
    }

    /**
     * Two entries whose getGiatri_muichieu values are 3 and 6; the spinner position is the list
     * index.
     */
    public void set_muichieu(){
        loaimuichieu=new ArrayList<>();
        loaimuichieu.add(new Info_muichieu(1,getString(R.string.mui3do),3));
        loaimuichieu.add(new Info_muichieu(2,getString(R.string.mui6do),6));
    }

    public void set_adapter_muichieu(){
        spinner_adapter_muichieu adapterMuichieu=new spinner_adapter_muichieu(this, R.layout.dong_spinner_muichieu, R.id.txtv_dongspinner_muichieu, loaimuichieu);
        spinner_muichieu.setAdapter(adapterMuichieu);
        spinner_muichieu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps straight to the list index because the adapter was built on this
                // same list in the same order.
                muichieu=loaimuichieu.get(i).getGiatri_muichieu();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Each entry carries an a and b value that spinner_adapter_elip shows with an "m" suffix. The
     * first entry is the default selection, so a_elip and b_elip start as 6378137.0 and 6356752.0
     * once the initial selection is reported.
     */
    public void set_elipsoid(){
        loai_elip=new ArrayList<Info_elipsoid>();
        loai_elip.add(new Info_elipsoid(1,"Ellip WGS-USA-1984",6378137.0,6356752.0,"1984"));
        loai_elip.add(new Info_elipsoid(2,"Ellip WGS-USA-1972",6378145.0,6356760.0,"1972"));
        loai_elip.add(new Info_elipsoid(3,"Ellip Krasovski-Russia-1940",6378245.0,6356863.0,"1940"));
        loai_elip.add(new Info_elipsoid(4,"Ellip Hayford-USA-1909",6378388.0,6356912.0,"1909"));
        loai_elip.add(new Info_elipsoid(5,"Ellip Everest-England-1830",6377276.0,6356075.0,"1830"));
        loai_elip.add(new Info_elipsoid(6,"Ellip Clark-England-1880",6378249.0,6356515.0,"1880"));
        loai_elip.add(new Info_elipsoid(7,"Ellip Clark-England-1866",6378206.0,6356584.0,"1866"));
        loai_elip.add(new Info_elipsoid(8,"Ellip Bessel-Germany-1841",6377397.0,6356079.0,"1841"));
    }

    public void set_adapter_elipsoid(){
        spinner_adapter_elip adapterElip=new spinner_adapter_elip(this, R.layout.dong_spinner_elipsoid, R.id.txtv_dongspinner_elip, loai_elip);
        spinner_elip.setAdapter(adapterElip);
        spinner_elip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Both values are taken from the same entry, so a_elip and b_elip always come from
                // one selection together.
                a_elip= loai_elip.get(i).getA_elip();
                b_elip= loai_elip.get(i).getB_elip();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * There are 63 entries, and each entry's id is its list index plus one. The spinner position,
     * the list index and the index of kinhtuyentruc_show all refer to the same entry.
     */
    public void set_kinhtuyentruc(){
        kinhtuyentruc=new ArrayList<>();
        kinhtuyentruc.add(new Info_kinhtuyentruc(1,"An Giang",104.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(2,"Bà Rịa - Vũng Tàu",107.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(3,"Bắc Giang",107.0));
        kinhtuyentruc.add(new Info_kinhtuyentruc(4,"Bắc Kạn",106.5));
        kinhtuyentruc.add(new Info_kinhtuyentruc(5,"Bạc Liêu",105.0));
        kinhtuyentruc.add(new Info_kinhtuyentruc(6,"Bắc Ninh",105.5));
        kinhtuyentruc.add(new Info_kinhtuyentruc(7,"Bến Tre",105.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(8,"Bình Định",108.25));
        kinhtuyentruc.add(new Info_kinhtuyentruc(9,"Bình Dương",105.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(10,"Bình Phước",106.25));
        kinhtuyentruc.add(new Info_kinhtuyentruc(11,"Bình Thuận",108.5));
        kinhtuyentruc.add(new Info_kinhtuyentruc(12,"Cà Mau",104.5));
        kinhtuyentruc.add(new Info_kinhtuyentruc(13,"Cần Thơ",105.0));
        kinhtuyentruc.add(new Info_kinhtuyentruc(14,"Cao Bằng",105.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(15,"Đà Nẵng",107.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(16,"Đắk Lắk",108.5));
        kinhtuyentruc.add(new Info_kinhtuyentruc(17,"Đắk Nông",108.5));
        kinhtuyentruc.add(new Info_kinhtuyentruc(18,"Điện Biên",103.0));
        kinhtuyentruc.add(new Info_kinhtuyentruc(19,"Đồng Nai",107.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(20,"Đồng Tháp",105.0));
        kinhtuyentruc.add(new Info_kinhtuyentruc(21,"Gia Lai",108.5));
        kinhtuyentruc.add(new Info_kinhtuyentruc(22,"Hà Giang",105.5));
        kinhtuyentruc.add(new Info_kinhtuyentruc(23,"Hà Nam",105.0));
        kinhtuyentruc.add(new Info_kinhtuyentruc(24,"Hà Nội",105.0));
        kinhtuyentruc.add(new Info_kinhtuyentruc(25,"Hà Tĩnh",105.5));
        kinhtuyentruc.add(new Info_kinhtuyentruc(26,"Hải Dương",105.5));
        kinhtuyentruc.add(new Info_kinhtuyentruc(27,"Hải Phòng",105.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(28,"Hậu Giang",105.0));
        kinhtuyentruc.add(new Info_kinhtuyentruc(29,"Hòa Bình",106.0));
        kinhtuyentruc.add(new Info_kinhtuyentruc(30,"Hưng Yên",105.5));
        kinhtuyentruc.add(new Info_kinhtuyentruc(31,"Khánh Hòa",108.25));
        kinhtuyentruc.add(new Info_kinhtuyentruc(32,"Kiên Giang",104.5));
        kinhtuyentruc.add(new Info_kinhtuyentruc(33,"Kon Tum",107.5));
        kinhtuyentruc.add(new Info_kinhtuyentruc(34,"Lai Châu",103.0));
        kinhtuyentruc.add(new Info_kinhtuyentruc(35,"Lâm Đồng",107.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(36,"Lạng Sơn",107.25));
        kinhtuyentruc.add(new Info_kinhtuyentruc(37,"Lào Cai",104.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(38,"Long An",105.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(39,"Nam Định",105.5));
        kinhtuyentruc.add(new Info_kinhtuyentruc(40,"Nghệ An",104.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(41,"Ninh Bình",105.0));
        kinhtuyentruc.add(new Info_kinhtuyentruc(42,"Ninh Thuận",108.25));
        kinhtuyentruc.add(new Info_kinhtuyentruc(43,"Phú Thọ",104.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(44,"Phú Yên",108.5));
        kinhtuyentruc.add(new Info_kinhtuyentruc(45,"Quảng Bình",106.0));
        kinhtuyentruc.add(new Info_kinhtuyentruc(46,"Quảng Nam",107.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(47,"Quảng Ngãi",108.0));
        kinhtuyentruc.add(new Info_kinhtuyentruc(48,"Quảng Ninh",107.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(49,"Quảng Trị",106.25));
        kinhtuyentruc.add(new Info_kinhtuyentruc(50,"Sóc Trăng",105.5));
        kinhtuyentruc.add(new Info_kinhtuyentruc(51,"Sơn La",104.0));
        kinhtuyentruc.add(new Info_kinhtuyentruc(52,"Tây Ninh",105.5));
        kinhtuyentruc.add(new Info_kinhtuyentruc(53,"Thái Bình",105.5));
        kinhtuyentruc.add(new Info_kinhtuyentruc(54,"Thái Nguyên",106.5));
        kinhtuyentruc.add(new Info_kinhtuyentruc(55,"Thanh Hóa",105.0));
        kinhtuyentruc.add(new Info_kinhtuyentruc(56,"Thừa Thiên-Huế",107.0));
        kinhtuyentruc.add(new Info_kinhtuyentruc(57,"Tiền Giang",105.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(58,"TP. Hồ Chí Minh",105.75));
        kinhtuyentruc.add(new Info_kinhtuyentruc(59,"Trà Vinh",105.5));
        kinhtuyentruc.add(new Info_kinhtuyentruc(60,"Tuyên Quang",106.0));
        kinhtuyentruc.add(new Info_kinhtuyentruc(61,"Vĩnh Long",105.5));
        kinhtuyentruc.add(new Info_kinhtuyentruc(62,"Vĩnh Phúc",105.0));
        kinhtuyentruc.add(new Info_kinhtuyentruc(63,"Yên Bái",104.75));

        // Builds the names in the same order as kinhtuyentruc, so index i in both lists refers to
        // one entry.
        kinhtuyentruc_show=new ArrayList<>();
        for (int i=0;i<kinhtuyentruc.size();i++){
            kinhtuyentruc_show.add(String.valueOf(kinhtuyentruc.get(i).getTen_tinh()));
        }
    }

    public void set_adapter_kinhtuyentruc(){
        spinner_adapter_kkt adapterKkt=new spinner_adapter_kkt(this, R.layout.dong_spinner_kkt,R.id.txtv_dongspinner_tentinh, kinhtuyentruc);
        spinner_kkt.setAdapter(adapterKkt);
        // The position is zero-based, so 12 selects the entry with id 13, Cần Thơ, with value
        // 105.0. The listener attached just after this call still receives that selection, because
        // Spinner reports its selection when it is laid out, so kkt starts at 105.0.
        spinner_kkt.setSelection(12);
        spinner_kkt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The value is read at selection time and stored in kkt; both button listeners use
                // whatever was last stored here.
                kkt=kinhtuyentruc.get(i).getGiatri_kinhtuyentruc();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Starts a new MainActivity instance, and finish removes this activity, so pressing back
        // does not return to it.
        Intent intent=new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
