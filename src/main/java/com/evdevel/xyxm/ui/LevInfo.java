/*
 * Vertical info card built once from a content string and a rewards string. From top to bottom it
 * stacks a framed, wrapped text block, a fixed cost row showing 1, and a row of reward icons.
 */
package com.evdevel.xyxm.ui;

import com.badlogic.gdx.graphics.Color;
import com.evdevel.gameui.PrintLabel;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Label;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.resource.Res;
import com.evdevel.resource.SkinFactory;
import com.evdevel.utils.Tools;

import java.util.List;

public class LevInfo extends VerticalGroup {
	public LevInfo(String rewards, String content) {
		SkinFactory factory = SkinFactory.getSkinFactory();
		setBackground(factory.getDrawable("p1015"));
		setGravity(10);
		offx = 10;
		offy = -10;
		setSize(340, 200);
		HorizontalGroup group = new HorizontalGroup(factory.getDrawable("p010"));
		group.setGravity(3);
		group.offx = 10;
		group.offy = 0;
		group.setSize(300, 120);
		group.setPosition(50, 100);
		PrintLabel label = new PrintLabel(content, Res.skin.res);
		label.setWrap(true);
		// The label wraps at 450 px before the 0.7 group scale, which is about 315 px on screen.
		label.setWidth(450);
		group.addActor(label);
		group.setScale(0.7f);
		group.sx = 0.7f;
		addActor(group);
		
		HorizontalGroup hGroup = new HorizontalGroup();
		hGroup.setGravity(3);
		Label labelGroup = new Label("消耗兔粮:");
		labelGroup.setColor(Color.BLACK);
		hGroup.addActor(labelGroup);
		hGroup.addActor(new Label("1"));
		hGroup.setScale(0.8f);
		addActor(hGroup);	
		
		HorizontalGroup horizontalGroup = new HorizontalGroup();
		horizontalGroup.setGravity(3);
		Label labelGroup1 = new Label("有可能获得:");
		labelGroup1.setColor(Color.BLACK);
		horizontalGroup.addActor(labelGroup1);
		horizontalGroup.setScale(0.8f);
		// Each entry's first element is used as a skin drawable name for an icon. The other
		// elements are not read here.
		List<Object[]> goods = Tools.getGoodsPercent(rewards);
		for (Object[] good : goods) {
			Image image = new Image(factory.getDrawable(good[0].toString()));
			horizontalGroup.addActor(image);
		}		
		addActor(horizontalGroup);		
	}
}
