/*
 * Creates and upgrades an SQLite schema of two tables. home_page is keyed by a text _key and holds
 * a text _data column; account is keyed by account and holds a status column. Both create
 * statements use IF NOT EXISTS, so running them against an existing table does nothing.
 */
package com.netease.eplay.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local database holding the home_page and account tables.
 */
public class RankDatabaseHelper extends SQLiteOpenHelper {
    private static final String ACCOUNT_TABLE = "account";
    private static final String HOME_PAGE_TABLE = "home_page";

    private static final String CREATE_HOME_PAGE_TABLE = "CREATE TABLE IF " +
            "NOT EXISTS " + HOME_PAGE_TABLE + " (" +
            "`_key`" + "\tTEXT PRIMARY KEY," +
            "`_data`" + "\tTEXT)";
    private static final String CREATE_ACCOUNT_TABLE = "CREATE TABLE IF NOT EXISTS " + ACCOUNT_TABLE
            + " (" +
            "`account`" + "TEXT PRIMARY KEY," +
            "`status`" + "\tTEXT)";

    public RankDatabaseHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Checks whether a table exists.
     */
    public boolean tableExists(String table) {
        // Null or empty names return false without opening the database.
        if (table == null || table.isEmpty()) {
            return false;
        }

        boolean ret = false;
        String countQuery = "SELECT count(*) FROM sqlite_master WHERE type =" +
                " 'table' and name = ?";
        // Getting the writable database may trigger onCreate or onUpgrade. The trimmed name is
        // bound as the query parameter.
        SQLiteDatabase db = getWritableDatabase();
        Cursor result = db.rawQuery(countQuery, new String[]{table.trim()});
        if (result != null) {
            // True only if the cursor has a row and the count of matching table entries in
            // sqlite_master is above zero.
            ret = result.moveToNext() && result.getInt(0) > 0;
            result.close();
        }
        return ret;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_HOME_PAGE_TABLE);
        db.execSQL(CREATE_ACCOUNT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A database at version 1 gains only the account table, and other old versions change
        // nothing. IF NOT EXISTS makes this harmless if the table is already present.
        switch (oldVersion) {
            case 1:
                db.execSQL(CREATE_ACCOUNT_TABLE);
            default:
                break;
        }
    }
}
