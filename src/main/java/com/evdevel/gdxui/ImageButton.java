/*
 * Extends the scene2d image button so that setting its width or height asks a parent implementing
 * ActorInterface to lay out again, and so a button can be created from a JSON description. The
 * JSON constructor takes its style by name from the skin factory and then reads an optional
 * position, size and id.
 */
package com.evdevel.gdxui;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.resource.SkinFactory;

import java.util.Map;

public class ImageButton extends com.badlogic.gdx.scenes.scene2d.ui.ImageButton implements ActorInterface {
	public ImageButton(Drawable imageUp, Drawable imageDown, Drawable imageChecked) {
		super(imageUp, imageDown, imageChecked);
	}
	public ImageButton(Drawable imageUp, Drawable imageDown) {
		super(imageUp, imageDown);
	}
	public ImageButton(Drawable imageUp) {
		super(imageUp);
	}
	public ImageButton(ImageButtonStyle style) {
		super(style);
	}
	public ImageButton(Skin skin, String styleName) {
		super(skin, styleName);
	}
	public ImageButton(Skin skin) {
		super(skin);
	}
	
	/**
	 * 从json配置文件读取
	 * @param property json对象
	 * @param idMap container的ui对象集合
	 */
	public ImageButton(SkinFactory factory, JSONObject property,
			Map<String, Actor> idMap) {
		// The style must be looked up before anything else, because the superclass constructor
		// needs it; its name comes from ActorBuilder.getStyle.
		super(factory.getStyle(ActorBuilder.getStyle(property), ImageButtonStyle.class));
			try {
				if(property.has("x"))
					setX((float) property.getDouble("x"));
				if(property.has("y"))
					setY((float) property.getDouble("y"));
				if(property.has("width"))
					setWidth((float) property.getDouble("width"));
				if(property.has("height"))
					setHeight((float) property.getDouble("height"));
				// Registers the button under its id, so other code can find it in the shared map.
				if(property.has("id"))
					idMap.put(property.getString("id"), this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
	/**
	 * Empty because the button arranges no children of its own.
	 */
	@Override
	public void reSize() {
		
	}

	@Override
	public void setWidth(float width) {
		// The base setter runs first, so the parent sees the new width when it lays out again.
		super.setWidth(width);
		Actor actor = this.getParent();
		if (actor == null)
			return;

		if (actor instanceof ActorInterface) {
			((ActorInterface) actor).reSize();
		}
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		Actor actor = this.getParent();
		if (actor == null)
			return;

		if (actor instanceof ActorInterface) {
			((ActorInterface) actor).reSize();
		}
	}
}
