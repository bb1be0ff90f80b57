package com.evdevel.interfaces;

/**
 * Result of a payment started by Game.pay.
 */
public interface PayCallback {
	public void onSucess();

	public void onFail();
}
