/*
 * Plays the game's side. It creates Bifrost in onCreate and runs init, then forwards resume, pause
 * and destroy to the account component. It turns each listener call into a fixed text, which it
 * prints and appends to results in the order received.
 */
package com.telnovo.bifrost.example;

import android.app.Activity;
import android.os.Bundle;

import com.telnovo.bifrost.Bifrost;
import com.telnovo.bifrost.BifrostListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's part: it creates Bifrost on its activity, prints and keeps every result, and passes
 * its own lifecycle on to the account component.
 */
public class GameActivity extends Activity implements BifrostListener {

	public final List<String> results = new ArrayList<>();
	/**
	 * Set only in onCreate; the lifecycle forwards below rely on that having run first.
	 */
	public Bifrost bf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bf = new Bifrost(this, this);
		bf.account.init(new JSONObject());
	}

	@Override
	protected void onResume() {
		super.onResume();
		bf.account.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		bf.account.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bf.account.onDestroy();
	}

	/**
	 * The tests match these texts exactly, so changing a format breaks their assertions.
	 */
	private void result(String text) {
		System.out.println("result: " + text);
		results.add(text);
	}

	public void onInitSuccess(JSONObject obj) {
		result("initSuccess");
	}

	public void onLoginSuccess(String memberId, String name, String token) {
		result("loginSuccess " + memberId + " " + name + " " + token);
	}

	public void onLoginFail() {
		result("loginFail");
	}

	public void onChargeSuccess(String transactionId) {
		result("chargeSuccess " + transactionId);
	}

	public void onChargeFail() {
		result("chargeFail");
	}

	public void onLogoutSuccess() {
		result("logoutSuccess");
	}
}
