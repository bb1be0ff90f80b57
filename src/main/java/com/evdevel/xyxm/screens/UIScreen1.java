/*
 * Template screen whose onCreate sets up two stages, puts an 800x480 background group and a
 * top-right close button on the game stage, then calls title() and content(), empty hooks for
 * subclasses to override. The hooks run only after the stages, back and shut exist, so overrides
 * can use back and getGameStage. Clicking the close button pops the screen off the game. dispose
 * runs the base dispose, then disposes the game stage and clears the fields.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.evdevel.gdxui.Button;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.Constant;

public class UIScreen1 extends BaseScreen {

	protected Button shut;
	protected VerticalGroup back;
	/**
	 * Set when the object is constructed, so it is already available before onCreate runs.
	 */
	protected SkinFactory factory = SkinFactory.getSkinFactory();
	private Stage gameStage;

	public Stage getGameStage() {
		return gameStage;
	}

	public UIScreen1(Game game) {
		super(game);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		// Added first and given no actors or input here; only the game stage is registered as an
		// input processor.
		Stage backStage = new Stage(Constant.ScreenWidth, Constant.ScreenHeight, false);
		addStage(backStage);

		gameStage = new Stage(Constant.ScreenWidth, Constant.ScreenHeight, true);
		addStage(gameStage);
		addProcessor(gameStage);

		back = new VerticalGroup(SkinFactory.getSkinFactory().getDrawable("p001"));
		back.setSize(800, 480);
		gameStage.addActor(back);
		back.setGravity(9);

		drawShut();

		title();

		content();
	}

	public void content() {

	}

	public void title() {

	}

	/**
	 * Places the button flush against the top-right corner, using the stage size and the button's
	 * own size.
	 */
	private void drawShut() {
		shut = new Button(factory.getStyle("close", ButtonStyle.class));
		shut.setPosition(gameStage.getWidth() - shut.getWidth(), gameStage.getHeight() - shut.getHeight());
		shut.addListener(new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				game.pop();
			}
		});
		gameStage.addActor(shut);
	}
	
	/**
	 * After this, getGameStage returns null, so nothing may use the stage once the screen is
	 * disposed.
	 */
	@Override
	public void dispose() {
		super.dispose();
		back = null;
		gameStage.dispose();
		gameStage = null;
		factory = null;
	}
}
