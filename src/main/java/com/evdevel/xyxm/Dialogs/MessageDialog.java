/*
 * Shows a message with two buttons. The constructor wraps the message as params[0], and
 * onCreateContent lays out the label and the buttons. The first button calls the onSub hook and
 * then hides the dialog; the second only hides it. Subclasses override onSub to act on the first
 * button.
 */
package com.evdevel.xyxm.Dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.Dialog;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;

/**
 * 确认对话框
 *
 */
public  class MessageDialog extends UIDialog {
	private LabelGroup labelGroup;

	public MessageDialog(Game game, String msg) {
		// onCreateContent reads the message back as params[0] and calls toString on it, so a null
		// message throws when the content is built.
		super(game, false, new Object[]{msg});
	}

	@Override
	protected void onCreateContent(VerticalGroup parent, Object... params) {
		labelGroup = new LabelGroup(params[0].toString());
		labelGroup.setFontColor(Color.BLACK);
		parent.setMargin(40);
		parent.setSize(400, 200);
		
		VerticalGroup v1 = new VerticalGroup();
		v1.setSize(300, 80);
		v1.addActor(labelGroup);
		parent.addActor(v1);
		
		SkinFactory factory = SkinFactory.getSkinFactory();
		HorizontalGroup horizontalGroup = new HorizontalGroup();
		horizontalGroup.setMargin(30);
		TextButton button = new TextButton(factory.getDrawable("p144"), "blue");
		horizontalGroup.addActor(button);

		TextButton button1 = new TextButton(factory.getDrawable("p219"), "blue");
		horizontalGroup.addActor(button1);
		parent.addActor(horizontalGroup);
		
		button1.addListener(new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				hide();
			}
		});
		button.addListener(new SingleClickListener() {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// onSub runs before hide is called, so an override acts while the dialog is still
				// open.
				onSub(MessageDialog.this);
				hide();
			}
		});
	}
	
	/**
	 * Empty by default. NewMenuDialog overrides it with an anonymous subclass and ignores the
	 * argument.
	 */
	protected  void onSub(Dialog dialog){
		
	}

}
