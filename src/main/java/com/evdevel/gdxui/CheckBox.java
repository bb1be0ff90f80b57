/*
 * A scene2d check box that can also be built from a JSON description, reading its text and style
 * through ActorBuilder and a SkinFactory, then optional position, size and id. A change to its
 * width or height asks an ActorInterface parent to lay itself out again, so containers such as
 * GridGroup stay in step.
 */
package com.evdevel.gdxui;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.resource.SkinFactory;

import java.util.Map;

public class CheckBox extends com.badlogic.gdx.scenes.scene2d.ui.CheckBox implements ActorInterface {

	public CheckBox(String text, CheckBoxStyle style) {
		super(text, style);
	}

	public CheckBox(String text, Skin skin, String styleName) {
		super(text, skin, styleName);
	}

	public CheckBox(String text, Skin skin) {
		super(text, skin);
	}

	/**
	 * Keys are read in the order x, y, width, height, id. The first exception ends the reading and
	 * is only printed, so later keys are skipped and the id may not be registered.
	 */
	public CheckBox(SkinFactory skin, JSONObject property, Map<String, Actor> idMap) {
		super(ActorBuilder.getText(property), skin.getStyle(
				ActorBuilder.getStyle(property),
				CheckBoxStyle.class));
			try {
				if (property.has("x"))
					setX((float) property.getDouble("x"));
				if (property.has("y"))
					setY((float) property.getDouble("y"));
				if (property.has("width"))
					setWidth((float) property.getDouble("width"));
				if (property.has("height"))
					setHeight((float) property.getDouble("height"));
				if (property.has("id"))
					idMap.put(property.getString("id"),this);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		// While the JSON constructor runs, the box has no parent yet, so nothing is passed on.
		Actor actor = getParent();
		if (actor!=null && actor instanceof ActorInterface) {
			((ActorInterface)actor).reSize();
		}
	}
	
	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		Actor actor = getParent();
		if (actor!=null && actor instanceof ActorInterface) {
			((ActorInterface)actor).reSize();
		}
	}
	
	/**
	 * Does nothing, since resizing is only pushed upward from setWidth and setHeight.
	 */
	@Override
	public void reSize() {}

}
