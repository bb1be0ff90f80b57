/*
 * Lays out a selling screen on a 960x540 stage: a background, an inset panel, a title label, a
 * confirm button, a close button and a list view over its own backing image. The stage is handed
 * to the base screen with addStage once every actor has been added. Both buttons use listeners
 * created with the argument 0, whose click handlers do nothing.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.ListView;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.TextButton;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.ResManager;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;

public class SellEquipmentScreen extends BaseScreen {
	
	private SkinFactory factory;
	private ListView listView;
	private TextButton closeButton;
	
	private SingleClickListener ok = new SingleClickListener(0) {
		
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			
		}
	};
	
	private SingleClickListener close = new SingleClickListener(0) {
		
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			
		}
	};
	
	public SellEquipmentScreen(Game game) {
		super(game);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		factory = SkinFactory.getSkinFactory();
		
		// The stage is 960x540 while the background image is sized 800x480 at the origin.
		Stage stage = new Stage(960, 540, false);
		
		Image background = new Image(factory.getDrawable(""));
		background.setSize(800, 480);
		stage.addActor(background);

		Image panel = new Image(factory.getDrawable(""));
		panel.setPosition(16, 16);
		panel.setSize(766, 450);
		stage.addActor(panel);
		
		// The title label and confirm button take their styles from the skin's "default" entries;
		// the close button uses the "close" entry.
		Label titleLabel = new Label("", factory.getStyle("default", com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
		titleLabel.setPosition(296, 420);
		stage.addActor(titleLabel);
		
		TextButton confirmButton = new TextButton("", factory.getStyle("default", com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle.class));
		confirmButton.setPosition(551, 390);
		confirmButton.addListener(ok);
		stage.addActor(confirmButton);
		
		closeButton = new TextButton("", factory.getStyle("close", com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle.class));
		closeButton.setPosition(732, 407);
		closeButton.addListener(close);
		stage.addActor(closeButton);
		
		Image listBackground = new Image(factory.getDrawable(""));
		listBackground.setPosition(20, 26);
		listBackground.setSize(756, 367);
		stage.addActor(listBackground);
		
		// The list is inset 4 px from its backing image on both axes: 24 - 20 and 30 - 26.
		listView = new ListView(750, 360, 10);
		listView.setPosition(24, 30);
		// Added after listBackground, so the list draws over it.
		stage.addActor(listView);
		
		addStage(stage);
	}

	@Override
	protected boolean onLoadResource(ResManager resManager) {
		super.onLoadResource(resManager);
		
		// Returns false once the base class has handled the resource manager.
		return false;
	}
}
