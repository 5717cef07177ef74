/*
 * Stores the legend entries in a single SQLite table: add_maukyhieu inserts one entry,
 * getAll_kyhieu reads them back in id order, getNumbermaukyhieu counts them and
 * deleteAll_maukyhieu empties the table. Nothing rejects a duplicate, so inserting the same entry
 * twice gives two rows.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * SQLite helper for the land-use legend table: one row per entry with its name, colour text and
 * code.
 */
public class MyData extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which drops every stored entry.
     */
    public static int DATABASE_VERSION = 1;
    public static String DATABASE_NAME = "MyData_maukyhieu.db";

    public static String TABLE_MAUKYHIEU = "MAUKYHIEU";

    public static String COLUMN_MAUKYHIEU_ID = "ID";
    public static String COLUMN_MAUKYHIEU_TEN = "TEN";
    public static String COLUMN_MAUKYHIEU_MAU = "MAU";
    public static String COLUMN_MAUKYHIEU_KYHIEU = "KYHIEU";

    public MyData(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes ID the rowid, so SQLite assigns it on insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MAUKYHIEU + "("
                + COLUMN_MAUKYHIEU_ID + " INTEGER PRIMARY KEY,"
                + COLUMN_MAUKYHIEU_TEN + " TEXT,"
                + COLUMN_MAUKYHIEU_MAU + " TEXT,"
                + COLUMN_MAUKYHIEU_KYHIEU + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MAUKYHIEU);
        onCreate(db);
    }

    public void add_maukyhieu(maukyhieu_info info) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_MAUKYHIEU_TEN, info.getTen());
        values.put(COLUMN_MAUKYHIEU_MAU, info.getMau());
        values.put(COLUMN_MAUKYHIEU_KYHIEU, info.getKyhieu());
        // ID is left out so SQLite picks the next one; the database is closed after each single
        // insert.
        db.insert(TABLE_MAUKYHIEU, null, values);
        db.close();
    }

    /**
     * Every row in insertion order; empty, not null, when the table has no rows.
     */
    public ArrayList<maukyhieu_info> getAll_kyhieu() {
        ArrayList<maukyhieu_info> list = new ArrayList<maukyhieu_info>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + COLUMN_MAUKYHIEU_TEN + "," + COLUMN_MAUKYHIEU_MAU + "," + COLUMN_MAUKYHIEU_KYHIEU
                + " FROM " + TABLE_MAUKYHIEU + " ORDER BY " + COLUMN_MAUKYHIEU_ID, null);
        while (cursor.moveToNext()) {
            // Column indexes 0 to 2 follow the SELECT list: name, colour, code.
            list.add(new maukyhieu_info(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return list;
    }

    public int getNumbermaukyhieu() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_MAUKYHIEU);
    }

    public void deleteAll_maukyhieu() {
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause deletes every row; with no AUTOINCREMENT the next insert into the
        // emptied table gets ID 1 again.
        db.delete(TABLE_MAUKYHIEU, null, null);
        db.close();
    }
}
