package com.ads.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * Device facts, preferences and package helpers of the ad kit. A fact the platform refuses reads
 * as "unknown", never null.
 */
public class AppUtils {

    private static final String UNKNOWN = "unknown";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("ad_kit", Context.MODE_PRIVATE);
    }

    public static String getUuid(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    public static String getOsVersion() {
        return orUnknown(Build.VERSION.RELEASE);
    }

    public static String getVersionName(Context context) {
        try {
            return orUnknown(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return UNKNOWN;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getPixels(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getScreenWidth() {
        return String.valueOf(Resources.getSystem().getDisplayMetrics().widthPixels);
    }

    public static String getScreenHeight() {
        return String.valueOf(Resources.getSystem().getDisplayMetrics().heightPixels);
    }

    public static String getCarrier(Context context) {
        try {
            return orUnknown(telephony(context).getNetworkOperatorName());
        } catch (RuntimeException e) {
            return UNKNOWN;
        }
    }

    public static String getImsi(Context context) {
        try {
            return orUnknown(telephony(context).getSubscriberId());
        } catch (RuntimeException e) {
            return UNKNOWN;
        }
    }

    public static String getIccid(Context context) {
        try {
            return orUnknown(telephony(context).getSimSerialNumber());
        } catch (RuntimeException e) {
            return UNKNOWN;
        }
    }

    public static String getMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            return orUnknown(wifi.getConnectionInfo().getMacAddress());
        } catch (RuntimeException e) {
            return UNKNOWN;
        }
    }

    public static String getCpuInfo(Context context) {
        return orUnknown(Build.HARDWARE);
    }

    public static String getSerial() {
        try {
            return orUnknown(Build.getSerial());
        } catch (RuntimeException e) {
            return UNKNOWN;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Intent getInstallIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void installApk(Context context, String path) {
        context.startActivity(getInstallIntent(path));
    }

    /**
     * Background downloads run only on a connected network that is not metered (Wi-Fi).
     */
    public static boolean isBackgroundDownloadAllowed(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && !cm.isActiveNetworkMetered();
    }

    public static void addShortcut(Context context, String name, Bitmap icon, Intent intent) {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        context.sendBroadcast(shortcut);
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * True while the app's own process is not in the foreground.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (context.getPackageName().equals(process.processName)) {
                    return process.importance
                            != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orUnknown(String value) {
        return TextUtils.isEmpty(value) ? UNKNOWN : value;
    }
}
