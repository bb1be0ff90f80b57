/*
 * Menu with three image buttons stacked and centred on an 800x480 layout: back to the login
 * screen, resume by hiding the menu, and exit the game.
 */
package com.evdevel.xyxm.Dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;

public class MenuDialog extends BaseDialog {

	public MenuDialog(Game game) {
		init(game);
	}

	private void init(final Game game) {
		SkinFactory factory = SkinFactory.getSkinFactory();
		VerticalGroup vGroup = new VerticalGroup();
		vGroup.setMargin(30);
		TextButton main = new TextButton();
		main.setWidth(180);
		main.setImageText(factory.getDrawable("backhome"));
		vGroup.addActor(main);

		TextButton back = new TextButton();
		back.setWidth(180);
		back.setImageText(factory.getDrawable("jixu"));
		vGroup.addActor(back);
		TextButton tuichu = new TextButton();
		System.out.println(getWidth() + " " + getHeight());
		tuichu.setWidth(180);
		tuichu.setImageText(factory.getDrawable("tuichu"));
		vGroup.addActor(tuichu);

		// Centred on fixed 800x480 coordinates, not on the actual screen size.
		vGroup.setPosition((800 - vGroup.getWidth()) / 2,
				(480 - vGroup.getHeight()) / 2);

		addActor(vGroup);

		main.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// The cast requires game to be the xyxm Game subclass; any other Game throws
				// ClassCastException here.
				hide();
				((com.evdevel.xyxm.Game) game).showLoginScreen();
			}
		});

		back.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				hide();
			}
		});

		tuichu.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// Exits straight away without hiding the menu first.
				game.exit();
			}
		});
	}
}
