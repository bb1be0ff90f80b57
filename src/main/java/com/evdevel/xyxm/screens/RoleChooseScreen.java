/*
 * Builds a two-column grid of cards, one for each role in UserData.bufRoleDatas. Each card shows a
 * portrait, name, level, three stat totals and a CheckBox, and every box joins one RadioGroup. On
 * close, a picked role starts a background thread that posts a "changerole" request to swap the
 * picked role's pos with the current role's pos. A reply of 0 swaps the two roles in memory and
 * tells the listener. Without a pick the screen pops at once; with one, the worker pops it after
 * the request.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONArray;

import com.badlogic.gdx.graphics.Color;
import com.evdevel.Exception.TimeroutException;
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

/**
 * 切换角色界面
 */
public class RoleChooseScreen extends UIScreen {
	/**
	 * Role being replaced; its pos is traded with the picked role's pos, and it takes the picked
	 * role's slot in bufRoleDatas.
	 */
	private RoleData current;
	
	/**
	 * onClose reads the selection from this group, so onCreate must have filled it first.
	 */
	private RadioGroup radioGroup;
	
	private RoleChangeListener listener;
	
	public RoleChooseScreen(Game game, RoleData roleData,RoleChangeListener listener) {
		super(game, "p947");
		current = roleData;
		this.listener = listener;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Group roleGroup = getContentGroup();
		GridLayout layout = new GridLayout(-1, 2, roleGroup.getWidth() - 40, roleGroup.getHeight() - 40);
		// A card is half the layout width less 10, so two fit in each 2-column row with a gap;
		// e.g. a 440-wide content group gives a 400 layout, 200 cells and 190-wide cards.
		float w = layout.getWidth()/2 - 10;
		layout.setCeilheight(90);
		layout.setCeilwidth(layout.getWidth()/2);
		layout.setPosition(20, 20);
		roleGroup.addActor(layout);
		
		radioGroup = new RadioGroup();
		
		for(RoleData r : UserData.bufRoleDatas){
			r.backup();
			// Base stats come from the role's hero_code; a role with no entry gets a base of 1 for
			// each of the three stats.
			int[] df = UserData.roleproperty.get(r.hero_code);
			if(df==null){
				df = new int[]{1,1,1};
			}
			HorizontalGroup group = new HorizontalGroup(factory.getDrawable("p026"));
			group.setGravity(3);
			group.offx = 5;
			group.setSize(w, 80);
			
			HorizontalGroup g = new HorizontalGroup(factory.getDrawable("p093"));
			group.addActor(g);
			g.setSize(70, 70);
			Image image = new Image(factory.getDrawable("h"+r.hero_code));
			g.addActor(image);
			
			VerticalGroup v = new VerticalGroup(factory.getDrawable("p1015"));
			v.setMargin(3);
			v.offx = 5;
			v.offy = -5;
			v.setGravity(10);
			v.setSize(200, 70);
			LabelGroup label = new LabelGroup(r.name);
			label.setFontColor(Color.ORANGE);
			label.setScale(0.7f);
			LabelGroup lev = new LabelGroup("等级:"+r.lev+"级");
			lev.setScale(0.6f);
			HorizontalGroup hg = new HorizontalGroup();
			hg.setGravity(2);
			// Each shown stat is base plus the d-prefixed value plus the role's own value; e.g.
			// base 1, dliliang 2 and liliang 3 shows 6. Index 0 is for this stat, 1 for jueji and
			// 2 for fashu.
			LabelGroup ll = new LabelGroup("力量:" + (df[0]+  r.dliliang  + r.liliang));//力量
			ll.setWidth(100);
			ll.setScale(0.6f);
			LabelGroup jj = new LabelGroup("绝技:" + (df[1]+ r.djueji+ r.jueji));//绝技
			jj.setWidth(100);
			jj.setScale(0.6f);
			LabelGroup fs = new LabelGroup("法术:" + (df[2]+ r.dfashu  +r.fashu));//法术
			fs.setWidth(100);
			fs.setScale(0.6f);
			hg.addActor(ll);
			hg.addActor(jj);
			hg.addActor(fs);
			v.addActor(label);
			v.addActor(lev);
			v.addActor(hg);
			group.addActor(v);
			
			
			CheckBox box = new CheckBox();
			group.addActor(box);
			// The box carries its role so onClose can tell which role was picked.
			box.setObject(r);
			
			radioGroup.add(box);
			
			layout.add(group);
		}
	}
	
	@Override
	public void onClose() {
		System.out.println("rolechoose    close");
		// getSelect returns null when no box was picked, and then the screen just pops.
		CheckBox check = (CheckBox)radioGroup.getSelect();
		if(check != null){
			final RoleData roleData = (RoleData) check.getObject();
			if(roleData != null){
				// The post runs on a worker thread, and game.pop() is called from that worker once
				// the reply or timeout is handled.
				new Thread(){
					public void run() {
						JSONArray array = new JSONArray();
						try {
							// The two strings cross-assign positions: the picked role's pos goes
							// to the current hero_id, and the current pos goes to the picked
							// hero_id.
							array.put("pos=" + roleData.pos + " where hero_id=" + current.hero_id);
							array.put("pos=" + current.pos + " where hero_id=" + roleData.hero_id);
							Integer obj = (Integer) game.post("changerole", array);
							// Only a reply of 0 counts as saved; any other value prints a failure
							// and leaves local data unchanged.
							if(obj == 0){
								int p = roleData.pos;
								roleData.pos = current.pos;
								current.pos = p;
								// After this, the picked role sits in myRoleDatas where the
								// current role was, and the current role takes the picked one's
								// place in bufRoleDatas.
								int index = UserData.myRoleDatas.indexOf(current);
								UserData.myRoleDatas.set(index, roleData);
								
								index = UserData.bufRoleDatas.indexOf(roleData);
								UserData.bufRoleDatas.set(index, current);
								if(listener != null){
									listener.onSwitchRole(roleData);
								}
							}else{
								System.out.println("保存失败");
							}
						} catch (TimeroutException e) {
							e.printStackTrace();
						}
						game.pop();
					}
				}.start();
				
			}else{
				game.pop();
			}
		}else{
			game.pop();
		}
	}
	
	/**
	 * Called on the worker thread after a successful swap, with the role now placed in
	 * myRoleDatas.
	 */
	public interface RoleChangeListener{
		public void onSwitchRole(RoleData role);
	}
}
