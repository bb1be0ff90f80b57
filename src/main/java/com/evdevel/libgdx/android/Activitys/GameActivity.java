/*
 * Android base activity that hosts a libGDX game supplied by a subclass through GameInterface.
 * onCreate wires static platform hooks (the sound pool class, the asset database manager, the
 * sqlite Android flag and the asset manager for sounds). It then lets the GameInterface start the
 * game with an EditInterface text field, lays that field over the whole window, and takes the
 * game's SharedPreferences. Lifecycle and key events are forwarded to the same GameInterface, and
 * the activity doubles as a UserInfoInterface backed by those preferences.
 */
package com.evdevel.libgdx.android.Activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.evdevel.interfaces.UserInfoInterface;
import com.evdevel.libgdx.android.interfaces.AndroidSoundPool;
import com.evdevel.libgdx.android.interfaces.EditInterface;
import com.evdevel.libgdx.android.interfaces.GameInterface;
import com.evdevel.resource.BaseSoundPool;
import com.evdevel.sqlite.android.AssetsDatabaseManager;
import com.evdevel.sqlite.interfaces.SqliteHelper;

public abstract class GameActivity extends AndroidApplication implements UserInfoInterface {
	private SharedPreferences preferences;
	private GameInterface imlp;
	private EditInterface editInterface;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//保持屏幕活动
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		imlp = getActivityInterfaceImlp();
		editInterface = new EditInterface(this);
		
		// These static settings are assigned before initGame runs, so the game code sees the
		// Android sound pool, the database manager and the asset manager once it starts.
		BaseSoundPool.cls = AndroidSoundPool.class;
		AssetsDatabaseManager.initManager(this);
		SqliteHelper.isandroid = true;
		AndroidSoundPool.resManager = this.getAssets();
		imlp.initGame(savedInstanceState,editInterface);
		// -1 is MATCH_PARENT, so the text field covers the whole window.
		addContentView(editInterface,new ViewGroup.LayoutParams(-1, -1));
		// Read after initGame; before this, get returns null and save does nothing.
		preferences = imlp.getPreferences();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		imlp.onPause();
		InputMethodManager m = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard when the activity pauses.
		m.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * 获取当前activity imlp实现
	 * 非常重要
	 */
	protected abstract GameInterface getActivityInterfaceImlp();

	@Override
	public String get(String key) {
		// Returns null when there are no preferences or the key is missing.
		return preferences != null? preferences.getString(key, null): null;
	}
	@Override
	public void save(String key, String value) {
		if(preferences != null){
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, value);
			// commit writes the change synchronously before returning.
			editor.commit();
		}
	}
	/**
	 * 处理返回键 home
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The GameInterface handles the key first, and the default activity handling runs only
		// when it returns false.
		return imlp.onKeyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		imlp.onDestroy();
	}
	@Override
	protected void onStart() {
		super.onStart();
		imlp.onStart();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		imlp.onRestart();
	}
	@Override
	protected void onResume() {
		super.onResume();
		imlp.onResume();
	}

}
