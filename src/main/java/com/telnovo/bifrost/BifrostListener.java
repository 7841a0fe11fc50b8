/*
 * Receives an account component's results; the component's matching report helper calls each
 * method, passing its arguments unchanged.
 */
package com.telnovo.bifrost;

import org.json.JSONObject;

/**
 * What the game implements to get the account component's results.
 */
public interface BifrostListener {

	void onInitSuccess(JSONObject obj);

	void onLoginSuccess(String memberId, String name, String token);

	void onLoginFail();

	void onChargeSuccess(String transactionId);

	void onChargeFail();

	void onLogoutSuccess();
}
