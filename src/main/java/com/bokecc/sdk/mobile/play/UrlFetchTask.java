/*
 * Runnable that makes one GET request to the given URL and ignores the response.
 */
package com.bokecc.sdk.mobile.play;

import com.bokecc.sdk.mobile.util.HttpUtil;

class UrlFetchTask implements Runnable {
	final String url;

	UrlFetchTask(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		HttpUtil.retrieve(url, 5000, null, HttpUtil.HttpMethod.GET, false);
	}

}
