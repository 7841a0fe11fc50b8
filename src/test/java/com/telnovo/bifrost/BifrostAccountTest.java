/*
 * Drives the account component through GameActivity under Robolectric. It checks the recorded
 * results, the dialogs and toasts, and what Downjoy logs under its tag, for init, login, charging,
 * logout, the user center, the lifecycle and the logo screen.
 */
package com.telnovo.bifrost;

import static com.telnovo.bifrost.example.RunExample.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.telnovo.bifrost.components.DownJoyComponent;
import com.telnovo.bifrost.example.GameActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BifrostAccountTest {

	private ActivityController<GameActivity> controller;
	private GameActivity game;
	private List<String> results;

	@Before
	public void setUp() {
		// setup() runs create, start and resume, so before each test init has already reported
		// success and queued the logo activity.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		results = game.results;
	}

	private static List<String> downjoyLog() {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Downjoy")) {
			lines.add(item.msg);
		}
		return lines;
	}

	@Test
	public void initReadsSettingsReportsSuccessAndOpensLogo() {
		assertEquals(List.of("initSuccess"), results);
		assertEquals(BifrostLogo.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		// The first Downjoy line comes from getInstance, so it shows the merchantId, appId and
		// serverSeqNum values passed during init.
		assertEquals("merchantId=1 appId=1001 serverSeqNum=1", downjoyLog().get(0));
	}

	@Test
	public void loginReportsMemberNameAndTokenOrFailure() {
		login(game, "alice");
		// The index is 1 because index 0 holds initSuccess. Downjoy's member id is the name's hash
		// with the sign bit cleared, so it is digits only. The expected name is the typed one
		// prefixed with dangle.
		assertTrue(results.get(1).matches("loginSuccess \\d+ danglealice \\S+"));
		// An empty name makes the login dialog call onLoginError instead.
		login(game, "");
		assertEquals("loginFail", results.get(2));
	}

	@Test
	public void chargeNeedsLoginAndReportsOnlyAPayment() throws Exception {
		JSONObject order = new JSONObject("{transaction_id:'t-1', cash:650, gem:60, gemaward:6, unit:'gems'}");
		game.bf.account.chargeDetail(order);
		// Without a login only the toast appears, and the list still holds just initSuccess.
		assertEquals("您还没有登录...", ShadowToast.getTextOfLatestToast());
		assertEquals(1, results.size());

		login(game, "alice");
		game.bf.account.chargeDetail(order);
		// Downjoy's openPaymentDialog always calls onPaymentError, so a charge made while logged
		// in ends in chargeFail.
		assertEquals("chargeFail", results.get(2));

		final List<String> paid = new ArrayList<>();
		// Swaps the component's private downjoy field for a subclass that records its arguments
		// and reports success under its own order number.
		Field sdk = DownJoyComponent.class.getDeclaredField("downjoy");
		sdk.setAccessible(true);
		sdk.set(game.bf.account, new Downjoy() {
			@Override
			public void openPaymentDialog(Activity activity, int money, String productName, String orderId, CallbackListener listener) {
				paid.add(money + " " + productName + " " + orderId);
				listener.onPaymentSuccess("sdk-order");
			}
		});
		game.bf.account.chargeDetail(order);
		// Expects money 6 for cash 650, and the product name 66gems for gem 60 plus gemaward 6
		// followed by unit.
		assertEquals(List.of("6 66gems t-1"), paid);
		// Success carries the order's transaction_id, not the order number Downjoy passed back.
		assertEquals("chargeSuccess t-1", results.get(3));
	}

	@Test
	public void logoutReportsSuccessAndOnlyLogsAnError() {
		login(game, "alice");
		game.bf.account.logout(new JSONObject());
		assertEquals("logoutSuccess", results.get(2));
		// When logged out, Downjoy calls onLogoutError, which adds no result, so the count stays
		// at three.
		game.bf.account.logout(new JSONObject());
		assertEquals(3, results.size());
	}

	@Test
	public void userCenterOpensOrEndsTheGameOnError() {
		login(game, "alice");
		game.bf.account.userCenter(new JSONObject());
		AlertDialog center = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(center.isShowing());
		assertEquals("alice", shadowOf(center).getMessage());

		game.bf.account.logout(new JSONObject());
		// When logged out, openMemberCenterDialog calls onError, and the test then expects the
		// game to be finishing and its process killed.
		game.bf.account.userCenter(new JSONObject());
		assertTrue(game.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void lifecycleReachesTheSdkUntilDestroyed() {
		int before = downjoyLog().size();
		controller.pause().resume().pause().stop().destroy();
		game.bf.account.onResume();
		// Each pause and resume is preceded by an icon call, stop logs nothing, and destroy hides
		// the icon. The onResume made after destroy adds nothing.
		assertEquals(List.of("showDownjoyIconAfterLogined false", "pause", "showDownjoyIconAfterLogined true", "resume",
				"showDownjoyIconAfterLogined false", "pause", "showDownjoyIconAfterLogined false", "destroy"),
				downjoyLog().subList(before, downjoyLog().size()));
	}

	@Test
	public void logoShowsAndClosesByItself() {
		BifrostLogo logo = Robolectric.buildActivity(BifrostLogo.class).setup().get();
		ViewGroup content = logo.findViewById(android.R.id.content);
		assertNotNull(((ImageView) content.getChildAt(0)).getDrawable());
		assertFalse(logo.isFinishing());
		// Two seconds of main-looper time reach the delayed finish posted with SHOW_MILLIS.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(logo.isFinishing());
	}
}
