/*
 * Shows a victory reward panel with the money and experience values passed to the constructor,
 * then a button that moves on. The constructor passes its arguments through UIDialog to
 * onCreateContent, which reads them into fields. On click the dialog hides, then opens a
 * registration dialog if no username was given, or the role-selection screen for that user if one
 * was.
 */
package com.evdevel.xyxm.Dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.screens.ChooseRoleScreen;
import com.evdevel.xyxm.screens.EvdevelLoginScreen;
import com.evdevel.xyxm.screens.WordsScreen;

public class WinDialog extends UIDialog{
	/**
	 * Set in onCreateContent from the objects array, not in the constructor.
	 */
	int jinbi,shengwang;
	String username;
	public WinDialog(Game game, Object... objects) {
		super(game, false, objects);
	}

	@Override
	protected void onCreateContent(VerticalGroup vGroup, Object... objects) {
		SkinFactory factory = SkinFactory.getSkinFactory();
		vGroup.setMargin(5);
		// The first two arguments must be Integers; the casts unbox them.
		jinbi = (Integer)objects[0];
		shengwang = (Integer)objects[1];
		// The third argument is optional; if it is absent or null, username stays null and the
		// button leads to registration.
		if(objects.length>2){
 			if(objects[2]!=null){
				username = objects[2].toString();
			}	
		}
		vGroup.setSize(450, 300);
		Image image = new Image(factory.getDrawable("p094"));
		vGroup.addActor(image);
		VerticalGroup v1 = new VerticalGroup(factory.getDrawable("p127"));
		v1.setSize(300, 120);
		Label label = new Label("金钱:"+jinbi);
		label.setColor(Color.BLACK);
		v1.addActor(label);
		v1.setMargin(10);
		Label label2 = new Label("经验:"+shengwang);
		label2.setColor(Color.BLACK);
		// The level text is fixed; it does not come from the arguments.
		Label label3 = new Label("角色等级:2级");
		label3.setColor(Color.BLACK);
		v1.addActor(label2);
		v1.addActor(label3);
		vGroup.addActor(v1);

		TextButton textButton = new TextButton();
		textButton.setWidth(200);
		textButton.setImageText(factory.getDrawable("p188"));
		vGroup.addActor(textButton);
		textButton.addListener(new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				hide();
				if (username == null) {
					// Gets runnable, which switches to WordsScreen; closing this dialog goes back
					// to the login screen.
					RegDialog dialog = new RegDialog(game, runnable, true) {
						@Override
						protected void onClose() {
							game.setScreen(new EvdevelLoginScreen(game));
						};
					};
					game.getScreen().showDialog(dialog);
				} else {
					game.setScreen(new ChooseRoleScreen(game, username));
				}
			}
		});
	}
	/**
	 * Used only by the registration dialog above.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			game.setScreen(new WordsScreen(game));
		}
	};

}
