/*
 * Builds a mail form on a 960x540 stage: a 520x300 background, a labelled ID field, a larger
 * content field, and close and send buttons. The stage is registered both for drawing and for
 * input. The two click listeners are field initialisers, so they exist before onCreate attaches
 * them.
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
 * 发邮件
 *
 */
public class EmailScreen extends BaseScreen {
	private EditView idField, content;
	private TextButton closeButton, sendButton;
	private SkinFactory factory ;
	
	public EmailScreen(Game game) {
		super(game);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The factory must be set before the getDrawable and getStyle calls below.
		factory = SkinFactory.getSkinFactory();
		
		Stage stage = new Stage(960, 540, false);
		Image background = new Image(factory.getDrawable("p011"));
		background.setSize(520, 300);
		stage.addActor(background);
		
		Label label = new Label("\ufffd\u0537\ufffdID:", factory.getStyle("default", com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
		label.setPosition(44, 233);
		stage.addActor(label);
		
		// Both edit views take the game's keyboard interface for text entry.
		idField = new EditView("", factory.getStyle("default", EditView.EditViewStyle.class), Game.getGame().keyBoardInterface);
		idField.setPosition(137, 226);
		idField.setSize(340, 39);
		stage.addActor(idField);
		
		closeButton = new TextButton("", factory.getStyle("close", com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle.class));
		closeButton.setPosition(471, 247);
		// close is already non-null here, because field initialisers run during construction,
		// before onCreate.
		closeButton.addListener(close);
		
		stage.addActor(closeButton);
		
		sendButton = new TextButton("\ufffd\ufffd\ufffd\ufffd", factory.getStyle("default", com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle.class));
		sendButton.setPosition(149, 5);
		sendButton.addListener(send);
		stage.addActor(sendButton);
		
		content = new EditView("", factory.getStyle("default", EditView.EditViewStyle.class), Game.getGame().keyBoardInterface);
		content.setPosition(42, 85);
		content.setSize(438, 132);
		stage.addActor(content);
		
		addStage(stage);
		// Registering the stage as an input processor is what lets the fields and buttons receive
		// touches.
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
