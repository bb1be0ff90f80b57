/*
 * Builds a menu panel with four image buttons in two rows, on the NewUiDialog frame with title
 * "p1006" at height 240. createButton makes each button from a shared backdrop drawable and its
 * own label image. The handlers push a helpScreen, open SettingsDialog, confirm a return to the
 * login screen, or open GeRenzxDialog. The superclass constructor calls onCreateContent, so
 * factory is set there before createButton uses it.
 */
package com.evdevel.xyxm.Dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdxui.Dialog;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.screens.SettingsDialog;
import com.evdevel.xyxm.screens.helpScreen;

/**
 * 自定义UI面板
 * 
 */
public class NewMenuDialog extends NewUiDialog {

	private SkinFactory factory;

	public NewMenuDialog(Game game) {
		super(game, "p1006", 240);

	}

	@Override
	protected void onCreateContent(VerticalGroup parent, Object... params) {
		factory = SkinFactory.getSkinFactory();
		parent.setSize(355, 274);
		parent.setMargin(140);

		HorizontalGroup h1Group = new HorizontalGroup();
		h1Group.setMargin(60);
		h1Group.offy = -70;
		
		Actor helpgame = createButton("p919", "p1039");
		Actor setgame = createButton("p919", "p047i");
		h1Group.addActor(helpgame);
		h1Group.addActor(setgame);
		HorizontalGroup h2Group = new HorizontalGroup();
		h2Group.setMargin(60);
		
		Actor returnmain = createButton("p919", "backhome");
		Actor gerenzx = createButton("p919", "p1038");
		h2Group.addActor(returnmain);
		h2Group.addActor(gerenzx);

		// The position is taken from the 355 by 274 size set above, which gives (299, 174).
		// h2Group gets no explicit position.
		h1Group.setPosition(parent.getWidth() - 56, parent.getHeight() - 100);
		parent.addActor(h1Group);
		
		parent.addActor(h2Group);
		
		helpgame.addListener(new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				game.push(new helpScreen(game));
			}

		});
		// 游戏设置
		setgame.addListener(new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				SettingsDialog set = new SettingsDialog(game);
				// The settings dialog is shown on the same stage as this menu, with getStage cast
				// to the project's Stage type.
				set.show((Stage) getStage());

			}
		});
		returnmain.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				MessageDialog messageDialog = new MessageDialog(game,
						"是否返回主菜单?") {
					@Override
					protected void onSub(Dialog dialog) {
						// Runs only when the first MessageDialog button is clicked. It sends
						// "offline" with 1 through game, then casts game to the xyxm Game to show
						// the login screen. Any other Game type would throw a ClassCastException
						// at that cast.
						game.send("offline", 1);
						((com.evdevel.xyxm.Game) game).showLoginScreen();
					}
				};
				messageDialog.show((Stage) getStage());
			}
		});
		
		gerenzx.addListener(new SingleClickListener() {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// Each click creates a new GeRenzxDialog and shows it on this menu's stage.
				GeRenzxDialog gerendialog=new GeRenzxDialog(game);
				gerendialog.show((Stage) getStage());
			}
		});
	}

	/**
	 * Returns the group as a plain Actor; callers only add listeners to it and place it in a row.
	 */
	private Actor createButton(String bg, String text) {
		HorizontalGroup horizontalGroup = new HorizontalGroup(
				factory.getDrawable(bg));

		horizontalGroup.addActor(new Image(factory.getDrawable(text)));
		horizontalGroup.setSize(10, 50);
		return horizontalGroup;
	}
}
