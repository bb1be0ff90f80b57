/*
 * Builds the pill-making screen. onCreate lays out three tabs, each holding a two-column grid,
 * adds a balance header, and then calls getPill. getPill reads the danyao table, enriches each row
 * from UserData.codeMap, and sorts rows of type 10, 11 and 12 into three lists; grid i is then
 * filled with one card per row of getList(i). Each card's make button opens a DanyaoMakeDialog,
 * whose callback calls run() to refresh the jinbi label. When UserData.teachid is 9, the dy01 card
 * drives a tutorial script that sets the step to 10, shows a reward dialog and then a follow-up
 * hint.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.Scripts.Script;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.GridLayout;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.Tab;
import com.evdevel.gdxui.TabItem;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.screens.Game;
import com.evdevel.sqlite.interfaces.Database;
import com.evdevel.sqlite.interfaces.SqliteHelper;
import com.evdevel.xyxm.Dialogs.LibaoDialog;
import com.evdevel.xyxm.UserDatas.UserData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 丹药房
 * 
 */
public class DanyaofangScreen extends UIScreen implements Runnable {
	/**
	 * Holds one grid per tab, in tab order; getPill pairs grid i with getList(i), so this order
	 * must match tabFont and the type switch in getPill.
	 */
	private List<GridLayout> gridViews = new ArrayList<GridLayout>();
	private String[] tabFont = { "力量丹", "绝技丹", "法术丹" };
	private LabelGroup jinbiGroup, lingshiGroup;
	/**
	 * These lists hold rows of type 10, 11 and 12 respectively, and only addToList appends to
	 * them.
	 */
	private ArrayList<JSONObject> strenthPill = new ArrayList<JSONObject>();
	private ArrayList<JSONObject> skillPill = new ArrayList<JSONObject>();
	private ArrayList<JSONObject> magicPill = new ArrayList<JSONObject>();

	/**
	 * Maps an item code to its entry; that entry's name, star, desc and att are copied onto each
	 * danyao row, and rows whose code is absent are left out of every list.
	 */
	private Map<String, JSONObject> codeMap = UserData.codeMap;
	/**
	 * Holds the make button of the dy01 card while tutorial step 9 is active; createItem sets it
	 * and the tutorial's final callback clears it.
	 */
	private Actor teackActor;

	public DanyaofangScreen(Game game) {
		super(game, "p154");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Tab tab = new Tab();
		// Makes one pass per tabFont entry; the grid and its tab item share the name "0", "1" or
		// "2".
		for (int i = 0; i < 3; i++) {
			VerticalGroup conent = new VerticalGroup();
			conent.setSize(760, 300);
			GridLayout layout = new GridLayout(-1, 2, 740, 260);
			// Cells are 90 high and half the grid's width, so two 350-wide cards fit side by side.
			layout.setCeilheight(90);
			layout.setCeilwidth(layout.getWidth() / 2);
			layout.setName(i + "");
			gridViews.add(layout);
			conent.addActor(layout);
			TabItem item = new TabItem(tabFont[i], conent);
			item.setName(i + "");
			tab.addItem(item);
		}
		// Centres the tab horizontally in the content group, 40 units up.
		tab.setPosition((getContentGroup().getWidth() - tab.getWidth()) / 2, 40);
		getContentGroup().addActor(tab);

		HorizontalGroup horizontalGroup = new HorizontalGroup();
		horizontalGroup.setGravity(3);
		Image add1Image = new Image(factory.getDrawable("p252"));
		Image add2Image = new Image(factory.getDrawable("p114"));
		// Both labels show balances as of creation; afterwards only jinbiGroup is refreshed, by
		// run().
		jinbiGroup = new LabelGroup(UserData.jinbi + "");
		lingshiGroup = new LabelGroup(UserData.lingshi + "");
		lingshiGroup.setWidth(100);
		jinbiGroup.setWidth(100);

		horizontalGroup.addActor(add1Image);
		horizontalGroup.addActor(lingshiGroup);
		horizontalGroup.addActor(add2Image);
		horizontalGroup.addActor(jinbiGroup);

		horizontalGroup.setPosition(60, 23);
		stage1.addActor(horizontalGroup);
		// Must come after the loop, because getPill fills the grids that the loop added to
		// gridViews.
		getPill();
	}

	/** 创建一项物品 */
	private Actor createItem(final JSONObject obj) {
		// Builds a 350x80 card from a framed icon, a name, optional level, star and attribute
		// lines, and a make button; any exception, such as a missing name or code, makes the
		// method return null.
		HorizontalGroup group = null;
		try {
			group = new HorizontalGroup(factory.getDrawable("p1015"));
			group.setGravity(3);
			group.offx = 2;
			group.setSize(350, 80);

			HorizontalGroup g = new HorizontalGroup(factory.getDrawable("p093"));
			group.addActor(g);
			g.setSize(70, 70);

			Image image = new Image(factory.getDrawable(UserData.getImage(obj)));
			g.addActor(image);

			VerticalGroup v = new VerticalGroup();
			v.setMargin(3);
			v.offx = 2;
			v.offy = -5;
			v.setGravity(10);
			v.setSize(210, 70);

			LabelGroup label = new LabelGroup(obj.getString("name"));
			label.setFontColor(Color.ORANGE);
			label.setScale(0.7f);
			v.addActor(label);

			HorizontalGroup hGroup = new HorizontalGroup();
			// Level is optional, while star and att are always present on listed rows because
			// addToList copies them from codeMap.
			if (obj.has("level")) {
				LabelGroup lev = new LabelGroup("等级:" + obj.getInt("level") + "级");
				lev.setScale(0.6f);
				lev.setWidth(120);
				hGroup.addActor(lev);
			}
			if (obj.has("star")) {
				LabelGroup pinjilabel = new LabelGroup("品级:" + obj.getInt("star") + "品", factory.getStyle("default", Label.LabelStyle.class));
				pinjilabel.setSize(120, 28);
				pinjilabel.setScale(0.6f);
				hGroup.addActor(pinjilabel);
			}
			v.addActor(hGroup);

			HorizontalGroup hg = new HorizontalGroup();
			hg.setMargin(0);
			hg.setGravity(2);
			if (obj.has("att")) {
				// The attribute name is looked up from the row's type, which is 10, 11 or 12 for
				// listed rows.
				LabelGroup ll = new LabelGroup(UserData.getEquipAttName(obj.getInt("type")) + ":" + obj.getInt("att"));
				ll.setWidth(150);
				ll.setScale(0.6f);
				hg.addActor(ll);
			}
			v.addActor(hg);
			group.addActor(v);
			
			Group make = new Group();
			make.setSize(60, 60);
			Image frameImage = new Image(factory.getDrawable("p054"));
			make.addActor(frameImage);
			
			Image overlayImage = new Image(factory.getDrawable("p208"));
			make.addActor(overlayImage);
			// Centres the overlay on the frame; for example, a 60-wide frame with a 40-wide
			// overlay gives an x offset of (60-40)/2 = 10.
			overlayImage.setPosition(
					(frameImage.getWidth() - overlayImage.getWidth()) / 2,
					(frameImage.getHeight() - overlayImage.getHeight()) / 2);
			
			
			// An empty group the size of the make button, placed after it to pad the end of the
			// row.
			Group placeholder = new Group();
			placeholder.setSize(make.getWidth(), make.getHeight());
			group.addActor(make);
			group.addActor(placeholder);

			make.addListener(new SingleClickListener() {
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					// The Runnable refreshes the coin label after crafting, and onClose forwards
					// to onDialogClosed so the screen can react to the dialog closing.
					DanyaoMakeDialog dialog = new DanyaoMakeDialog(game, obj, new Runnable() {
						@Override
						public void run() {
							DanyaofangScreen.this.run();
						}
					}) {
						@Override
						protected void onClose() {
							super.onClose();
							DanyaofangScreen.this.onDialogClosed();
						}
					};
					showDialog(dialog);
					// Cancelling keeps the click from propagating past the button to the card and
					// grid.
					event.cancel();
				}
			});
			// Only the dy01 card built during tutorial step 9 becomes the target; if several rows
			// have code dy01, the last one built wins.
			if (UserData.teachid == 9 && obj.getString("code").equalsIgnoreCase("dy01")) {
				teackActor = make;
			}
		} catch (Exception e) {
			e.printStackTrace();
			group = null;
		}

		return group;
	}

	/**
	 * Sorts every danyao row into the lists, rebuilds each grid from its list, and starts the
	 * tutorial if createItem found a target. An exception partway through the query loop keeps the
	 * rows already sorted, and the grids are still rebuilt.
	 */
	private void getPill() {
		Database db = SqliteHelper.getDatabase("xyxm.db");
		try {
			JSONArray array = db.select("select * from danyao ");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				// Rows of any other type are ignored; a row without type throws and ends the loop
				// through the catch.
				switch (obj.getInt("type")) {
				case 10:
					addToList(strenthPill, obj);
					break;
				case 11:
					addToList(skillPill, obj);
					break;
				case 12:
					addToList(magicPill, obj);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < gridViews.size(); i++) {
			GridLayout view = gridViews.get(i);
			// Clearing the grid first keeps the grid from holding cards beyond those built from
			// the current list.
			view.clearLayout();
			List<JSONObject> list = getList(i);
			for (JSONObject object : list) {
				view.add(createItem(object));
			}

		}
		// teackActor is only set during step 9, so the tutorial runs only then.
		if (teackActor != null) {
			showMakeTutorial();
		}
	}

	/**
	 * Adds fields to the row o in place and appends it only when codeMap has its code; if any
	 * lookup throws, the row may keep partial fields and is not added.
	 */
	private void addToList(List<JSONObject> list, JSONObject o) {
		try {
			String code = o.getString("code");
			JSONObject obj = codeMap.get(code);
			if (obj != null) {
				o.put("name", obj.getString("name"));
				o.put("star", obj.getInt("star"));
				o.put("desc", obj.getString("desc"));
				o.put("att", obj.getInt("att"));
				list.add(o);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps tab index 0, 1 or 2 to its list; any other index returns null.
	 */
	public ArrayList<JSONObject> getList(int i) {
		ArrayList<JSONObject> rs = null;
		switch (i) {
		case 0:
			rs = strenthPill;
			break;
		case 1:
			rs = skillPill;
			break;
		case 2:
			rs = magicPill;
			break;
		}
		return rs;
	}

	@Override
	public void run() {
		// Only the coin label is refreshed; the lingshi label keeps its creation-time value.
		jinbiGroup.setText(UserData.jinbi + "");
	}
	
	/**制造丹药教程*/
	private void showMakeTutorial() {
		// Queues the script steps in order: focus, NPC speech, highlight the make button, unfocus,
		// wait for the make dialog to close, then a callback that moves the tutorial to step 10,
		// drops the target and shows the reward.
		if (UserData.teachid == 9) {
			if (teackActor==null) {
				return;
			}
			Script script = new Script();
			script.focus();
			script.say("HNPC2", true, "点击制造按钮就可以制造丹药，但需要注意制造丹药都需要消耗一定的素材，而高级的丹药制造更需要低级的丹药进行合成。");
			script.showClick(teackActor);
			script.cancelFocus();
			script.waitDialogClose();
			script.run(new Runnable() {
				@Override
				public void run() {
					UserData.teachid = 10;
					teackActor = null;
					showReward();
				}
			});
			script.scriptEnd();
			runScript(script, null);
		}
	}
	/**领取奖励*/
	private void showReward(){
		// Builds the payload that LibaoDialog reads; an exception from put is swallowed, leaving
		// the payload partly filled.
		JSONObject data = new JSONObject();
		try {
			data.put("ulid", -1);
			data.put("data", "dy01*1");
		} catch (Exception e) {
		}
		LibaoDialog dialog= new LibaoDialog(game, data){
			@Override
			public void onLingqu(JSONObject obj, LibaoDialog dialog,JSONArray reward) {
				// Claiming the reward continues the tutorial with the equip hint.
				showEquipTutorial();
			}
		};
		showDialog(dialog);
	}
	/**穿装备教程*/
	private void showEquipTutorial(){
		// Runs only at step 10, which the script callback in showMakeTutorial sets.
		if (UserData.teachid==10) {
			Script script = new Script();
			script.focus();
			script.say("HNPC2", true, "刚刚得到了一颗丹药！让我们赶快前往正殿把刚刚制造完成的丹药装备起来吧！");
			script.scriptEnd();
			runScript(script, null);
		}
	}
}
