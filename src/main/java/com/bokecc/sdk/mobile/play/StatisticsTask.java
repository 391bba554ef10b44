/*
 * Runnable that makes one GET request for statistics and reports to the collector's
 * statisticsListener. On success it passes the "accuracy" array. It reports an error text for an
 * empty reply, an "error" field, or any exception thrown along the way.
 */
package com.bokecc.sdk.mobile.play;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class StatisticsTask implements Runnable {
	final String url;
	final InfoCollector collector;

	StatisticsTask(InfoCollector collector, String url) {
		this.collector = collector;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			String result = HttpUtil.retrieve(url, 5000, null, HttpUtil.HttpMethod.GET, false);
			if (TextUtils.isEmpty(result)) {
				// The listener is read from the collector at each use; when it is null the outcome
				// is dropped without notice.
				if (collector.statisticsListener != null) {
					collector.statisticsListener.onError("statistics result is null");
				}
			} else {
				// A response with neither "accuracy" nor "error" notifies no listener; a body that
				// is not JSON reaches it as an error.
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.has("accuracy")) {
					JSONArray accuracyArray = jsonObject.optJSONArray("accuracy");
					if (collector.statisticsListener != null) {
						collector.statisticsListener.onSuccess(accuracyArray);
					}
				} else if (jsonObject.has("error")) {
					String error = jsonObject.optString("error");
					if (collector.statisticsListener != null) {
						collector.statisticsListener.onError(error);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (collector.statisticsListener != null) {
				collector.statisticsListener.onError(e.getMessage());
			}
		}
	}

}
