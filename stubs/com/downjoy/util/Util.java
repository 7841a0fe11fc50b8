/* Stand-in for the Downjoy SDK: whether its login holds, and a toast. */
package com.downjoy.util;

import android.content.Context;
import android.widget.Toast;

public class Util {

	public static boolean isLogined(Context context) {
		return context.getSharedPreferences("downjoy", Context.MODE_PRIVATE).contains("dj_username");
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
