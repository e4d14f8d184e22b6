package com.alretra.book.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * Splash shown over the main screen on its first start; closes itself after two seconds.
 */
public class SplashActivity extends Activity {
	/** Set until the splash has been shown once. */
	public static boolean isStart = true;
	/** Set until the main screen has run its version check once. */
	public static boolean isUpdate = true;

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, SplashActivity.class);
		// Started with the application context, which needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView name = new TextView(this);
		name.setText(R.string.app_name);
		name.setTextSize(32);
		name.setGravity(Gravity.CENTER);
		setContentView(name);
		isStart = false;
		handler.sendEmptyMessageDelayed(1, 2000);
	}
}
