package com.alretra.adsdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter for AdH5Item rows over a list of AdH5Info. A null list counts as empty.
 */
public class AdH5Adapter extends BaseAdapter {
	private Context mContext;
	private final LayoutInflater mInflater;
	private List<AdH5Info> msgList;
	public AdH5Adapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public void changeDataSet(List<AdH5Info> list){
		initListData(list);
		this.notifyDataSetChanged();
	}
	
	private void initListData(List<AdH5Info> list){
		// Keeps the caller's list itself, not a copy, so later changes by the caller show after
		// the next notify.
		msgList = list;
	}
	
	@Override
	public int getCount() {
		  return msgList!=null?msgList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return msgList!=null&&position<msgList.size()?msgList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// AdH5Info does not override hashCode, so ids are identity-based and change when the rows
		// are reloaded.
		return msgList!=null&&position<msgList.size()?msgList.get(position).hashCode():0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
	    View v;
	    if (view == null) {
	        v = newView(position, parent);
	    } else {
	        v = view;
	    }
	    bindView(v, position);
	    return v;
	}
	
	
	private void bindView(View view, int position) {
	    // A recycled view that is not an AdH5Item is returned without binding.
	    if (view instanceof AdH5Item) {
	        AdH5Item item = (AdH5Item) view;
	        item.bind(msgList.get(position), position);
	    }
	}

	private View newView(int position, ViewGroup parent) {
		return mInflater.inflate(AdRutils.getLayoutId(mContext, "ad_h5_item"), parent, false);
	}
}
