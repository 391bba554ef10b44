/*
 * Checks how MediaInfo picks play lines from three qualities: two video qualities, 30 and 20, and
 * one audio quality, 10. Each quality has a list of URLs with priorities. The checks cover the
 * starting choice, stepping to the next line, switching quality and mode, and rewriting to https.
 */
package com.bokecc.sdk.mobile.play;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaInfoTest {
	/**
	 * The quality-10 line, the only one with mediatype '2', is the one the audio assertions
	 * expect.
	 */
	private static final String LINES = "["
			+ "{'quality': 30, 'mediatype': '1', 'copy': [{'playurl': 'http://v/30a', 'priority': 7}, {'playurl': 'http://v/30b', 'priority': 8}]},"
			+ "{'quality': 20, 'mediatype': '1', 'copy': [{'playurl': 'http://v/20a', 'priority': 1}, {'playurl': 'http://v/20b', 'priority': 2}, {'playurl': 'http://v/20c', 'priority': 3}]},"
			+ "{'quality': 10, 'mediatype': '2', 'copy': [{'playurl': 'http://a/10a', 'priority': 5}]}]";

	private static MediaInfo mediaInfo(Integer definition, boolean isHttps) throws Exception {
		return new MediaInfo(new JSONArray(LINES), definition, MediaMode.VIDEO, isHttps);
	}

	@Test
	public void walksLinesAndSwitchesQualityAndMode() throws Exception {
		MediaInfo info = mediaInfo(null, false);
		// With no definition requested, the lowest video quality, 20, is chosen, starting at its
		// first line.
		assertEquals("http://v/20a", info.getVideoUrl());
		assertEquals(1, info.getVideoPriority());
		assertEquals("http://v/20b", info.nextVideoUrl());
		assertEquals("http://v/20c", info.nextVideoUrl());
		// Stepping past the third line wraps back to the first.
		assertEquals("http://v/20a", info.nextVideoUrl());
		info.nextVideoUrl();
		// Switching to quality 30 starts at that quality's first line, even though the quality-20
		// lines had been advanced.
		info.setCurrentDefinition(30);
		assertEquals("http://v/30a", info.getVideoUrl());
		assertEquals(7, info.getVideoPriority());
		info.setMediaMode(MediaMode.AUDIO);
		assertEquals("http://a/10a", info.getAudioUrl());
		assertEquals(5, info.getAudioPriority());
	}

	@Test
	public void usesRequestedQualityElseLowestAndHttps() throws Exception {
		assertEquals("http://v/30a", mediaInfo(30, false).getVideoUrl());
		// An unknown quality, 99, falls back to the lowest video quality, 20.
		assertEquals("http://v/20a", mediaInfo(99, false).getVideoUrl());
		// With isHttps, the returned URL's scheme is rewritten.
		assertEquals("https://v/20a", mediaInfo(null, true).getVideoUrl());
	}
}
