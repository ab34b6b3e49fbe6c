// Stand-in for Play Games: keeps submitted scores and unlocked achievements; its screens are intents.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
	public static final String API = "Games.API";
	public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

	public static final class Leaderboards {
		public static final Map<String, Long> scores = new HashMap<>();

		/**
		 * Keeps the highest score per leaderboard in a local map and ignores the client, where
		 * Play Games sends the score to the service.
		 */
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			scores.merge(leaderboardId, score, Math::max);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
		}
	}

	public static final class Achievements {
		public static final Set<String> unlocked = new HashSet<>();

		public static void unlock(GoogleApiClient client, String achievementId) {
			unlocked.add(achievementId);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}
	}

	public static void signOut(GoogleApiClient client) {
		client.signInOpened = false;
	}
}
