/*
 * Builds a notice with a mirrored portrait beside a text box and up to two buttons. Three params
 * drive it: the left button key, the right button key and the content. Each key is first looked up
 * as a drawable; if found, the button shows that image, otherwise the key itself becomes the
 * button text. A null key leaves that button out, and null content leaves the box empty. Clicks go
 * to onLeftButtonClicked and onRightButtonClicked, which both hide the dialog unless overridden.
 */
package com.evdevel.xyxm.Dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.gameui.PrintLabel;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;

public class NoticeDialog extends UIDialog {
	
	public NoticeDialog(Game game,String lefttext,String righttext,String content) {
		super(game,new Object[]{lefttext,righttext,content});
	}

	@Override
	protected void onCreateContent(VerticalGroup parent, Object... params) {
		HorizontalGroup hGroup=new HorizontalGroup();
		hGroup.setMargin(10);
		hGroup.setGravity(9);
		
		SkinFactory factory = SkinFactory.getSkinFactory();
		Group headGroup=new Group(factory.getDrawable("p093"));
		headGroup.setSize(80, 80);
		Image head=new Image(factory.getDrawable("hnpc2"));
		head.setSize(66,66);
		// Scaling x by -1 around the horizontal center flips the image in place. Position 7
		// centers the 66-wide image in the 80-wide frame, since 7 + 66 + 7 is 80.
		head.setOriginX(head.getWidth()/2);
		head.setScaleX(-1);
		head.setPosition(7, 7);
		headGroup.addActor(head);
		hGroup.addActor(headGroup);		
		
		Group labelGroup=new Group(factory.getDrawable("p026"));
		labelGroup.setSize(350, 110);
		hGroup.addActor(labelGroup);
		if(params[2] != null){
			PrintLabel label=new PrintLabel(params[2].toString());
			label.setFontScale(0.8f);
			label.setColor(Color.BLACK);
			label.setAlignment(10);
			label.setWidth(400);
			// The label's y is 110 - 36 = 74 inside the text box, and its 400 width is wider than
			// the 350 box.
			label.setPosition(10, labelGroup.getHeight()-36);
			label.setWrap(true);
			labelGroup.addActor(label);
		}
		
		HorizontalGroup buttonGroup=new HorizontalGroup();
		buttonGroup.setMargin(40);
		String lefttext = params[0] != null ? params[0].toString() : null;
		String righttext = params[1] != null ? params[1].toString() : null;
		if(lefttext!=null){
			Drawable drawable = factory.getDrawable(lefttext);
			TextButton leftButton;
			if(drawable != null){
				leftButton   = new TextButton("", "blue");
				// An image button is 80 wider than the drawable's minimum width.
				leftButton.setWidth(drawable.getMinWidth()+80);
				leftButton.setImageText(drawable);
				
			}else{
				leftButton   = new TextButton(lefttext, "blue");
			}
			leftButton.addListener(new SingleClickListener() {
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					onLeftButtonClicked(NoticeDialog.this);
				}
			});
			buttonGroup.addActor(leftButton);
		}
		if(righttext!=null){
			Drawable drawable = factory.getDrawable(righttext);
			TextButton rightButton;
			if(drawable != null){
				rightButton   = new TextButton("", "blue");
				rightButton.setWidth(drawable.getMinWidth()+80);
				rightButton.setImageText(drawable);
			}else{
				rightButton   = new TextButton(righttext, "blue");
			}
			rightButton.addListener(new SingleClickListener() {
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					onRightButtonClicked(NoticeDialog.this);
				}
			});
			buttonGroup.addActor(rightButton);
		}
		
		parent.addActor(hGroup);
		parent.addActor(buttonGroup);
		
		
	}
	/**
	 * The default only hides. The dialog is passed in so overrides can act on it.
	 */
	protected void onLeftButtonClicked(NoticeDialog dialog){
		dialog.hide();
	}
	protected void onRightButtonClicked(NoticeDialog dialog){
		dialog.hide();
	}
}
