/*
 * Builds a fixed popup-style layout when the screen is created and draws nothing else at run time.
 * Layers go onto one stage from back to front: a full backdrop, a framing panel, a titled header
 * group, a close button wired to the click listener field, and a white panel with a list view
 * inset inside it. The stage is handed to the screen with addStage once it is complete.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.evdevel.gdxui.Group;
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

public class HotelScreen extends BaseScreen{
	private SkinFactory factory;
	/**
	 * Click handler shared with the close button added in onCreate; it is built with argument 0
	 * and its body runs nothing on a click.
	 */
	private SingleClickListener close = new SingleClickListener(0) {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
		}
	};

	private ListView listView;
	public HotelScreen(Game game) {
		super(game);
	}
	@Override
	public void onCreate() {
		super.onCreate();
		factory = SkinFactory.getSkinFactory();

		Stage stage = new Stage(960, 540, false);
		Image diban = new Image(factory.getDrawable("p001"));
		diban.setSize(800, 480);
		stage.addActor(diban);

		/**
		 * 背景框
		 */
		Image bkImage = new Image(factory.getDrawable("p026"));
		// The frame sits 20 pixels in from the left and 18 up, over the 800x480 backdrop.
		bkImage.setPosition(20, 18);
		bkImage.setSize(760, 446);
		stage.addActor(bkImage);
		/**
		 * 顶部框
		 */
		Group topGroup = new Group();
		// Header group, 262 wide at x 270, so its right edge lands at 532 above the frame.
		topGroup.setPosition(270, 383);
		topGroup.setSize(262, 73);
		topGroup.setBackground(factory.getDrawable("p085"));
		Label tit = new Label("\ufffd\ufffd\u057b", factory.getStyle("default", LabelStyle.class));
		tit.setPosition(106, 29);
		topGroup.addActor(tit);
		stage.addActor(topGroup);
		// 关闭按钮
		TextButton closeBtn = new TextButton("", factory.getStyle("close", TextButtonStyle.class));
		closeBtn.setPosition(731, 406);
		closeBtn.addListener(close);
		stage.addActor(closeBtn);
		/**
		 * 列表白色框
		 */
		Image bkImage2 = new Image(factory.getDrawable("p039"));
		bkImage2.setPosition(30, 24);
		bkImage2.setSize(738, 360);
		stage.addActor(bkImage2);
		// The list is 4 narrower and 6 shorter than the white panel (734x354 against 738x360);
		// with the 2-pixel offset below, it sits inside the panel's border.
		listView = new ListView(738 - 4, 360 - 6, 10);
		listView.setPosition(30 + 2, 24 + 2);
		stage.addActor(listView);

		addStage(stage);
	}
	@Override
	protected boolean onLoadResource(ResManager res) {
		// Runs the base loading and then always reports false, whatever the base call returned.
		super.onLoadResource(res);

		return false;
	}
}
