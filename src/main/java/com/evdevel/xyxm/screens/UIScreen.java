/*
 * Builds a fixed 800x480 panel screen with a full-size background, a centred title image with an
 * optional backdrop, a content group for subclasses to fill through getContentGroup, and a close
 * image. Every actor, including the stage, is created in onCreate, so getContentGroup returns null
 * until onCreate has run. A close click goes through onClose, which pops this screen off the game,
 * so subclasses can override onClose to change what closing does.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Stage;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;

public class UIScreen extends BaseScreen {

	/**
	 * Click handling only delegates to onClose, so an override of onClose takes effect here too.
	 */
	protected SingleClickListener close = new SingleClickListener(0, true) {
		public void onClicked(InputEvent event, float x, float y) {
			onClose();
		}

	};

	private String title;
	private String titlebg;
	protected Image closeButton;
	protected SkinFactory factory;
	public Stage stage1;
	private Group roleGroup;

	public UIScreen(Game game, String title, String titlebg) {
		super(game);
		this.title = title;
		this.titlebg = titlebg;
	}

	/**
	 * Leaves titlebg null, so onCreate places the title without a backdrop.
	 */
	public UIScreen(Game game, String title) {
		super(game);
		this.title = title;
	}

	public void onCreate() {
		super.onCreate();
		factory = SkinFactory.getSkinFactory();
		stage1 = new Stage(800, 480, false);
		Image image1 = new Image(factory.getDrawable("p001"));
		image1.setSize(800, 480);
		stage1.addActor(image1);

		Image label1 = new Image(factory.getDrawable(this.title));

		HorizontalGroup h = new HorizontalGroup();
		h.addActor(label1);
		Drawable drawable;
		// The drawable is resolved inside the condition, so the backdrop is used only when a name
		// was given and the factory returns a drawable for it; otherwise the else branch places
		// the title without one.
		if (titlebg != null && (drawable = factory.getDrawable(titlebg)) != null) {
			h.setBackground(drawable);
			h.setSize(drawable.getMinWidth(), drawable.getMinHeight());
			// The group takes the backdrop's size, is centred horizontally and sits 5 px below the
			// top; e.g. a 300x60 backdrop gives x=(800-300)/2=250 and y=480-60-5=415.
			h.setPosition((stage1.getWidth() - h.getWidth()) / 2, stage1.getHeight() - h.getHeight() - 5);
		} else{
			// Without a backdrop the group keeps its own size and sits 15 px below the top edge.
			h.setPosition((stage1.getWidth() - h.getWidth()) / 2, stage1.getHeight() - h.getHeight() - 15);
		}
		stage1.addActor(h);

		closeButton = new Image(factory.getDrawable("p022"));
		// Pinned 20 px from the right edge and 10 px from the top edge, using the image's own
		// size.
		closeButton.setPosition(stage1.getWidth() - closeButton.getWidth() - 20, stage1.getHeight() - closeButton.getHeight() - 10);
		closeButton.addListener(close);

		// Content area runs from (25,25) to (774,409), leaving the top band for the title and
		// close button.
		roleGroup = new Group();
		roleGroup.setPosition(25, 25);
		roleGroup.setSize(749, 384);
		stage1.addActor(roleGroup);
		
		// Added after the content group, so it comes later in the stage's actor order than
		// anything a subclass puts in the content.
		stage1.addActor(closeButton);
		addStage(stage1);
		addProcessor(stage1);
	}


	public void onClose() {
		game.pop();
	}


	public Group getContentGroup() {
		return roleGroup;
	}

}
