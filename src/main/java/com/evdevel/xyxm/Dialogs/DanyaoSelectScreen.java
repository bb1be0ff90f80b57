/*
 * A screen that lists the player's danyao items in a two-column grid of check boxes held in one
 * radio group. Closing it with a box selected sends an eatdanyao request for the given RoleData.
 * onCreate builds the grid and calls getDanyao. getDanyao posts getalldanyao on a worker thread
 * and passes the array to showDanyao through Gdx.app.postRunnable. When teachid is 10, the first
 * box becomes the tutorial target for teachDanyao.
 */
package com.evdevel.xyxm.Dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.Scripts.Script;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gameui.RadioGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.GridLayout;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.screens.UIScreen;
import com.evdevel.xyxm.ui.CheckBox;

/**
 * 丹药选择界面
 * 
 */
public class DanyaoSelectScreen extends UIScreen {
	private GridLayout layout;
	private RadioGroup radioGroup;
	/**
	 * Width of one row: half the grid width minus 10, so two rows fit on each line of the grid.
	 */
	private float w;
	/**
	 * The first check box while tutorial step 10 is active; it is cleared when the tutorial script
	 * finishes.
	 */
	private Actor teachActor;
	private RoleData roleData;

	public DanyaoSelectScreen(Game game, RoleData roleData) {
		super(game, "p224");
		this.roleData = roleData;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Group roleGroup = getContentGroup();
		layout = new GridLayout(-1, 2, roleGroup.getWidth() - 40, roleGroup.getHeight() - 40);
		w = layout.getWidth() / 2 - 10;
		layout.setCeilheight(90);
		layout.setCeilwidth(layout.getWidth() / 2);
		layout.setPosition(20, 20);
		roleGroup.addActor(layout);

		radioGroup = new RadioGroup();

		getDanyao();

	}

	/**
	 * An empty hook called on the eat worker thread after a successful eatdanyao reply, with the
	 * eaten item's code.
	 */
	public void onEat(String code) {

	};

	/**
	 * With a selection, closing goes through eat, which pops the screen itself after its request;
	 * super.onClose runs here only when nothing is selected or eat throws.
	 */
	@Override
	public void onClose() {
		CheckBox box = (CheckBox) radioGroup.getSelect();
		if (box != null) {
			JSONObject o = (JSONObject) box.getObject();

			try {
				eat(o);
			} catch (Exception e) {
				e.printStackTrace();
				ToastHelper.make().show("吃内丹失败");
				super.onClose();
			}
		} else {
			super.onClose();
		}
	}

	/**
	 * Posted to the render thread from getDanyao. An entry whose code has no codeMap info, or
	 * whose JSON fields fail, is skipped by the catch below.
	 */
	private void showDanyao(JSONArray array) {
		layout.clearLayout();
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject o = array.getJSONObject(i);
				// Name, star, type, att and icon come from the codeMap info; only the count comes
				// from the server entry.
				JSONObject info = UserData.codeMap.get(o.getString("code"));

				HorizontalGroup group = new HorizontalGroup(factory.getDrawable("p026"));
				group.setGravity(3);
				group.offx = 5;
				group.setSize(w, 80);

				HorizontalGroup g = new HorizontalGroup(factory.getDrawable("p093"));
				group.addActor(g);

				g.setSize(70, 70);

				Image image = new Image(factory.getDrawable(info.getString("code")));

				g.addActor(image);

				VerticalGroup v = new VerticalGroup(factory.getDrawable("p019"));
				v.setMargin(3);
				v.offx = 5;
				v.offy = -5;
				v.setGravity(10);
				v.setSize(200, 70);

				LabelGroup label = new LabelGroup(info.getString("name"));
				label.setFontColor(Color.ORANGE);
				label.setScale(.7f);

				LabelGroup lev = new LabelGroup("品级:" + info.getInt("star") + "品");
				lev.setScale(.6f);

				HorizontalGroup hg = new HorizontalGroup();
				hg.setGravity(2);
				LabelGroup ll = new LabelGroup(UserData.getEquipAttName(info.getInt("type")) + ":"
						+ info.getInt("att"));
				ll.setWidth(100);
				ll.setScale(.6f);
				hg.addActor(ll);

				LabelGroup count = new LabelGroup("数量:" + o.getInt("count"));
				count.setWidth(100);
				count.setScale(.6f);
				hg.addActor(count);
				v.addActor(label);
				v.addActor(lev);
				v.addActor(hg);
				group.addActor(v);

				CheckBox box = new CheckBox();
				Group group2 = new Group();
				group2.setSize(box.getWidth(), box.getHeight());
				group2.addActor(box);

				group.addActor(group2);

				// The box carries the codeMap info, not the server entry, so eat reads code, type
				// and att from codeMap.
				box.setObject(info);
				radioGroup.add(box);

				layout.add(group);
				if (teachActor == null && UserData.teachid == 10) {
					teachActor = box;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (teachActor != null) {
			teachDanyao();
		}

	}

	private void getDanyao() {
		new Thread() {
			@Override
			public void run() {
				try {
					// A null reply is treated as an error, so the same failure toast shows.
					final JSONArray array = (JSONArray) game.post("getalldanyao", 1);
					if (array == null) {
						throw new Exception();
					}

					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							showDanyao(array);
						}
					});
				} catch (Exception e) {
					ToastHelper.make().show("获取丹药失败,请重试");
				}
			}
		}.start();

	}

	/**
	 * Sends hero_id with the item's code, type and att. When rs is true, it copies the returned
	 * dfashu, dliliang and djueji onto roleData and calls onEat. Otherwise it toasts the server's
	 * info. game.pop runs after the try block whether the request succeeded or failed.
	 */
	private void eat(final JSONObject o) {
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject data = new JSONObject();
					data.put("hero_id", roleData.hero_id);
					data.put("code", o.getString("code"));
					data.put("type", o.getInt("type"));
					data.put("att", o.getInt("att"));

					JSONObject rs = (JSONObject) game.post("eatdanyao", data);
					if (rs == null) {
						throw new Exception();
					}
					if (rs.getBoolean("rs")) {
						rs = rs.getJSONObject("data");
						roleData.dfashu = rs.getInt("dfashu");
						roleData.dliliang = rs.getInt("dliliang");
						roleData.djueji = rs.getInt("djueji");
						onEat(o.getString("code"));
					} else {
						ToastHelper.make().show(rs.getString("info"));
					}
				} catch (Exception e) {
					ToastHelper.make().show("获取丹药失败,请重试");
				}

				game.pop();

			}
		}.start();
	}

	/**
	 * The tutorial focuses the screen and prompts a click on teachActor, then one on the close
	 * button. Its final step sets teachid to 0 and clears teachActor, so a later showDanyao call
	 * does not start the tutorial again.
	 */
	private void teachDanyao() {
		Script script = new Script();
		script.focus();
		if (teachActor != null) {
			script.say("HNPC2", true, "点击选择丹药");
			script.showClick(teachActor);
			script.say("HNPC2", true, "点击关闭按钮保存");
			script.showClick(closeButton);
			script.run(new Runnable() {

				@Override
				public void run() {
					UserData.teachid = 0;
					teachActor = null;
				}
			});
		}
		script.scriptEnd();
		runScript(script, null);
	}

}
