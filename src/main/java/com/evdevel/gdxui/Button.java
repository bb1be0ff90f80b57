/*
 * Scene2d button that can also be built from a JSON description and that passes size changes up to
 * its container. The JSON constructor takes its style from the skin factory, applies optional
 * position and size, registers itself in idMap under its id, and builds each child through
 * ActorBuilder, naming it by its key. setWidth, setHeight and reSize each ask an ActorInterface
 * parent to reSize, so a change climbs the chain of such parents until one is not an
 * ActorInterface.
 */
package com.evdevel.gdxui;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.resource.SkinFactory;

import java.util.Iterator;
import java.util.Map;

public class Button extends com.badlogic.gdx.scenes.scene2d.ui.Button implements ActorInterface{

	public Button(Actor child, ButtonStyle style) {
		super(child, style);
	}

	public Button(Actor child, Skin skin, String styleName) {
		super(child, skin, styleName);
	}

	public Button(Actor child, Skin skin) {
		super(child, skin);
	}

	public Button(ButtonStyle style) {
		super(style);
	}

	public Button(Drawable up, Drawable down, Drawable checked) {
		super(up, down, checked);
	}

	public Button(Drawable up, Drawable down) {
		super(up, down);
	}

	public Button(Drawable up) {
		super(up);
	}

	public Button(Skin skin, String styleName) {
		super(skin, styleName);
	}

	public Button(Skin skin) {
		super(skin);
	}
	
	
	public Button(SkinFactory factory,JSONObject property, Map<String, Actor> idMap) {
		// The style is resolved in the super call, outside the try below, so a failure here is not
		// caught.
		super(factory.getStyle(ActorBuilder.getStyle(property), ButtonStyle.class));
		
		// Any error while reading properties or building children is printed, and the button keeps
		// whatever was set before it.
		try {
			if(property.has("x"))
				setX((float) property.getDouble("x"));
			if(property.has("y"))
				setY((float) property.getDouble("y"));
			if(property.has("width"))
				setWidth((float) property.getDouble("width"));
			if(property.has("height"))
				setHeight((float) property.getDouble("height"));
			
			if(property.has("id")){
				idMap.put(property.getString("id"), this);
			}
			if(property.has("children")){
				JSONObject children=property.getJSONObject("children");
				Iterator<String> iterator = children.keys();
				while (iterator.hasNext()) {
					String cname = iterator.next();
					JSONObject child =children.getJSONObject(cname);
					Actor actor = ActorBuilder.from(factory, child,idMap);
					actor.setName(cname);
					addActor(actor);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		// During the JSON constructor there is no parent yet, so size setters called there notify
		// no one.
		Actor actor = getParent();
		if(actor != null && actor instanceof ActorInterface){
			((ActorInterface) actor).reSize();
		}
	}
	
	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		Actor actor = getParent();
		if(actor != null && actor instanceof ActorInterface){
			((ActorInterface) actor).reSize();
		}
	}
	@Override
	public void reSize() {
		Actor actor = getParent();
		if(actor != null && actor instanceof ActorInterface){
			((ActorInterface) actor).reSize();
		}
	}

}
