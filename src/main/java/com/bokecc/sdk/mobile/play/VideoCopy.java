/*
 * Parses one quality's "copy" array into play lines, each a URL with its priority, kept in server
 * order. When isHttps is set, plain http URLs are rewritten to https.
 */
package com.bokecc.sdk.mobile.play;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The play lines of one quality, in the order the server gives them.
 */
class VideoCopy {
	private final List<PlayUrlBean> copies = new ArrayList<>();

	VideoCopy(JSONObject object, boolean isHttps) throws JSONException {
		// A missing "copy" array throws JSONException, so a VideoCopy is never built without one.
		JSONArray copy = object.getJSONArray("copy");
		for (int i = 0; i < copy.length(); i++) {
			JSONObject line = copy.getJSONObject(i);
			String playurl = line.optString("playurl");
			if (isHttps && playurl.startsWith("http://")) {
				playurl = "https://" + playurl.substring("http://".length());
			}
			// A line without "playurl" gets an empty URL, and one without "priority" gets priority
			// 0.
			copies.add(new PlayUrlBean(playurl, line.optInt("priority")));
		}
	}

	List<PlayUrlBean> getCopies() {
		return copies;
	}

	static class PlayUrlBean {
		private final String playurl;
		private final int priority;

		PlayUrlBean(String playurl, int priority) {
			this.playurl = playurl;
			this.priority = priority;
		}

		String getPlayurl() {
			return playurl;
		}

		int getPriority() {
			return priority;
		}
	}
}
