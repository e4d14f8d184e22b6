/*
 * Applies a banner ad's image when the request from BannerLoadTask completes. It slides the banner
 * in, sets the title and bitmap, blurs the bitmap into the background view, shows the layouts and
 * places the title by the ad's button position. Failure and cancellation do nothing, so the banner
 * stays as it was.
 */
package com.ixdatro;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.ads.util.ImageUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BannerImageListener implements ImageLoadingListener {
	final BannerLoadTask task;

	BannerImageListener(BannerLoadTask task) {
		this.task = task;
	}

	public void onLoadingStarted(String imageUri, View view) {

	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// slideIn runs even when the bitmap is null, and in that case the previous image and title
		// stay in place.
		task.banner.slideIn();
		
		if (loadedImage != null) {
			task.banner.titleView.setText(task.ad.getClickText());
			task.banner.bannerImage.setImageBitmap(loadedImage);
			ImageUtils.blur(loadedImage, 100, 
					task.banner.backgroundImage);
		}
		task.banner.setVisibility(View.VISIBLE);
		task.banner.contentLayout
				.setVisibility(View.VISIBLE);
		if (task.ad.isButtonVisible()) {
			task.banner.titleView.setVisibility(View.VISIBLE);
		} else {
			task.banner.titleView.setVisibility(View.GONE);
		}

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) task.banner.titleView
				.getLayoutParams();
		// Both alignment rules are cleared first because the same params carry over between ads,
		// and a leftover rule would clash with the new one.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
		// Position 3 aligns the title right, while 1 and every other value align it left; for
		// example, 2 falls to the default.
		switch (task.ad.getBtnPosition()) {
		case 1:
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
			break;
		case 3:
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
			break;
		default:
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
			break;
		}
	}

	public void onLoadingCancelled(String imageUri, View view) {

	}
}
