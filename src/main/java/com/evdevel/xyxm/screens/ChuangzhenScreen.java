/*
 * Builds the formation screen on an 800x480 stage: layered backgrounds, a close button, a bottom
 * info bar with two labels, a reward box and a remaining-count row, and five hero slots laid out
 * as three above and two below. onCreate places the fixed widgets and creates the empty slot
 * groups. It then calls addTogroup, which fills every slot with the same sample hero record
 * through addItem. The hg1 to hg5 fields are shared by these methods, so addTogroup can only run
 * once onCreate has created them.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Stage;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;

/**
 * 创建阵型
 */
public class ChuangzhenScreen extends BaseScreen {

	/**
	 * Assigned in onCreate; addItem reads drawables from it, so it must be set before any slot is
	 * filled.
	 */
	private SkinFactory factory;
	private TextButton closeButton;
	private LabelGroup jhLabel, dsLabel, czLabel;
	private HorizontalGroup reward, hg1, hg2, hg3, hg4,
			hg5;

	private SingleClickListener close = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			game.pop();
		}
	};

	private SingleClickListener chuang = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {

		}
	};
	private SingleClickListener jiangli = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			
		}
	};

	/**
	 * Only stores the game; every widget is built later in onCreate.
	 */
	public ChuangzhenScreen(Game game) {
		super(game);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		factory = SkinFactory.getSkinFactory();

		Stage stage = new Stage(800, 480, false);
		Image backImg = new Image(factory.getDrawable("p001"));
		stage.addActor(backImg);

		Image secImg = new Image(factory.getDrawable("p"));// 二级背景
		secImg.setSize(760, 440);
		secImg.setPosition(20, 20);
		stage.addActor(secImg);

		closeButton = new TextButton("", factory.getStyle("close",
				TextButtonStyle.class));
		closeButton.setPosition(726, 416);
		closeButton.addListener(close);
		stage.addActor(closeButton);

		Image czImg = new Image(factory.getDrawable("p135"));// 创建阵型
		// Centers the title horizontally: with a 200-wide image, x = (800 - 200) / 2 = 300.
		czImg.setPosition((stage.getWidth() - czImg.getWidth()) / 2, 390);
		stage.addActor(czImg);

		Image tImg = new Image(factory.getDrawable("p103"));// 透明背景
		tImg.setSize(730, 330);
		tImg.setPosition(35, 38);

		Image fImg = new Image(factory.getDrawable("p127"));// 放英雄的二级背景
		fImg.setSize(710, 240);
		fImg.setPosition(45, 110);
		// The transparent panel is added before the hero panel, so the hero panel is drawn on top
		// of it.
		stage.addActor(tImg);
		stage.addActor(fImg);

		Image infoImg = new Image(factory.getDrawable("p129"));
		infoImg.setPosition(45, 42);
		stage.addActor(infoImg);

		// 开启，阵型信息
		VerticalGroup labelGroup = new VerticalGroup();
		labelGroup.setGravity(2);
		labelGroup.setPosition(150, 38);
		czLabel = new LabelGroup("");
		czLabel.setY(0);
		czLabel.setScale(0.85f);
		dsLabel = new LabelGroup("");
		dsLabel.setScale(0.85f);
		labelGroup.addActor(czLabel);
		labelGroup.addActor(dsLabel);
		stage.addActor(labelGroup);

		reward = new HorizontalGroup(factory.getDrawable("p124"));
		reward.setSize(180, 65);
		reward.addActor(new Image(factory.getDrawable("p133")));
		reward.setPosition(310, 43);
		stage.addActor(reward);
		reward.addListener(jiangli);

		// 阵型剩余
		HorizontalGroup syhg = new HorizontalGroup();
		syhg.setPosition(560, 43);
		Image syImg = new Image(factory.getDrawable("p128"));
		jhLabel = new LabelGroup("");

		syhg.addActor(syImg);
		syhg.addActor(jhLabel);
		stage.addActor(syhg);

		// Upper row holding three slots; its center is 50 + 700 / 2 = 400, the stage's middle.
		HorizontalGroup sg = new HorizontalGroup();
		sg.setSize(700, 90);
		sg.setPosition(50, 256);
		sg.setGravity(1);
		hg1 = new HorizontalGroup();
		hg2 = new HorizontalGroup();
		hg3 = new HorizontalGroup();

		sg.addActor(hg1);
		sg.addActor(hg2);
		sg.addActor(hg3);
		stage.addActor(sg);

		HorizontalGroup sg1 = new HorizontalGroup();
		sg1.setSize(450, 90);
		// The lower row is also centered: 175 + 450 / 2 = 400, so its two slots sit under the
		// middle of the upper three.
		sg1.setPosition(175, 162);
		sg1.setGravity(1);
		hg4 = new HorizontalGroup();
		hg5 = new HorizontalGroup();
		sg1.addActor(hg4);
		sg1.addActor(hg5);
		stage.addActor(sg1);

		// The slot groups are already children of the stage, so filling them afterwards still
		// makes their contents visible.
		this.addStage(stage);
		addTogroup();
	}

	private void addTogroup() {
		// A single record is reused for all five slots, so every slot shows the same hero, name
		// and level.
		JSONObject obj = new JSONObject();
		try {
			obj.put("hero_code", "npc1");
			obj.put("lev", 12);
			obj.put("name", "role1");
		} catch (Exception e) {
		}
		addItem(hg1, obj);
		addItem(hg2, obj);
		addItem(hg3, obj);
		addItem(hg4, obj);
		addItem(hg5, obj);
	}

	/**
	 * Sets the slot to 220 wide and fills it with three cells of 80, 80 and 60, which add up to
	 * exactly that width.
	 */
	private void addItem(HorizontalGroup hg, JSONObject obj) {
		try {
			hg.setSize(220, 80);
			hg.setBackground(factory.getDrawable("p026"));

			Group group = new Group();
			group.setSize(80, 80);

			Group headGroup = new Group(factory.getDrawable("p093"));
			headGroup.setSize(70, 70);
			headGroup.setPosition(5, 5);
			// The portrait key is "h" followed by hero_code, so "npc1" gives "hnpc1".
			Image headImg = new Image(factory.getDrawable("h"
					+ obj.getString("hero_code")));
			headImg.setPosition(5, 5);
			headGroup.addActor(headImg);
			group.addActor(headGroup);

			Group group2 = new Group();
			group2.setSize(80, 80);

			VerticalGroup vg = new VerticalGroup(factory.getDrawable("p026"));
			vg.setSize(80, 65);
			// Vertically centers the 65-tall panel in its 80-tall cell: (80 - 65) / 2 = 7.5.
			vg.setPosition(0, 7.5f);

			LabelGroup nameLabel = new LabelGroup(obj.getString("name"));
			nameLabel.setFontColor(Color.YELLOW);
			nameLabel.setScale(0.8f);
			nameLabel.setY(35);
			LabelGroup levLabel = new LabelGroup("等级:" + obj.getInt("lev"));
			levLabel.setScale(0.7f);
			levLabel.setY(5);
			vg.addActor(nameLabel);
			vg.addActor(levLabel);
			group2.addActor(vg);
			Group group3 = new Group();
			group3.setSize(60, 80);

			Group buttGroup = new Group(factory.getDrawable("p054"));
			buttGroup.setSize(50, 50);
			// Centers the 50x50 button in its 60x80 cell: x = (60 - 50) / 2 = 5 and y = (80 - 50)
			// / 2 = 15.
			buttGroup.setPosition(5, 15);
			Image breakImg = new Image(factory.getDrawable("p131"));
			breakImg.setPosition(10, 10);
			buttGroup.addActor(breakImg);
			group3.addActor(buttGroup);
			// The same listener instance is attached to the button in every slot.
			buttGroup.addListener(chuang);

			// The cells are only attached after every JSON lookup above has succeeded, so a
			// missing key leaves the slot with its size and background but no contents.
			hg.addActor(group);
			hg.addActor(group2);
			hg.addActor(group3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
