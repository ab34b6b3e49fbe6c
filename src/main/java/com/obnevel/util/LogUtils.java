/*
 * Logs at info level only while the shared isDebug flag, set through Guider.setDebugEnable, is
 * true.
 */
package com.obnevel.util;

import android.util.Log;

public class LogUtils {

	public static boolean isDebug = false;
	private static final String TAG = "obnevel";

	public static void info(String msg) {
		info(TAG, msg);
	}

	public static void info(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, msg);
		}
	}
}
