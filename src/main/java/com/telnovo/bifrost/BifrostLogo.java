/*
 * Shows the drawable named bf_logo full screen and finishes itself after SHOW_MILLIS.
 */
package com.telnovo.bifrost;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

/**
 * The logo screen that init opens: it shows the drawable bf_logo and closes by itself.
 */
public class BifrostLogo extends Activity {

	private static final long SHOW_MILLIS = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView mImageView = new ImageView(this);
		// The drawable is found by name in the game's package at run time, not through a compiled
		// R field.
		mImageView.setImageResource(getResources().getIdentifier("bf_logo", "drawable", getPackageName()));
		setContentView(mImageView);
		// The finish is posted to the main looper with a 2000 ms delay, so it runs on the UI
		// thread.
		new Handler(getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, SHOW_MILLIS);
	}
}
