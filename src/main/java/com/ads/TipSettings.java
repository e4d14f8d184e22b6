/*
 * Holds shared settings for the ad tips: a global on/off flag, one lazily built set of image
 * display options, the download folder under the external cache, and several time throttles. Each
 * throttle pairs a should- check with a setter on the same preferences key. The setter stores a
 * timestamp, and the check passes once more than a fixed interval has passed since that time. With
 * nothing stored the default is 0, so the check passes. Callers record the time after acting so
 * that the next check waits out the interval.
 */
package com.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.ads.util.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

public class TipSettings {

    /**
     * A public mutable flag that other code reads and writes directly; no method in this class
     * reads it.
     */
    public static boolean enabled = true;

    private static DisplayImageOptions imageOptions;

    public static DisplayImageOptions getImageOptions() {
        if (imageOptions == null) {
            // Built lazily on the first call and then shared. There is no synchronization, so two
            // concurrent first calls may each build the options.
            imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(false).build();
        }
        return imageOptions;
    }

    /**
     * Appends "down" to the external cache directory. If getExternalCacheDir returns null, the
     * concatenation yields "null" followed by the separator and "down".
     */
    public static String getDownloadPath(Context context) {
        return context.getExternalCacheDir() + File.separator + "down";
    }

    /**
     * Example: with a stored time of 1,000,000 ms this turns true only once the clock passes
     * 1,900,000 ms (15 minutes later). A stored time in the future keeps it false until 15 minutes
     * after that time.
     */
    public static boolean shouldShowInstallTip(Context context) {
        long lastTime = AppUtils.getPrefs(context).getLong("isTimeToShowInstallTip",
                0);
        return System.currentTimeMillis() - lastTime > 15L * 60L * 1000L;
    }

    public static void setInstallTipTime(Context context, long time) {
        // commit writes synchronously and returns only once the value is saved, so a check made
        // right after sees the new time.
        SharedPreferences.Editor prefs = AppUtils.getPrefs(context).edit();
        prefs.putLong("isTimeToShowInstallTip", time);
        prefs.commit();
    }

    /**
     * Same scheme with a 10-minute interval, i.e. 600,000 ms.
     */
    public static boolean shouldDownloadApk(Context context) {
        long lastTime = AppUtils.getPrefs(context).getLong("isTimeToDownloadApk", 0);
        return System.currentTimeMillis() - lastTime > 10 * 60 * 1000; // 10 分钟
    }

    public static void setDownloadApkTime(Context context, long time) {
        SharedPreferences.Editor prefs = AppUtils.getPrefs(context).edit();
        prefs.putLong("isTimeToDownloadApk", time);
        prefs.commit();
    }

    public static boolean shouldShowNotificationTip(Context context) {
        long lastTime = AppUtils.getPrefs(context).getLong("isTimeToNotificationTip",
                0);
        return System.currentTimeMillis() - lastTime > 15 * 60 * 1000;
    }

    public static void setNotificationTipTime(Context context, long time) {
        SharedPreferences.Editor prefs = AppUtils.getPrefs(context).edit();
        prefs.putLong("isTimeToNotificationTip", time);
        prefs.commit();
    }

    public static boolean shouldShowFirstCloseTip(Context context) {
        long lastTime = AppUtils.getPrefs(context).getLong("isTimeToFirstCloseTip",
                0);
        return System.currentTimeMillis() - lastTime > 10 * 60 * 1000;
    }

    public static void setFirstCloseTipTime(Context context, long time) {
        SharedPreferences.Editor prefs = AppUtils.getPrefs(context).edit();
        prefs.putLong("isTimeToFirstCloseTip", time);
        prefs.commit();
    }

    public static boolean shouldDeleteDbData(Context context) {
        long lastTime = AppUtils.getPrefs(context).getLong("isTimeToDeleteDBData", 0);
        // Three days is 259,200,000 ms, which still fits in int arithmetic before it is widened
        // for the long comparison.
        return System.currentTimeMillis() - lastTime > 3 * 24 * 60 * 60 * 1000;
    }

    public static void setDeleteDbDataTime(Context context, long time) {
        SharedPreferences.Editor prefs = AppUtils.getPrefs(context).edit();
        prefs.putLong("isTimeToDeleteDBData", time);
        prefs.commit();
    }
}
