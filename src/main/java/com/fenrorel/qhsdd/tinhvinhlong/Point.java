/*
 * An Android screen that lists the stored points of one object, chosen by the "id" intent extra,
 * and lets the user add, edit, delete or open those points on the map. The options menu opens a
 * point dialog or a dialog to rename the object and move it to another project. The point dialog
 * converts the typed pair between the two coordinate forms with Translate_BL2XY and
 * Translate_XY2BL, stores points in B,L form, and then rewrites the object's note from a fresh
 * database read. Shared fields link the steps: a long click records the row, the context menu
 * resolves it to id_point, and the dialog's save reads id_point and the projection fields set by
 * its spinner listener.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;

public class Point extends AppCompatActivity {
    ListView lst_point;
    /**
     * The database and parameter helpers are built during field initialisation, with this activity
     * as their context.
     */
    MyDatabase myDatabase = new MyDatabase(this);
    int ma_duan = 0;
    Integer loai = 0;
    String muichieu, elip_a, elip_b;
    MyParametesSave parametersDatabase = new MyParametesSave(this);
    /**
     * kkt captures MainActivity.L0 as text when the activity is constructed; it is parsed back for
     * conversions on save and passed into every Info_point written here.
     */
    String kkt = String.valueOf(MainActivity.L0);
    ArrayList<Info_point> list;
    Integer loaidoituong;
    private AdView mAdView;
    /**
     * selectedPosition is written by the long-click listener and read by onContextItemSelected,
     * which in turn writes id_point for the edit dialog's save, so an edit save relies on the
     * context menu having run first.
     */
    int id_doituong, selectedPosition, id_project, id_point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point);

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.string_admob));

        //Show admob
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // anhxa must run before set_listview because it copies the intent extras into id_doituong;
        // with no "id" extra the id stays 0.
        anhxa();
        set_listview(id_doituong);
    }

    public void set_listview(int id) {
        // The list is reloaded on every call and kept in the field, because the add dialog checks
        // its size to decide whether a new point may be added.
        list = myDatabase.getinfo_point(id);
        ListAdapter_point adapter_point = new ListAdapter_point(Point.this, R.layout.dong_listview_point_save, list);
        lst_point.setAdapter(adapter_point);
        lst_point.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                selectedPosition = position;
                // Returning false leaves the long click unconsumed so the registered context menu
                // still opens, and the position stored here picks the row that menu acts on.
                return false;
            }
        });
        registerForContextMenu(lst_point);
        lst_point.setTextFilterEnabled(true);
    }

    public void anhxa() {
        lst_point = findViewById(R.id.lst_point);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if (getIntent().hasExtra("id")) {
            id_doituong = bundle.getInt("id");
        }
        if (getIntent().hasExtra("id_project")) {
            id_project = bundle.getInt("id_project");
        }

        // The object is read twice, once for the title and once for its type, which decides what
        // showdialog_thempoint and the delete item allow.
        setTitle(myDatabase.findinfo_doituong(id_doituong).getTendoituong().toString());

        loaidoituong = myDatabase.findinfo_doituong(id_doituong).getLoaidoituong();
    }

    @Override
    public void onBackPressed() {
        // Returns to Doituong for the owning project, passing id_project under the "id" key, and
        // finishes this screen so it is not left on the back stack.
        Intent intent = new Intent(Point.this, Doituong.class);
        intent.putExtra("id", id_project);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_point, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always reports the item as handled, including ids the switch does not match.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_addnew_point:
                showdialog_thempoint("", "");
                break;
            case R.id.action_suatendoituong:
                showdialog_suatendoituong();
                break;
        }
        return true;
    }

    public void showdialog_suatendoituong() {
        View mView = LayoutInflater.from(Point.this).inflate(R.layout.dialog_suatendoituong, null);
        final AlertDialog dialog = new AlertDialog.Builder(Point.this).create();
        dialog.setView(mView);

        final EditText edt_tendoituong = (EditText) mView.findViewById(R.id.edt_tendoituong_suapoint);
        edt_tendoituong.setText(myDatabase.findinfo_doituong(id_doituong).getTendoituong());

        final Spinner spn_duan = (Spinner) mView.findViewById(R.id.spn_duan_suaten);
        final ArrayList<Info_project> customlist = myDatabase.get_AllProject();

        final spinner_adapter_project_savebanve adapter = new spinner_adapter_project_savebanve(Point.this, R.layout.dong_spinner_project_savebanve, R.layout.dong_listview_point_save, customlist);
        spn_duan.setAdapter(adapter);
        // Preselects the object's current project by mapping its id to a list index.
        spn_duan.setSelection(return_position(id_project));

        spn_duan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // ma_duan holds the project id from the latest spinner selection; the yes button
                // saves the edited name together with this id.
                ma_duan = customlist.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mView.findViewById(R.id.btn_yes_suatendoituong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tendoituong = edt_tendoituong.getText().toString();
                myDatabase.update_doituong_ten_duan(tendoituong, ma_duan, id_doituong);
                dialog.dismiss();
            }
        });

        mView.findViewById(R.id.btn_no_suatendoituong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Scans every project and returns the index of the last one whose id matches, or 0 when none
     * does, so an unknown id selects the first entry; for ids [4, 7, 9] and ma_duan 7 the result
     * is 1.
     */
    public int return_position(int ma_duan) {
        int mvitri = 0;
        ArrayList<Info_project> arr_project = myDatabase.get_AllProject();
        for (int i = 0; i < arr_project.size(); i++) {
            if (arr_project.get(i).getId() == ma_duan) {
                mvitri = i;
            }
        }
        return mvitri;
    }

    public void showdialog_thempoint(String b, String l) {
        // Empty b and l mean "add". Type 1 accepts only edits, type 2 always opens the dialog,
        // type 3 only shows a toast, and any other type does nothing.
        switch (loaidoituong) {
            case 1:
                if (b.equals("") && l.equals("")) {
                    Toast.makeText(this, getString(R.string.khongthethemdiemmoi_thongbao), Toast.LENGTH_SHORT).show();
                } else {
                    edit_point(b, l);
                }
                break;
            case 2:
                edit_point(b, l);
                break;
            case 3:
                Toast.makeText(this, getString(R.string.khongthethemdiemmoivaohanhtrinh_thongbao), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Shared add and edit dialog: when editing, b and l carry the stored B and L of the point
     * picked in the context menu.
     */
    public void edit_point(final String b, final String l) {
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_thempoint, null);
        final AlertDialog dialog = new AlertDialog.Builder(Point.this).create();
        dialog.setView(mView);

        final EditText edt_X_B = mView.findViewById(R.id.edt_point_x_them);
        edt_X_B.setText(b);
        final EditText edt_Y_L = mView.findViewById(R.id.edt_point_y_them);
        edt_Y_L.setText(l);

        final Spinner spinner_loaitoado = mView.findViewById(R.id.spn_loai_toado_mien_themdiem);
        // The spinner index, not its label, drives both the live conversion and the save: index 0
        // is the first entry and index 1 the second.
        final ArrayList<String> loai_toado = new ArrayList<>();
        loai_toado.add(getString(R.string.VN2000));
        loai_toado.add(getString(R.string.kinhvido));

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, loai_toado);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_loaitoado.setAdapter(adapter);

        spinner_loaitoado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Each selection rewrites the fields in the chosen form; a selection of index 0
                // runs the current pair through Translate_BL2XY and any other index through
                // Translate_XY2BL.
                loai = position;
                //do chuyen doi real time
                String xi = edt_X_B.getText().toString();
                String yi = edt_Y_L.getText().toString();

                // Projection settings come from the first saved parameter record when one exists,
                // otherwise from fixed defaults; the save handler reads the fields set here.
                if (parametersDatabase.getNumberPar() > 0) {
                    Parameters_info parameters_info = parametersDatabase.getinfoparameters(1).get(0);
                    muichieu = parameters_info.getMuichieu();
                    elip_a = parameters_info.getA();
                    elip_b = parameters_info.getB();
                }
                //neu chua khai bao
                else {
                    muichieu = "3";
                    elip_a = "6378137.";
                    elip_b = "6356752.";
                }

                // Nothing is converted until both fields hold text.
                if (!xi.equals("") && !yi.equals("")) {
                    if (position == 0) {
                        Translate_BL2XY translateBl2XY = new Translate_BL2XY(Double.parseDouble(xi), Double.parseDouble(yi), MainActivity.L0, Integer.parseInt(muichieu), Double.parseDouble(elip_a), Double.parseDouble(elip_b));
                        edt_X_B.setText(String.valueOf(translateBl2XY.X));
                        edt_Y_L.setText(String.valueOf(translateBl2XY.Y));
                    } else {
                        Translate_XY2BL translateXy2Bl = new Translate_XY2BL(Double.parseDouble(xi), Double.parseDouble(yi), MainActivity.L0, Integer.parseInt(muichieu), Double.parseDouble(elip_a), Double.parseDouble(elip_b));
                        edt_X_B.setText(String.valueOf(translateXy2Bl.La));
                        edt_Y_L.setText(String.valueOf(translateXy2Bl.Lo));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mView.findViewById(R.id.btn_yes_thempoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!edt_X_B.getText().toString().equals("") && !edt_Y_L.getText().toString().equals("")) {
                    String x = "", y = "";
                    // Points are always stored in B,L form: at index 0 the fields hold grid X,Y
                    // and are converted first, while the other index is stored as typed.
                    int vitri_toado = spinner_loaitoado.getSelectedItemPosition();
                    switch (vitri_toado) {
                        case 0:
                            //x,y sau khi chuyen ve BL de luu trong database
                            Double xi, yi;
                            // Non-numeric text shows a toast and returns early, leaving the dialog
                            // open for correction.
                            try {
                                xi = Double.parseDouble(edt_X_B.getText().toString());
                                yi = Double.parseDouble(edt_Y_L.getText().toString());
                            } catch (NumberFormatException e) {
                                Toast.makeText(Point.this, R.string.toado_khonghople, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The conversion on save uses kkt, the value captured at construction,
                            // while the live conversion above reads MainActivity.L0 directly.
                            Translate_XY2BL translateXy2Bl = new Translate_XY2BL(xi, yi, Double.parseDouble(kkt), Integer.parseInt(muichieu), Double.parseDouble(elip_a), Double.parseDouble(elip_b));
                            x = String.valueOf(translateXy2Bl.La);
                            y = String.valueOf(translateXy2Bl.Lo);
                            break;
                        default:
                            x = edt_X_B.getText().toString();
                            y = edt_Y_L.getText().toString();
                            break;
                    }
                    //neu la dong sua diem
                    if (!b.equals("") && !l.equals("")) {
                        update_point_todatabase(x, y, id_point);
                    }
                    //neu la dong them diem moi
                    else if (list.size() > 1) {
                        // A new point is added only when the list already holds more than one
                        // point; otherwise a toast is shown and the note below is still rewritten.
                        add_point_todatabase(x, y);
                    } else {
                        Toast.makeText(Point.this, getString(R.string.doituongdiem_thongbao), Toast.LENGTH_SHORT).show();
                    }

                    //sau khi them diem moi hoac sua diem, update ghi chu
                    ArrayList<Info_point> mlist = myDatabase.getinfo_point(id_doituong);
                    String datetime = String.valueOf(Calendar.getInstance().getTime());
                    Double dientich = tinhdientich(mlist);
                    int sodiem = mlist.size();
                    // With more than one point the note carries the area from tinhdientich, the
                    // point count and the current time.
                    if (mlist.size() > 1) {
                        String ghichu = "Di\u00ea\u0323n ti\u0301ch: " + dientich + " m2; g\u00f4\u0300m: " + sodiem + " \u0111i\u00ea\u0309m" + "\nNga\u0300y ta\u0323o: " + datetime;
                        myDatabase.update_doituong_ghichu(ghichu, id_doituong);
                    } else {
                        // With one point the note shows the label of the current spinner entry; at
                        // index 0 the stored B,L is converted back to X,Y so the note matches that
                        // label, so a grid entry is converted to B,L for storage and back to X,Y
                        // for the note.
                        String loai_toadox = loai_toado.get(loai);
                        if (loai == 0) {
                            //chuyen ve toa do VN2000
                            Translate_BL2XY translateBl2Xy = new Translate_BL2XY(Double.parseDouble(x), Double.parseDouble(y), Double.parseDouble(kkt), Integer.parseInt(muichieu), Double.parseDouble(elip_a), Double.parseDouble(elip_b));
                            x = String.valueOf(translateBl2Xy.X);
                            y = String.valueOf(translateBl2Xy.Y);
                        }
                        String ghichu = loai_toadox + ":" + x + "," + y + "\nNga\u0300y ta\u0323o: " + datetime;
                        myDatabase.update_doituong_ghichu(ghichu, id_doituong);
                    }
                    // The list is refreshed before the dialog closes so the new or edited point
                    // appears at once.
                    set_listview(id_doituong);
                    dialog.dismiss();
                } else {
                    // Empty input keeps the dialog open and marks both fields with red hints.
                    edt_X_B.setHintTextColor(Color.RED);
                    edt_X_B.setHint(getString(R.string.khongdctrong));
                    edt_Y_L.setHintTextColor(Color.RED);
                    edt_Y_L.setHint(getString(R.string.khongdctrong));
                }
            }
        });

        mView.findViewById(R.id.btn_no_thempoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shoelace area over the points projected to X,Y in list order; fewer than three points
     * returns 0.0.
     */
    public Double tinhdientich(ArrayList<Info_point> mlist) {
        Double dientich = 0.0;
        int size = mlist.size();
        if (size >= 3) {
            int muichieu;
            double a, b;
            //thiet lap diem dau tien va diem cuoi; " -1 " vi list bat dau tu 0
            double B0 = Double.parseDouble(mlist.get(0).getB());
            double Bn = Double.parseDouble(mlist.get(size - 1).getB());
            double L0 = Double.parseDouble(mlist.get(0).getL());
            double Ln = Double.parseDouble(mlist.get(size - 1).getL());

            // Projection settings are re-read on every call, with the same fallback used by the
            // point dialog.
            if (parametersDatabase.getNumberPar() > 0) {
                Parameters_info parameters = parametersDatabase.getinfoparameters(1).get(0);
                muichieu = Integer.parseInt(parameters.getMuichieu());
                a = Double.parseDouble(parameters.getA());
                b = Double.parseDouble(parameters.getB());
            }
            //chua khai bao
            else {
                muichieu = 3;
                //elip WGS84
                a = 6378137.;
                b = 6356752.;
            }

            // The first and last points are projected separately to form the closing edge that
            // joins the last point back to the first.
            Translate_BL2XY XY0 = new Translate_BL2XY(B0, L0, MainActivity.L0, muichieu, a, b);
            double x0 = XY0.X;
            double y0 = XY0.Y;

            Translate_BL2XY XYn = new Translate_BL2XY(Bn, Ln, MainActivity.L0, muichieu, a, b);
            double xn = XYn.X;
            double yn = XYn.Y;

            //dien tich canh noi diem cuoi voi diem dau
            dientich = (y0 - yn) * 0.5 * (xn + x0);

            //tinh dien tich tu diem (1,2) - (i,j)
            for (int i = 0; i < size; i++) {
                double xi, xj, yi, yj;
                // Each index below size - 1 adds the trapezoid of the edge from point i to point i
                // + 1; the last index sets every value to 1, so its term is 0.5 * 0 * 2 = 0.
                if (i < size - 1) {
                    double Bi = Double.parseDouble(mlist.get(i).getB());
                    double Bj = Double.parseDouble(mlist.get(i + 1).getB());
                    double Li = Double.parseDouble(mlist.get(i).getL());
                    double Lj = Double.parseDouble(mlist.get(i + 1).getL());

                    Translate_BL2XY XYi = new Translate_BL2XY(Bi, Li, MainActivity.L0, muichieu, a, b);
                    xi = XYi.X;
                    yi = XYi.Y;

                    Translate_BL2XY XYj = new Translate_BL2XY(Bj, Lj, MainActivity.L0, muichieu, a, b);
                    xj = XYj.X;
                    yj = XYj.Y;
                } else {
                    xi = 1;
                    xj = 1;
                    yi = 1;
                    yj = 1;
                }

                // For projected points (0,0), (0,10), (10,10), (10,0) the edge terms are 0, 0 and
                // -100, and the closing term is 0, so the sum is -100.
                dientich = dientich + 0.5 * (yj - yi) * (xj + xi);
            }
            // The sum is rounded once, to a whole square metre.
            dientich = (double) Math.round(dientich);
            // Taking the absolute value makes the result independent of the points' winding order,
            // so the -100 in the example becomes 100.
            dientich = Math.abs(dientich);
        }
        return dientich;
    }

    public void add_point_todatabase(String x, String y) {
        // Stores the pair with kkt and the projection fields set by the dialog spinner, plus two
        // empty strings.
        Info_point info_point = new Info_point(id_doituong, x, y, kkt, muichieu, elip_a, elip_b, "", "");
        myDatabase.add_Point(info_point);
    }

    public void update_point_todatabase(String x, String y, int id) {
        // Builds a full replacement record for row id, with the same values as an insert.
        Info_point info_point = new Info_point(id_doituong, x, y, kkt, muichieu, elip_a, elip_b, "", "");
        myDatabase.update_point(info_point, id);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.my_context_point, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The list is re-queried and indexed by the long-clicked position, which relies on the
        // query returning rows in the same order the adapter shows them.
        Info_point info_point = myDatabase.getinfo_point(id_doituong).get(selectedPosition);
        // id_point is set here for every context item, and the edit dialog's save later reads it.
        id_point = info_point.getId();
        String b = info_point.getB().toString();
        String l = info_point.getL().toString();

        switch (item.getItemId()) {
            case R.id.add_point:
                // Same check as the options menu: the object type decides whether the add dialog
                // opens.
                showdialog_thempoint("", "");
                return true;
            case R.id.edit_point:
                // Passes the stored B and L, so the dialog opens in edit mode for this row.
                showdialog_thempoint(b, l);
                return true;
            case R.id.delete_point:
                int loai = loaidoituong;
                switch (loai) {
                    case 1:
                        // Type 1 objects never lose a point here; the toast suggests deleting the
                        // whole object instead.
                        Toast.makeText(this, getString(R.string.khongthexoadiemtrongdoituongdiem_thongbao) + "\n" + getString(R.string.goiyxoadoituong_thongbao), Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        // An area keeps at least 3 vertices. The note is recomputed after the delete.
                        if (myDatabase.getNumber_Point_theoid_doituong(id_doituong) > 3) {
                            // With 4 points stored, deleting one leaves 3, the smallest count the
                            // check allows.
                            myDatabase.delete_Point_theoidpoint(id_point);
                            ArrayList<Info_point> mlist = myDatabase.getinfo_point(id_doituong);
                            String datetime = String.valueOf(Calendar.getInstance().getTime());
                            Double dientich = tinhdientich(mlist);
                            int sodiem = mlist.size();
                            String ghichu = "Di\u00ea\u0323n ti\u0301ch: " + dientich + " m2; g\u00f4\u0300m: " + sodiem + " \u0111i\u00ea\u0309m" + "\nNga\u0300y ta\u0323o: " + datetime;
                            myDatabase.update_doituong_ghichu(ghichu, id_doituong);
                            set_listview(id_doituong);
                        } else {
                            Toast.makeText(this, getString(R.string.dieukientaomien) + "3", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        // Type 3 deletes without a minimum, then rewrites the note with the time,
                        // the point count and the total length from
                        // Ghilai_hanhtrinh.tinh_tongchieudai, rounded to whole metres.
                        myDatabase.delete_Point_theoidpoint(id_point);
                        ArrayList<Info_point> mlist = myDatabase.getinfo_point(id_doituong);
                        String ngaytao = String.valueOf(Calendar.getInstance().getTime());
                        int sodiem = mlist.size();
                        long tongchieudai = Math.round(Ghilai_hanhtrinh.tinh_tongchieudai(mlist));
                        String mghichu = ngaytao + "\n" +
                                "S\u00f4\u0301 \u0111i\u00ea\u0309m: " + sodiem + "\n" +
                                "T\u00f4\u0309ng chi\u00ea\u0300u da\u0300i: " + tongchieudai + "m";
                        myDatabase.update_doituong_ghichu(mghichu, id_doituong);
                        set_listview(id_doituong);
                        break;
                }
                return true;
            case R.id.xem_diem_trenbando:
                // Opens the map with this point's id and finishes this screen.
                Intent intent = new Intent(Point.this, MainActivity.class);
                intent.putExtra("id_point", id_point);
                startActivity(intent);
                finish();
                return true;
            case R.id.danduong_diem_trenbando:
                // Same as the map item above, plus the "danduong" flag set to true.
                intent = new Intent(Point.this, MainActivity.class);
                intent.putExtra("id_point", id_point);
                intent.putExtra("danduong", true);
                startActivity(intent);
                finish();
                return true;
            default:
                // Unmatched items fall through to the platform's default handling.
                return super.onContextItemSelected(item);
        }
    }
}
