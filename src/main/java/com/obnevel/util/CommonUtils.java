/*
 * Returns the package name reported by the given context.
 */
package com.obnevel.util;

import android.content.Context;

public class CommonUtils {

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
}
