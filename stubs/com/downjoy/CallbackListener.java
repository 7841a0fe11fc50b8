/* Stand-in for the Downjoy SDK: its answers, doing nothing until overridden. */
package com.downjoy;

import android.os.Bundle;

public class CallbackListener {

	public void onLoginSuccess(Bundle mData) {
	}

	public void onLoginError(DownjoyError downjoyError) {
	}

	public void onError(Error error) {
	}

	public void onPaymentSuccess(String mOrderNo) {
	}

	public void onPaymentError(DownjoyError downjoyError, String mOrderNo) {
	}

	public void onLogoutSuccess() {
	}

	public void onLogoutError(DownjoyError downjoyError) {
	}

	public void onSwitchAccountAndRestart() {
	}

	public void onMemberCenterBack() {
	}
}
