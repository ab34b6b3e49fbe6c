/*
 * Robolectric tests of the Unity host activity. On launch it must make the window full screen, put
 * the Unity view first in the content frame, give itself to Guider, show the start interstitial
 * and open sign-in. Later events must reach the Unity view in order. Further tests cover share,
 * rate, toast, purchase and the exit dialog. Ad counters and the billing and Unity message lists
 * are static and outlive each test, so tests compare differences or clear them first.
 */
package com.norreza.loopDrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.vending.billing.PlayBilling;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obnevel.Guider;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

	@Test
	public void launchSetsUpUnityAndGuiderAndHandsOnEvents() {
		int shown = InterstitialAd.shown;
		// The controller is kept so the test can drive pause, stop and destroy itself.
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		UnityPlayerActivity activity = controller.get();
		Launch.settle();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(activity.mUnityPlayer, content.getChildAt(0));
		assertSame(activity, Guider._Context);
		// The launch must add exactly one AdMob show.
		assertEquals(shown + 1, InterstitialAd.shown);
		assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);

		activity.showBanner();
		AdView banner = (AdView) content.getChildAt(1);
		activity.onConfigurationChanged(new Configuration());
		activity.onWindowFocusChanged(false);
		activity.dispatchKeyEvent(new KeyEvent(0, "x", 0, 0));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		controller.pause();
		// Pausing the activity must pause the banner too.
		assertTrue(banner.paused);
		controller.stop().destroy();
		List<String> events = activity.mUnityPlayer.events;
		// indexOf cuts off the events that launch recorded. Two KeyEvent entries must follow the
		// two key calls, and stop must add nothing between pause and destroy's quit.
		assertEquals(List.of("configuration", "focus false", "KeyEvent", "KeyEvent", "MotionEvent", "pause", "quit"),
				events.subList(events.indexOf("configuration"), events.size()));
	}

	@Test
	public void shareOpensChooserWithGameText() {
		UnityPlayerActivity activity = Launch.launch();
		// Removes the sign-in start so the next started activity is the one under test.
		shadowOf(activity).clearNextStartedActivities();
		activity.share();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Only the opening words of the share text are checked.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Infinite drive"));
	}

	@Test
	public void rateOpensStoreAppOrElseStorePage() {
		UnityPlayerActivity activity = Launch.launch();
		shadowOf(activity).clearNextStartedActivities();
		// With no store app resolvable, rate must fall back to the web store page for this
		// package.
		activity.rate();
		assertEquals("https://play.google.com/store/apps/details?id=com.norreza.loopDrive",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// Makes the package manager resolve a launcher activity in the store package, after which
		// rate must use a market URI aimed at that package.
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "com.android.vending";
		store.activityInfo.name = "Store";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.android.vending"), store);
		activity.rate();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.norreza.loopDrive", intent.getDataString());
		assertEquals("com.android.vending", intent.getComponent().getPackageName());
	}

	@Test
	public void showInfoShowsToast() {
		// The main looper is idled before the toast is read, in case showInfo posts it.
		Launch.launch().showInfo("Level 2");
		ShadowLooper.idleMainLooper();
		assertEquals("Level 2", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void purchaseSendsItemCodeToUnityOnlyWhenPaid() {
		UnityPlayerActivity activity = Launch.launch();
		UnityPlayer.messages.clear();
		// An unpaid item makes PlayBilling throw, so Unity must receive nothing.
		activity.purchase("car_1_0.99");
		assertTrue(UnityPlayer.messages.isEmpty());

		// paid is static; the finally clears it so later tests see every item as unpaid again.
		PlayBilling.paid.add("car_1_0.99");
		try {
			// With billing off, even a paid item must fail.
			Guider.Instance().setBillingEnable(false);
			activity.purchase("car_1_0.99");
			assertTrue(UnityPlayer.messages.isEmpty());
			Guider.Instance().setBillingEnable(true);
			activity.purchase("car_1_0.99");
		} finally {
			PlayBilling.paid.clear();
		}
		// Only the third purchase may message Unity, with the code 12 for this item.
		assertEquals(List.of("onPaymentSuccess 12"), UnityPlayer.messages);
	}

	@Test
	public void exitDialogButtons() {
		UnityPlayerActivity activity = Launch.launch();
		shadowOf(activity).clearNextStartedActivities();
		activity.showExit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want quit ?", shadowOf(dialog).getMessage());
		// Neutral only closes the dialog, negative starts an activity with a data URI and
		// finishes, and positive finishes.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(activity.isFinishing());

		activity.showExit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertNotNull(shadowOf(activity).getNextStartedActivity().getData());
		assertTrue(activity.isFinishing());

		// A fresh launch, because the first activity is already finishing.
		activity = Launch.launch();
		activity.showExit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}
}
