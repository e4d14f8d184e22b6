/*
 * Feeds a list of AppInfo to an AdapterView. changeDataSet swaps in the list and notifies
 * observers. getView inflates a more_app_item row, or reuses a recycled one, and binds the entry
 * only when the row is an AppListItem.
 */
package com.alretra.book.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

	private Context mContext;

	private List<AppInfo> msgList;

	private final LayoutInflater mInflater;


	public AppListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before changeDataSet is
		// first called.
		return msgList != null ? msgList.size() : 0;
	}

	public void changeDataSet(List<AppInfo> list) {
		initListData(list);
		notifyDataSetChanged();
	}

	private void initListData(List<AppInfo> list) {
		// Keeps the caller's list reference rather than a copy, so the caller's later edits show
		// after the next notify.
		msgList = list;
	}

	@Override
	public Object getItem(int position) {
		return (msgList != null && position < msgList.size()) ? msgList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Positions past the end give id 0 instead of throwing.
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
		// A row whose root is not an AppListItem is returned unbound rather than failing the cast.
		if (null == view || !(view instanceof AppListItem)) {
			return;
		}
		AppListItem item = (AppListItem) view;
		item.bind(msgList.get(position), position);
	}

	private View newView(int position, ViewGroup parent) {
		return mInflater.inflate(R.layout.more_app_item, parent, false);

	}

}
