/*
 * Extends the libGDX Screen with what Game uses: an input multiplexer recorded on focus, reShow
 * for screens restored by pop, key forwarding, and dialog focus hooks.
 */
package com.evdevel.screens;

import com.badlogic.gdx.InputMultiplexer;
import com.evdevel.gdxui.Dialog;
import com.evdevel.gdxui.Stage;

public interface Screen extends com.badlogic.gdx.Screen{
	public InputMultiplexer getInputMultiplexer();
	public void reShow();
	void showDialogT(Dialog dialog);

	void showDialog(Dialog dialog);
	
	void requsetDialogFocus(Stage stage);
	void cancelDialogFocus(Stage stage);
	
	boolean onKeyDown(int keyCode);
	void updateAccount();
	void requsetFocus();
}
