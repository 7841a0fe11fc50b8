/*
 * Runs one play-through as a JUnit test, printing each outcome: login, a charge, the user center
 * and logout, then the web page screen and view, then the rest of the lifecycle. The static login
 * and findWebView helpers are shared with the other tests. Each input falls back to a default when
 * its system property is unset.
 */
package com.telnovo.bifrost.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.telnovo.bifrost.BifrostUrlWebViewActivity;
import com.telnovo.bifrost.BifrostUrlWebViewLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays a game on the library, as a player would, and prints what each step gives back. Input:
 * -Dname, -Durl, -Dtransaction_id, -Dcash, -Dgem, -Dgemaward, -Dunit.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

	/** Types the account name into the login dialog and presses its button. */
	public static void login(GameActivity game, String name) {
		game.bf.account.login(new JSONObject());
		// Relies on openLoginDialog having just shown the newest alert dialog, whose content view
		// is the name field.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs anything the click posted to the main looper before the caller checks results.
		ShadowLooper.idleMainLooper();
	}

	/** The first WebView under view, or null. */
	public static WebView findWebView(View view) {
		// Searches depth-first with children in index order, so the first match in that order
		// wins. A view that is neither a WebView nor a ViewGroup gives null.
		if (view instanceof WebView) {
			return (WebView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = findWebView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void run() throws Exception {
		// Sends Robolectric's captured log lines, Downjoy's included, to standard output.
		ShadowLog.stream = System.out;
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity game = controller.get();
		System.out.println("opened: " + shadowOf(game).getNextStartedActivity().getComponent().getShortClassName());

		login(game, System.getProperty("name", "player1"));

		// Integer.getInteger decodes the system property, falling back to the default when it is
		// unset or not a number.
		JSONObject order = new JSONObject().put("transaction_id", System.getProperty("transaction_id", "order-1"))
				.put("cash", Integer.getInteger("cash", 600)).put("gem", Integer.getInteger("gem", 60))
				.put("gemaward", Integer.getInteger("gemaward", 6)).put("unit", System.getProperty("unit", "gems"));
		game.bf.account.chargeDetail(order);
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

		game.bf.account.userCenter(new JSONObject());
		// With an empty -Dname the login fails and the user center ends the game, so isFinishing
		// is checked before reading a dialog.
		System.out.println(game.isFinishing() ? "user center failed: game finished"
				: "user center: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		game.bf.account.logout(new JSONObject());

		String url = System.getProperty("url", "https://example.com/");
		Intent page = new Intent(game, BifrostUrlWebViewActivity.class).putExtra("url", url).putExtra("type", 1).putExtra("Orientation", false);
		BifrostUrlWebViewActivity screen = Robolectric.buildActivity(BifrostUrlWebViewActivity.class, page).setup().get();
		System.out.println("web page screen loaded: " + shadowOf(findWebView(screen.getWindow().getDecorView())).getLastLoadedUrl());
		BifrostUrlWebViewLayout view = new BifrostUrlWebViewLayout(game, 0, url);
		game.setContentView(view);
		System.out.println("web page view loaded: " + shadowOf(findWebView(view)).getLastLoadedUrl());

		// These calls reach the account component's onPause and onDestroy through GameActivity.
		controller.pause().resume().pause().stop().destroy();
	}
}
