/*
 * Reads and writes ad records in the tb_ad table, with one row per AdItem keyed by its adId. init
 * must run after AdDatabaseHelper.init, because the constructor takes its database from that
 * helper. getInstance throws until init has run. Saving is an upsert: each item is looked up by
 * adId and then either updated in place or inserted. Reads rebuild AdItem objects column by
 * column, and every cursor is closed before the method returns.
 */
package com.ads.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ad.model.AdItem;

import java.util.ArrayList;

public class AdDatabaseManager {

    private static AdDatabaseManager instance;
    private SQLiteDatabase db;
    private static final String TAG = AdDatabaseManager.class.getSimpleName();

    public static String getCreateTableSql() {
        // The column names here must match the keys used in toContentValues and fromCursor. SQLite
        // generates _id, and it is never read back into an AdItem.
        return "CREATE TABLE IF NOT EXISTS tb_ad(_id INTEGER PRIMARY KEY AUTOINCREMENT,adId TEXT,appDesc TEXT,appSize TEXT,packageName TEXT,picURL TEXT,clickText TEXT,appVersion TEXT,province TEXT,showURL TEXT,appName TEXT,appURL TEXT,tipTime LONG,adType INTEGER,isBtnVisible INTEGER,btnPosition INTEGER,colorIndex INTEGER,iconURL TEXT);";
    }

    private AdDatabaseManager(Context context) {
        // Throws NullPointerException through AdDatabaseHelper.getInstance when the helper has not
        // been initialised.
        db = AdDatabaseHelper.getDatabase();
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new AdDatabaseManager(context);
        }
    }

    public static AdDatabaseManager getInstance() {
        if (instance == null) {
            throw new NullPointerException("ADDBManager is null");
        }
        return instance;
    }

    /**
     * Rows are written one at a time without a transaction. An item whose adId is empty or null
     * never matches in hasAd, so it is inserted again on every save. Example: saving a list with x
     * (adId "7") and y (no id) twice leaves one row for x and two for y.
     */
    public void saveAds(ArrayList<AdItem> adList) {
        if (adList == null) {
            return;
        }

        for (int i = 0; i < adList.size(); i++) {
            AdItem adItem = adList.get(i);
            if (hasAd(adItem.getAdId())) { // 如果已经存在相同的item，则更新该item
                String[] args = {adItem.getAdId()};
                ContentValues values = toContentValues(adItem);
                db.update("tb_ad", values, "adId=?", args);
            } else {
                ContentValues values = toContentValues(adItem);
                db.insert("tb_ad", null, values);
            }
        }
    }

    /**
     * Changes only the rows whose adId matches. If no row matches, nothing is inserted, unlike
     * saveAds.
     */
    public void updateAd(AdItem adItem) {
        String[] args = {adItem.getAdId()};
        ContentValues values = toContentValues(adItem);
        db.update("tb_ad", values, "adId=?", args);
    }

    /**
     * If several rows share the package name, the first row the query returns is used. Returns
     * null when no row matches.
     */
    public AdItem getAdByPackageName(String packageName) {
        String[] args = {packageName};
        Cursor cursor = db
                .query("tb_ad", null, "packageName=?", args, null, null, null);
        AdItem ad = null;
        if (cursor != null && cursor.moveToFirst()) {
            ad = fromCursor(cursor);
        }
        closeCursor(cursor);
        return ad;
    }

    /**
     * No ordering is requested, so the rows come back in whatever order SQLite returns them. An
     * empty table gives an empty list, never null.
     */
    public ArrayList<AdItem> getAllAds() {
        ArrayList<AdItem> list = new ArrayList<AdItem>();
        Cursor cur = db.query("tb_ad", null, null, null, null, null, null);
        while (cur != null && cur.moveToNext()) {
            list.add(fromCursor(cur));
        }
        closeCursor(cur);
        return list;
    }

    /**
     * Exceptions from the delete are printed and swallowed, so callers cannot tell whether it
     * succeeded.
     */
    public void deleteAll() {
        try {
            db.delete("tb_ad", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches only the adId column and reports whether at least one row matches.
     */
    public boolean hasAd(String adId) {
        boolean found = false;
        if (TextUtils.isEmpty(adId)) {
            return found;
        }
        String[] columns = {"adId"};
        String[] args = {adId};
        Cursor cursor = db.query("tb_ad", columns, "adId=?", args, null, null,
                null);
        if (cursor != null && cursor.getCount() > 0) {
            found = true;
        }
        closeCursor(cursor);
        return found;
    }

    private ContentValues toContentValues(AdItem ad) {
        ContentValues values = new ContentValues();
        values.put("adId", ad.getAdId());
        values.put("adType", ad.getAdType());
        values.put("appDesc", ad.getAppDesc());
        values.put("appName", ad.getAppName());
        values.put("appSize", ad.getAppSize());
        values.put("appURL", ad.getAppUrl());
        values.put("appVersion", ad.getAppVersion());
        values.put("clickText", ad.getClickText());
        values.put("iconURL", ad.getIconUrl());
        values.put("packageName", ad.getPackageName());
        values.put("picURL", ad.getPicUrl());
        values.put("province", ad.getProvince());
        values.put("showURL", ad.getShowUrl());
        values.put("tipTime", ad.getTipTime());
        // The boolean is stored as 1 or 0, and fromCursor passes that integer back to
        // setButtonVisible.
        values.put("isBtnVisible", ad.isButtonVisible() ? 1 : 0);
        values.put("btnPosition", ad.getBtnPosition());
        values.put("colorIndex", ad.getColorIndex());
        return values;
    }

    /**
     * Expects a cursor over all columns, positioned on a row. Every column read by name must exist
     * in the query result.
     */
    private AdItem fromCursor(Cursor cur) {
        AdItem ad = new AdItem();
        ad.setAdId(cur.getString(cur.getColumnIndex("adId")));
        ad.setAdType(cur.getInt(cur.getColumnIndex("adType")));
        ad.setAppDesc(cur.getString(cur.getColumnIndex("appDesc")));
        ad.setAppName(cur.getString(cur.getColumnIndex("appName")));
        ad.setAppSize(cur.getString(cur.getColumnIndex("appSize")));
        ad.setAppUrl(cur.getString(cur.getColumnIndex("appURL")));
        ad.setAppVersion(cur.getString(cur.getColumnIndex("appVersion")));
        ad.setClickText(cur.getString(cur.getColumnIndex("clickText")));
        ad.setIconUrl(cur.getString(cur.getColumnIndex("iconURL")));
        ad.setShowUrl(cur.getString(cur.getColumnIndex("showURL")));
        ad.setPackageName(cur.getString(cur.getColumnIndex("packageName")));
        ad.setProvince(cur.getString(cur.getColumnIndex("province")));
        ad.setPicUrl(cur.getString(cur.getColumnIndex("picURL")));
        ad.setTipTime(cur.getLong(cur.getColumnIndex("tipTime")));
        ad.setButtonVisible(cur.getInt(cur.getColumnIndex("isBtnVisible")));
        ad.setBtnPosition(cur.getInt(cur.getColumnIndex("btnPosition")));
        ad.setColorIndex(cur.getInt(cur.getColumnIndex("colorIndex")));
        return ad;
    }

    /**
     * Accepts null. Errors from close are printed and ignored.
     */
    private void closeCursor(Cursor cursor) {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
