/*
 * Opens Android's chooser, titled Share, over a plain-text send intent that carries the given
 * text.
 */
package com.obnevel.util;

import android.content.Context;
import android.content.Intent;

public class ShareUtils {

	public static void share(Context context, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, "Share"));
	}
}
