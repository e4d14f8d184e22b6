package com.alretra.book.list.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.alretra.book.list.App;

public class ApplicationUtils {

	/** The app's default preferences; App must have been created. */
	public static SharedPreferences getSettingPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(App.getContext());
	}

	/** The text to show for a stored title or content; the database keeps it plain. */
	public static String getContent(String text) {
		return text;
	}

	public static int phoneWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
