/*
 * List mirrors Label for the scene2d List. The JSON constructor builds items and style through
 * ActorBuilder, applies optional x, y, width and height, and records itself under "id" in the
 * shared id map. Width and height changes ask an ActorInterface parent to reSize.
 */
package com.evdevel.gdxui;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.resource.SkinFactory;

import java.util.Map;

public class List extends com.badlogic.gdx.scenes.scene2d.ui.List implements ActorInterface {
	public List (Object[] items, ListStyle style) {
		super(items, style);
	}

	public List(Object[] items, Skin skin, String styleName) {
		super(items, skin, styleName);
	}

	public List(Object[] items, Skin skin) {
		super(items, skin);
	}

	

	/**
	 * A failing key is printed and the keys after it are skipped. A repeated id replaces the
	 * earlier entry in idMap.
	 */
	public List(SkinFactory skin, JSONObject property, Map<String, Actor> idMap) {
		super(ActorBuilder.getItems(property),skin.get(ActorBuilder.getStyle(property),ListStyle.class));
		try {
			if(property.has("x")){
				this.setX((float) property.getDouble("x"));
			}
			if(property.has("y")){
				this.setY((float) property.getDouble("y"));
			}
			if(property.has("width")){
				this.setWidth((float) property.getDouble("width"));
			}
			if(property.has("height")){
				this.setHeight((float) property.getDouble("height"));
			}
			if(property.has("id")){
				idMap.put(property.getString("id"), this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		Actor actor = getParent();
		if(actor!=null&&(actor instanceof ActorInterface)){
			((ActorInterface)actor).reSize();
		}
	}
	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		Actor actor = getParent();
		if(actor!=null&&(actor instanceof ActorInterface)){
			((ActorInterface)actor).reSize();
		}
	}
	@Override
	public void reSize() {
		
	}

}
