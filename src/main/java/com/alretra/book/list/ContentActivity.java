/*
 * Shows one entry from a list loaded through BaikeBaiZhiDao, either the entries for a tag or the
 * favourites, and lets the user step to the previous or next entry and toggle the current entry's
 * favourite state. onCreate sets up the window and calls initView, which reads the position and
 * tag put in by a createIntent overload, loads the list and attaches every click listener.
 * position and mBean are shared state: the arrow handlers move position by one, reload mBean from
 * mList, rewrite the three text views and hide or show each arrow at the list's ends.
 */
package com.alretra.book.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdatro.Api;
import com.alretra.book.list.db.BaikeBaiZhiDao;
import com.alretra.book.list.db.BaikeBaiZhiPO;
import com.alretra.book.list.utils.ApplicationUtils;

import java.util.List;

public class ContentActivity extends Activity {
	
	public String TAG = ContentActivity.class.getSimpleName();
	
	private TopBarView mTopBarView;
	private TextView mTitle;
	private TextView mContent;
	private TextView mFav;
	private TextView mUpTv;
	private TextView mDownTv;
	/**
	 * Entry on screen; initView and both arrow handlers keep it equal to mList.get(position), and
	 * the favourite handler acts on it.
	 */
	private BaikeBaiZhiPO mBean;
	private Context mContext;
	/**
	 * Loaded once in initView and never reloaded, so removing a favourite here does not drop the
	 * entry from the list being stepped through.
	 */
	private List<BaikeBaiZhiPO> mList;
	private int position;
	private String tag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, as Android rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.content_activity);
		// Kept for the toasts shown from the favourite click listener.
		mContext = ContentActivity.this;
		initView();
    }
	
	
	/**
	 * Puts an empty tag, so initView loads the favourites instead of a tag list.
	 */
	public static Intent createIntent(Context context, int position) {
		Intent i = new Intent(context, ContentActivity.class);
		i.putExtra("p", position);
		i.putExtra("tag", "");
		return i;
	}
	
	/**
	 * position is an index into the list loaded for tag and must lie within that list.
	 */
	public static Intent createIntent(Context context, String tag, int position) {
		// The keys "tag" and "p" are the ones initView reads back.
		Intent i = new Intent(context, ContentActivity.class);
		i.putExtra("tag", tag);
		i.putExtra("p", position);
		return i;
	}
	
	@SuppressLint("NewApi")
	private void initView() {
		LinearLayout adLayout =(LinearLayout) findViewById(R.id.ad_layout_view);
		View banner = Api.get().createBanner(15);
		// createBanner may return null, and then the ad layout is left empty.
		if (banner != null) 
			adLayout.addView(banner);
		mTopBarView = (TopBarView) findViewById(R.id.mtop_bar_view);
		mTitle = (TextView) findViewById(R.id.title_content);
		mContent = (TextView) findViewById(R.id.content);
		mFav = (TextView)findViewById(R.id.fav_tv);
		mUpTv = (TextView)findViewById(R.id.up_tv);
		mDownTv = (TextView)findViewById(R.id.down_tv);
		// position defaults to 0 when the extra is absent.
		position = getIntent().getIntExtra("p", 0);
		tag = getIntent().getStringExtra("tag");
		
		// A null or empty tag selects the favourites; any other tag selects its own list.
		if(TextUtils.isEmpty(tag)){
			mList = BaikeBaiZhiDao.getInstance().getTitleListByFav(1);
		}else{
			mList = BaikeBaiZhiDao.getInstance().getTitleListByTag(tag);
		}
		
		// Only a non-empty list fills the views and attaches click listeners, the back button's
		// included; with an empty list mBean stays null and nothing responds.
		if(!mList.isEmpty()){
			mBean = mList.get(position);
			// A single entry hides both arrows, since index 0 is then also the last; with three
			// entries and position 2 only previous remains.
			if(position == 0){
				mUpTv.setVisibility(View.GONE);
			}
			if(position == mList.size()-1){
				mDownTv.setVisibility(View.GONE);
			}
			mTopBarView.setTitle(ApplicationUtils.getContent(mBean.getTitle()));
			mTitle.setText(ApplicationUtils.getContent(mBean.getTitle()));
			mContent.setText(ApplicationUtils.getContent(mBean.getContent()));
			
			mTopBarView.setBackButton(R.drawable.back_icon_state, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			mFav.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Toggles the favourite state by id: a favourite takes removeFav,
					// otherwise addFav.
					boolean isFav = BaikeBaiZhiDao.getInstance().isFav(mBean.getId());
					Log.e("", "isExist: "+isFav);
					
					if(isFav){
						BaikeBaiZhiDao.getInstance().removeFav(mBean.getId());
						Toast.makeText(mContext, "取消收藏", Toast.LENGTH_SHORT).show();
					}else{
						BaikeBaiZhiDao.getInstance().addFav(mBean.getId());
						Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
					}
					
				}
				
			});
			
			mUpTv.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Previous is hidden whenever position is 0, which keeps this decrement from going
					// below 0.
					if(position>=0&&position<mList.size()){
						position = position-1;
						mBean=mList.get(position);
						mTopBarView.setTitle(ApplicationUtils.getContent(mBean.getTitle()));
						mTitle.setText(ApplicationUtils.getContent(mBean.getTitle()));
						mContent.setText(ApplicationUtils.getContent(mBean.getContent()));
						
						if(position == 0){
							mUpTv.setVisibility(View.GONE);
						}
						// Stepping back always leaves at least one entry after position, so next
						// reappears; e.g. with three entries, going from 2 to 1 shows next again.
						if(position<mList.size()-1){
							mDownTv.setVisibility(View.VISIBLE);
						}
					}
				}
			});
			mDownTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(position>=0&&position<mList.size()){
						position = position+1;
						mBean=mList.get(position);
						mTopBarView.setTitle(ApplicationUtils.getContent(mBean.getTitle()));
						mTitle.setText(ApplicationUtils.getContent(mBean.getTitle()));
						mContent.setText(ApplicationUtils.getContent(mBean.getContent()));
						
						// With three entries, stepping from 1 to 2 reaches the last index and
						// hides next.
						if(position == mList.size()-1){
							mDownTv.setVisibility(View.GONE);
						}
						// After stepping forward position is at least 1, so previous is shown again.
						if(position>0){
							mUpTv.setVisibility(View.VISIBLE);
						}
					}
				}
			});
		}
	}
	
	@Override
	protected void onDestroy() {

		super.onDestroy();

	}
}
