/*
 * Stores map-type entries in a local SQLite table and converts rows to and from Info_loaibando
 * objects. Each entry gets an autoincrement ID plus a name, a style value, a text color, and two
 * text fields, la and lo. Every public method opens the database through the SQLiteOpenHelper
 * getters and runs one query or change. Reads turn each row into an Info_loaibando by column
 * position. Updates and deletes find a row by its ID. deleteall_loaibando also resets the ID
 * counter, so IDs start over at 1.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class MyDatabase_loaibando extends SQLiteOpenHelper {

    /**
     * Passed to the helper constructor; raising it makes the helper call onUpgrade on an existing
     * database file.
     */
    public static int DATABASE_VERSION = 1;
    public static String DATABASE_NAME = "MyDatabase_customloaibando.db";

    public static String TABLE_LOAIBANDO = "PROJECT";

    /**
     * Readers fetch columns by index (0 ID, 1 name, 2 style, 3 text color, 4 la, 5 lo), so this
     * order must match the CREATE statement and those indexes.
     */
    public static String COLUMN_LOAIBANDO_ID = "ID";
    public static String COLUMN_LOAIBANDO_TEN = "TEN_LOAIBANDO";
    public static String COLUMN_LOAIBANDO_GIATRI = "GIATRI_LOAIBANDO";
    public static String COLUMN_LOAIBANDO_MAUCHU = "MAUCHU_LOAIBANDO";
    public static String COLUMN_LOAIBANDO_LA = "LA_LOAIBANDO";
    public static String COLUMN_LOAIBANDO_LO = "LO_LOAIBANDO";


    public MyDatabase_loaibando(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE_LOAIBANDO = "CREATE TABLE IF NOT EXISTS " + TABLE_LOAIBANDO + "("
                + COLUMN_LOAIBANDO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COLUMN_LOAIBANDO_TEN + " TEXT,"
                + COLUMN_LOAIBANDO_GIATRI + " TEXT,"
                + COLUMN_LOAIBANDO_MAUCHU + " TEXT,"
                + COLUMN_LOAIBANDO_LA + " TEXT,"
                + COLUMN_LOAIBANDO_LO + " TEXT)";

        db.execSQL(CREATE_TABLE_LOAIBANDO);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change wipes every stored entry, because the table is dropped and rebuilt
        // empty rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOAIBANDO);
        onCreate(db);
    }

    public void add_loaibando (Info_loaibando info_loaibando) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues  values = new ContentValues();
        // The ID column is left out so SQLite assigns the next autoincrement value; duplicate
        // names are accepted as separate rows.
        values.put(COLUMN_LOAIBANDO_TEN, info_loaibando.getTen_loaibando());
        // The style value goes into the GIATRI column, and get_loaibando reads it back from index
        // 2.
        values.put(COLUMN_LOAIBANDO_GIATRI, info_loaibando.getStyle_loaibando());
        values.put(COLUMN_LOAIBANDO_MAUCHU, info_loaibando.getText_mau());
        values.put(COLUMN_LOAIBANDO_LA, info_loaibando.getLa());
        values.put(COLUMN_LOAIBANDO_LO, info_loaibando.getLo());

        db.insert(TABLE_LOAIBANDO, null, values);
        db.close();
    }

    public ArrayList<Info_loaibando> get_loaibando() {
        ArrayList<Info_loaibando> arrayList_info_loaibando = new ArrayList<Info_loaibando>();

        String selectQuery = "SELECT  * FROM " + TABLE_LOAIBANDO;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);


        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                Info_loaibando info_loaibando = new Info_loaibando();

                info_loaibando.setId_loaibando(Integer.parseInt(cursor.getString(0)));
                info_loaibando.setTen_loaibando(cursor.getString(1));
                info_loaibando.setStyle_loaibando(cursor.getString(2));
                // The text color is stored as TEXT but parsed back to int, so this column must
                // hold integer text, or parseInt throws.
                info_loaibando.setText_mau(Integer.parseInt(cursor.getString(3)));
                info_loaibando.setLa(cursor.getString(4));
                info_loaibando.setLo(cursor.getString(5));

                arrayList_info_loaibando.add(info_loaibando);

            } while (cursor.moveToNext());
        }

        cursor.close();
        return arrayList_info_loaibando;


    }

    /**
     * Returns a blank Info_loaibando, not null, when no row has this ID, so callers cannot tell a
     * miss from a found entry by a null check.
     */
    public Info_loaibando findinfo_loaibando(int id) {
        Info_loaibando info_loaibando = new Info_loaibando();



        String selectQuery = "SELECT  * FROM " + TABLE_LOAIBANDO + " WHERE " + COLUMN_LOAIBANDO_ID + " = " + id;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // ID is the primary key, so at most one row matches and the loop runs once.
        if (cursor.moveToFirst()) {
            do {
                info_loaibando = new Info_loaibando();

                info_loaibando.setId_loaibando(Integer.parseInt(cursor.getString(0)));
                info_loaibando.setTen_loaibando(cursor.getString(1));
                info_loaibando.setStyle_loaibando(cursor.getString(2));
                // Only ID, name, style and text color are filled here; la and lo stay at their
                // defaults on the returned object.
                info_loaibando.setText_mau(Integer.parseInt(cursor.getString(3)));


            } while (cursor.moveToNext());
        }

        cursor.close();
        return info_loaibando;
    }

    /**
     * Counts rows by running the full SELECT and asking the cursor for its size.
     */
    public int getNumber_loaibando () {
        int count = 0;

        String selectQuery = "SELECT  * FROM " + TABLE_LOAIBANDO;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        count = cursor.getCount();

        cursor.close();

        return count;
    }

    public void update_loaibando (Info_loaibando info_loaibando, int id) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        // Only the name and style columns are rewritten; text color, la and lo keep their stored
        // values.
        values.put(COLUMN_LOAIBANDO_TEN, info_loaibando.getTen_loaibando());
        values.put(COLUMN_LOAIBANDO_GIATRI, info_loaibando.getStyle_loaibando());

        String[] args= {String.valueOf(id)};
        String where = COLUMN_LOAIBANDO_ID + " = ? ";

        db.update(TABLE_LOAIBANDO, values, where, args);
        db.close();
    }

    public void delete_loaibando (int id) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args= {String.valueOf(id)};
        String where = COLUMN_LOAIBANDO_ID + " = ? ";

        db.delete(TABLE_LOAIBANDO, where, args);
        db.close();
    }

    public void deleteall_loaibando() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_LOAIBANDO, null, null);
        // Removing the table's entry from SQLite's autoincrement bookkeeping table makes the next
        // insert get ID 1 again, instead of continuing after the largest ID used before.
        db.execSQL(
                "DELETE FROM SQLITE_SEQUENCE WHERE NAME = '" + TABLE_LOAIBANDO
                        + "'");
        db.close();
    }



}
