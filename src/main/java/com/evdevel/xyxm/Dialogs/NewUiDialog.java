/*
 * Base frame for panels. Each constructor stores game (plus title and titleY where given) and then
 * calls init. init builds a background group, lets the subclass fill a content group through
 * onCreateContent, and adds the title image and an optional close button. It then centers the
 * result on an 800 by 480 area. onCreateContent runs inside this constructor, so subclass fields
 * that have initializers are not yet set while it runs.
 */
package com.evdevel.xyxm.Dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;

public abstract class NewUiDialog extends BaseDialog {

	/**
	 * onClose runs after hide is called, as a hook for subclasses.
	 */
	private SingleClickListener close = new SingleClickListener(0, true) {
		public void onClicked(InputEvent event, float x, float y) {
			hide();
			onClose();
		}
	};
	protected Game game;
	protected String title;
	protected float titleY;

	/**
	 * 
	 * @param game
	 * @param title
	 * @param titleY
	 *            标题位置
	 */
	public NewUiDialog(Game game, String title, float titleY) {
		this.game = game;
		this.title = title;
		this.titleY = titleY;
		init(true);
	}

	/**
	 * titleY is left at 0 here, so the title image is placed at (20, 0).
	 */
	public NewUiDialog(Game game, String title) {
		this.game = game;
		this.title = title;
		init(true);
	}

	public NewUiDialog(Game game, Object... params) {
		this.game = game;
		init(true, params);
	}

	public NewUiDialog(Game game, boolean showclose, Object... params) {
		this.game = game;
		init(showclose, params);
	}

	private void init(boolean showclose, Object... params) {

		SkinFactory factory = SkinFactory.getSkinFactory();
		// 背景
		Group dialog = new Group();
		dialog.setSize(480, 296);
		// 内容层
		VerticalGroup vgroup1 = new VerticalGroup();

		vgroup1.setSize(480, 274);
		vgroup1.setMargin(20);
		dialog.addActor(vgroup1);
		// Content is built before the frame is sized, so the final size follows whatever the
		// subclass set on vgroup1.
		onCreateContent(vgroup1, params);
		vgroup1.setBackground(factory.getDrawable("p1010"));
		// 标题
		Image titleImage = new Image(factory.getDrawable(title));
		titleImage.setPosition(20, titleY);

		dialog.addActor(titleImage);

		// The frame is the content size plus 20 on each axis. For example, NewMenuDialog's 355 by
		// 274 gives 375 by 294, which centers at (212.5, 93).
		dialog.setSize(vgroup1.getWidth() + 20, vgroup1.getHeight() + 20);
		// vgroup1 is positioned before the close button is placed, because that placement reads
		// its right and top edges.
		vgroup1.setPosition(10, 10);
		// 关闭按钮
		if (showclose) {
			Image button1 = new Image(factory.getDrawable("p022"));
			button1.setPosition(vgroup1.getRight() - button1.getWidth() / 2
					- 20, vgroup1.getTop() - button1.getHeight() / 2 - 60);
			button1.addListener(close);
			dialog.addActor(button1);
		}
		dialog.setPosition((800 - dialog.getWidth()) / 2,
				(480 - dialog.getHeight()) / 2);
		addActor(dialog);
	}

	protected void onClose() {

	}

	/***
	 * 创建内容
	 * 
	 * @param parent
	 */
	protected abstract void onCreateContent(VerticalGroup parent,
			Object... params);
}
