package com.bokecc.sdk.mobile.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtil {

	public enum HttpMethod {
		GET
	}

	/**
	 * Requests url and returns the body, or null when the request fails. Headers, when not null,
	 * are set on the request; useCaches lets the connection answer from a response cache.
	 */
	public static String retrieve(String url, int timeout, Map<String, String> headers,
			HttpMethod method, boolean useCaches) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// The timeout is in milliseconds and bounds each read separately, so a slow body can
			// take longer in total.
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			// The enum name is the HTTP verb sent.
			connection.setRequestMethod(method.name());
			connection.setUseCaches(useCaches);
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			// HttpURLConnection throws here for status 400 and above, so error responses also
			// return null.
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1; ) {
					body.write(buffer, 0, n);
				}
				// Decoded as UTF-8 whatever charset the response declares.
				return body.toString("UTF-8");
			}
		} catch (IOException e) {
			return null;
		} finally {
			// Runs on success and on failure; connection stays null only if the URL could not be
			// opened.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

}
