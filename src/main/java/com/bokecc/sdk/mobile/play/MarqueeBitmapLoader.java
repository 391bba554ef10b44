/*
 * Runnable that fetches a marquee image through the view's getBitmap, then hands the result, null
 * included, to a MarqueeBitmapSetter on the UI thread.
 */
package com.bokecc.sdk.mobile.play;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 跑马灯图片加载任务
 */
class MarqueeBitmapLoader implements Runnable {
	final String imagePath;
	final Activity activity;
	final MarqueeView marqueeView;
	final int width;
	final int height;

	MarqueeBitmapLoader(MarqueeView marqueeView, String path, Activity activity, int width, int height) {
		this.marqueeView = marqueeView;
		this.imagePath = path;
		this.activity = activity;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {
		Bitmap bitmap = marqueeView.getBitmap(imagePath);
		// When the activity is null or finishing no setter runs, so neither the image nor the
		// failure callback is delivered.
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new MarqueeBitmapSetter(this, bitmap));
		}
	}
}
