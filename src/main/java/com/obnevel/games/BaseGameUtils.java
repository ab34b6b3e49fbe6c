/*
 * Handles Google sign-in failures: it either starts the failure's own resolution screen or shows a
 * dialog with one OK button and the given text.
 */
package com.obnevel.games;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {

	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
			ConnectionResult result, int requestCode, String fallbackErrorMessage) {
		// Returns true when a resolution screen was started; its answer returns through
		// onActivityResult with requestCode.
		if (result.hasResolution()) {
			result.startResolutionForResult(activity, requestCode);
			return true;
		}
		makeSimpleDialog(activity, fallbackErrorMessage).show();
		return false;
	}

	public static void showActivityResultError(Activity activity, int requestCode, int actResp, int errorDescription) {
		makeSimpleDialog(activity, activity.getString(errorDescription)).show();
	}

	public static Dialog makeSimpleDialog(Activity activity, String text) {
		return new AlertDialog.Builder(activity).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
	}
}
