/*
 * Builds an 800x480 stage with one clickable image at x = 200 and 100 more images, each passed
 * through SoftRefObject.$ before being added. Clicking the first image sets a fresh Second as the
 * game's screen.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Stage;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;
import com.evdevel.utils.SoftRefObject;

public class Second extends BaseScreen {
	Stage stage;

	public Second(Game game) {
		super(game);
	}

	@Override
	protected void onCreate() {

		stage = new Stage(800, 480, false);
		stage = (Stage) SoftRefObject.$(stage);
		addProcessor(stage);
		Image image = new Image(SkinFactory.getSkinFactory().getDrawable(""));

		image.setX(200);
		image.addListener(new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				game.setScreen(new Second(game));
			}
		});
		stage.addActor(image);
		for (int i = 0; i < 100; i++) {
			Image img = (Image) SoftRefObject.$(new Image(SkinFactory.getSkinFactory().getDrawable("")));
			stage.addActor(img);
		}
		addStage(stage);
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	protected void finalize() throws Throwable {
		// Prints this instance when the garbage collector finalizes it.
		System.out.println("fiifif-----" + this);
	}

}
