/*
 * Base Android GameInterface that keeps the owning GameActivity and a Handler, and gives empty
 * lifecycle hooks for subclasses to override. Preferences come from a private SharedPreferences
 * file named by getPreferencesName, which defaults to the package name. showProgess and
 * hideProgess post through the handler, so the loading dialog is only touched on that handler's
 * thread. Each checks isShowing first, so repeated calls neither show nor dismiss the dialog
 * twice.
 */
package com.evdevel.gdx.android.Impls;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.evdevel.android.Dialogs.AndroidLoadingDialog;
import com.evdevel.libgdx.android.Activitys.GameActivity;
import com.evdevel.libgdx.android.interfaces.EditInterface;
import com.evdevel.libgdx.android.interfaces.GameInterface;
import com.midavo.R;

public class BaseGameImplsAndroid implements GameInterface {
	protected GameActivity context;
	protected Handler handler;

	/**
	 * new Handler() binds to the calling thread's Looper, so this must be constructed on a thread
	 * that has one, normally the UI thread.
	 */
	public BaseGameImplsAndroid(GameActivity activity) {
		context = activity;
		handler = new Handler();
		progress = new AndroidLoadingDialog(activity, R.style.selectorDialog);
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

	/**
	 * Final and empty, so subclasses cannot hook creation here.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void initGame(Bundle savedInstanceState, EditInterface editInterface) {

	}

	@Override
	public Activity getActivity() {
		return context;
	}

	@Override
	public SharedPreferences getPreferences() {
		// Mode 0 is Context.MODE_PRIVATE.
		return context.getSharedPreferences(getPreferencesName(), 0);
	}

	protected String getPreferencesName() {
		return context.getPackageName();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	private AndroidLoadingDialog progress;

	public void showProgess() {
		post(new Runnable() {

			@Override
			public void run() {
				if (!progress.isShowing()) {
					progress.show();
				}
			}
		});
	}

	public void post(Runnable runnable) {
		handler.post(runnable);
	}

	public void hideProgess() {
		post(new Runnable() {

			@Override
			public void run() {
				if (progress.isShowing()) {
					progress.dismiss();
				}
			}
		});
	}
}
