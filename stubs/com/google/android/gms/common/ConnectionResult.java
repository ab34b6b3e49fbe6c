// Stand-in for Google sign-in's failed connection: its resolution opens the sign-in screen.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class ConnectionResult {
	private final GoogleApiClient client;

	public ConnectionResult(GoogleApiClient client) {
		this.client = client;
	}

	/**
	 * Reads the client's flag here; the real result checks its own pending resolution intent.
	 */
	public boolean hasResolution() {
		return !client.signInOpened;
	}

	public void startResolutionForResult(Activity activity, int requestCode) {
		client.signInOpened = true;
		activity.startActivityForResult(new Intent("com.google.android.gms.SIGN_IN"), requestCode);
	}
}
