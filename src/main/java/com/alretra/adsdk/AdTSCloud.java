package com.alretra.adsdk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;

import java.util.List;

/**
 * Entry points of the recommend kit: the recommended screen, the online switch and the update
 * check against the cloud's AD_Version rows.
 */
public class AdTSCloud {
	/**
	 * newTask adds FLAG_ACTIVITY_NEW_TASK, for a caller that is not an Activity.
	 */
	public static void startRecomActivity(Context context, boolean newTask) {
		Intent intent = new Intent(context, AdRecomActivity.class);
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static boolean isAppOnline(Context context) {
		return System.currentTimeMillis() >= AdTSMgr.sOnlineTime;
	}

	/**
	 * Shows the update prompt when the cloud's highest versionCode for this package is above the
	 * installed one. context must be able to show a dialog (an Activity).
	 */
	public static void checkAppVersion(final Context context) {
		AVQuery<AVObject> query = new AVQuery<AVObject>("AD_Version");
		query.whereEqualTo("packageName", context.getPackageName());
		query.orderByAscending("versionCode");
		query.findInBackground(new FindCallback<AVObject>() {
			@Override
			public void done(List<AVObject> avObjects, AVException e) {
				if (e != null || avObjects.isEmpty()) {
					return;
				}
				final AVObject latest = avObjects.get(avObjects.size() - 1);
				if (latest.getInt("versionCode") <= installedVersionCode(context)) {
					return;
				}
				new AdDialog.Builder(context)
				.setTitle(AdConfig.AD_TYPE_NAME_UPDATE)
				.setMessage(latest.getString("versionName") + "\n" + latest.getString("desc"))
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(latest.getString("downloadUrl"))));
					}
				})
				.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// AdDialog closes itself after the listener.
					}
				})
				.create().show();
			}
		});
	}

	private static int installedVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
