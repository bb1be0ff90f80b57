/*
 * Builds a scene2d table from a JSON description: position, size, an optional id registered in the
 * shared id map, then child actors built one by one through ActorBuilder and added in the order
 * the key iterator yields them, with a row break after every "row" children. Width and height
 * changes ask a parent that implements ActorInterface to reSize, while this table's own reSize
 * does nothing. Any JSON or build failure is printed and the partly built table is kept.
 */
package com.evdevel.gdxui;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.resource.SkinFactory;

import java.util.Iterator;
import java.util.Map;

/**
 * UIEditor表格
 *
 */
public class Table extends com.badlogic.gdx.scenes.scene2d.ui.Table implements ActorInterface {

	public Table() {
	}

	public Table(Skin skin) {
		super(skin);
	}

	public Table(SkinFactory skinfactory, JSONObject description,
			Map<String, Actor> idList) {
		// The skin lookup runs before the try block, so an exception thrown by it is not caught
		// here.
		super(skinfactory.getSkin(ActorBuilder.getSkinName(description)));
		try {
			if (description.has("x"))
				setX((float) description.getDouble("x"));
			if (description.has("y"))
				setY((float) description.getDouble("y"));
			if (description.has("width"))
				setWidth((float) description.getDouble("width"));
			if (description.has("height"))
				setHeight((float) description.getDouble("height"));
			if (description.has("id"))
				idList.put(description.getString("id"), this);
			boolean row = false;
			// r defaults to 1 but is only used when "row" is present.
			int r = 1;
			if (description.has("row")) {
				r = description.getInt("row");
				row = true;
			}
			if (description.has("children")) {
				JSONObject childdescription = description
						.getJSONObject("children");
				Iterator<String> iterator = childdescription.keys();
				int i = 0;
				while (iterator.hasNext()) {
					String cname = iterator.next();
					i++;
					JSONObject desc = childdescription.getJSONObject(cname);
					Actor actor = ActorBuilder.from(skinfactory, desc, idList);
					actor.setName(cname);
					this.add(actor);
					// Example: row 3 with 7 children calls row() after children 3 and 6, giving
					// rows of 3, 3 and 1. A row value of 0 makes i % r throw ArithmeticException,
					// which the catch prints, so the remaining children are not added.
					if (row && i % r == 0) {
						row();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		// The parent is asked after the new size is stored, so it reads the updated width.
		Actor actor = getParent();
		if (actor != null) {
			if (actor instanceof ActorInterface)
				((ActorInterface) actor).reSize();
		}
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		Actor actor = getParent();
		if (actor != null) {
			if (actor instanceof ActorInterface)
				((ActorInterface) actor).reSize();
		}
	}

	@Override
	public void reSize() {

	}

}
