/*
 * Drives MarqueeView under Robolectric. One test steps the text animations by hand, recording
 * which entry of view.animations runs at each step. The other serves a PNG from a local HTTP
 * server and waits on the main looper for the image to appear at the size given in the JSON. It
 * then requests a missing file and waits for the failure listener.
 */
package com.bokecc.sdk.mobile.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarqueeViewTest {
	/**
	 * org.json's parser accepts single quotes. This action moves to 0.8 and 0.5 of the parent and
	 * fades to 0.3 over one second.
	 */
	private static final String ACTION = "{'duration': 1000, 'from': {'x': 0, 'y': 0, 'alpha': 1}, 'to': {'x': 0.8, 'y': 0.5, 'alpha': 0.3}}";

	private final MarqueeView view = new MarqueeView(Robolectric.buildActivity(Activity.class).setup().get());

	@Test
	public void textPlaysEachActionInTurnForEachLoop() throws Exception {
		view.setMarquee("{'loop': 2, 'text': 'hyk', 'actions': [" + ACTION + ", " + ACTION + "]}");
		view.start();
		List<Integer> played = new ArrayList<>();
		// Each pass records the running animation's index, then feeds it time 0 and time 2000,
		// past its 1000 ms duration, so it ends and the next step is expected to replace it. The
		// loop stops once the current animation stays ended, or after nine steps so a sequence
		// that never ends cannot hang the test.
		for (Animation running = view.marqueeTextView.getAnimation(); !running.hasEnded() && played.size() < 9;
				running = view.marqueeTextView.getAnimation()) {
			played.add(view.animations.indexOf(running));
			Transformation transformation = new Transformation();
			running.getTransformation(0, transformation);
			running.getTransformation(2000, transformation);
		}
		// Two actions with loop 2 should play as 0, 1, 0, 1, with nothing after.
		assertEquals(Arrays.asList(0, 1, 0, 1), played);
	}

	@Test
	public void imageLoadsAtTheGivenSizeOrReportsFailure() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8x8 image is enough, because the assertions check the layout size from the JSON (120
		// by 40), not the bitmap's own size.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/logo.png", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			view.setMarquee("{'loop': 1, 'image': {'url': '" + base + "/logo.png', 'width': 120, 'height': 40}, 'actions': [" + ACTION + "]}");
			view.start();
			// The image arrives from the loader's thread, so the test waits while idling the main
			// looper by hand instead of asserting at once.
			awaitOnMainLooper(() -> view.marqueeImageView.getDrawable() != null);
			assertEquals(120, view.marqueeImageView.getLayoutParams().width);
			assertEquals(40, view.marqueeImageView.getLayoutParams().height);

			AtomicBoolean failed = new AtomicBoolean();
			view.setOnMarqueeImgFailListener(() -> failed.set(true));
			// No "loop" is given, and the server has no context for this path, so it answers 404
			// and the failure listener is expected to fire.
			view.setMarquee("{'image': {'url': '" + base + "/missing.png'}, 'actions': [" + ACTION + "]}");
			view.start();
			awaitOnMainLooper(failed::get);
		} finally {
			server.stop(0);
		}
	}

	/**
	 * Polls up to 100 times, 50 ms apart (about five seconds in all), idling the main looper each
	 * time, then asserts the condition one last time.
	 */
	private static void awaitOnMainLooper(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
