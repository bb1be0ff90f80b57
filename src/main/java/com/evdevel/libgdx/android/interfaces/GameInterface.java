package com.evdevel.libgdx.android.interfaces;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 游戏在android上的实现，GameActivity把生命周期事件转给它
 */
public interface GameInterface {
	public void onCreate(Bundle savedInstanceState);

	/** 创建游戏并交给AndroidApplication.initialize */
	public void initGame(Bundle savedInstanceState, EditInterface editInterface);

	public void onStart();

	public void onResume();

	public void onPause();

	public void onStop();

	public void onDestroy();

	public void onRestart();

	public Activity getActivity();

	/** GameActivity的get/save所用的存储 */
	public SharedPreferences getPreferences();

	/** 返回true表示游戏已处理该按键 */
	public boolean onKeyDown(int keyCode, KeyEvent event);
}
