/*
 * Defines the calls a game makes on an account component, and the protected helpers a component
 * uses to report back. getConfig and every helper go through bf, so bf must be set before any of
 * them runs; the Bifrost constructor does this right after creating the component. Each helper
 * only forwards its arguments to the matching method of bf.listener.
 */
package com.telnovo.bifrost;

import android.content.res.Resources;

import org.json.JSONObject;

/**
 * The base of an account component: the jobs the game calls, and the results handed to the
 * game's listener.
 */
public abstract class BifrostAccountComponent {

	public Bifrost bf;

	public abstract void init(JSONObject obj);

	public abstract void login(JSONObject obj);

	public abstract void chargeDetail(JSONObject obj);

	public abstract void logout(JSONObject obj);

	public abstract void userCenter(JSONObject obj);

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onDestroy();

	/**
	 * Reads the setting of that name, a string resource.
	 */
	protected String getConfig(String name) {
		Resources res = bf.gameAct.getResources();
		// The name is looked up as a string resource of the game's package. An unknown name gives
		// identifier 0, and getString then throws Resources.NotFoundException.
		return res.getString(res.getIdentifier(name, "string", bf.gameAct.getPackageName()));
	}

	protected void initSuccess(JSONObject obj) {
		bf.listener.onInitSuccess(obj);
	}

	protected void loginSuccess(String memberId, String name, String token) {
		bf.listener.onLoginSuccess(memberId, name, token);
	}

	protected void loginFail() {
		bf.listener.onLoginFail();
	}

	protected void chargeSuccess(String transactionId) {
		bf.listener.onChargeSuccess(transactionId);
	}

	protected void chargeFail() {
		bf.listener.onChargeFail();
	}

	protected void logoutSuccess() {
		bf.listener.onLogoutSuccess();
	}
}
