/*
 * Wraps one static GoogleApiClient for Google Play Games sign-in, leaderboards and achievements,
 * tied to one Activity. onCreate must run first, because it stores the activity and builds the
 * client that every other method reads. onStart and onStop connect and disconnect on a single
 * background thread, so those calls stay in order. A failed connection goes to BaseGameUtils for
 * resolution under RC_SIGN_IN, and onActivityResult reconnects when that returns RESULT_OK. Score,
 * achievement and UI calls act only while the client is connected.
 */
package com.obnevel.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.obnevel.games.BaseGameUtils;
import com.obnevel.util.LogUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class NDBGameHelper {

	private static Activity _Context;

	/**
	 * RC_SIGN_IN tags the resolution started in onConnectionFailed; RC_UNUSED tags leaderboard and
	 * achievement screens, whose results onActivityResult ignores.
	 */
	private static final int RC_SIGN_IN = 9001;
	private static final int RC_UNUSED = 5001;
 	private static final String TAG = "NDBGameHelper";
	private static GoogleApiClient _GoogleApiClient;
	/**
	 * One worker thread, so a connect queued by onStart always runs before a disconnect queued by
	 * a later onStop.
	 */
	private static final Executor _Executor = Executors.newSingleThreadExecutor();
	
	public static void onCreate(Activity activity) {
		LogUtils.info(TAG, "NDBGameHelper onCreate");

		_Context = activity;

		_GoogleApiClient = new GoogleApiClient.Builder(_Context)
				.addConnectionCallbacks(new IConnectionCallBack())
				.addOnConnectionFailedListener(new IOnConnectionFailedListener())
				.addApi(Plus.API)
				.addScope(Plus.SCOPE_PLUS_LOGIN)
				.addApi(Games.API)
				.addScope(Games.SCOPE_GAMES).build();
	}

	public static void onStart() {
		LogUtils.info(TAG, "NDBGameHelper onStart");
		
		_Executor.execute(new Runnable() {

			@Override
			public void run() {
				_GoogleApiClient.connect();
			}
		});
	}

	public static void onStop() {
		LogUtils.info(TAG, "NDBGameHelper onStop");
		
		_Executor.execute(new Runnable() {

			@Override
			public void run() {
				// While a connect is still in progress, isConnected is false and the client is
				// left connecting.
				if (_GoogleApiClient.isConnected()) {
					_GoogleApiClient.disconnect();
				}
			}
		});
		
	}

	public static void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Only sign-in results are handled, and any other code, including RC_UNUSED, is dropped. A
		// cancelled or failed sign-in shows an error dialog rather than retrying.
		if (requestCode == RC_SIGN_IN) {
			if (responseCode == Activity.RESULT_OK) {
				_GoogleApiClient.connect();
			} else {
				BaseGameUtils
						.showActivityResultError(_Context, requestCode, responseCode,
                                R.string.signin_other_error);
			}
		}
	}
	
	public static void submitScore(String leaderBoardId, long score) {
		// When not signed in, the score is dropped silently, not queued.
		if(isSignedIn()) {
			Games.Leaderboards.submitScore(_GoogleApiClient, leaderBoardId, score);
		}
	}
	
	public static void unlockAchievement(String achievementId) {
		if(isSignedIn()) {
			Games.Achievements.unlock(_GoogleApiClient, achievementId);
		}
	}

	public static void showLeaderboards() {
		if (isSignedIn()) {
			_Context.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(_GoogleApiClient),
					RC_UNUSED);
		} else {
			BaseGameUtils.makeSimpleDialog(_Context,
                    _Context.getString(R.string.leaderboards_not_available)).show();
		}
	}

	public static void showAchievements() {
		if (isSignedIn()) {
			_Context.startActivityForResult(Games.Achievements.getAchievementsIntent(_GoogleApiClient),
					RC_UNUSED);
		} else {
			BaseGameUtils.makeSimpleDialog(_Context,
                    _Context.getString(R.string.achievements_not_available)).show();
		}
	}

	public static void signIn() {
		_GoogleApiClient.connect();
	}

	public static void signOut() {
		Games.signOut(_GoogleApiClient);
		if (_GoogleApiClient.isConnected()) {
			_GoogleApiClient.disconnect();
		}
	}

	private static boolean isSignedIn() {
		// The null check covers calls made before onCreate; the other methods that use the client
		// directly have no such check.
		return (_GoogleApiClient != null && _GoogleApiClient.isConnected());
	}

	static class IConnectionCallBack implements GoogleApiClient.ConnectionCallbacks {

		@Override
		public void onConnected(Bundle connectionHint) {
			LogUtils.info(TAG, "onConnected");
		}

		@Override
		public void onConnectionSuspended(int cause) {
			LogUtils.info(TAG, "onConnectionSuspended");
			// Reconnects at once after every suspension, with no limit.
			_GoogleApiClient.connect();
		}
	}

	static class IOnConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

		@Override
		public void onConnectionFailed(ConnectionResult result) {
			LogUtils.info(TAG, "onConnectionFailed");
			// Passes the stored activity so the resolution screen starts for result under
			// RC_SIGN_IN, which onActivityResult then receives.
			BaseGameUtils.resolveConnectionFailure(_Context, _GoogleApiClient, result,
					RC_SIGN_IN, _Context.getString(R.string.signin_other_error));
		}
	}
}
