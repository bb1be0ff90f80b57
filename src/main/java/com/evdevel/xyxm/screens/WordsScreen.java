/*
 * Shows one line of text typed out by a PrintLabel, then fades it and moves on to the Main screen.
 * The label reports the end of printing through this screen's onEnd, which starts the fade.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.Action.RunnableAction;
import com.evdevel.gameui.PrintLabel;
import com.evdevel.gdxui.Stage;
import com.evdevel.resource.Res;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;

public class WordsScreen extends BaseScreen implements PrintLabel.PrintCallback{
	PrintLabel label;
	public WordsScreen(Game game) {
		super(game);
	}
	
	@Override
	protected void onCreate() {
		super.onCreate();
		label = new PrintLabel("原来只是一场梦...", Res.skin.res);
		label.setSpeed(0.2f);
		label.setCallback(this);
		
		Stage stage = new Stage(800,480,true);
		addStage(stage);
		
		stage.addActor(label);
		
		// Centred on the 800-wide stage using the label's width at creation.
		label.setPosition(400-label.getWidth()/2, 260);
	}
	
	@Override
	public void onEnd(PrintLabel printLabel) {
		label.addAction(Actions.sequence(Actions.alpha(0, 0.5f), new RunnableAction(new Runnable() {
			@Override
			public void run() {
				// The screen change waits until the 0.5 s fade has finished.
				game.setScreen(new Main(game, true));				
			}
		})));
	}
}
