/*
 * Ties the game's activity and listener to one account component. The constructor always builds a
 * DownJoyComponent and sets its bf back to this object, so the component reaches both through bf.
 */
package com.telnovo.bifrost;

import android.app.Activity;

import com.telnovo.bifrost.components.DownJoyComponent;

/**
 * The game's entry point. It keeps the game's activity and listener, and the game calls the
 * account component through it.
 */
public class Bifrost {

	public Activity gameAct;
	public BifrostListener listener;
	public BifrostAccountComponent account;

	public Bifrost(Activity gameAct, BifrostListener listener) {
		this.gameAct = gameAct;
		this.listener = listener;
		account = new DownJoyComponent();
		account.bf = this;
	}
}
