/*
 * Shows a 600x480 background image with a 570x447 image inset at (15, 16) on a 960x540 stage. The
 * stage is added for drawing only, with no addProcessor call, so it takes no input.
 */
package com.evdevel.xyxm.screens;

import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Stage;
import com.evdevel.resource.ResManager;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;

public class FirstScreen extends BaseScreen {
	private SkinFactory factory ;
	public FirstScreen(Game game) {
		super(game);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		factory = SkinFactory.getSkinFactory();
		Stage stage = new Stage(960, 540, false);
		
		Image backimg=new Image(factory.getDrawable("p001"));
		backimg.setSize(600, 480);
		stage.addActor(backimg);
		Image anim=new Image(factory.getDrawable("p026"));
		anim.setPosition(15, 16);
		anim.setSize(570, 447);
		stage.addActor(anim);
		addStage(stage);
	}

	@Override
	protected boolean onLoadResource(ResManager rm) {
		super.onLoadResource(rm);
		return false;
	}

	
}
