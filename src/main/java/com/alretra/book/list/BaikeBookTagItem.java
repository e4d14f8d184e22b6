/*
 * Row view for one BaikeBaiZhiPO. After inflation it finds its two TextViews. Each bind stores the
 * record and position, then writes the formatted title, a 1-based number in brackets and an
 * alternating background.
 */
package com.alretra.book.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretra.book.list.db.BaikeBaiZhiPO;
import com.alretra.book.list.utils.ApplicationUtils;

public class BaikeBookTagItem extends LinearLayout {
	private BaikeBaiZhiPO mBean;
	private TextView mTitle;
	private TextView mTagNum;
	private int mPosition;

	public BaikeBookTagItem(Context context) {
		super(context);
	}

	public BaikeBookTagItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaikeBaiZhiPO getBean() {
		return mBean;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views can only be found once inflation has finished; a lookup from a constructor
		// would return null.
		initView();
	}

	private void initView() {
		mTitle = (TextView) findViewById(R.id.companyInfo_name);
		mTagNum = (TextView) findViewById(R.id.title_num);
	}

	public void bind(BaikeBaiZhiPO bean, int position) {
		mBean = bean;
		mPosition = position;
		displayData();
	}

	private void displayData() {
		displayName();
		// Even positions get item2_bg and odd ones item1_bg, so rows 0, 1, 2 show item2, item1,
		// item2.
		if (mPosition % 2 == 0) {
			setBackgroundResource(R.drawable.item2_bg);
		} else {
			setBackgroundResource(R.drawable.item1_bg);
		}
	}

	private void displayName() {
		// bind must have run first; mBean is not null-checked.
		String title = mBean.getTitle();
		mTitle.setText(ApplicationUtils.getContent(title));
		// Displays the position plus one: position 0 shows "(1)".
		mTagNum.setText("(" +(mPosition+1)+ ")");

	}

}
