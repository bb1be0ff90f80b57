/*
 * Shows a first-charge preview. `params[0]` is a comma-separated list of code*count entries, which
 * `getGoodsInfo` turns into JSON items. These are laid out as two rows of four 60x60 slots built
 * by `createItem`. A button below hides the dialog and pushes `ChongzhiScreen`. Slots with no
 * matching item show an empty frame.
 */
package com.evdevel.xyxm.Dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.gdxui.Image;
import com.evdevel.gdxui.TextButton;
import com.evdevel.gdxui.VerticalGroup;
import com.evdevel.interfaces.SingleClickListener;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.screens.ChongzhiScreen;

public class ScczDialog extends UIDialog {
	/**
	 * Assigned in `onCreateContent` before any `createItem` call, which depends on it being set.
	 */
	SkinFactory factory;

	public ScczDialog(Game game, Object firstCharge) {
		super(game, firstCharge);
	}

	@Override
	protected void onCreateContent(VerticalGroup parent, Object... params) {
		parent.setSize(550, 350);
		parent.setMargin(-5);
		// The value given to the constructor is passed through `super` and arrives here, so it
		// must be a String or the cast throws.
		String data = (String) params[0];
		JSONArray array = getGoodsInfo(data);
		factory = SkinFactory.getSkinFactory();

		Image image = new Image(factory.getDrawable("tp025"));
		parent.add(image);
		image.setPosition(-30, 0);

		VerticalGroup vg = new VerticalGroup();

		HorizontalGroup h = new HorizontalGroup(factory.getDrawable("p153"));

		h.setSize(196 , 40);

		h.addActor(new Image(factory.getDrawable("tp019")));

		parent.addActor(h);

		VerticalGroup group = new VerticalGroup();
		group.addActor(new Image(factory.getDrawable("sccz01")));

		HorizontalGroup h1 = new HorizontalGroup();
		// Indices 0–3 fill the first row and 4–7 the second. Items past the eighth are never
		// shown, and a missing or unreadable item gives an empty slot.
		for (int i = 0; i < 4; i++) {
			JSONObject o;
			try {
				if (i < array.length()) {
					o = array.getJSONObject(i);
				} else {
					o = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				o = null;
			}
			h1.addActor(createItem(o));
		}
		group.addActor(h1);
		HorizontalGroup h2 = new HorizontalGroup();
		for (int i = 4; i < 8; i++) {
			JSONObject o;
			try {
				if (i < array.length()) {
					o = array.getJSONObject(i);
				} else {
					o = null;
				}
			} catch (Exception e) {
				o = null;
				e.printStackTrace();
			}
			h2.addActor(createItem(o));
		}
		group.addActor(h2);
		vg.addActor(group);
		TextButton button = new TextButton("", "blue");
		button.setWidth(130);
		button.setImageText(factory.getDrawable("p271"));
		vg.addActor(button);

		parent.addActor(vg);

		parent.addActor(button);

		button.addListener(new SingleClickListener() {
			private boolean flag = false;

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				if (!flag) {
					hide();
					game.push(new ChongzhiScreen(game));
				}
			}
		});

	}

	/**
	 * A null object yields only the framed 60x60 slot. Otherwise an image wider than 50 is resized
	 * to 50x50 and centred, so a 64-wide icon ends up at (5,5). The count label is scaled to 0.7
	 * and placed 2 pixels in from the bottom-right corner.
	 */
	private Actor createItem(JSONObject object) {
		Group group = new Group(factory.getDrawable("p010"));
		group.setSize(60, 60);
		if (object != null) {
			String img = UserData.getImage(object);
			Image image = new Image(factory.getDrawable(img));
			if (image.getWidth() > group.getWidth() - 10) {
				image.setSize(group.getWidth() - 10, group.getHeight() - 10);
			}
			group.addActor(image);
			image.setPosition((group.getWidth() - image.getWidth()) / 2,
					(group.getHeight() - image.getHeight()) / 2);
			try {
				LabelGroup lGroup = new LabelGroup(object.getString("count"),
						"num1");
				lGroup.setScale(0.7f);
				lGroup.setFontColor(Color.ORANGE);
				lGroup.setPosition(
						(group.getWidth() - lGroup.getWidth() - 2) , 2);
				group.addActor(lGroup);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return group;
	}

	/**
	 * The code is trimmed only for the lookup, and the stored "code" is the untrimmed text. With
	 * "A*3, B*x,C" and A known, "A*3" gives type, count 3 and code "A". For " B*x", `parseInt`
	 * throws after the type is put, so an object with no count or code is still added. "C" has no
	 * '*' and is skipped. An unknown code stores type as the string "-1".
	 */
	public static JSONArray getGoodsInfo(String data) {
		JSONArray rs = new JSONArray();
		String[] gs = data.split(",");
		for (String s : gs) {
			String[] info = s.split("\\*");
			if (info.length == 2) {
				JSONObject o = UserData.codeMap.get(info[0].trim());
				JSONObject obj = new JSONObject();
				try {
					if (o != null) {
						obj.put("type", o.getInt("type"));
					} else {
						obj.put("type", "-1");
					}
					// `info[1]` is not trimmed, so "A* 3" makes `parseInt` throw.
					obj.put("count", Integer.parseInt(info[1]));
					obj.put("code", info[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				rs.add(obj);
			}
		}
		return rs;
	}
}
