/*
 * Plays a moving text or image overlay. setMarquee parses a JSON description into a type (1 for
 * text, 2 for image), a loop count and a list of action objects. start turns each action into a
 * combined move-and-fade AnimationSet and runs the first one on the visible child. For images,
 * start also launches MarqueeBitmapLoader on a new thread with this view, the URL, the hosting
 * Activity and the size; getBitmap does the blocking download. start uses whatever setMarquee last
 * stored, and with no actions it does nothing.
 */
package com.bokecc.sdk.mobile.play;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跑马灯视图：文字或图片按动作列表依次移动，整个列表重复 maxRepeatCount 次（-1 为无限循环）
 */
public class MarqueeView extends RelativeLayout {
	/**
	 * Set by setMarquee; start animates neither child for any value other than 1 or 2.
	 */
	int type;
	List<JSONObject> marqueeActions = new ArrayList<>();
	/**
	 * Built by start in the same order as marqueeActions, so index i in both lists refers to the
	 * same step.
	 */
	List<Animation> animations = new ArrayList<>();
	int currentAnimationIndex;
	int repeatCount;
	int maxRepeatCount;
	OnMarqueeImgFailListener marqueeListener;
	TextView marqueeTextView;
	ImageView marqueeImageView;
	private String imageUrl;
	private int imageWidth;
	private int imageHeight;

	public interface OnMarqueeImgFailListener {
		void onLoadMarqueeImgFail();
	}

	public MarqueeView(Context context) {
		this(context, null);
	}

	public MarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		marqueeTextView = new TextView(context);
		marqueeImageView = new ImageView(context);
		// Both children sit at the layout's top-left with wrap_content size, and setMarquee hides
		// whichever one the type does not use.
		addView(marqueeTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(marqueeImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnMarqueeImgFailListener(OnMarqueeImgFailListener listener) {
		marqueeListener = listener;
	}

	/**
	 * {"loop": 2, "text": "..."} or {"loop": -1, "image": {"url": "...", "width": 120, "height": 40}},
	 * with "actions": [{"duration": 3000, "from": {"x": 0, "y": 0, "alpha": 1}, "to": {...}}], x and y
	 * as fractions of the parent.
	 */
	public void setMarquee(String json) throws JSONException {
		JSONObject marquee = new JSONObject(json);
		// optInt yields 0 when "loop" is absent.
		maxRepeatCount = marquee.optInt("loop");
		JSONObject image = marquee.optJSONObject("image");
		// The presence of an "image" object, not of "text", picks the type, so a marquee with
		// neither is shown as empty text.
		if (image == null) {
			type = 1;
			marqueeTextView.setText(marquee.optString("text"));
		} else {
			type = 2;
			// A missing "url" throws JSONException here, after type is already 2 but before
			// visibility and actions are updated.
			imageUrl = image.getString("url");
			imageWidth = image.optInt("width");
			imageHeight = image.optInt("height");
		}
		marqueeTextView.setVisibility(type == 1 ? VISIBLE : GONE);
		marqueeImageView.setVisibility(type == 2 ? VISIBLE : GONE);
		// Actions are replaced, not appended, so a second setMarquee discards the old sequence. A
		// missing "actions" array throws after the text or image fields have already changed.
		marqueeActions.clear();
		JSONArray actions = marquee.getJSONArray("actions");
		for (int i = 0; i < actions.length(); i++) {
			marqueeActions.add(actions.getJSONObject(i));
		}
	}

	public void start() {
		animations.clear();
		currentAnimationIndex = 0;
		repeatCount = 0;
		// Each call rebuilds the animations from marqueeActions and resets the step and pass
		// counters, so calling start again restarts from the first action.
		for (JSONObject action : marqueeActions) {
			AnimationSet animationSet = new AnimationSet(true);
			// RELATIVE_TO_PARENT makes the coordinates fractions of this layout's size; for
			// example, x from 0 to 0.8 moves the child across 80% of the parent's width.
			animationSet.addAnimation(new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, value(action, "from", "x", 0),
					Animation.RELATIVE_TO_PARENT, value(action, "to", "x", 0),
					Animation.RELATIVE_TO_PARENT, value(action, "from", "y", 0),
					Animation.RELATIVE_TO_PARENT, value(action, "to", "y", 0)));
			// Alpha values default to 1 when absent, so an action that only gives positions moves
			// without fading.
			animationSet.addAnimation(new AlphaAnimation(value(action, "from", "alpha", 1),
					value(action, "to", "alpha", 1)));
			animationSet.setDuration(action.optLong("duration"));
			// Keeps the child at the step's end position and opacity instead of snapping back when
			// the step finishes.
			animationSet.setFillAfter(true);
			animationSet.setAnimationListener(new MarqueeAnimationListener(this));
			animations.add(animationSet);
		}
		// An empty "actions" array leaves nothing to run, and no image download is started.
		if (animations.isEmpty()) {
			return;
		}
		if (type == 1) {
			marqueeTextView.startAnimation(animations.get(0));
		} else if (type == 2) {
			marqueeImageView.startAnimation(animations.get(0));
			// getContext is cast to Activity, so this view must be built with an Activity context
			// or this throws ClassCastException. The animation starts before the download
			// finishes.
			new Thread(new MarqueeBitmapLoader(this, imageUrl, (Activity) getContext(), imageWidth, imageHeight)).start();
		}
	}

	/**
	 * Reads action[point][name] as a float, using fallback when either the point object or the
	 * field is absent; for example, "to" "alpha" on {"to": {"alpha": 0.3}} gives 0.3f.
	 */
	private static float value(JSONObject action, String point, String name, double fallback) {
		JSONObject values = action.optJSONObject(point);
		return (float) (values == null ? fallback : values.optDouble(name, fallback));
	}

	/**
	 * Blocks for the download, with 5-second connect and read timeouts. Any IOException, including
	 * the one getInputStream throws on an error status, yields null, and decodeStream also gives
	 * null for data it cannot decode.
	 */
	Bitmap getBitmap(String path) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			try (InputStream in = connection.getInputStream()) {
				return BitmapFactory.decodeStream(in);
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
