/*
 * MessageDialog is a UIDialog that shows one message in black above two buttons. The message
 * reaches onCreateContent as params[0]. The first button calls onSub with this dialog and then
 * hides it; the second button only hides it. Subclasses override onSub to act on the first button.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;

public class MessageDialog extends UIDialog {

	private LabelGroup labelGroup;
	public MessageDialog(Game g,String msg) {
		super(g,false,new Object[]{msg});
	}

	@Override
	protected void onCreateContent(VerticalGroup parent, Object... params) {
		// params[0] is the msg given to the constructor, and toString is called on it.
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
		TextButton button2 = new TextButton(factory.getDrawable("p219"), "blue");
		horizontalGroup.addActor(button2);
		parent.addActor(horizontalGroup);
		button2.addListener(new SingleClickListener(){
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				hide();
			}
		});
		button.addListener(new SingleClickListener(){
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				onSub(MessageDialog.this);
				hide();
			}
		});
	}

	/**
	 * This method is empty by default, so without an override both buttons simply close the
	 * dialog.
	 */
	protected void onSub(Dialog messageDialog) {

	}

}
