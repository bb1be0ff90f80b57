/*
 * Base for dialogs: builds a background group around a content column that subclasses fill in
 * onCreateContent, then centres the dialog in an 800 by 480 area. When autoclose is true, which
 * the first two constructors always pass, a close image hides the dialog and then calls onClose.
 * Each constructor stores the Game in a static field shared by all instances before init runs.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;

public abstract class UIDialog extends BaseDialog {
	/**
	 * Static, so each new dialog overwrites the value for every instance.
	 */
	protected static Game game;
	
	private SingleClickListener close = new SingleClickListener(0, true) {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			hide();
			onClose();
		}
	};
	
	
	
	public UIDialog(Game game) {
		UIDialog.game = game;
		init(true);
	}
	
	public UIDialog(Game game, Object ... args) {
		UIDialog.game = game;
		init(true, args);
	}
	
	public UIDialog(Game game, boolean autoclose,Object ... args) {
		UIDialog.game = game;
		init(autoclose, args);
	}
	
	private void init(boolean autoclose, Object ... args){
		SkinFactory skin = SkinFactory.getSkinFactory();
		Group dialog = new Group(skin.getDrawable("p038"));
		dialog.setSize(524, 400);
		
		VerticalGroup content = new VerticalGroup();
		content.setSize(500, 380);
		content.setMargin(20f);
		// Called from the constructor, so a subclass's own field initializers have not yet run
		// when it fills the content.
		onCreateContent(content, args);
		
		// Sized from the content after filling: 500x380 content gives a 560x430 dialog, and the
		// content lands at x (560-500)/2 = 30, y (430-380)/2-12 = 13.
		dialog.setSize(content.getWidth()+60, content.getHeight() + 50);
		content.setPosition((dialog.getWidth() - content.getWidth())/2,
				(dialog.getHeight() - content.getHeight())/2-12);
		
		dialog.addActor(content);
		
		if(autoclose){
			com.badlogic.gdx.scenes.scene2d.ui.Image closeImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(skin.getDrawable("p022"));
			// Centres the close image on the content's top-right corner, lowered by 10.
			closeImage.setPosition(content.getRight()-closeImage.getWidth()/2,
					content.getTop()-closeImage.getHeight()/2-10);
			closeImage.addListener(close);
			dialog.addActor(closeImage);
		}
		

		// Example: a 560x430 dialog is placed at (120, 25).
		dialog.setPosition((800- dialog.getWidth())/2, (480 - dialog.getHeight())/2);
		addActor(dialog);
	}
	
	protected abstract void onCreateContent(VerticalGroup content, Object ... args);
	
	protected void onClose(){
		
	}
	


}
