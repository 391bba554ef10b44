/*
 * Runs on the UI thread with a loaded bitmap. It shows the bitmap in the marquee image view, sized
 * to the loader's width and height, or tells the marquee listener the load failed when the bitmap
 * is null.
 */
package com.bokecc.sdk.mobile.play;

import android.graphics.Bitmap;
import android.view.ViewGroup;

/**
 * 跑马灯图片绘制任务
 */
class MarqueeBitmapSetter implements Runnable {
	final Bitmap bitmap;
	final MarqueeBitmapLoader loader;

	MarqueeBitmapSetter(MarqueeBitmapLoader loader, Bitmap bitmap) {
		this.loader = loader;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (bitmap != null) {
			loader.marqueeView.marqueeImageView.setImageBitmap(bitmap);

			ViewGroup.LayoutParams layoutParams = loader.marqueeView.marqueeImageView.getLayoutParams();
			layoutParams.width = loader.width;
			layoutParams.height = loader.height;
			loader.marqueeView.marqueeImageView.setLayoutParams(layoutParams);
		} else {
			if (loader.marqueeView.marqueeListener != null) {
				loader.marqueeView.marqueeListener.onLoadMarqueeImgFail();
			}
		}
	}
}
