/*
 * Adapts the Downjoy SDK to the BifrostAccountComponent contract. Init, login, charge, logout and
 * member-centre requests are each forwarded to the SDK on the game activity's UI thread. SDK
 * callbacks become the base class reports initSuccess, loginSuccess or loginFail, chargeSuccess or
 * chargeFail, and logoutSuccess. The SDK instance is created in init and used by those later
 * calls, so init must run first; the lifecycle hooks resume, pause and release it, then clear the
 * reference on destroy.
 */
package com.telnovo.bifrost.components;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.DownjoyError;
import com.downjoy.util.Util;
import com.telnovo.bifrost.BifrostAccountComponent;
import com.telnovo.bifrost.BifrostLogo;
import com.telnovo.bifrost.utils.BifrostLog;

import org.json.JSONObject;

public class DownJoyComponent extends BifrostAccountComponent {

	/**
	 * Assigned on the UI thread in init and set to null in onDestroy; login, chargeDetail, logout
	 * and userCenter use it without a null check, so they need init to have run and onDestroy not
	 * yet.
	 */
	private Downjoy downjoy;

	@Override
	public void init(JSONObject obj) {
		// Credentials are read from the component's config on the calling thread, then captured as
		// finals for the UI-thread runnable.
		final String appID = getConfig("appID");
		final String appKey = getConfig("appKey");
		final String merchantId = getConfig("merchantId");
		final String serverSeqNum = getConfig("serverSeqNum");
		bf.gameAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				downjoy = Downjoy.getInstance(bf.gameAct, merchantId, appID, serverSeqNum, appKey);
				downjoy.showDownjoyIconAfterLogined(true);
				// The BifrostLogo activity is launched before success is reported, and initSuccess
				// runs on the UI thread rather than on the caller's thread.
				bf.gameAct.startActivity(new Intent(bf.gameAct,BifrostLogo.class));
				initSuccess(null);
			}
		});
	}

	@Override
	public void login(JSONObject obj) {
		bf.gameAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				downjoy.openLoginDialog(bf.gameAct, new CallbackListener() {

					@Override
					public void onLoginSuccess(Bundle mData) {
						String memberId = mData.getString("dj_mid"); 
						String name = mData.getString("dj_username"); 
						String token = mData.getString("dj_token"); 	
						BifrostLog.d("memberId:"  + memberId + "name:" + name);
						// The user name is reported with a "dangle" prefix, while the member id
						// and token pass through unchanged, e.g. user abc becomes dangleabc.
						loginSuccess(memberId,"dangle" + name,token);
					}

					@Override
					public void onLoginError(DownjoyError downjoyError) {
						BifrostLog.e(downjoyError.getMErrorCode() + ":" + downjoyError.getMErrorMessage());
						loginFail();
					}

					@Override
					public void onError(Error error) {
						BifrostLog.e(error.getMessage());
						loginFail();
					}
				});
			}
		});
	}

	@Override
	public void chargeDetail(JSONObject obj) {
		final String transaction_id = obj.optString("transaction_id");
		// cash is divided by 100 with integer division, so 1999 becomes 19 and the remainder is
		// dropped; a missing cash gives 0.
		final int money = obj.optInt("cash") / 100;
		int gem = obj.optInt("gem");
		int gemaward = obj.optInt("gemaward",0);
		String unit = obj.optString("unit");
		// gem and gemaward are added as ints before the string is joined, so gem 60, gemaward 6
		// and unit "X" give "66X".
		final String product_name = gem + gemaward + unit;
		bf.gameAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Without an SDK login, only a toast is shown: the payment dialog is not opened
				// and neither chargeSuccess nor chargeFail is reported.
				if (!Util.isLogined(bf.gameAct)) {
					Util.showToast(bf.gameAct, "您还没有登录...");
				} else {
					downjoy.openPaymentDialog(bf.gameAct, money, product_name, transaction_id, new CallbackListener() {

						@Override
						public void onPaymentSuccess(String mOrderNo) {
							// Success is reported with the game's own transaction id; the SDK
							// order number is not passed on.
							chargeSuccess(transaction_id);
						}

						@Override
						public void onPaymentError(DownjoyError downjoyError, String mOrderNo) {
							chargeFail();
						}

						@Override
						public void onError(Error error) {

						}
					});
				}
			}
		});
	}

	public void logout(JSONObject obj) {
		bf.gameAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				downjoy.logout(bf.gameAct,new CallbackListener(){

					@Override
					public void onLogoutSuccess() {
						logoutSuccess();
					}

					@Override
					public void onLogoutError(DownjoyError downjoyError) {
						// A logout error is only logged; logoutSuccess is not called and no
						// failure is reported.
						Log.i("logout====errorcode=", downjoyError.getMErrorCode() + "errorMsg==" + downjoyError.getMErrorMessage());
					}

					@Override
					public void onError(Error error) {

					}
				});
			}
		});
	}

	public void userCenter(JSONObject obj) {
		bf.gameAct.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try{
					downjoy.openMemberCenterDialog(bf.gameAct, new CallbackListener() {

						// An SDK error in the member centre, like an exception while opening it,
						// finishes the game activity and kills the whole process.
						@Override
						public void onError(Error error) {
							bf.gameAct.finish();
							android.os.Process.killProcess(android.os.Process.myPid()); 
						}   
						@Override
						public void onSwitchAccountAndRestart() {
							Log.i("dangle ==== logout", "exception");
						}

						@Override
						public void onMemberCenterBack() {
							super.onMemberCenterBack();
						}  
					});
				} catch (Exception e) {
					Log.i("dangle ==== logout", "exception");
					bf.gameAct.finish();
					android.os.Process.killProcess(android.os.Process.myPid()); 
				}

			}
		});
	}

	@Override
	public void onResume() {
		// The null check covers lifecycle calls that arrive before init has created the SDK
		// instance or after onDestroy has cleared it.
		if (downjoy != null) {
			downjoy.showDownjoyIconAfterLogined(true);
			downjoy.resume(bf.gameAct);
		}
	}


	@Override
	public void onPause() {
		if (downjoy != null) {
			downjoy.showDownjoyIconAfterLogined(false);
			downjoy.pause();
		}
	}

	@Override
	public void onDestroy() {
		if (downjoy != null) {
			downjoy.showDownjoyIconAfterLogined(false); 
			downjoy.destroy();
			// Clearing the reference turns later onResume and onPause calls into no-ops.
			downjoy = null;
		}
	}
}
