/*
 * Callback with one success path that carries a result object, plus separate signals for failure
 * and timeout.
 */
package com.evdevel.interfaces;

public interface CallBackInterface {
	public void callSuccess(Object obj);
	public void callFail();
	public void callTimeOut();
}
