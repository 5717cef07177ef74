/*
 * Stores survey data in three SQLite tables that are linked only by id values: projects, objects
 * that carry their project's id in DOITUONG_ID_DUAN, and points that carry their object's id in
 * POINT_ID_DOITUONG. Each write method opens the writable database, runs one insert, update or
 * delete, and then closes it. Each read method builds a SELECT * statement by string concatenation
 * and copies cursor columns into Info_project, Info_doituong or Info_point by column position, so
 * the column order in onCreate has to match the index used by every reader. No foreign keys are
 * declared, so deleting a row from one table leaves the linked rows in the other tables until they
 * are removed with separate calls.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class MyDatabase extends SQLiteOpenHelper {

    // Database Version
    public static int DATABASE_VERSION = 1;
    // Database Name
    public static String DATABASE_NAME = "MyDatabase.db";
    /**
     * Visibility threshold for get_AllProject and getNumber_Project, which include only projects
     * whose PROJECT_HIENAN is at most this value. With 0, rows holding 0 or -1 are returned and a
     * row holding 1 is left out.
     */
    int hienan = 0;
    // table name
    public static String TABLE_PROJECT = "PROJECT";
    public static String TABLE_DOITUONG = "DOITUONG";
    public static String TABLE_POINT = "POINT";

    // Table columns names
    public static String COLUMN_PROJECT_ID = "PROJECT_ID";
    public static String COLUMN_PROJECT_TEN = "PROJECT_TEN";
    public static String COLUMN_PROJECT_HIENAN = "PROJECT_HIENAN";
    public static String COLUMN_PROJECT_GHICHU = "PROJECT_GHICHU";
    public static String COLUMN_PROJECT_NGAY = "PROJECT_NGAY";

    public static String COLUMN_DOITUONG_ID_DUAN = "DOITUONG_ID_DUAN";
    public static String COLUMN_DOITUONG_ID_LOAIDOITUONG = "DOITUONG_ID_LOAIDOITUONG";
    public static String COLUMN_DOITUONG_ID_DOITUONG = "DOITUONG_ID_DOITUONG";
    public static String COLUMN_DOITUONG_TENDOITUONG = "DOITUONG_TENDOITUONG";
    public static String COLUMN_DOITUONG_GHICHU = "DOITUONG_GHICHU";

    public static String COLUMN_POINT_ID = "POINT_ID";
    /**
     * Holds the DOITUONG_ID_DOITUONG of the object the point belongs to. getinfo_point,
     * getNumber_Point_theoid_doituong and delete_Point all select on this column.
     */
    public static String COLUMN_POINT_ID_DOITUONG = "POINT_ID_DOITUONG";
    /**
     * All point values, including these two, are declared TEXT and go in and out as the strings
     * that Info_point holds.
     */
    public static String COLUMN_POINT_B= "POINT_B";
    public static String COLUMN_POINT_L= "POINT_L";
    public static String COLUMN_POINT_kkt= "POINT_kkt";
    public static String COLUMN_POINT_muichieu= "POINT_muichieu";
    public static String COLUMN_POINT_elip_a= "POINT_elip_a";
    public static String COLUMN_POINT_elip_b= "POINT_elip_b";
    public static String COLUMN_POINT_GHICHU= "POINT_GHICHU";
    public static String COLUMN_POINT_IMAGE= "POINT_IMAGE";

    /**
     * A null cursor factory selects the default cursor. The database file is opened or created
     * lazily, on the first getWritableDatabase or getReadableDatabase call.
     */
    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column positions 0 to 4 are ID, TEN, HIENAN, GHICHU and NGAY. get_AllProject and
        // getinfo_project read them by exactly those indexes, and find_tenduan and find_mauduan
        // use indexes 1 and 2.
        String Create_Table_project = "CREATE TABLE IF NOT EXISTS " + TABLE_PROJECT + "("
                + COLUMN_PROJECT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"

                + COLUMN_PROJECT_TEN + " TEXT,"
                + COLUMN_PROJECT_HIENAN + " INTEGER,"
                + COLUMN_PROJECT_GHICHU + " TEXT,"
                + COLUMN_PROJECT_NGAY + " TEXT" +
                ")";

        // The primary key is the third column here. A SELECT * row therefore has the project id at
        // index 0, the object type at 1 and the object's own id at 2, which is the order every
        // Info_doituong reader relies on.
        String Create_Table_doituong = "CREATE TABLE IF NOT EXISTS " + TABLE_DOITUONG + "("
                + COLUMN_DOITUONG_ID_DUAN + " INTEGER,"
                + COLUMN_DOITUONG_ID_LOAIDOITUONG + " INTEGER,"
                + COLUMN_DOITUONG_ID_DOITUONG + " INTEGER PRIMARY KEY AUTOINCREMENT,"

                + COLUMN_DOITUONG_TENDOITUONG + " TEXT,"
                + COLUMN_DOITUONG_GHICHU + " TEXT" +
                ")";

        // Readers map indexes 0 to 9 in this declared order, from POINT_ID through POINT_IMAGE. A
        // new column must be added at the end, or the readers' indexes must be shifted to match.
        String Create_Table_point = "CREATE TABLE IF NOT EXISTS " + TABLE_POINT + "("
                + COLUMN_POINT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COLUMN_POINT_ID_DOITUONG + " INTEGER,"

                + COLUMN_POINT_B + " TEXT,"
                + COLUMN_POINT_L + " TEXT,"
                + COLUMN_POINT_kkt + " TEXT,"
                + COLUMN_POINT_muichieu + " TEXT,"
                + COLUMN_POINT_elip_a + " TEXT,"
                + COLUMN_POINT_elip_b + " TEXT,"

                + COLUMN_POINT_GHICHU + " TEXT,"
                + COLUMN_POINT_IMAGE + " TEXT" +
                ")";

        // Every statement uses IF NOT EXISTS, so this method can also run from onUpgrade after the
        // drops, or against a file that already holds some of the tables.
        db.execSQL(Create_Table_project);
        db.execSQL(Create_Table_doituong);
        db.execSQL(Create_Table_point);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop table if existed (If upgrade the database version)
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROJECT);
        // Every table is dropped before the tables are recreated, so a version increase deletes
        // all stored projects, objects and points.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOITUONG);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_POINT);

        // Create tables again
        onCreate(db);
    }

    /**
     * No id is supplied, so AUTOINCREMENT assigns PROJECT_ID. The row id that insert returns is
     * not passed back, so the caller does not get the new id from this method.
     */
    public void add_Project(Info_project info_project) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(COLUMN_PROJECT_TEN, info_project.getTen());
        values.put(COLUMN_PROJECT_HIENAN, info_project.getHienan());
        values.put(COLUMN_PROJECT_GHICHU, info_project.getGhichu());
        values.put(COLUMN_PROJECT_NGAY, info_project.getNgay());

        db.insert(TABLE_PROJECT, null, values);
        db.close();
    }

    /**
     * The object is attached to a project only through the id_duan value copied here.
     * get_AllDoituong and getNumber_Doituong find the object only when that value equals an
     * existing PROJECT_ID.
     */
    public void add_Doituong(Info_doituong info_doituong) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(COLUMN_DOITUONG_ID_DUAN, info_doituong.getId_duan());
        values.put(COLUMN_DOITUONG_ID_LOAIDOITUONG, info_doituong.getLoaidoituong());
        values.put(COLUMN_DOITUONG_TENDOITUONG, info_doituong.getTendoituong());
        values.put(COLUMN_DOITUONG_GHICHU, info_doituong.getGhichu());

        db.insert(TABLE_DOITUONG, null, values);
        db.close();
    }

    /**
     * POINT_ID is assigned by AUTOINCREMENT. POINT_ID_DOITUONG is stored as given and is not
     * checked against the object table.
     */
    public void add_Point(Info_point info_point) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(COLUMN_POINT_ID_DOITUONG, info_point.getId_doituong());
        values.put(COLUMN_POINT_B, info_point.getB());
        values.put(COLUMN_POINT_L, info_point.getL());
        values.put(COLUMN_POINT_kkt, info_point.getKkt());
        values.put(COLUMN_POINT_muichieu, info_point.getMuichieu());
        values.put(COLUMN_POINT_elip_a, info_point.getElip_a());
        values.put(COLUMN_POINT_elip_b, info_point.getElip_b());
        values.put(COLUMN_POINT_GHICHU, info_point.getGhichu());
        values.put(COLUMN_POINT_IMAGE, info_point.getImage());

        db.insert(TABLE_POINT, null, values);
        db.close();
    }

    /**
     * Returns every project that passes the hienan filter, in the order SQLite returns the rows.
     * Each row becomes a new Info_project.
     */
    public ArrayList<Info_project> get_AllProject() {
        ArrayList<Info_project> list_qh = new ArrayList<Info_project>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_PROJECT + " WHERE " + COLUMN_PROJECT_HIENAN + " <= " + hienan;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst returns false on an empty result, so the method returns an empty list and
        // never null.
        if (cursor.moveToFirst()) {
            do {
                Info_project qh = new Info_project();
                // Integer.parseInt is applied to the string form of the column. A row whose
                // PROJECT_HIENAN is NULL makes getString return null, and parseInt then throws
                // NumberFormatException.
                qh.setId(Integer.parseInt(cursor.getString(0)));
                qh.setTen(cursor.getString(1));
                qh.setHienan(Integer.parseInt(cursor.getString(2)));
                qh.setGhichu(cursor.getString(3));
                qh.setNgay(cursor.getString(4));

                list_qh.add(qh);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed here. Read methods leave the database open, while write
        // methods close it after their statement.
        cursor.close();
        return list_qh;
    }

    /**
     * Lists the objects whose DOITUONG_ID_DUAN equals id_duan. The id is concatenated into the SQL
     * as an int, so no quoting is needed. A project with no objects yields an empty list.
     */
    public ArrayList<Info_doituong> get_AllDoituong(int id_duan) {
        ArrayList<Info_doituong> list_dt = new ArrayList<Info_doituong>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_DOITUONG + " WHERE " + COLUMN_DOITUONG_ID_DUAN + " = " + id_duan;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Info_doituong dt = new Info_doituong();
                // Index 0 is the project id because DOITUONG_ID_DUAN is the first declared column,
                // as set up in onCreate.
                dt.setId_duan(Integer.parseInt(cursor.getString(0)));
                dt.setLoaidoituong(Integer.parseInt(cursor.getString(1)));
                dt.setId_doituong(Integer.parseInt(cursor.getString(2)));
                dt.setTendoituong(cursor.getString(3));
                dt.setGhichu(cursor.getString(4));

                list_dt.add(dt);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list_dt;
    }

    /**
     * Because PROJECT_ID is the primary key, the list holds at most one project, and it is empty
     * when the id is unknown. A null id_duan becomes the text "null" in the query, which matches
     * no row.
     */
    public ArrayList<Info_project> getinfo_project(Integer id_duan) {
        ArrayList<Info_project> list_qh = new ArrayList<Info_project>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_PROJECT + " WHERE " + COLUMN_PROJECT_ID + " = " + id_duan;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Info_project qh = new Info_project();
                qh.setId(Integer.parseInt(cursor.getString(0)));
                qh.setTen(cursor.getString(1));
                qh.setHienan(Integer.parseInt(cursor.getString(2)));
                qh.setGhichu(cursor.getString(3));
                qh.setNgay(cursor.getString(4));

                list_qh.add(qh);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list_qh;
    }

    /**
     * Runs the same query and mapping as get_AllDoituong, so for the same id_duan the two methods
     * return equal lists.
     */
    public ArrayList<Info_doituong> getinfo_doituong(int id_duan) {
        ArrayList<Info_doituong> list_dt = new ArrayList<Info_doituong>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_DOITUONG + " WHERE " + COLUMN_DOITUONG_ID_DUAN + " = " + id_duan;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Info_doituong dt = new Info_doituong();
                dt.setId_duan(Integer.parseInt(cursor.getString(0)));
                dt.setLoaidoituong(Integer.parseInt(cursor.getString(1)));
                dt.setId_doituong(Integer.parseInt(cursor.getString(2)));
                dt.setTendoituong(cursor.getString(3));
                dt.setGhichu(cursor.getString(4));

                list_dt.add(dt);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list_dt;
    }

    /**
     * Returns an empty string when no project has this id. Otherwise it returns the PROJECT_TEN of
     * the last matching row, and since the id is a primary key there is at most one such row.
     */
    public String find_tenduan(int id_duan) {
        String ten_duan = "";
        String selectQuery = "SELECT  * FROM " + TABLE_PROJECT + " WHERE " + COLUMN_PROJECT_ID + " = " + id_duan;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                ten_duan = cursor.getString(1);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return ten_duan;
    }

    /**
     * The local hienan shadows the field, so this method neither reads nor changes the visibility
     * threshold. It returns the stored PROJECT_HIENAN of the project, or 0 when the id is not
     * found.
     */
    public int find_mauduan(int id_duan) {
        int hienan = 0;
        String selectQuery = "SELECT  * FROM " + TABLE_PROJECT + " WHERE " + COLUMN_PROJECT_ID + " = " + id_duan;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                hienan = cursor.getInt(2);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return hienan;
    }

    /**
     * Starts with an empty Info_doituong, so an unknown id returns that default object instead of
     * null. Callers cannot tell that case from a real row by the return value alone.
     */
    public Info_doituong findinfo_doituong(int id_doituong) {
        Info_doituong dt = new Info_doituong();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_DOITUONG + " WHERE " + COLUMN_DOITUONG_ID_DOITUONG + " = " + id_doituong;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                dt = new Info_doituong();
                dt.setId_duan(Integer.parseInt(cursor.getString(0)));
                dt.setLoaidoituong(Integer.parseInt(cursor.getString(1)));
                dt.setId_doituong(Integer.parseInt(cursor.getString(2)));
                dt.setTendoituong(cursor.getString(3));
                dt.setGhichu(cursor.getString(4));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dt;
    }

    /**
     * Lists all points of one object, in SQLite's row order, mapping indexes 0 to 9 onto
     * Info_point. A null id_doituong puts "null" into the query and gives an empty list.
     */
    public ArrayList<Info_point> getinfo_point(Integer id_doituong) {
        ArrayList<Info_point> list_p = new ArrayList<Info_point>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_POINT + " WHERE " + COLUMN_POINT_ID_DOITUONG + " = " + id_doituong;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Info_point p = new Info_point();
                // POINT_ID and POINT_ID_DOITUONG go through parseInt, so a row whose object id is
                // NULL throws NumberFormatException here.
                p.setId(Integer.parseInt(cursor.getString(0)));
                p.setId_doituong(Integer.parseInt(cursor.getString(1)));
                p.setB(cursor.getString(2));
                p.setL(cursor.getString(3));
                p.setKkt(cursor.getString(4));
                p.setMuichieu(cursor.getString(5));
                p.setElip_a(cursor.getString(6));
                p.setElip_b(cursor.getString(7));
                p.setGhichu(cursor.getString(8));
                p.setImage(cursor.getString(9));

                list_p.add(p);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list_p;
    }

    /**
     * Returns the single point with this primary key. When the id is missing it returns a freshly
     * constructed Info_point, never null.
     */
    public Info_point findinfo_point(int id_point) {
        Info_point p = new Info_point();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_POINT + " WHERE " + COLUMN_POINT_ID + " = " + id_point;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                p = new Info_point();
                p.setId(Integer.parseInt(cursor.getString(0)));
                p.setId_doituong(Integer.parseInt(cursor.getString(1)));
                p.setB(cursor.getString(2));
                p.setL(cursor.getString(3));
                p.setKkt(cursor.getString(4));
                p.setMuichieu(cursor.getString(5));
                p.setElip_a(cursor.getString(6));
                p.setElip_b(cursor.getString(7));
                p.setGhichu(cursor.getString(8));
                p.setImage(cursor.getString(9));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return p;
    }

    /**
     * Uses the same HIENAN filter as get_AllProject, so the two agree: the count equals
     * get_AllProject().size() while hienan is unchanged. The count comes from Cursor.getCount on a
     * full SELECT *.
     */
    public int getNumber_Project() {
        String countQuery = "SELECT  * FROM " + TABLE_PROJECT + " WHERE " + COLUMN_PROJECT_HIENAN + " <= " + hienan;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int soph = cursor.getCount();
        cursor.close();
        return soph;
    }

    /**
     * Counts every object row, whatever project it belongs to.
     */
    public int getNumber_Doituong_all() {
        String countQuery = "SELECT  * FROM " + TABLE_DOITUONG;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int soph = cursor.getCount();
        cursor.close();
        return soph;
    }

    /**
     * Counts the objects of one project, using the same condition as get_AllDoituong.
     */
    public int getNumber_Doituong(int id_duan) {
        String countQuery = "SELECT  * FROM " + TABLE_DOITUONG + " WHERE " + COLUMN_DOITUONG_ID_DUAN + " = " + id_duan;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int soph = cursor.getCount();
        cursor.close();
        return soph;
    }

    /**
     * Counts every point across all objects.
     */
    public int getNumber_Point() {
        String countQuery = "SELECT  * FROM " + TABLE_POINT;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int soph = cursor.getCount();
        cursor.close();
        return soph;
    }

    /**
     * Counts the points of one object, using the same condition as getinfo_point.
     */
    public int getNumber_Point_theoid_doituong(int id_doituong) {
        String countQuery = "SELECT  * FROM " + TABLE_POINT + " WHERE " + COLUMN_POINT_ID_DOITUONG + " = " + id_doituong;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int soph = cursor.getCount();
        cursor.close();
        return soph;
    }

    /**
     * Overwrites name, note, date and HIENAN from info_project. The row to change is chosen by
     * id_project and not by any id inside info_project. The id is bound through whereArgs as a
     * parameter.
     */
    public void update_project(Info_project info_project, int id_project) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(COLUMN_PROJECT_TEN, info_project.getTen());
        values.put(COLUMN_PROJECT_GHICHU, info_project.getGhichu());
        values.put(COLUMN_PROJECT_NGAY, info_project.getNgay());
        values.put(COLUMN_PROJECT_HIENAN, info_project.getHienan());

        String whereClause = COLUMN_PROJECT_ID + " = ? ";

        String[] whereArgs = {String.valueOf(id_project)};

        db.update(TABLE_PROJECT, values, whereClause, whereArgs);
        db.close();
    }

    /**
     * Changes only the object's name. If id_doituong matches no row, nothing is updated and
     * nothing is reported.
     */
    public void update_doituong_ten(String ten, int id_doituong) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(COLUMN_DOITUONG_TENDOITUONG, ten);

        String whereClause = COLUMN_DOITUONG_ID_DOITUONG + " = ? ";

        String[] whereArgs = {String.valueOf(id_doituong)};

        db.update(TABLE_DOITUONG, values, whereClause, whereArgs);
        db.close();
    }
    /**
     * Renames the object and moves it to project id_duan in one statement. From then on it is
     * listed under the new project and no longer under the old one.
     */
    public void update_doituong_ten_duan(String ten,int id_duan, int id_doituong) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(COLUMN_DOITUONG_TENDOITUONG, ten);
        values.put(COLUMN_DOITUONG_ID_DUAN, id_duan);
        String whereClause = COLUMN_DOITUONG_ID_DOITUONG + " = ? ";

        String[] whereArgs = {String.valueOf(id_doituong)};

        db.update(TABLE_DOITUONG, values, whereClause, whereArgs);
        db.close();
    }

    /**
     * Replaces only the note column of the one object whose id matches.
     */
    public void update_doituong_ghichu(String ghichu, int id_doituong) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(COLUMN_DOITUONG_GHICHU, ghichu);

        String whereClause = COLUMN_DOITUONG_ID_DOITUONG + " = ? ";

        String[] whereArgs = {String.valueOf(id_doituong)};

        db.update(TABLE_DOITUONG, values, whereClause, whereArgs);
        db.close();
    }

    /**
     * Only the six coordinate columns are written. POINT_GHICHU, POINT_IMAGE and POINT_ID_DOITUONG
     * keep their stored values even if info_point holds different ones.
     */
    public void update_point(Info_point info_point, int id_point) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(COLUMN_POINT_B, info_point.getB());
        values.put(COLUMN_POINT_L, info_point.getL());
        values.put(COLUMN_POINT_kkt, info_point.getKkt());
        values.put(COLUMN_POINT_muichieu, info_point.getMuichieu());
        values.put(COLUMN_POINT_elip_a, info_point.getElip_a());
        values.put(COLUMN_POINT_elip_b, info_point.getElip_b());

        String whereClause = COLUMN_POINT_ID + " = ? ";

        String[] whereArgs = {String.valueOf(id_point)};

        db.update(TABLE_POINT, values, whereClause, whereArgs);
        db.close();
    }

    /**
     * Removes only the project row. Its objects and their points stay in their tables until
     * delete_Doituong and delete_Point are called for them.
     */
    public void delete_Project(int id_project) {
        SQLiteDatabase db = this.getWritableDatabase();

        String whereClause = COLUMN_PROJECT_ID + " = ? ";

        String[] whereArgs = {String.valueOf(id_project)};

        db.delete(TABLE_PROJECT, whereClause, whereArgs);
        db.close();
    }

    /**
     * Despite the parameter name matching the other deletes, the condition is on DOITUONG_ID_DUAN,
     * so this removes every object of the given project. The points of those objects are not
     * removed.
     */
    public void delete_Doituong(int id_project) {
        SQLiteDatabase db = this.getWritableDatabase();

        String whereClause = COLUMN_DOITUONG_ID_DUAN + " = ? ";

        String[] whereArgs = {String.valueOf(id_project)};

        db.delete(TABLE_DOITUONG, whereClause, whereArgs);
        db.close();
    }

    /**
     * Removes the single object with this primary key. Its points remain until delete_Point is
     * called with the same id.
     */
    public void delete_Doituong_byiddoituong(int id_doituong) {
        SQLiteDatabase db = this.getWritableDatabase();

        String whereClause = COLUMN_DOITUONG_ID_DOITUONG + " = ? ";

        String[] whereArgs = {String.valueOf(id_doituong)};

        db.delete(TABLE_DOITUONG, whereClause, whereArgs);
        db.close();
    }

    /**
     * Removes all points whose POINT_ID_DOITUONG equals the argument, which means every point of
     * one object, not one point.
     */
    public void delete_Point(int id_doituong) {
        SQLiteDatabase db = this.getWritableDatabase();

        String whereClause = COLUMN_POINT_ID_DOITUONG + " = ? ";

        String[] whereArgs = {String.valueOf(id_doituong)};

        db.delete(TABLE_POINT, whereClause, whereArgs);
        db.close();
    }

    /**
     * Removes the one point whose POINT_ID matches.
     */
    public void delete_Point_theoidpoint(int id_point) {
        SQLiteDatabase db = this.getWritableDatabase();

        String whereClause = COLUMN_POINT_ID + " = ? ";

        String[] whereArgs = {String.valueOf(id_point)};

        db.delete(TABLE_POINT, whereClause, whereArgs);
        db.close();
    }

    /**
     * Empties the table and then deletes its SQLITE_SEQUENCE entry, which resets AUTOINCREMENT.
     * After rows 1 to 5 are removed, the next add_Project gets PROJECT_ID 1 again instead of 6.
     * Any object whose DOITUONG_ID_DUAN still holds an old id would then point at the new project
     * with that id.
     */
    public void deleteall_Project() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PROJECT, null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '" + TABLE_PROJECT + "'");
        db.close();
    }

    /**
     * Same reset as deleteall_Project, applied to the object table. After it runs, new objects
     * receive DOITUONG_ID_DOITUONG values starting from 1.
     */
    public void deleteall_Doituong() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_DOITUONG, null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '" + TABLE_DOITUONG + "'");
        db.close();
    }

    /**
     * Same reset for the point table. After it runs, POINT_ID numbering starts again at 1.
     */
    public void deleteall_Point() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_POINT, null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '" + TABLE_POINT + "'");
        db.close();
    }
}
