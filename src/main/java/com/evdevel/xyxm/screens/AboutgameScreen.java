/*
 * Screen with a fixed support-contact text. onCreate makes an 800x480 stage, adds it both as a
 * stage and as an input processor, and places the group from setTipGroup 60 units up.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.ListView;
import com.evdevel.gdxui.Stage;
import com.evdevel.screens.Game;

/**
 * 介绍
 *
 */
public class AboutgameScreen extends UIScreen {

	public AboutgameScreen(Game game) {
		super(game, "p946");
	}
	@Override
	public void onCreate() {
		super.onCreate();
		
		Stage stage = new Stage(800,480, false);
		addStage(stage);
		addProcessor(stage);
		Group tipGroup = setTipGroup();
		stage.addActor(tipGroup);
		tipGroup.setPosition(0, 60);
	}
	/**
	 * 游戏介绍
	 */
	public Group setTipGroup(){
		Group tipGroup = new Group();
		ListView tipListView = new ListView(800, 600, 10);
		tipListView.setPosition(0, 10);
		// The ListView is empty and sits inside an 800x300 scroll pane. The label is added to the
		// group rather than to the list, so it does not scroll.
		ScrollPane pane = new ScrollPane(tipListView);
		pane.setSize(800,300);
		pane.setPosition(20, 0);
		tipGroup.addActor(pane);
		String tipText = "亲爱的用户：\n如果您在游戏过程中遇到任何的问题，请联系我们！\n客服电话：000-00000000\n客服邮箱：support@mail.example ";
		Label chatLabel = new Label(tipText, Color.BLACK);
		chatLabel.setSize(200,250);
		chatLabel.setPosition(100, 100);
		tipGroup.addActor(chatLabel);
		// A height of 400 plus the y offset of 60 reaches 460, within the 480-high stage.
		tipGroup.setSize(800, 400);
		return tipGroup;
	}
}
