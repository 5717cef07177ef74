/*
 * Keeps three independent SQLite tables in one database file. Parameter holds full parameter sets
 * as text fields plus two integers, keyed by an autoincrement ID. SPINNER_TINH_LOAIBANDO holds
 * pairs of integer selections saved as text. doan_luu holds rows of three text values: ms, b and
 * l. Each table has its own add, read, count and delete-all methods. Parameter and doan_luu also
 * have an update. Every method opens the database through the helper getters and runs a single
 * statement. Read methods map columns by position, so the column order in onCreate must stay in
 * step with the reader indexes.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class MyParametesSave extends SQLiteOpenHelper {
    public static int DATABASE_VERSION = 1;
    public static String DATABASE_NAME = "MyParametersSave.db";

    /**
     * The three table names share one database file and one version number, so they are created
     * and dropped together.
     */
    public static String TABLE_PAR = "Parameter";
    public static String TABLE_SPINNER_TINH_LOAIBANDO = "SPINNER_TINH_LOAIBANDO";
    public static String TABLE_DOANLUU = "doan_luu";

    public static String COLUMN_PAR_ID = "ID";
    public static String COLUMN_PAR_a = "a";
    public static String COLUMN_PAR_b = "b";
    public static String COLUMN_PAR_x0 = "x0";
    public static String COLUMN_PAR_y0 = "y0";
    public static String COLUMN_PAR_z0 = "z0";
    public static String COLUMN_PAR_w0 = "w0";
    public static String COLUMN_PAR_k0 = "k0";
    public static String COLUMN_PAR_e0 = "e0";
    public static String COLUMN_PAR_k = "k";
    public static String COLUMN_PAR_muichieu = "muichieu";
    /**
     * This column and the next are the only INTEGER columns, and getinfoparameters reads them with
     * getInt instead of getString.
     */
    public static String COLUMN_PAR_int_muichieu = "intmuichieu";
    public static String COLUMN_PAR_int_elip = "intELip";

    public static String COLUMN_SPINNER_TINH = "TINH";
    public static String COLUMN_SPINNER_LOAIBANDO = "LOAI";
    //_doanluu
    public static String COLUMN_MS_DOANLUU = "ms";
    public static String COLUMN_B_DOANLUU = "b";
    public static String COLUMN_L_DOANLUU = "l";

    public MyParametesSave (Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only this table has an ID column with AUTOINCREMENT; the other two rely on SQLite's
        // hidden rowid.
        String CREATE_TABLE_PAR = "CREATE TABLE IF NOT EXISTS " + TABLE_PAR + "("
                + COLUMN_PAR_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COLUMN_PAR_a + " TEXT,"
                + COLUMN_PAR_b + " TEXT,"
                + COLUMN_PAR_x0 + " TEXT,"
                + COLUMN_PAR_y0 + " TEXT,"
                + COLUMN_PAR_z0 + " TEXT,"
                + COLUMN_PAR_w0 + " TEXT,"
                + COLUMN_PAR_k0 + " TEXT,"
                + COLUMN_PAR_e0 + " TEXT,"
                + COLUMN_PAR_k + " TEXT,"
                + COLUMN_PAR_muichieu + " TEXT,"
                + COLUMN_PAR_int_muichieu + " INTEGER,"
                + COLUMN_PAR_int_elip + " INTEGER)";

        // This table has no key, so repeated addloaispinner calls pile up rows rather than
        // replacing the previous pair.
        String CREATE_TABLE_SPINNER_TINH_LOAIBANDO = "CREATE TABLE IF NOT EXISTS " + TABLE_SPINNER_TINH_LOAIBANDO + "("
                + COLUMN_SPINNER_TINH + " TEXT,"
                + COLUMN_SPINNER_LOAIBANDO + " TEXT)";
        //_doanluu
        String CREATE_TABLE_DOANLUU = "CREATE TABLE IF NOT EXISTS " +  TABLE_DOANLUU + "("
                +  COLUMN_MS_DOANLUU + " TEXT,"
                +  COLUMN_B_DOANLUU + " TEXT,"
                +  COLUMN_L_DOANLUU + " TEXT)" ;

        db.execSQL(CREATE_TABLE_PAR);
        db.execSQL(CREATE_TABLE_SPINNER_TINH_LOAIBANDO);
        db.execSQL(CREATE_TABLE_DOANLUU);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops all three tables and their data before onCreate builds them
        // again empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PAR);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SPINNER_TINH_LOAIBANDO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOANLUU);

        onCreate(db);
    }

    /**
     * Takes no ID; SQLite assigns the next autoincrement value, which later becomes Parameters_id
     * when the row is read back.
     */
    public void addparameter (Parameters_info parameters_info) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_PAR_a, parameters_info.getA());
        values.put(COLUMN_PAR_b, parameters_info.getB());
        values.put(COLUMN_PAR_x0, parameters_info.getX0());
        values.put(COLUMN_PAR_y0, parameters_info.getY0());
        values.put(COLUMN_PAR_z0, parameters_info.getZ0());
        values.put(COLUMN_PAR_w0, parameters_info.getW0());
        values.put(COLUMN_PAR_k0, parameters_info.getK0());
        values.put(COLUMN_PAR_e0, parameters_info.getE0());
        values.put(COLUMN_PAR_k, parameters_info.getK());
        values.put(COLUMN_PAR_muichieu, parameters_info.getMuichieu());
        values.put(COLUMN_PAR_int_muichieu, parameters_info.getInt_muichieu());
        values.put(COLUMN_PAR_int_elip, parameters_info.getInt_elip());

        db.insert(TABLE_PAR, null, values);
        db.close();
    }

    public void addloaispinner (int tinh, int loaibando) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        // Both integers are stored as their decimal text, for example tinh 3 and loaibando 0
        // become "3" and "0".
        values.put(COLUMN_SPINNER_TINH, String.valueOf(tinh));
        values.put(COLUMN_SPINNER_LOAIBANDO, String.valueOf(loaibando));

        db.insert(TABLE_SPINNER_TINH_LOAIBANDO, null, values);
        db.close();
    }

        public void adddoan_luu(Parameters_doan parameters_doan) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        // Each value goes through String.valueOf, so these columns always receive text whatever
        // the getters return.
        values.put(COLUMN_MS_DOANLUU, String.valueOf(parameters_doan.getDoan()));
        values.put(COLUMN_B_DOANLUU, String.valueOf(parameters_doan.getB()));
        values.put(COLUMN_L_DOANLUU, String.valueOf(parameters_doan.getL()));

        db.insert(TABLE_DOANLUU, null, values);
        db.close();
}

    /**
     * Picks a row by its position, not by the ID column: the query skips id-1 rows and takes one.
     * With rows whose IDs are 1 and 3, id 2 returns the row with ID 3. The list holds one element,
     * or none when id is past the last row.
     */
    public ArrayList<Parameters_info> getinfoparameters (int id) {
        ArrayList<Parameters_info> arrayList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_PAR + " LIMIT 1 OFFSET " + (id-1);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Parameters_info parameters_info = new Parameters_info();

                // Column 0 is the autoincrement ID, so it always holds integer text and parseInt
                // succeeds.
                parameters_info.setParameters_id(Integer.parseInt(cursor.getString(0)));
                parameters_info.setA(cursor.getString(1));
                parameters_info.setB(cursor.getString(2));
                parameters_info.setX0(cursor.getString(3));
                parameters_info.setY0(cursor.getString(4));
                parameters_info.setZ0(cursor.getString(5));
                parameters_info.setW0(cursor.getString(6));
                parameters_info.setK0(cursor.getString(7));
                parameters_info.setE0(cursor.getString(8));
                parameters_info.setK(cursor.getString(9));
                parameters_info.setMuichieu(cursor.getString(10));
                // Columns 11 and 12 are INTEGER, so getInt reads them directly; a NULL there comes
                // back as 0.
                parameters_info.setInt_muichieu(cursor.getInt(11));
                parameters_info.setInt_elip(cursor.getInt(12));

                arrayList.add(parameters_info);

            } while (cursor.moveToNext());
        }

        cursor.close();
        return arrayList;
    }

    /**
     * Flattens every stored pair into one list, alternating TINH then LOAI. Two rows (1,2) and
     * (4,0) give ["1","2","4","0"]. Callers read pair n at indexes 2n and 2n+1.
     */
    public ArrayList<String> getspinner_loai_tinh () {
        String selectQuery = "SELECT  * FROM " + TABLE_SPINNER_TINH_LOAIBANDO;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        ArrayList<String> list = new ArrayList<String>();

        if (cursor.moveToFirst()) {
            do {
                // getString returns a String, so this valueOf overload turns a NULL column into
                // the text "null" instead of adding a null element.
                list.add(String.valueOf(cursor.getString(0)));
                list.add(String.valueOf(cursor.getString(1)));
            } while (cursor.moveToNext());
        }

        cursor.close();

        return list;
    }

    public ArrayList<Parameters_doan> get_doanluu () {
        ArrayList<Parameters_doan> arrayList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_DOANLUU;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Parameters_doan parameters_doan = new Parameters_doan();

                parameters_doan.setDoan(cursor.getString(0));
                parameters_doan.setB(cursor.getString(1));
                parameters_doan.setL(cursor.getString(2));

                arrayList.add(parameters_doan);

            } while (cursor.moveToNext());
        }

        cursor.close();
        return arrayList;
    }

    /**
     * Counts by running the full SELECT and taking the cursor size; the other two counters work
     * the same way on their tables.
     */
    public int getNumberPar () {
        int count = 0;

        String selectQuery = "SELECT  * FROM " + TABLE_PAR;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        count = cursor.getCount();

        cursor.close();

        return count;
    }

    public int getNumber_spinner_loai_tinh () {
        int count = 0;

        String selectQuery = "SELECT  * FROM " + TABLE_SPINNER_TINH_LOAIBANDO;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        count = cursor.getCount();

        cursor.close();

        return count;
    }

    public int getNumber_doanluu() {
        int count = 0;

        String selectQuery = "SELECT  * FROM " + TABLE_DOANLUU;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        count = cursor.getCount();

        cursor.close();

        return count;
    }

    /**
     * Unlike getinfoparameters, this matches the ID column, so after deletions the same number can
     * point to different rows in the two methods.
     */
    public void updatePar (Parameters_info parameters_info, int id) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_PAR_a, parameters_info.getA());
        values.put(COLUMN_PAR_b, parameters_info.getB());
        values.put(COLUMN_PAR_x0, parameters_info.getX0());
        values.put(COLUMN_PAR_y0, parameters_info.getY0());
        values.put(COLUMN_PAR_z0, parameters_info.getZ0());
        values.put(COLUMN_PAR_w0, parameters_info.getW0());
        values.put(COLUMN_PAR_k0, parameters_info.getK0());
        values.put(COLUMN_PAR_e0, parameters_info.getE0());
        values.put(COLUMN_PAR_k, parameters_info.getK());
        values.put(COLUMN_PAR_muichieu, parameters_info.getMuichieu());
        values.put(COLUMN_PAR_int_muichieu, parameters_info.getInt_muichieu());
        values.put(COLUMN_PAR_int_elip, parameters_info.getInt_elip());

        String[] args= {String.valueOf(id)};
        // Binding the ID as a ? argument means SQLite compares it with the INTEGER key column; a
        // missing ID changes no row.
        String where = COLUMN_PAR_ID + " = ? ";

        db.update(TABLE_PAR, values, where, args);
        db.close();
    }

    public void update_doanluu (Parameters_doan parameters_doan, int id) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_MS_DOANLUU, parameters_doan.getDoan());
        values.put(COLUMN_B_DOANLUU, parameters_doan.getB());
        values.put(COLUMN_L_DOANLUU, parameters_doan.getL());

        String[] args= {String.valueOf(id)};
        // Rows are matched on the ms text column compared with the decimal text of id; every row
        // with that ms value is rewritten.
        String where = COLUMN_MS_DOANLUU + " = ? ";

        db.update(TABLE_DOANLUU, values, where, args);
        db.close();
    }


    /**
     * Deleting leaves a gap in the ID sequence, because AUTOINCREMENT never reuses an ID.
     */
    public void deletePar (int id) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args= {String.valueOf(id)};
        String where = COLUMN_PAR_ID + " = ? ";

        db.delete(TABLE_PAR, where, args);
        db.close();
    }

    public void deleteallPar() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_PAR, null, null);
        // Clearing this table's entry in SQLite's autoincrement bookkeeping table makes the next
        // addparameter start again at ID 1.
        db.execSQL(
                "DELETE FROM SQLITE_SEQUENCE WHERE NAME = '" + TABLE_PAR
                        + "'");
        db.close();
    }

    public void deleteall_spinner_loai_tinh() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_SPINNER_TINH_LOAIBANDO, null, null);
        // This table has no AUTOINCREMENT column, so the bookkeeping table holds no entry for it
        // and this statement removes nothing; the row delete above does the work.
        db.execSQL(
                "DELETE FROM SQLITE_SEQUENCE WHERE NAME = '" + TABLE_SPINNER_TINH_LOAIBANDO
                        + "'");
        db.close();
    }

    public void deleteall_doanluu() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_DOANLUU, null, null);
        // As with the spinner table, only the row delete above has an effect, since doan_luu has
        // no autoincrement entry.
        db.execSQL(
                "DELETE FROM SQLITE_SEQUENCE WHERE NAME = '" + TABLE_DOANLUU
                        + "'");
        db.close();
    }
}
