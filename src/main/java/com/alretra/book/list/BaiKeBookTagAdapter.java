/*
 * Feeds BaikeBaiZhiPO records to a ListView. changeDataSet swaps in the list and notifies
 * observers. getView inflates safecompany_item, or reuses a recycled view, and hands the record
 * and its position to the row when the row is a BaikeBookTagItem.
 */
package com.alretra.book.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alretra.book.list.db.BaikeBaiZhiPO;

import java.util.List;

public class BaiKeBookTagAdapter extends BaseAdapter {

	private Context mContext;

	private List<BaikeBaiZhiPO> msgList;

	private final LayoutInflater mInflater;


	public BaiKeBookTagAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list means zero rows, so the ListView requests no views before the first
		// changeDataSet.
		return msgList != null ? msgList.size() : 0;
	}

	public void changeDataSet(List<BaikeBaiZhiPO> list) {
		initListData(list);
		notifyDataSetChanged();
	}

	/**
	 * Stores the given reference directly, so the caller's list backs the rows.
	 */
	private void initListData(List<BaikeBaiZhiPO> list) {
		msgList = list;
	}

	@Override
	public Object getItem(int position) {
		return (msgList != null && position < msgList.size()) ? msgList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return (msgList != null && position < msgList.size()) ? msgList.get(position).hashCode() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View retv = null;
		if (null == convertView) {
			retv = newView(position, parent);
		} else {
			retv = convertView;
		}
		bindView(retv, position);
		return retv;
	}

	private void bindView(View view, int position) {
		if (null == view || !(view instanceof BaikeBookTagItem)) {
			return;
		}
		BaikeBookTagItem item = (BaikeBookTagItem) view;
		// Unlike getItem, this has no bounds check; it relies on the ListView asking only for
		// positions below getCount.
		item.bind(msgList.get(position), position);
	}

	private View newView(int position, ViewGroup parent) {
		return mInflater.inflate(R.layout.safecompany_item, parent, false);

	}

}
