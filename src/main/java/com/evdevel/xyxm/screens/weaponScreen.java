/*
 * Builds a weapon detail screen from fixed layout values. onCreate fetches the shared SkinFactory
 * and builds one 800x480 stage. The stage holds a background image, three framed panels (icon and
 * name, detail text, and a grade/level/attack row) and two text buttons with click listeners
 * attached. The stage is then registered both for drawing and for input. onLoadResource queues the
 * ui atlas with the resource manager after the base class has done its own loading.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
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

public class weaponScreen extends BaseScreen {

	/**
	 * Assigned at the start of onCreate, before any drawable or style is requested from it.
	 */
	private SkinFactory factory;
	
	// ui
	private Group                 weaponIcon ;   //装备icon
	private Label                 weaponName ;   //装备名称
	private Label                 weaponInfo ;   //装备详细信息
	private Label                 pinjiLabel ;
	private Label                 levelLabel ;
	private Label                 powerLabel ;
	private TextButton            changeWeaponButton ;
	private TextButton            levelButton ;
	private TextButton            closeButton ;
	
	/**
	 * Attached to changeWeaponButton in onCreate.
	 */
	private SingleClickListener changeWeapon = new SingleClickListener(0) {
		@Override
		public void onClicked(InputEvent event, float x, float y) {

		}
	};
	/**
	 * Attached to levelButton in onCreate.
	 */
	private SingleClickListener level = new SingleClickListener(0) {
		@Override
		public void onClicked(InputEvent event, float x, float y) {

		}
	};
	private SingleClickListener close = new SingleClickListener(0) {
		@Override
		public void onClicked(InputEvent event, float x, float y) {

		}
	};
	
	
	public weaponScreen(Game game) {
		super(game);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		factory = SkinFactory.getSkinFactory();
		// 装备等级&&强化界面
		Stage stage = new Stage(800, 480, false);
		Image image = new Image(factory.getDrawable("p011"));
		image.setSize(550, 280);
		stage.addActor(image);
		// The local temp is reused for each of the three panels, so every panel is added to the
		// stage before temp is reassigned.
		Group temp = new Group();
		temp.setPosition(25, 145);
		temp.setSize(240, 94);
		temp.setBackground(factory.getDrawable("p012"));
		weaponIcon = new Group();
		// Child positions are relative to the parent group. The 69x69 icon sits 9,11 inside the
		// 240x94 name panel.
		weaponIcon.setPosition(9,11);
		weaponIcon.setSize(69,69);
		weaponIcon.setBackground(factory.getDrawable("p093"));
		temp.addActor(weaponIcon);
		
		weaponName = new Label("碎影青峰剑", factory.getStyle("default", LabelStyle.class));
		weaponName.setPosition(80, 30);
		temp.addActor(weaponName);
		stage.addActor(temp);
		
		//装备详细信息
		temp =new Group();
		temp.setPosition(283, 145);
		temp.setSize(230, 94);
		temp.setBackground(factory.getDrawable("p012"));
		weaponInfo = new Label("label", factory.getStyle("default", LabelStyle.class));
		weaponInfo.setPosition(3, 64);
		temp.addActor(weaponInfo);
		stage.addActor(temp);
		
		//强化信息
		temp =new Group();
		temp.setPosition(25, 85);
		temp.setSize(485, 40);
		temp.setBackground(factory.getDrawable("p012"));
		// The three labels sit left to right inside the 485-wide row: level at x 11, grade at x
		// 177 and attack at x 322, all 5 px above the row's bottom.
		pinjiLabel        = new Label("品级:",factory.getStyle("default", LabelStyle.class));
		pinjiLabel.setPosition(177, 5);
		temp.addActor(pinjiLabel);
		levelLabel        = new Label("等级:",factory.getStyle("default", LabelStyle.class));
		levelLabel.setPosition(11, 5);
		temp.addActor(levelLabel);
		powerLabel        = new Label("攻击力:",factory.getStyle("default", LabelStyle.class));
		powerLabel.setPosition(322, 5);
		temp.addActor(powerLabel);
		stage.addActor(temp);
		
		
		//button
		changeWeaponButton = new TextButton("更换装备",factory.getStyle("default", TextButtonStyle.class));
		// Buttons are added straight to the stage, so their positions are in screen coordinates,
		// below the stats row, which starts at y 85.
		changeWeaponButton.setPosition(66, 9);
		changeWeaponButton.addListener(changeWeapon);
		stage.addActor(changeWeaponButton);
		levelButton        = new TextButton("升级",factory.getStyle("default", TextButtonStyle.class));
		levelButton.setPosition(293, 9);
		levelButton.addListener(level);
		stage.addActor(levelButton);
		
		// The stage is added both as a drawn stage and as an input processor, so its buttons get
		// touch events as well as being shown.
		addStage(stage);
		addProcessor(stage);
	}
	@Override
	protected boolean onLoadResource(ResManager rm) {
		super.onLoadResource(rm);
		// Queues the ui atlas on the ResManager passed in.
		rm.loadRes("uiRes/ui.atlas", TextureAtlas.class);
		return false;
	}
}
