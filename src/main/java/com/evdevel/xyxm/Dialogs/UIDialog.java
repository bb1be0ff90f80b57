/*
 * Template base for framed dialogs: the constructor stores the Game, builds a background group and
 * a vertical content group, then lets the subclass fill the content through onCreateContent. The
 * frame is then resized to wrap the content, an optional close image is placed in its top-right
 * corner, and the whole dialog is centred in a fixed 800x480 area. The close image hides the
 * dialog and then calls the onClose hook.
 */
package com.evdevel.xyxm.Dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;

public abstract class UIDialog extends BaseDialog {

	/**
	 * Hides first, then runs the subclass hook.
	 */
	private SingleClickListener close = new SingleClickListener(0, true) {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			hide();
			onClose();
		}
	};
	/**
	 * Static, so every UIDialog shares one Game and each new dialog overwrites it.
	 */
	protected static Game game;

	protected void onClose() {
	}

	public UIDialog(Game game) {
		UIDialog.game = game;
		init(true);
	}

	public UIDialog(Game game, Object... params) {
		UIDialog.game = game;
		init(true, params);
	}

	public UIDialog(Game game, boolean showclose, Object... params) {
		UIDialog.game = game;
		init(showclose, params);
	}

	private void init(boolean showclose, Object... params) {
		SkinFactory factory = SkinFactory.getSkinFactory();
		Group dialog = new Group(factory.getDrawable("p038"));
		dialog.setSize(524, 400);
		VerticalGroup vgroup1 = new VerticalGroup();
		vgroup1.setSize(500, 380);
		vgroup1.setMargin(20);
		// Runs inside the base constructor, before subclass field initialisers. Subclasses must
		// build their content from params and locals only.
		onCreateContent(vgroup1, params);
		// The frame wraps the content with 60 extra width and 50 extra height, e.g. 500x380 gives
		// 560x430.
		dialog.setSize(vgroup1.getWidth() + 60, vgroup1.getHeight() + 50);
		// Centres the content 10 below the middle: (560-500)/2 = 30 and (430-380)/2 - 10 = 15.
		vgroup1.setPosition((dialog.getWidth() - vgroup1.getWidth()) / 2f, (dialog.getHeight() - vgroup1.getHeight()) / 2f - 10);
		dialog.addActor(vgroup1);
		if (showclose) {
			Image button1 = new Image(factory.getDrawable("p022"));
			// Insets the close image from the top-right corner by a quarter of its width and a
			// third of its height.
			button1.setPosition(dialog.getWidth() - button1.getWidth() - button1.getWidth() / 4f, dialog.getHeight() - button1.getHeight()
					- button1.getHeight() / 3f);
			button1.addListener(close);
			dialog.addActor(button1);
		}
		// Centres in a fixed 800x480 area rather than the live screen size; a 560x430 dialog lands
		// at (120, 25).
		dialog.setPosition((800f - dialog.getWidth()) / 2f, (480f - dialog.getHeight()) / 2f);
		addActor(dialog);
	}

	protected abstract void onCreateContent(VerticalGroup parent, Object... params);

}
