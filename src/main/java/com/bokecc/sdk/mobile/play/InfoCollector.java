package com.bokecc.sdk.mobile.play;

import org.json.JSONArray;

/**
 * Starts the SDK's statistics and report requests, each on a new thread.
 */
public class InfoCollector {
	StatisticsListener statisticsListener;

	public interface StatisticsListener {
		void onSuccess(JSONArray accuracy);

		void onError(String error);
	}

	public void setStatisticsListener(StatisticsListener statisticsListener) {
		this.statisticsListener = statisticsListener;
	}

	/**
	 * Returns at once; each call starts its own thread, so the listener hears back later.
	 */
	public void fetchStatistics(String url) {
		new Thread(new StatisticsTask(this, url)).start();
	}

	/**
	 * No listener is passed, so the outcome of this request never comes back here.
	 */
	public void report(String url) {
		new Thread(new UrlFetchTask(url)).start();
	}
}
