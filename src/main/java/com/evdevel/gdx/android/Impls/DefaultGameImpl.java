package com.evdevel.gdx.android.Impls;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import com.evdevel.libgdx.android.interfaces.EditInterface;
import com.evdevel.libgdx.android.interfaces.GameInterface;

/**
 * MainActivity用它代替无法创建的gameImpl：没有游戏，什么也不做
 */
public class DefaultGameImpl implements GameInterface {

	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void initGame(Bundle savedInstanceState, EditInterface editInterface) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public Activity getActivity() {
		return null;
	}

	/** 没有存储：GameActivity的get返回null，save不保存 */
	@Override
	public SharedPreferences getPreferences() {
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
