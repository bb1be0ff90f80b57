/*
 * Lays out a fixed panel on a 960x540 stage: a background sized to 467x257 at the origin, a role
 * icon frame, a content frame holding a label, and two text buttons along the bottom, each with
 * its own click listener. All actors are added first, and the stage is then registered with
 * addStage.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.TextButton;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.ResManager;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;

/**
 * 洗点
 */
public class XiDianScreen extends BaseScreen{
	private SkinFactory factory;
	private Group roleIcon,contentGroup;
	private Label contentLable;
	private TextButton closeButton,xiDianButton;
	public XiDianScreen(Game game) {
		super(game);
	}
	public void onCreate() {
		super.onCreate();
		factory = SkinFactory.getSkinFactory();
		Stage stage = new Stage(960, 540, false);
		Image backgroundImage = new Image(factory.getDrawable("p011"));
		// The background keeps the stage origin, so the panel fills only the lower-left part of
		// the 960x540 stage.
		backgroundImage.setSize(467,257);
		stage.addActor(backgroundImage);
		
		
		roleIcon = new Group();
		roleIcon.setPosition(35, 124);
		roleIcon.setSize(102, 102);
		roleIcon.setBackground(factory.getDrawable("p098"));
		stage.addActor(roleIcon);
		
		contentGroup = new Group();
		contentGroup.setPosition(158, 113);
		contentGroup.setSize(276, 120);
		contentGroup.setBackground(factory.getDrawable("p026"));
		contentLable = new Label("label", factory.getStyle("default", LabelStyle.class));
		// y = 90 puts the label near the top of the 120-tall content frame.
		contentLable.setPosition(1, 90);
		contentGroup.addActor(contentLable);
		stage.addActor(contentGroup);
		
		closeButton = new TextButton("\ufffd\u0631\ufffd", factory.getStyle("default", TextButtonStyle.class));
		// Both buttons sit 16 units above the panel bottom, at x = 50 and x = 245.
		closeButton.setPosition(50, 16);
		closeButton.addListener(close);
		stage.addActor(closeButton);
		
		xiDianButton = new TextButton("\u03f4\ufffd\ufffd", factory.getStyle("default", TextButtonStyle.class));
		xiDianButton.setPosition(245, 16);
		xiDianButton.addListener(xiDian);
		stage.addActor(xiDianButton);
		addStage(stage);
	}
	
	private SingleClickListener close = new SingleClickListener(0) {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			
		}
	};
	private SingleClickListener xiDian = new SingleClickListener(0) {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			
		}
	};
	@Override
	protected boolean onLoadResource(ResManager resManager) {
		super.onLoadResource(resManager);
		return false;
	}
}
