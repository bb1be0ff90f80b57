package com.evdevel.interfaces;

/**
 * Key-value store for the player's saved settings (account, password ...).
 */
public interface UserInfoInterface {
	public void save(String key, String value);

	/** null when the key was never saved */
	public String get(String key);
}
