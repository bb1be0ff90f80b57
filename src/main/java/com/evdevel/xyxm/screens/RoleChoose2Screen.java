/*
 * Lets the player pick one role from their own and buffered roles, leaving out the two passed in.
 * The constructor builds the candidate list. onCreate turns each candidate into a row whose
 * checkbox joins a single radio group. onClose reports the checked role, if any, to the listener,
 * then pops this screen.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gameui.RadioGroup;
import com.evdevel.gdxui.GridLayout;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.ui.CheckBox;

import java.util.ArrayList;
import java.util.List;

public class RoleChoose2Screen extends UIScreen{
	private int index = 0;
	private RadioGroup radioGroup;
	private List<RoleData> allRoleDatas = new ArrayList<RoleData>();
	private RoleData current;
	private RoleChangeListener listener;
	private int type;
	public RoleChoose2Screen(Game game,int index,int type,RoleChangeListener listener,RoleData r1,RoleData r2) {
		super(game, "p218");
		this.index = index;
		this.type = type;
		this.listener = listener;
		for (RoleData r : UserData.myRoleDatas) {
			// The exclusion compares object identity, so a separate object with the same data is
			// still listed; null r1 or r2 excludes nothing.
			if(r != r1 && r != r2){
				allRoleDatas.add(r);
			}
		}
		for (RoleData r : UserData.bufRoleDatas) {
			if(r != r1 && r != r2){
				allRoleDatas.add(r);
			}
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		Group roleGroup = getContentGroup();
		GridLayout frontLayout  = new GridLayout(-1, 2, roleGroup.getWidth() - 40, roleGroup.getHeight()-40);
		// Each row is 10 narrower than its half-width cell, which leaves a gap between the two
		// columns.
		float w = frontLayout.getWidth() / 2 - 10;
		frontLayout.setCeilheight(90);
		frontLayout.setCeilwidth(frontLayout.getWidth() / 2);
		frontLayout.setPosition(20, 20);
		roleGroup.addActor(frontLayout);
		radioGroup = new RadioGroup();
		for (RoleData r : allRoleDatas) {
			HorizontalGroup group1 = new HorizontalGroup(factory.getDrawable("p026"));
			group1.setGravity(3);
			group1.offx = 5;
			group1.setSize(w, 80);
			HorizontalGroup group11 = new HorizontalGroup(factory.getDrawable("p093"));
			group1.addActor(group11);
			group11.setSize(70, 70);
			Image rolehead = new Image(factory.getDrawable("h" + r.hero_code));
			group11.addActor(rolehead);
			
			VerticalGroup group2 = new VerticalGroup(factory.getDrawable("p1015"));
			group2.setMargin(3);
			group2.offx = 5;
			group2.offy = -5;
			group2.setGravity(10);
			group2.setSize(200, 70);
			LabelGroup label = new LabelGroup(r.name);
			label.setFontColor(Color.ORANGE);
			label.setScale(0.7f);
			LabelGroup label2 = new LabelGroup("等级:"+r.lev+"级");
			label2.setScale(0.6f);
			HorizontalGroup group3 = new HorizontalGroup();
			group3.setGravity(2);
			LabelGroup label3 = new LabelGroup("力量:"+r.liliang);
			label3.setWidth(100);
			label3.setScale(0.6f);
			
			LabelGroup label4 = new LabelGroup("绝技:"+r.jueji);
			label4.setWidth(100);
			label4.setScale(0.6f);
			LabelGroup label5 = new LabelGroup("法术:"+r.fashu);
			label5.setWidth(100);
			label5.setScale(0.6f);
			group3.addActor(label3);
			group3.addActor(label4);
			group3.addActor(label5);
			group2.addActor(label);
			group2.addActor(label2);
			group2.addActor(group3);
			
			group1.addActor(group2);
			CheckBox checkBox = new CheckBox();
			group1.addActor(checkBox);
			checkBox.setObject(r);
			radioGroup.add(checkBox);
			// In type 2 mode, roles of level 2 or lower are listed but greyed out and cannot be
			// checked.
			if(type == 2){
				if(r.lev <=2){
					checkBox.setTouchable(Touchable.disabled);
					checkBox.setColor(Color.GRAY);
				}
			}
			frontLayout.add(group1);
		}
	}
	@Override
	public void onClose() {
		CheckBox checkBox = (CheckBox) radioGroup.getSelect();
		if(checkBox != null){
			// Any index other than 0 is reported as 1; for example, index 5 gives onSelect(role,
			// 1).
			if(index == 0){
				current = (RoleData) checkBox.getObject();
				if (listener != null) {
					listener.onSelect(current ,0);
				}
			}else{
				current = (RoleData) checkBox.getObject();
				if (listener != null) {
					listener.onSelect(current ,1);
				}
			}
			
		}
		// The screen is popped even when nothing was checked, in which case the listener is not
		// called.
		game.pop();
	}
	/**
	 * Receives the chosen role and the slot, 0 or 1, that onClose derived from the screen's index.
	 */
	public interface RoleChangeListener{
		public void onSelect(RoleData role,int index);
	}
}
