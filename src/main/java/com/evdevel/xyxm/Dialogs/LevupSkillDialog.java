/*
 * Builds a dialog that raises one skill's level. onCreateContent reads the skill, hero, skill slot
 * index and listener from the params array. It lays out the icon, name, level, attribute labels,
 * description and coin cost, and fills a request object. check runs once at the end of
 * construction and can lock the upgrade button. A click calls upGrade, which posts the request on
 * a new thread. On success it stores the returned coin balance, notifies the listener and hides
 * the dialog; otherwise it shows a toast.
 */
package com.evdevel.xyxm.Dialogs;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.screens.ChangeEquipmentScreen;

/**
 * 技能升级面板
 */
public class LevupSkillDialog extends UIDialog {
	/**
	 * Cost taken from skill.getLevupJinbi during content creation; compared with UserData.jinbi in
	 * check and sent as "jinbi" in the request.
	 */
	private int needjinbi;// 升级需要的金币
	private TextButton textbutton2;//升级按钮
	private RoleData hero;//对应的人
	private SkillData skill;//技能信息
	private LabelGroup infoGroup;//升级提示信息
	/**
	 * Slot position of the skill on the hero, given as params[2]; sent to the server and handed
	 * back to the listener.
	 */
	private int skillindex;//技能索引号
	private ChangeEquipmentScreen.EquipListener listener;
	
	public LevupSkillDialog(Game game,Object... params) {
		super(game,params);
	}

	@Override
	protected void onCreateContent(VerticalGroup vgroup,Object... params) {
		vgroup.setMargin(5);
		vgroup.setSize(550, 380);
		SkinFactory skinFactory = SkinFactory.getSkinFactory();
		{
			Image title = new Image(skinFactory.getDrawable("p116"));
			title.setSize(150, 42);
			vgroup.addActor(title);
		}
		
		// params must hold, in this order, a SkillData, a RoleData, an Integer slot index and an
		// EquipListener; a shorter array or other types throw here.
		skill = (SkillData)params[0];
		hero = (RoleData) params[1];
		skillindex = (Integer) params[2];
		listener = (ChangeEquipmentScreen.EquipListener) params[3];
		
		HorizontalGroup hgroup1 = new HorizontalGroup();
		hgroup1.setSize(400, 98);
		hgroup1.setBackground(skinFactory.getDrawable("p1015"));

		Group imageGroup = new Group();

		imageGroup.setSize(75, 75);
		imageGroup.setBackground(skinFactory.getDrawable("p093"));

		Image image = new Image(skinFactory.getDrawable(skill.icon));
		image.setSize(64, 64);

		// Centres the 64x64 icon in the 75x75 frame: (75 - 64) / 2 = 5.5 on each axis.
		image.setPosition((imageGroup.getWidth() - image.getWidth()) / 2,
				(imageGroup.getHeight() - image.getHeight()) / 2);

		imageGroup.addActor(image);

		hgroup1.addActor(imageGroup);

		VerticalGroup vgroup4 = new VerticalGroup();

		vgroup4.setSize(310, 90);
		vgroup4.setMargin(1);
		vgroup4.setGravity(10);

		Label nameLabel = new Label(skill.name);
		nameLabel.setSize(120, 28);
		nameLabel.setColor(Color.ORANGE);
		vgroup4.addActor(nameLabel);

		HorizontalGroup hgroup6 = new HorizontalGroup();

		hgroup6.setSize(250, 28);
		hgroup6.setGravity(3);

		LabelGroup levlabel = new LabelGroup("等级:" + skill.lev + "级");
		levlabel.setSize(110, 28);
		hgroup6.addActor(levlabel);
		levlabel.setScale(0.7f);

		vgroup4.addActor(hgroup6);

		HorizontalGroup hgroup7 = new HorizontalGroup();
		hgroup7.setSize(310, 28);
		hgroup7.setGravity(3);

		// One scaled label per string from skill.getAtt, placed left to right in the row.
		for(String s : skill.getAtt()){
			LabelGroup g = new LabelGroup(s);
			g.setWidth(120);
			g.setScale(0.7f);
			hgroup7.addActor(g);
		}
		

		vgroup4.addActor(hgroup7);
		hgroup1.addActor(vgroup4);

		vgroup.addActor(hgroup1);

		HorizontalGroup hgroup2 = new HorizontalGroup();
		hgroup2.setGravity(10);
		hgroup2.setSize(400, 74);
		hgroup2.setBackground(skinFactory.getDrawable("p127"));
		hgroup2.offx = 10;
		hgroup2.offy = -5;
		hgroup2.setGravity(10);

		LabelGroup deslabel = new LabelGroup(skill.des,
				skinFactory.getStyle("default", LabelStyle.class));
		deslabel.setFontColor(Color.BLACK);
		deslabel.setWrap(true);
		deslabel.setScale(0.8f);
		deslabel.setWidth(440);
		deslabel.setHeight(80);
		hgroup2.addActor(deslabel);

		vgroup.addActor(hgroup2);

		HorizontalGroup needGroup = new HorizontalGroup();
		needGroup.setGravity(3);
		needGroup.setSize(400, 74);
		needGroup.setMargin(20);
		needGroup.setBackground(skinFactory.getDrawable("p010"));
		needGroup.offx = 10;
		needGroup.offy = -5;

		Image upimage = new Image(skinFactory.getDrawable("p115"));
		needGroup.addActor(upimage);


		HorizontalGroup qj = new HorizontalGroup();
		qj.setMargin(0);
		Image j = new Image(skinFactory.getDrawable("p114"));
		qj.addActor(j);

		needjinbi = skill.getLevupJinbi();
		// Declared final so the click listener can capture it; its keys are added below.
		final JSONObject need = new JSONObject();
		
		LabelGroup jq = new LabelGroup("x" + needjinbi);
		jq.setFontColor(Color.BLACK);
		qj.addActor(jq);
		needGroup.addActor(qj);
		vgroup.addActor(needGroup);

		// Starts empty; check writes the reason text into it when the upgrade is blocked.
		infoGroup = new LabelGroup("");
		infoGroup.setWidth(130);
		infoGroup.setAlignment(8);
		infoGroup.setFontColor(Color.RED);
		needGroup.addActor(infoGroup);

		// Request keys are cost, current skill level, hero id and slot index; a failing put is
		// swallowed, leaving only the keys added before it.
		try {
			need.put("jinbi", needjinbi);
			need.put("skilllev", skill.lev);
			need.put("hero_id", hero.hero_id);
			need.put("skillindex", skillindex);
		} catch (Exception e1) {
		}
		
		textbutton2 = new TextButton(skinFactory.getDrawable("p102"), "blue");
		vgroup.addActor(textbutton2);

		textbutton2.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// Every click sends this same request object.
				upGrade(need);
			}
		});
		// Must run after textbutton2 and infoGroup exist, since check writes to both.
		check();
	}

	/**
	 * A TimeroutException only prints its stack trace and shows nothing; any other exception shows
	 * the generic retry toast. A false "rs" shows the server's "info" text.
	 */
	private void upGrade(final JSONObject need) {
		
		new Thread(){
			public void run() {
				try {
					JSONObject rs = (JSONObject) game.post("upgradeskill", need);
					if(rs.getBoolean("rs")){
						UserData.jinbi = rs.getInt("jinbi");
						
						if(listener!=null){
							// Passes skill.lev as this object holds it; this class never changes
							// that value itself.
							listener.onUpdateSkill(skillindex, skill.lev, hero);
						}
						hide();
					}else{
						ToastHelper.make().show(rs.getString("info"));
					}
				} catch (TimeroutException e) {
					e.printStackTrace();
				}catch (Exception e) {
					ToastHelper.make().show("升级失败,请重试!");
				}
			}
		}.start();
	}

	/**
	 * The level test runs first, so when both tests fail only the level message shows. Example:
	 * skill.lev 5, hero.lev 4 gives the level message; skill.lev 3, hero.lev 4, jinbi 80, cost 100
	 * gives the coin message. Equal levels pass. When either test fails, the button stops taking
	 * touches and turns grey.
	 */
	private void check() {
		try {
			boolean flag = true;
			if (skill.lev > hero.lev){
				flag = false;
				infoGroup.setText("等级不够");
			}else if (UserData.jinbi < needjinbi){
				flag = false;
				infoGroup.setText("胡萝卜不足");
			}
			if(!flag){
				textbutton2.setTouchable(Touchable.disabled);
				textbutton2.setColor(Color.GRAY);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
