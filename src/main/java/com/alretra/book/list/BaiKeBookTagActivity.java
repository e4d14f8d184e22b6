/*
 * Shows entries from BaikeBaiZhiDao either for one category tag or for the favorites, and opens
 * ContentActivity when a row is tapped. The intent extras choose the mode. A non-empty "tag" loads
 * that tag's titles once in initView. A "fav" of 1 reloads the favorites in every onResume,
 * switching between the list and a no-data text when nothing is marked. Both modes share one
 * BaiKeBookTagAdapter and list view.
 */
package com.alretra.book.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.alretra.book.list.db.BaikeBaiZhiDao;
import com.alretra.book.list.db.BaikeBaiZhiPO;

import java.util.List;

public class BaiKeBookTagActivity extends Activity implements OnItemClickListener {
	public String TAG = BaiKeBookTagActivity.class.getSimpleName();
	private BaiKeBookTagActivity mContext;
	private TextView mFavNodata;

	private TopBarView mTopBarView;
	private ListView mListView;

	private BaiKeBookTagAdapter mAdapter;
	/**
	 * -1 when the extra is absent; only 1 turns on favorites mode.
	 */
	private int fav;
	/**
	 * Null when the intent carries no "tag" extra.
	 */
	private String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.book_tag_activity);
		mContext = this;
		initView();
	}

	/**
	 * fav becomes the "fav" extra; only the value 1 loads favorites in onResume.
	 */
	public static Intent createIntent(Context context, int fav) {
		Intent intent = new Intent(context, BaiKeBookTagActivity.class);
		intent.putExtra("fav", fav);
		return intent;
	}

	/**
	 * tag becomes the "tag" extra; values "1" to "10" also choose the title in initView.
	 */
	public static Intent createIntent(Context context, String tag) {
		Intent intent = new Intent(context, BaiKeBookTagActivity.class);
		intent.putExtra("tag", tag);
		return intent;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume after initView, so the favorites list is rebuilt each time this
		// screen comes back to the front.
		if (fav ==1) {
			mTopBarView.setTitle(getString(R.string.favorites));
			List<BaikeBaiZhiPO> list = BaikeBaiZhiDao.getInstance().getTitleListByFav(fav);
			// getTitleListByFav must return a non-null list here.
			if(list.isEmpty()){
				mFavNodata.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}else {
				mFavNodata.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				mAdapter.changeDataSet(list);
				mListView.setAdapter(mAdapter);
			}
		}
	}

	private void initView() {
		mTopBarView = (TopBarView) findViewById(R.id.mtop_bar_view);
		mListView = (ListView) findViewById(R.id.book_tag_listview);
		mFavNodata = (TextView) findViewById(R.id.favorites_nodata);
		mListView.setOnItemClickListener(this);
		mAdapter = new BaiKeBookTagAdapter(mContext);

		// Each createIntent overload puts only one extra, so normally just one of the tag path
		// here and the favorites path in onResume runs.
		tag = getIntent().getStringExtra("tag");
		if(!TextUtils.isEmpty(tag)){
			// The tag list is loaded once here; unlike favorites, it is not refreshed in onResume.
			List<BaikeBaiZhiPO> list = BaikeBaiZhiDao.getInstance().getTitleListByTag(tag);
			mAdapter.changeDataSet(list);
			mListView.setAdapter(mAdapter);
		}
		
		fav = getIntent().getIntExtra("fav", -1);
		mTopBarView.setBackButton(R.drawable.back_icon_state, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Any other tag, including null in favorites mode, leaves the title unchanged here;
		// onResume sets the favorites title.
		if ("1".equals(tag)) {
			mTopBarView.setTitle(getString(R.string.book1));
		} else if ("2".equals(tag)) {
			mTopBarView.setTitle(getString(R.string.book2));
		} else if ("3".equals(tag)) {
			mTopBarView.setTitle(getString(R.string.book3));
		} else if ("4".equals(tag)) {
			mTopBarView.setTitle(getString(R.string.book4));
		} else if ("5".equals(tag)) {
			mTopBarView.setTitle(getString(R.string.book5));
		} else if ("6".equals(tag)) {
			mTopBarView.setTitle(getString(R.string.book6));
		} else if ("7".equals(tag)) {
			mTopBarView.setTitle(getString(R.string.book7));
		} else if ("8".equals(tag)) {
			mTopBarView.setTitle(getString(R.string.book8));
		} else if ("9".equals(tag)) {
			mTopBarView.setTitle(getString(R.string.book9));
		} else if ("10".equals(tag)) {
			mTopBarView.setTitle(getString(R.string.book10));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only taps on BaikeBookTagItem rows start ContentActivity. position is the row index in
		// the shown list, so the third row passes 2.
		if (view instanceof BaikeBookTagItem) {
			// Favorites mode passes only the position; tag mode also passes the tag.
			if(fav ==1){
				startActivity(ContentActivity.createIntent(mContext,position));
			}else {
				startActivity(ContentActivity.createIntent(mContext,tag,position));
			}
		}

	}
}
