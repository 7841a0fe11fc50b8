/*
 * Stand-in for the Downjoy SDK, an outside sign-in and billing service. Its login takes any name
 * but an empty one; it never takes a payment; it has no icon or session, so it logs those calls.
 */
package com.downjoy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import com.downjoy.util.Util;

import java.util.UUID;

public class Downjoy {

	private static final String TAG = "Downjoy";
	private static Downjoy instance;

	protected Downjoy() {
	}

	public static Downjoy getInstance(Context context, String merchantId, String appId, String serverSeqNum, String appKey) {
		if (instance == null) {
			instance = new Downjoy();
		}
		Log.i(TAG, "merchantId=" + merchantId + " appId=" + appId + " serverSeqNum=" + serverSeqNum);
		return instance;
	}

	private static SharedPreferences account(Context context) {
		return context.getSharedPreferences("downjoy", Context.MODE_PRIVATE);
	}

	/**
	 * Unlike the Downjoy SDK, which checks the account with its servers, this stub accepts any
	 * non-empty name, makes the mid from its hash and gives a random token.
	 */
	public void openLoginDialog(final Activity activity, final CallbackListener listener) {
		final EditText nameField = new EditText(activity);
		new AlertDialog.Builder(activity).setTitle("Downjoy login").setView(nameField)
				.setPositiveButton("Login", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = nameField.getText().toString();
						if (name.isEmpty()) {
							listener.onLoginError(new DownjoyError(1, "empty account name"));
							return;
						}
						account(activity).edit().putString("dj_username", name).commit();
						Bundle data = new Bundle();
						data.putString("dj_mid", String.valueOf(name.hashCode() & 0x7fffffff));
						data.putString("dj_username", name);
						data.putString("dj_token", UUID.randomUUID().toString());
						listener.onLoginSuccess(data);
					}
				}).show();
	}

	/**
	 * This stub shows no payment page, unlike the SDK, and every call fails at once with a random
	 * order number.
	 */
	public void openPaymentDialog(Activity activity, int money, String productName, String orderId, CallbackListener listener) {
		Log.i(TAG, "payment of " + money + " for " + productName + ", order " + orderId + ": unpaid");
		listener.onPaymentError(new DownjoyError(2, "unpaid: the stand-in takes no payment"), UUID.randomUUID().toString());
	}

	public void logout(Context context, CallbackListener listener) {
		if (Util.isLogined(context)) {
			account(context).edit().remove("dj_username").commit();
			listener.onLogoutSuccess();
		} else {
			listener.onLogoutError(new DownjoyError(3, "not logged in"));
		}
	}

	public void openMemberCenterDialog(Activity activity, final CallbackListener listener) {
		if (!Util.isLogined(activity)) {
			listener.onError(new Error("not logged in"));
			return;
		}
		new AlertDialog.Builder(activity).setTitle("Downjoy member center")
				.setMessage(account(activity).getString("dj_username", ""))
				.setNegativeButton("Back", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onMemberCenterBack();
					}
				}).show();
	}

	/**
	 * This stub only logs and shows no icon.
	 */
	public void showDownjoyIconAfterLogined(boolean show) {
		Log.i(TAG, "showDownjoyIconAfterLogined " + show);
	}

	public void resume(Activity activity) {
		Log.i(TAG, "resume");
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void destroy() {
		Log.i(TAG, "destroy");
	}
}
