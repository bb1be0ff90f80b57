/*
 * Label extends the scene2d Label so that any width, height or text change asks a parent that
 * implements ActorInterface to reSize. Most constructors pass straight to the library, and the
 * text-only forms fall back to Res.skin.res. The JSON form takes its text and style through
 * ActorBuilder, applies optional geometry and registers itself in a shared id map.
 */
package com.evdevel.gdxui;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.resource.Res;
import com.evdevel.resource.SkinFactory;

import java.util.Map;

public class Label extends com.badlogic.gdx.scenes.scene2d.ui.Label implements ActorInterface {
	public Label (CharSequence text, LabelStyle style) {
		super(text, style);
	}
	public Label(CharSequence text, Skin skin, String fontName, Color color) {
		super(text, skin, fontName, color);
	}

	public Label(CharSequence text, Skin skin, String fontName, String colorName) {
		super(text, skin, fontName, colorName);
	}

	public Label(CharSequence text, Skin skin, String styleName) {
		super(text, skin, styleName);
	}

	public Label(CharSequence text, Skin skin) {
		super(text, skin);
	}
	public Label(CharSequence text){
		this(text, Res.skin.res);
	}
	/**
	 * Des:设置颜色
	 * @param text
	 * @param color
	 */
	public Label(CharSequence text,Color color){
		this(text);
		setColor(color);
	}

	public Label(CharSequence text,String stylename) {
		super(text,Res.skin.res,stylename);
	}

	/**
	 * The x, y, width and height keys are each optional, and a missing key leaves the library
	 * default. An "id" stores this label in idMap, replacing any earlier actor under the same id.
	 * A failing lookup is printed and swallowed, so the keys after it are not applied.
	 */
	public Label(SkinFactory skin, JSONObject property,
			Map<String, Actor> idMap) {
		super(ActorBuilder.getText(property), skin.get(ActorBuilder.getStyle(property), LabelStyle.class));  
		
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
	@Override
	public void setText(CharSequence newText) {
		super.setText(newText);
		// The label is sized to its preferred text size. Because setWidth and setHeight each
		// notify the parent too, the parent's reSize runs three times per setText.
		setWidth(getMinWidth());
		setHeight(getMinHeight());
		Actor actor = getParent();
		if(actor!=null&&(actor instanceof ActorInterface)){
			((ActorInterface)actor).reSize();
		}
	}

}
