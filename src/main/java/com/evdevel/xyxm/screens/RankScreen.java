/*
 * Shows a ranking list in a one-column grid inside the UI screen's content area. onCreate sizes
 * the grid and starts a background request for "getrunk". The result is handed to the render
 * thread, which builds one row per entry. showRunk uses the layout and w fields, so it depends on
 * onCreate having run first.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.gdxui.GridLayout;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Label;
import com.evdevel.screens.Game;

public class RankScreen extends UIScreen {

	private GridLayout layout;
	private float w;

	public RankScreen(Game game) {
		super(game, "p948");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Group group = getContentGroup();
		// The grid is 20 narrower than the content group, and setX(10) below centres it with 10 on
		// each side. It is also 30 shorter, with setY(15) leaving 15 above and below.
		layout = new GridLayout(-1, 1, group.getWidth() - 20, group.getHeight() - 30);
		w = layout.getWidth();
		layout.setCeilwidth(w);
		// Cells are 95 tall while each row is 90, which leaves 5 between rows.
		layout.setCeilheight(95);
		layout.setY(15);
		layout.setX(10);
		group.addActor(layout);

		getRunk();
	}

	private void getRunk() {
		new Thread() {
			public void run() {
				try {
					final JSONArray arr = (JSONArray) game.post("getrunk", 1);
					// A null result is turned into an exception so it shows the same failure toast
					// as a request error. The rows are built on the render thread.
					if (arr != null) {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								showRunk(arr);
							}
						});
					} else
						throw new Exception();
				} catch (Exception e) {
					ToastHelper.make().show("获取排行榜失败,请重试");
				}
			}
		}.start();
	}

	private void showRunk(JSONArray arr) {
		for (int i = 0; i < arr.length(); i++) {
			try {
				JSONObject obj = arr.getJSONObject(i);
				HorizontalGroup row = new HorizontalGroup();
				row.setGravity(3);
				row.offx = 5;
				row.setSize(w - 10, 90);

				HorizontalGroup group1 = new HorizontalGroup(
						factory.getDrawable("p093"));
				row.addActor(group1);
				group1.setSize(80, 80);
				// The head image is looked up by name, "h" followed by hero_code; for example,
				// "12" gives "h12".
				Image rolehead = new Image(factory.getDrawable("h"
						+ obj.getString("hero_code")));
				rolehead.setSize(70, 70);
				group1.addActor(rolehead);
				
				HorizontalGroup group2 = new HorizontalGroup(factory.getDrawable("p1015"));
				group2.setMargin(3);
				group2.setGravity(1);
				group2.setSize(600, 80);
				LabelGroup label = new LabelGroup(""+ obj.getString("name"));
				label.setFontColor(Color.BLACK);
				label.setWidth(150);
				label.setAlignment(1);
				
				HorizontalGroup group22 = new HorizontalGroup();
				group22.setWidth(400);
				group22.setGravity(3);
				LabelGroup label2 = new LabelGroup("LV."+obj.getInt("lev"));
				label2.setFontColor(Color.GREEN);
				label2.setWidth(150);
				label2.setAlignment(1);
				group22.addActor(label2);
				
				Image image = new Image(factory.getDrawable("p950"));
				group22.addActor(image);
				Label label3 = new Label("声望:  "+obj.getString("shengwang"));
				label3.setColor(Color.RED);
				label3.setWidth(150);
				group22.addActor(label3);
				
				group2.addActor(label);
				group2.addActor(group22);
				
				row.addActor(group2);
				
				HorizontalGroup group3 = new HorizontalGroup();
				group3.setWidth(100);
				// The rank shown is the array position plus one, so it relies on the server's
				// order; the first entry shows "1".
				group3.addActor(new Label((i+1)+"", "num"));
				group3.setScale(1.1f);
				group22.addActor(group3);
				layout.add(row);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
