/*
 * Stores and reads one long value under the "isShowRecomNoticeIcon" key in the settings
 * preferences from ApplicationUtils.
 */
package com.alretra.book.list;

import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.alretra.book.list.utils.ApplicationUtils;

public class AppConfig {
	
	
	
	
	
	public static void setRecomNoticeIconTime(long time) {
		SharedPreferences sp = ApplicationUtils.getSettingPreferences();
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong("isShowRecomNoticeIcon", time);
		// commit writes synchronously, so a getRecomNoticeIconTime call right after this returns
		// the new time.
		editor.commit();
	}

	public static long getRecomNoticeIconTime() {
		SharedPreferences sp = ApplicationUtils.getSettingPreferences();
		// Returns 0 when no time has been stored yet.
		return sp.getLong("isShowRecomNoticeIcon", 0);
	}
	
	private static DisplayImageOptions sDisplayImageOptionsNotCache;

	
}
