/*
 * Static wrapper around a SQLite database opened through RankDatabaseHelper and named after the
 * key that EPlayManager.init passes in. It caches two home-page responses under the fixed keys
 * HomeAB and HomeC in home_page, and records accounts with a status in account. openStore must run
 * before any load or save. closeStore, which destroy calls, also clears the read tracker, account
 * store, pending posts and permission callbacks. Every query catches and logs its own errors, so a
 * failed load returns null and a failed save is lost.
 */
package com.netease.eplay.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.netease.eplay.cache.RankDatabaseHelper;
import com.netease.eplay.data.AccountStore;
import com.netease.eplay.data.PendingPost;
import com.netease.eplay.data.ReadTracker;
import com.netease.eplay.messages.CrossPromotionResponse;
import com.netease.eplay.messages.HomePageResponse;
import com.netease.eplay.util.PermissionHelper;

public class LocalDataStore {
    private static RankDatabaseHelper helper;
    private static SQLiteDatabase database;
    private static final int DB_VERSION = 1;
    private static final String TABLE_HOME_PAGE = "home_page";
    private static final String TABLE_ACCOUNT = "account";

    /**
     * Clears the related in-memory stores along with the database. After this, loads return null
     * and saves only log until openStore runs again.
     */
    public static void closeStore() {
        ReadTracker.release();
        AccountStore.clear();
        PendingPost.clear();
        PermissionHelper.clearCallbacks();
        if (helper != null) {
            helper.close();
            helper = null;
        }
        database = null;
    }

    public static void openStore(Context context, String curKey) {
        ReadTracker.init();
        // The database file is named curKey plus ".db", so a different server or app gets a
        // different file.
        helper = new RankDatabaseHelper(context,
                curKey + ".db",
                null,
                DB_VERSION);
        // Opens or creates the file. Any failure propagates to the caller, because openStore has
        // no catch.
        database = helper.getWritableDatabase();
    }

    public static void saveHomeAB(HomePageResponse page) {
        try {
            ContentValues values = new ContentValues();
            values.put("_key", "HomeAB");
            values.put("_data", page.toJsonString());
            // replace inserts the row or, on a uniqueness conflict, replaces it.
            database.replace(TABLE_HOME_PAGE, null, values);
        } catch (Exception e) {
            EplayLog.logError(e);
        }
    }

    public static void saveHomeC(String data) {
        try {
            ContentValues values = new ContentValues();
            values.put("_key", "HomeC");
            values.put("_data", data);
            database.replace(TABLE_HOME_PAGE, null, values);
        } catch (Exception e) {
            EplayLog.logError(e);
        }
    }

    public static HomePageResponse loadHomeAB() {
        HomePageResponse page = null;
        try {
            Cursor cursor = database.rawQuery(
                    "SELECT _data FROM " + TABLE_HOME_PAGE + " WHERE _key = 'HomeAB'", null);
            if (cursor != null) {
                try {
                    // An empty table or a null _data yields null, as does a parse failure, which
                    // the catch below logs.
                    if (cursor.moveToFirst()) {
                        String jsonCache = cursor.getString(cursor.getColumnIndex("_data"));
                        if (jsonCache != null) {
                            page = new HomePageResponse(jsonCache);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            EplayLog.logError(e);
        }
        return page;
    }

    public static void saveAccount(String account) {
        try {
            ContentValues values = new ContentValues();
            values.put("account", account);
            // 1 is the only status this store writes; isAccountActive treats exactly 1 as active.
            values.put("status", 1);
            database.replace(TABLE_ACCOUNT, null, values);
        } catch (Exception e) {
            EplayLog.logError(e);
        }
    }

    public static CrossPromotionResponse loadHomeC() {
        CrossPromotionResponse page = null;
        try {
            Cursor cursor = database.rawQuery(
                    "SELECT _data FROM " + TABLE_HOME_PAGE + " WHERE _key = 'HomeC'", null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        String jsonCache = cursor.getString(cursor.getColumnIndex("_data"));
                        if (jsonCache != null) {
                            page = new CrossPromotionResponse(jsonCache);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            EplayLog.logError(e);
        }
        return page;
    }

    public static boolean isAccountActive(String account) {
        int status = 0;
        try {
            String sqlString = "SELECT status FROM " + TABLE_ACCOUNT + " WHERE account = ?";
            // The account is bound as a parameter. An unknown account leaves status at 0, so it
            // reads as inactive.
            Cursor cursor = database.rawQuery(sqlString, new String[] { String.valueOf(account) });
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndex("status"));
                }
                cursor.close();
            }
        } catch (Exception e) {
            EplayLog.logError(e);
        }
        if (status == 1) {
            return true;
        } else {
            return false;
        }
    }
}
