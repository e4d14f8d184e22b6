package com.ixdatro;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ad.model.AdItem;
import com.ui.holder.HolderCreator;

import java.util.List;

class CBLoopViewPager extends ViewPager {
	ViewPager.OnPageChangeListener onPageChangeListener;
	final LoopAdapter adapter;

	CBLoopViewPager(Context context, LoopAdapter adapter) {
		super(context);
		this.adapter = adapter;
		super.setOnPageChangeListener(new LoopPageChangeListener(this));
		setAdapter(adapter);
		// start in the middle so that both directions loop
		setCurrentItem(adapter.getCount() / 2 - adapter.toRealPosition(adapter.getCount() / 2));
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		onPageChangeListener = listener;
	}

	static class LoopAdapter extends PagerAdapter {
		final HolderCreator creator;
		final List<AdItem> ads;

		LoopAdapter(HolderCreator creator, List<AdItem> ads) {
			this.creator = creator;
			this.ads = ads;
		}

		int getRealCount() {
			return ads.size();
		}

		int toRealPosition(int position) {
			return position % getRealCount();
		}

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = ((LCContainer.Holder) creator.create()).createView(ads.get(toRealPosition(position)));
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
