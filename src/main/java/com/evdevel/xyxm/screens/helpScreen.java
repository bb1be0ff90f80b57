/*
 * Shows a static help page: one wrapped block of game help text inside a scroll pane on its own
 * 800×480 stage.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.Stage;
import com.evdevel.screens.Game;

public class helpScreen extends UIScreen{

	public helpScreen(Game game) {
		super(game, "p945");
	}
	@Override
	public void onCreate() {
		super.onCreate();
		Stage stage = new Stage(800, 480,false);
		addStage(stage);
		// Registering the stage for input lets the scroll pane receive drag gestures.
		addProcessor(stage);
		Group tipGroup = setTipGroup();
		tipGroup.setPosition(0, 40);
		stage.addActor(tipGroup);
	}
	/**
	 * The 750×300 pane sits at (25, 50) in an 800×400 group, which onCreate raises by 40.
	 */
	public Group setTipGroup(){
		Group tipGroup = new Group();
		String aString = " 基本信息"+"\n"+
				"1.胡萝卜:能用于购买装备,锻造装备和购买丹药等,可以通过斩妖除魔来获得."+"\n"+
				"2.金萝卜:可以在商城内购买更加强力的装备."+"\n"+
				"3.声望:用于解锁技能和伙伴,可以通过战胜BOSS和完成任务获得。"+"\n"+
				"4.兔粮:即行动点,每一场战斗消耗1份兔粮."+"\n"+
				"5.包裹:能查看您当前拥有的物品和更换装备."+"\n"+
				"6.兔友:可以查看您的好友和相邻等级玩家."+"\n"+
				"7.排行榜:显示服务器排名和竞技场排名."+"\n"+
				"8.商城:可以购买商城道具。"+"\n"+
				"9.兔子大会堂:与其他玩家进行交流的场所."+"\n"+
				"建筑功能"+"\n"+
				"1.兔子王城:角色属性界面,有查看装备,属性加点,替换伙伴等功能."+"\n"+
				"2.丹药作坊:生产各种丹药的场所."+"\n"+
				"3.武技道场:升级技能的场所。"+"\n"+
				"4.兔王争霸:即竞技场,玩家之间互相切磋战斗的场所.胜利后会获得一定的奖励."+"\n"+
				"5.兔子宝库:在兔子宝库中拔萝卜,可获得大量胡萝卜."+"\n"+
				"战斗方式"+"\n"+
				"玩家在选择关卡后进入战斗,角色会自动寻找敌人进行攻击,如需切换攻击目标,点击敌方目标角色即可。"
						+"游戏中可使用场外技能，按住技能键拖动到目标敌人身上即可。每种技能的冷却时间不同。"
						+"等级越高的技能冷却时间越长。";
		Label chatLabel = new Label(aString, Color.BLACK);
		chatLabel.setWidth(700);
		// Wrapping at 700 keeps lines inside the 750-wide pane, so only vertical scrolling is
		// needed.
		chatLabel.setWrap(true);
		// 顶部左对齐
		chatLabel.setAlignment(10);
		// Scrolls once the wrapped text is taller than the pane's 300 height.
		ScrollPane pane = new ScrollPane(chatLabel);
		pane.setSize(750, 300);
		tipGroup.setSize(800, 400);
		pane.setPosition(25, 50);
		tipGroup.addActor(pane);
		
		return tipGroup;
	
		
	}
}
