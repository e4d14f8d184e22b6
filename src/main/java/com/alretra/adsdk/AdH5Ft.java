package com.alretra.adsdk;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the AD_Html5 rows marked as shown, loaded once when the view is created.
 */
public class AdH5Ft extends Fragment {
	public String TAG=AdH5Ft.class.getSimpleName();
	private View mView;
	private Context mContext;
	private TextView mTipText;
	private LayoutInflater mInflater;
	private LinearLayout mBackLayout;
	private AdH5Adapter mAdapter;
	private ListView mListView;
	private List<AdH5Info> mH5InfoList = new ArrayList<>();
	
	@Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity().getBaseContext();
		mView = inflater.inflate(AdRutils.getLayoutId(mContext, "ad_recom_hot_f"), container, false);
		initView();
		refreshData();
		return mView;  
	}

	@Override  
    public void onPause() {
		super.onPause();
	}

	@Override  
	public void onResume() {
		super.onResume();
	}

	private void initView() {
		mTipText = (TextView)mView.findViewById(AdRutils.getId(mContext, "tip_fav_txt"));
		mListView = (ListView)mView.findViewById(AdRutils.getId(mContext, "recommended_listview"));
		mAdapter = new AdH5Adapter(mContext);
		mListView.setAdapter(mAdapter);
	}
	
	private void refreshData(){
		// The "isTest" flag in "alretra_isTest" defaults to false. When true, rows are filtered on
		// isShowTest instead of isShow.
		boolean isTest=mContext.getSharedPreferences("alretra_isTest",Context.MODE_PRIVATE).getBoolean("isTest",false);
		AVQuery<AVObject> query=new AVQuery<AVObject>("AD_Html5");
		// Tries the network first and falls back to the local cache if that fails.
		query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
		if(isTest){
			query.whereEqualTo("isShowTest",1);
		}else{
			query.whereEqualTo("isShow",1);
		}
		// Smaller topNum values come first.
		query.orderByAscending("topNum");
		query.findInBackground(new FindCallback<AVObject>(){
			@Override
			public void done(List<AVObject> avObjects, AVException e) {
				if(e==null){
					fillData(avObjects);
				}else{
					mListView.setVisibility(View.GONE);
					mTipText.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	private void fillData(List<AVObject> avObjects) {
		// The adapter holds this same list, so clearing it changes its data too. The empty branch
		// below hides the list rather than notifying.
		mH5InfoList.clear();
		for(int i = 0; i < avObjects.size(); i++){
			AVObject avObject = avObjects.get(i);
			AdH5Info h5Info = new AdH5Info();
			h5Info.setId(avObject.getObjectId());
			h5Info.setH5_id(avObject.getInt("h5_ID"));
			h5Info.setH5_name(avObject.getString("h5_name"));
			h5Info.setH5_desc(avObject.getString("h5_desc"));
			h5Info.setH5_URL(avObject.getString("h5_URL"));
			h5Info.setH5ImageURL(avObject.getString("h5_imageURL"));
			h5Info.setH5_click_num(avObject.getInt("h5_click_num"));
			mH5InfoList.add(h5Info);
		}
		if(mH5InfoList.isEmpty()){
			mListView.setVisibility(View.GONE);
			mTipText.setVisibility(View.VISIBLE);
		}else{
			mTipText.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mAdapter.changeDataSet(mH5InfoList);
		}
	}
}
