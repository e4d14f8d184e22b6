/*
 * Hides the banner's content layout once its animation ends, so the layout goes away only after
 * the animation has played.
 */
package com.ixdatro;

import android.view.View;
import android.view.animation.Animation;

class BannerAnimationListener implements Animation.AnimationListener {
	final LCBanner banner;
	BannerAnimationListener(LCBanner banner) {
		this.banner = banner;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		banner.contentLayout.setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
