/*
 * Message dialog that hides itself before running the parent's onSub handling.
 */
package com.evdevel.xyxm.screens;

import com.evdevel.gdxui.Dialog;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.Dialogs.MessageDialog;

public class QuitDialog extends MessageDialog{

	public QuitDialog(Game game, String message) {
		super(game, message);
	}
	@Override
	protected void onSub(Dialog dialog) {
		hide();
		super.onSub(dialog);
	}

}
