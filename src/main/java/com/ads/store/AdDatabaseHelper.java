/*
 * Opens the SQLite database ad.db at version 1. Its single table comes from AdDatabaseManager's
 * create statement. init must run before getInstance or getDatabase, which otherwise throw
 * NullPointerException. Later init calls keep the first instance.
 */
package com.ads.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdDatabaseHelper extends SQLiteOpenHelper {

    private static AdDatabaseHelper instance;

    public static void init(Context context) {
        if (instance == null) {
            instance = new AdDatabaseHelper(context);
        }
    }

    public static AdDatabaseHelper getInstance() {
        if (instance == null) {
            throw new NullPointerException("DatabaseHelper is not init");
        }
        return instance;
    }

    private AdDatabaseHelper(Context context) {
        super(context, "ad.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(AdDatabaseManager.getCreateTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops tb_ad with all stored ads and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS tb_ad");
        onCreate(db);
    }

    /**
     * Synchronized on the class, so concurrent callers open the database one at a time.
     */
    public synchronized static SQLiteDatabase getDatabase() {
        return getInstance().getReadableDatabase();
    }
}
