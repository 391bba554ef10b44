/*
 * Plays a marquee's animations one after another. Each time one ends, the next in the view's list
 * starts on its text view (type 1) or image view (type 2). After the last one the index wraps to 0
 * and one more full pass is counted. A new pass starts only while maxRepeatCount is -1 or still
 * above that count. For example, with 3 a pass starts after repeatCount becomes 1 or 2, but not 3.
 */
package com.bokecc.sdk.mobile.play;

import android.view.animation.Animation;

/**
 * 跑马灯动画监听器
 */
class MarqueeAnimationListener implements Animation.AnimationListener {
	final MarqueeView marqueeView;

	MarqueeAnimationListener(MarqueeView marqueeView) {
		this.marqueeView = marqueeView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		marqueeView.currentAnimationIndex++;
		// The bound comes from marqueeActions while the animation is taken from animations, so
		// both lists must line up index by index.
		if (marqueeView.currentAnimationIndex < marqueeView.marqueeActions.size()) {
			if (marqueeView.type == 1) {
				marqueeView.marqueeTextView.startAnimation(marqueeView.animations.get(marqueeView.currentAnimationIndex));
			} else if (marqueeView.type == 2) {
				marqueeView.marqueeImageView.startAnimation(marqueeView.animations.get(marqueeView.currentAnimationIndex));
			}
		} else {
			marqueeView.repeatCount++;
			marqueeView.currentAnimationIndex = 0;
			// -1 表示无限循环
			if (marqueeView.maxRepeatCount == -1
					|| marqueeView.maxRepeatCount > marqueeView.repeatCount) {
				if (marqueeView.type == 1) {
					marqueeView.marqueeTextView.startAnimation(marqueeView.animations.get(marqueeView.currentAnimationIndex));
				} else if (marqueeView.type == 2) {
					marqueeView.marqueeImageView.startAnimation(marqueeView.animations.get(marqueeView.currentAnimationIndex));
				}
			}
		}
	}
}
