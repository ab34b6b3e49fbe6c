/*
 * Robolectric tests of banner placement and of the interstitial paths. Before each test, a local
 * HTTP server starts on a free port. It serves a PNG for any path ending in .png, and otherwise a
 * JSON ad built from the test's id, imageUrl and apkUrl; it counts the replies it has finished.
 * The server address is published as the adServer system property. Because the fetches run on
 * worker threads, tests wait on the reply count rather than on a fixed delay.
 */
package com.norreza.loopDrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;
import com.obnevel.Guider;
import com.obnevel.activity.FullScreenActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private HttpServer server;
	private final AtomicInteger requests = new AtomicInteger();
	/**
	 * These fields are volatile because the server thread reads them while a test changes them
	 * between showInterstitial calls.
	 */
	private volatile String imageUrl, apkUrl = "https://play.google.com/store/apps/details?id=game";

	@Before
	public void startAdServer() throws Exception {
		// Port 0 lets the system pick a free port, which the next line reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String address = "http://127.0.0.1:" + server.getAddress().getPort();
		imageUrl = address + "/ad.png";
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestURI().getPath().endsWith(".png")
					? Files.readAllBytes(Paths.get("stubs/adserver/ad.png"))
					: ("{\"id\": 7, \"imageUrl\": \"" + imageUrl + "\", \"apkUrl\": \"" + apkUrl + "\"}").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			// The count rises only after the exchange is closed, so a count that has been reached
			// means that reply is complete.
			requests.incrementAndGet();
		});
		server.start();
		System.setProperty("adServer", address);
	}

	@After
	public void stopAdServer() {
		server.stop(0);
	}

	@Test
	public void bannerShowsWherePositionSaysAndCloses() {
		UnityPlayerActivity activity = Launch.launch();
		activity.showBanner(Guider.BANNER_TOP);
		// Child 0 of the content frame is the Unity view, so child 1 is the banner that showBanner
		// added.
		View banner = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
		// Only the vertical bits are compared, because the gravity also carries CENTER_HORIZONTAL.
		assertEquals(Gravity.TOP, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);
		// The no-argument form means bottom. The same view only gets new params, so its params are
		// read again.
		activity.showBanner();
		params = (FrameLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(Gravity.BOTTOM, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);
		assertEquals(View.VISIBLE, banner.getVisibility());
		activity.closeBanner();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void eachPositionShowsItsNetworkAndClosedAdsReloadUnshown() {
		// The show counters are static and outlive each test in this JVM, so every check compares
		// against a value read just before. The launch itself must add one AdMob show.
		int admob = InterstitialAd.shown;
		UnityPlayerActivity activity = Launch.launch();
		assertEquals(admob + 1, InterstitialAd.shown);

		// Positions and the network each must use; 102 is left to the custom-interstitial test
		// below. Which network serves a position comes from the types that Guider.onCreate reads
		// from resources.
		int[] positions = {100, 101, 103, 104};
		boolean[] onAdmob = {true, false, true, false};
		for (int i = 0; i < positions.length; i++) {
			admob = InterstitialAd.shown;
			int facebook = com.facebook.ads.InterstitialAd.shown;
			activity.showInterstitial(positions[i]);
			// Runs the main looper so that posted load and show callbacks have happened before the
			// counts are compared.
			Launch.settle();
			assertEquals(admob + (onAdmob[i] ? 1 : 0), InterstitialAd.shown);
			assertEquals(facebook + (onAdmob[i] ? 0 : 1), com.facebook.ads.InterstitialAd.shown);
		}
	}

	@Test
	public void customInterstitialOpensImageThatLeadsToApk() {
		UnityPlayerActivity activity = Launch.launch();
		// Drops the sign-in screen opened at launch, so the next started activity is the ad's.
		shadowOf(activity).clearNextStartedActivities();
		activity.showInterstitial(102);
		// Reply 1 is the JSON ad description.
		awaitRequests(1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
		// 7 is the id that the server's JSON reply carries.
		assertEquals(7, intent.getIntExtra("id", 0));
		assertEquals(imageUrl, intent.getStringExtra("imageUrl"));

		FullScreenActivity ad = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
		// Reply 2 is the PNG that FullScreenActivity downloads on its worker thread.
		awaitRequests(2);
		ImageView image = (ImageView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
		assertNotNull(image.getDrawable());
		image.performClick();
		// The tap must open apkUrl as the intent's data and finish the ad activity.
		assertEquals(apkUrl, shadowOf(ad).getNextStartedActivity().getDataString());
		assertTrue(ad.isFinishing());

		// The next two shows must start no activity: one with this apkUrl, one with an empty
		// imageUrl; the final assertion checks both.
		apkUrl = "http://127.0.0.1/game.apk";
		activity.showInterstitial(102);
		awaitRequests(3);
		imageUrl = "";
		activity.showInterstitial(102);
		awaitRequests(4);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * Settles up to 100 times while fewer than count replies are done, each settle sleeping about
	 * 300 ms, so the wait is at most about 30 s. It then settles once more so that callbacks
	 * posted after the last reply run. It never fails on its own; the asserts that follow do.
	 */
	private void awaitRequests(int count) {
		for (int i = 0; i < 100 && requests.get() < count; i++) {
			Launch.settle();
		}
		Launch.settle();
	}
}
