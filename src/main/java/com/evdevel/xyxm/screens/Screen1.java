/*
 * Lays out one fixed 800x480 stage of images at absolute positions and sizes, added in a set
 * order. Only bt has a listener, and its click handler has an empty body, so taps on it do
 * nothing.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Stage;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.ResManager;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;

public class Screen1 extends BaseScreen {
	/**
	 * Set in onCreate; null before that.
	 */
	private SkinFactory factory;

	private Image bt;
	/**
	 * Attached only to bt; its empty body leaves clicks there with no effect.
	 */
	private SingleClickListener hh = new SingleClickListener(0) {

		@Override
		public void onClicked(InputEvent event, float x, float y) {

		}
	};

	public Screen1(Game game) {
		super(game);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		factory = SkinFactory.getSkinFactory();
		// The stage uses the same 800x480 coordinates as the full-screen background below.
		Stage stage = new Stage(800, 480, false);
		Image image1 = new Image(factory.getDrawable("p001"));
		image1.setSize(800, 480);
		stage.addActor(image1);

		bt = new Image(factory.getDrawable("p033"));
		bt.setPosition(237, 26);
		bt.setSize(354, 45);
		bt.addListener(hh);
		stage.addActor(bt);

		// Three panels about 175 wide sit across the screen at x 79, 325 and 564.
		Image image3 = new Image(factory.getDrawable("p040"));
		image3.setPosition(79, 135);
		image3.setSize(175, 236);
		stage.addActor(image3);


		Image image4 = new Image(factory.getDrawable("p042"));
		image4.setPosition(325, 131);
		image4.setSize(175, 237);
		stage.addActor(image4);

		Image image5 = new Image(factory.getDrawable("p041"));
		image5.setPosition(564, 135);
		image5.setSize(176, 237);
		stage.addActor(image5);

		Image image6 = new Image(factory.getDrawable("p047"));
		image6.setPosition(736, 421);
		image6.setSize(78, 70);
		stage.addActor(image6);
		
		Image image7 = new Image(factory.getDrawable("p258"));
		image7.setPosition(78, 111);
		image7.setSize(166, 291);
		stage.addActor(image7);
		
		Image image8 = new Image(factory.getDrawable("p252"));
		image8.setPosition(91, 414);
		image8.setSize(24, 28);
		stage.addActor(image8);
		
		Image image9 = new Image(factory.getDrawable("p127"));
		image9.setPosition(52, 75);
		image9.setSize(693, 351);
		stage.addActor(image9);
		
		Image image10 = new Image(factory.getDrawable("p253"));
		image10.setPosition(70, 379);
		image10.setSize(23, 28);
		stage.addActor(image10);
		
		// No position is set, so this image stays at the position Image starts with, unlike the
		// other p252 image placed above.
		Image image11 = new Image(factory.getDrawable("p252"));
		image11.setSize(40, 44);
		stage.addActor(image11);
		
		Image image12 = new Image(factory.getDrawable("p012"));
		image12.setPosition(272, 179);
		image12.setSize(284, 156);
		stage.addActor(image12);
		
		Image image17 = new Image(factory.getDrawable("p107"));
		image17.setPosition(322, 205);
		image17.setSize(179, 82);
		stage.addActor(image17);
		
		Image image18 = new Image(factory.getDrawable("p264"));
		image18.setPosition(107, 229);
		image18.setSize(125, 148);
		stage.addActor(image18);
		
		Image image19 = new Image(factory.getDrawable("p058"));
		image19.setPosition(296, 404);
		image19.setSize(260, 68);
		stage.addActor(image19);
		
		// The second copy of p107, placed higher than the one at 322, 205.
		Image image20 = new Image(factory.getDrawable("p107"));
		image20.setPosition(347, 405);
		image20.setSize(179, 82);
		stage.addActor(image20);

		// The stage is registered only after all its images are added.
		addStage(stage);
	}

	@Override
	protected boolean onLoadResource(ResManager resManager) {
		super.onLoadResource(resManager);
		return false;
	}
}
