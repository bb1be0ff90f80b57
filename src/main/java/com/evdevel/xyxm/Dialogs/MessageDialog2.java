/*
 * Builds the same layout as MessageDialog, but with a taller panel (250 instead of 200) and a
 * 100-high text area. Only the second button gets a listener here, and it hides the dialog.
 */
package com.evdevel.xyxm.Dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;

public class MessageDialog2 extends UIDialog {
	private LabelGroup labelGroup;
	/**
	 * Unlike in MessageDialog, both buttons are kept as fields, so the first one can be reached
	 * after construction.
	 */
	private TextButton button1;
	private TextButton button;

	public MessageDialog2(Game game, String msg) {
		super(game, false, new Object[]{msg});
	}
	
	@Override
	protected void onCreateContent(VerticalGroup parent, Object... params) {
		labelGroup = new LabelGroup(params[0].toString());
		labelGroup.setFontColor(Color.BLACK);
		parent.setMargin(40);
		parent.setSize(400, 250);
		
		VerticalGroup v1 = new VerticalGroup();
		v1.setSize(300, 100);
		v1.addActor(labelGroup);
		parent.addActor(v1);
		
		SkinFactory factory = SkinFactory.getSkinFactory();
		HorizontalGroup horizontalGroup = new HorizontalGroup();
		horizontalGroup.setMargin(30);
		 button = new TextButton(factory.getDrawable("p144"), "blue");
		horizontalGroup.addActor(button);

		 button1 = new TextButton(factory.getDrawable("p219"), "blue");
		horizontalGroup.addActor(button1);
		parent.addActor(horizontalGroup);
		
		button1.addListener(new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				hide();
			}
		});
	}

	/**
	 * Exposes the first button so a caller can attach its own click handler; this class gives it
	 * none. It stays null until onCreateContent runs.
	 */
	public TextButton getButton() {
		return button;
	}

	/**
	 * Replacing the field does not swap the actor that is already placed in the button row.
	 */
	public void setButton(TextButton button) {
		this.button = button;
	}
	

}
