/*
 * Robolectric tests of Google game services through the activity and NDBGameHelper. Launching
 * opens the sign-in screen, which each test answers through Launch.answerSignIn. A cancelled
 * answer must leave an error dialog. An OK answer must let scores and achievements reach
 * Games.Leaderboards.scores and Games.Achievements.unlocked and open their screens. After signOut,
 * both calls must be dropped and show not-available dialogs until sign-in is answered again.
 */
package com.norreza.loopDrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.games.Games;
import com.obnevel.helper.NDBGameHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

	@Test
	public void signInScreenCancelledShowsError() {
		UnityPlayerActivity activity = Launch.launch();
		Launch.answerSignIn(activity, Activity.RESULT_CANCELED);
		assertEquals(activity.getString(R.string.signin_other_error), dialogMessage());
	}

	@Test
	public void signedInKeepsScoresAndAchievementsAndOpensTheirScreens() {
		UnityPlayerActivity activity = Launch.launch();
		Launch.answerSignIn(activity, Activity.RESULT_OK);
		activity.submitScore("loop", 300);
		activity.showLeaderboards();
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		assertEquals(300L, (long) Games.Leaderboards.scores.get("loop"));

		NDBGameHelper.unlockAchievement("first_lap");
		NDBGameHelper.showAchievements();
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		assertTrue(Games.Achievements.unlocked.contains("first_lap"));
	}

	@Test
	public void signedOutSaysNotAvailableUntilSignedInAgain() {
		UnityPlayerActivity activity = Launch.launch();
		Launch.answerSignIn(activity, Activity.RESULT_OK);
		NDBGameHelper.signOut();
		activity.submitScore("signed_out", 5);
		NDBGameHelper.unlockAchievement("signed_out");
		// A signed-out player's score and achievement must never reach the records.
		assertFalse(Games.Leaderboards.scores.containsKey("signed_out"));
		assertFalse(Games.Achievements.unlocked.contains("signed_out"));
		activity.showLeaderboards();
		assertEquals(activity.getString(R.string.leaderboards_not_available), dialogMessage());
		NDBGameHelper.showAchievements();
		assertEquals(activity.getString(R.string.achievements_not_available), dialogMessage());

		// settle runs whatever signIn posted before the sign-in screen is answered again.
		NDBGameHelper.signIn();
		Launch.settle();
		Launch.answerSignIn(activity, Activity.RESULT_OK);
		activity.submitScore("signed_out", 5);
		assertTrue(Games.Leaderboards.scores.containsKey("signed_out"));
	}

	/**
	 * Reads only the latest alert dialog, so each check sees the dialog shown most recently.
	 */
	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
