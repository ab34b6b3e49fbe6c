/*
 * launch runs Robolectric's full create, start and resume setup, then settles. settle alternates a
 * drain of the main looper with a 30 ms sleep ten times, about 300 ms, and then drains once more,
 * so posts that worker threads make during the sleeps still run.
 */
package com.norreza.loopDrive;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Launches the activity as Android does, and lets worker threads hand their work to the main thread. */
final class Launch {

	static UnityPlayerActivity launch() {
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		settle();
		return activity;
	}

	/** Answers the sign-in screen that the launch opened, as the player would. */
	static void answerSignIn(Activity activity, int resultCode) {
		IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		// Fails the test unless the next for-result start is the sign-in request with code 9001.
		assertEquals(9001, signIn.requestCode);
		shadowOf(activity).receiveResult(signIn.intent, resultCode, null);
		settle();
	}

	static void settle() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
