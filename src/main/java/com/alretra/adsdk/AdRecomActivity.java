package com.alretra.adsdk;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The recommended screen: hosts AdH5Ft.
 */
public class AdRecomActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(AdConfig.AD_TYPE_NAME_LIST);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AdH5Ft()).commit();
		}
	}
}
