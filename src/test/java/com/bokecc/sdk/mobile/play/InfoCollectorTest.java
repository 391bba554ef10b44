/*
 * Runs InfoCollector against a local HTTP server. Each request the server sees and each listener
 * callback is pushed, in order, onto one queue. The tests poll that queue with a five-second
 * limit, checking first the request and then the callback it produced.
 */
package com.bokecc.sdk.mobile.play;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoCollectorTest {
	private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
	private final InfoCollector collector = new InfoCollector();
	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into base once the server is
		// running.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			heard.add(exchange.getRequestMethod() + " " + path);
			// Only /accuracy and /error have bodies; any other path gets a 200 with no body.
			byte[] body = (path.equals("/accuracy") ? "{\"accuracy\": [0.5, 1]}"
					: path.equals("/error") ? "{\"error\": \"no video\"}" : "").getBytes("UTF-8");
			// A length of -1 tells HttpServer there is no response body, which is what the /empty
			// case depends on.
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		collector.setStatisticsListener(new InfoCollector.StatisticsListener() {
			@Override
			public void onSuccess(JSONArray accuracy) {
				heard.add("success " + accuracy);
			}

			@Override
			public void onError(String error) {
				heard.add("error " + error);
			}
		});
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Expects the server to log the GET before the listener fires, since the request must be
	 * answered before a callback can arrive.
	 */
	private void fetchAndHear(String path, String answer) throws Exception {
		collector.fetchStatistics(base + path);
		assertEquals("GET " + path, heard.poll(5, SECONDS));
		assertEquals(answer, heard.poll(5, SECONDS));
	}

	@Test
	public void statisticsReachTheListener() throws Exception {
		fetchAndHear("/accuracy", "success [0.5,1]");
		fetchAndHear("/error", "error no video");
		// An empty body must reach onError with exactly this text.
		fetchAndHear("/empty", "error statistics result is null");
	}

	@Test
	public void reportSendsAGet() throws Exception {
		collector.report(base + "/report?vid=1");
		// Only the path is recorded, so the query string does not appear in the expected entry.
		assertEquals("GET /report", heard.poll(5, SECONDS));
	}
}
