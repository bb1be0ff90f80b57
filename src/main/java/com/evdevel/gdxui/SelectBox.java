/*
 * A libGDX SelectBox that can also be built from a JSON description, and that asks an
 * ActorInterface parent to reSize whenever its width or height is set.
 */
package com.evdevel.gdxui;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.resource.SkinFactory;

import java.util.Map;

public class SelectBox extends com.badlogic.gdx.scenes.scene2d.ui.SelectBox implements ActorInterface {

	public SelectBox(Object[] items, SelectBoxStyle style) {
		super(items, style);
	}

	public SelectBox(Object[] items, Skin skin, String styleName) {
		super(items, skin, styleName);
	}

	public SelectBox(Object[] items, Skin skin) {
		super(items, skin);
	}

	
	public SelectBox(SkinFactory factory, JSONObject property,
			Map<String, Actor> idMap) {
		// The items and style are resolved outside the try block, so a failure here propagates out
		// of the constructor.
		super(ActorBuilder.getItems(property), factory.getStyle(ActorBuilder.getStyle(property), SelectBoxStyle.class));
		// A failure on any key only prints the stack trace, and every later key, including id, is
		// skipped, leaving the box partly configured.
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
				idMap.put(property.getString("id"), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		Actor actor = getParent();
		if (actor != null && actor instanceof ActorInterface)
			((ActorInterface) actor).reSize();
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		Actor actor = getParent();
		if (actor != null && actor instanceof ActorInterface)
			((ActorInterface) actor).reSize();
	}

	/**
	 * A child's size change causes no relayout here.
	 */
	@Override
	public void reSize() {
	}
}
