/*
 * Builds a feedback form on a 960x540 stage: a 530x300 background, a title label, a 437x145
 * content field, and close and send buttons on the bottom row at x 57 and 279. The stage is
 * registered for drawing and input, and the listeners are field initialisers that already exist
 * when onCreate attaches them.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gdxui.EditView;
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
 * 反馈
 * 
 */
public class FanKuiScreen extends BaseScreen {
	private EditView contentField;
	private TextButton closeButton, sendButton;
	private SkinFactory factory ;
	public FanKuiScreen(Game game) {
		super(game);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The factory must be set before any drawable or style lookup below.
		factory = SkinFactory.getSkinFactory();
		Stage stage = new Stage(960, 540, false);
		Image background=new Image(factory.getDrawable("p011"));
		background.setSize(530, 300);
		stage.addActor(background);
		
		Label lable=new Label("\ufffd\ufffd\ufffd\ufffd", factory.getStyle("default", com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
		lable.setPosition(220, 250);
		stage.addActor(lable);
		
		closeButton = new TextButton("\ufffd\u0631\ufffd", factory.getStyle("default", com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle.class));
		closeButton.setPosition(57, 12);
		closeButton.addListener(close);
		stage.addActor(closeButton);

		sendButton = new TextButton("\ufffd\ufffd\ufffd\ufffd", factory.getStyle("default", com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle.class));
		sendButton.setPosition(279, 12);
		sendButton.addListener(send);
		stage.addActor(sendButton);

		// The field takes the game's keyboard interface for text entry.
		contentField = new EditView("", factory.getStyle("default", EditView.EditViewStyle.class), Game.getGame().keyBoardInterface);
		contentField.setPosition(48, 95);
		contentField.setSize(437, 145);
		stage.addActor(contentField);
		addStage(stage);
		// Adding the stage as a processor lets the field and buttons receive touches.
		addProcessor(stage);
	}

	@Override
	protected boolean onLoadResource(ResManager rm) {
		super.onLoadResource(rm);
		
		return false;
	}

	private SingleClickListener close=new SingleClickListener(0) {
		
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			
		}
	};
	private SingleClickListener send=new SingleClickListener(0) {
		
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			
		}
	};
}
