/*
 * Opens BifrostUrlWebViewActivity from intent extras and builds BifrostUrlWebViewLayout directly.
 * It checks orientation, the size of the box around the web view, the loaded URL, the progress
 * dialog, link handling, the back key and the exit button.
 */
package com.telnovo.bifrost;

import static com.telnovo.bifrost.example.RunExample.findWebView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BifrostUrlWebViewTest {

	private static final String URL = "http://example.com/";
	/**
	 * A back-key press that the tests pass straight to onKeyDown.
	 */
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	private static BifrostUrlWebViewActivity start(int type, boolean orientation) {
		// type 1 gives the boxed screen and type 0 a full one. Orientation false gives landscape
		// and true gives portrait, with the key spelled with a capital O.
		Intent intent = new Intent().putExtra("url", URL).putExtra("type", type).putExtra("Orientation", orientation);
		return Robolectric.buildActivity(BifrostUrlWebViewActivity.class, intent).setup().get();
	}

	/** The exit button, in the title row above the web view. */
	private static View exit(WebView webView) {
		// Relies on layout order: the web view's parent holds the title row at index 0, whose
		// child 0 is the button, so reordering those views breaks this helper.
		return ((ViewGroup) ((ViewGroup) webView.getParent()).getChildAt(0)).getChildAt(0);
	}

	@Test
	public void screenLoadsTheBoxedPageInLandscapeAndExits() {
		BifrostUrlWebViewActivity activity = start(1, false);
		WebView webView = findWebView(activity.getWindow().getDecorView());
		Display display = activity.getWindowManager().getDefaultDisplay();
		ViewGroup.LayoutParams box = ((View) webView.getParent()).getLayoutParams();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		// With type 1 the box is 80 pixels narrower and 200 shorter than the display; a 480 by 800
		// display gives 400 by 600.
		assertEquals(display.getWidth() - 80, box.width);
		assertEquals(display.getHeight() - 200, box.height);
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// Progress reaching 100 is what dismisses the progress dialog.
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		assertFalse(progress.isShowing());

		// Returning true means the screen loads the new URL in its own web view.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, URL + "next"));
		assertEquals(URL + "next", shadowOf(webView).getLastLoadedUrl());

		assertNotNull(exit(webView).getBackground());
		exit(webView).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void screenFillsInPortraitAndBackStepsThroughHistory() {
		BifrostUrlWebViewActivity activity = start(0, true);
		WebView webView = findWebView(activity.getWindow().getDecorView());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ((View) webView.getParent()).getLayoutParams().width);

		shadowOf(webView).setCanGoBack(true);
		// With history, back steps back once and the screen stays open; without history, the same
		// key finishes the screen.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(activity.isFinishing());
		shadowOf(webView).setCanGoBack(false);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void viewLoadsThePageAndExitHidesIt() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// The layout is built as a plain view inside any activity, and its exit button hides the
		// view instead of finishing the activity.
		BifrostUrlWebViewLayout layout = new BifrostUrlWebViewLayout(game, 0, URL);
		WebView webView = findWebView(layout);
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
		exit(webView).performClick();
		assertEquals(View.GONE, layout.getVisibility());
	}
}
