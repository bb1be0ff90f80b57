package com.evdevel.interfaces;

/**
 * Result of a platform login: a platform account that logged in, or a saved account to log in with.
 */
public interface VGLoginCallback {
	public void onLoginSucess(String sid, String nickname);

	public void onFastLogin(String username, String psw, int status);
}
