package com.alretra.book.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar: a back button on the left, the title, and an action button on the right, each a
 * word on the given drawable. Both buttons stay hidden until they are set.
 */
public class TopBarView extends LinearLayout {
	private TextView mTitle;
	private TextView mBack;
	private TextView mAction;

	public TopBarView(Context context) {
		this(context, null);
	}

	public TopBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.top_bar_view, this);
		mTitle = (TextView) findViewById(R.id.top_bar_title);
		mBack = (TextView) findViewById(R.id.top_bar_back);
		mAction = (TextView) findViewById(R.id.top_bar_action);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setBackButton(int drawableRes, OnClickListener listener) {
		setButton(mBack, drawableRes, listener);
	}

	public void setActionButton(int drawableRes, OnClickListener listener) {
		setButton(mAction, drawableRes, listener);
	}

	private void setButton(TextView button, int drawableRes, OnClickListener listener) {
		button.setBackgroundResource(drawableRes);
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
	}
}
