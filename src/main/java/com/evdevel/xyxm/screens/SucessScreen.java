/*
 * Lays out a fixed result panel on its own 960x540 stage. It holds a background, two framed areas,
 * two text labels and a close button. On the left are three character icon slots, each with a
 * property panel beside it; on the right are three reward slots in a row. The slots are empty
 * Groups with backgrounds, kept in fields.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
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

public class SucessScreen extends BaseScreen {
	/**
	 * Assigned in onCreate, so it is null before the screen is created.
	 */
	private SkinFactory factory;
	private TextButton closeButton;
	private Group reward1;
	private Group reward2;
	private Group reward3;
	private Group property1;
	private Group property2;
	private Group property3;
	private Group figureIcon1;
	private Group figureIcon2;
	private Group figureIcon3;
	
	public SucessScreen(Game game) {
		super(game);
	}
	
	private SingleClickListener onClose=new SingleClickListener(0) {
		
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			
		}
	};
	
	@Override
	public void onCreate() {
		super.onCreate();
		factory=SkinFactory.getSkinFactory();
		// All positions below are in this stage's 960x540 units; the background image itself is
		// sized 800x480.
		Stage stage=new Stage(960, 540, false);
		Image image1 = new Image(factory.getDrawable("p001"));
		image1.setSize(800,480);
		stage.addActor(image1);
		Image image2 = new Image(factory.getDrawable("p026"));
		image2.setPosition(17, 16);
		image2.setSize(766,450);
		stage.addActor(image2);
		// The left frame holds the icon and property rows; the frame at x 419 holds the reward row
		// and its label.
		Image image5 = new Image(factory.getDrawable("p039"));
		image5.setPosition(34, 39);
		image5.setSize(338,330);
		stage.addActor(image5);
		Image image7 = new Image(factory.getDrawable("p039"));
		image7.setPosition(419, 39);
		image7.setSize(328,330);
		stage.addActor(image7);
		Label label1 = new Label("\u057d\ufffd\ufffd\u02a4\ufffd\ufffd",factory.getStyle("default", com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
		label1.setPosition(340, 427);
		stage.addActor(label1);
		closeButton= new TextButton("", factory.getStyle("close", com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle.class));
		closeButton.setPosition(738,408);
		closeButton.addListener(onClose);
		stage.addActor(closeButton);
		// Icons step down by about 101 (y 268, 166, 65), each 69x69 at x 60.
		figureIcon1 = new Group();
		figureIcon1.setPosition(60,268);
		figureIcon1.setSize(69,69);
		figureIcon1.setBackground(factory.getDrawable("p093"));
		stage.addActor(figureIcon1);
		figureIcon2 = new Group();
		figureIcon2.setPosition(60,166);
		figureIcon2.setSize(69,69);
		figureIcon2.setBackground(factory.getDrawable("p093"));
		stage.addActor(figureIcon2);
		figureIcon3 = new Group();
		figureIcon3.setPosition(60,65);
		figureIcon3.setSize(69,69);
		figureIcon3.setBackground(factory.getDrawable("p093"));
		stage.addActor(figureIcon3);
		// Reward slots are created in the order 2, 3, 1 but sit left to right as 1 (x 447), 2 (x
		// 551) and 3 (x 653), all at y 187.
		reward2 = new Group();
		reward2.setPosition(551,187);
		reward2.setSize(70,70);
		reward2.setBackground(factory.getDrawable("p039"));
		stage.addActor(reward2);
		reward3 = new Group();
		reward3.setPosition(653,187);
		reward3.setSize(70,70);
		reward3.setBackground(factory.getDrawable("p039"));
		stage.addActor(reward3);
		reward1 = new Group();
		reward1.setPosition(447,187);
		reward1.setSize(70,70);
		reward1.setBackground(factory.getDrawable("p039"));
		stage.addActor(reward1);
		Label label3 = new Label("\ufffd\ufffd\u00fd\ufffd\ufffd\ufffd",factory.getStyle("default", com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
		label3.setPosition(550, 316);
		stage.addActor(label3);
		// Each property panel starts at x 140, just right of its 69-wide icon (which ends at 129),
		// and lines up with one icon row.
		property1 = new Group();
		property1.setPosition(140, 259);
		property1.setSize(209,85);
		property1.setBackground(factory.getDrawable("p026"));
		stage.addActor(property1);
		property2 = new Group();
		property2.setPosition(140, 160);
		property2.setSize(209,85);
		property2.setBackground(factory.getDrawable("p026"));
		stage.addActor(property2);
		property3 = new Group();
		property3.setPosition(140, 54);
		property3.setSize(209,85);
		property3.setBackground(factory.getDrawable("p026"));
		stage.addActor(property3);
		addStage(stage);
	}
	
	@Override
	protected boolean onLoadResource(ResManager resManager) {
		super.onLoadResource(resManager);
		return false;
		
	}
}
