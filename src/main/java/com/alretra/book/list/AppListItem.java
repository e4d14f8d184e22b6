package com.alretra.book.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of AppListAdapter (layout more_app_item): the app's name and description.
 */
public class AppListItem extends LinearLayout {
	private TextView mName;
	private TextView mDesc;

	public AppListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mName = (TextView) findViewById(R.id.more_app_name);
		mDesc = (TextView) findViewById(R.id.more_app_desc);
	}

	public void bind(AppInfo info, int position) {
		mName.setText(info.getName());
		mDesc.setText(info.getDesc());
	}
}
