/*
 * Writes debug and error messages to the Android log, all under the tag Bifrost.
 */
package com.telnovo.bifrost.utils;

import android.util.Log;

/**
 * The library's log, under one tag.
 */
public class BifrostLog {

	private static final String TAG = "Bifrost";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
