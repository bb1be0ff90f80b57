/*
 * A scene2d text field that can be built from a JSON description (text, style name, position, size
 * and an optional id stored in the shared id map) or directly from a skin or style. Width and
 * height changes ask a parent that implements ActorInterface to reSize, while the field's own
 * reSize does nothing.
 */
package com.evdevel.gdxui;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.resource.SkinFactory;

import java.util.Map;

public class TextField extends com.badlogic.gdx.scenes.scene2d.ui.TextField implements ActorInterface{

	public TextField(String text, Skin skin, String styleName) {
		super(text, skin, styleName);
	}

	public TextField(String text, Skin skin) {
		super(text, skin);
	}

	public TextField(String text, TextFieldStyle style) {
		super(text, style);
	}
	public TextField(SkinFactory skinfactory, JSONObject description, Map<String, Actor> idList) {
		// The style is looked up as a TextFieldStyle before the try block, so an exception from
		// that lookup is not caught here.
		super(ActorBuilder.getText(description),skinfactory.getStyle(ActorBuilder.getStyle(description), TextFieldStyle.class));
		try {
			if(description.has("x"))
				this.setX((float)description.getDouble("x"));
			if(description.has("y"))
				this.setY((float)description.getDouble("y"));
			if(description.has("width"))
				this.setWidth((float)description.getDouble("width"));
			if(description.has("height"))
				this.setHeight((float)description.getDouble("height"));
			if(description.has("id"))
				idList.put(description.getString("id"), this);
		} catch (Exception e) {
			// A failing field is printed; fields set before it stay applied and later ones are
			// skipped.
			e.printStackTrace();
		}
	}
	
	@Override
	public void setWidth(float width) {
		// Parent is asked after the new width is stored, so its reSize sees the updated size.
		super.setWidth(width);
		Actor actor = getParent();
		if(actor != null){
			if(actor instanceof ActorInterface)
				((ActorInterface)actor).reSize();
		}
	}
	
	
	
	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		Actor actor = getParent();
		if(actor != null){
			if(actor instanceof ActorInterface)
				((ActorInterface)actor).reSize();
		}
	}

	@Override
	public void reSize() {
		
	}
	
	
}
