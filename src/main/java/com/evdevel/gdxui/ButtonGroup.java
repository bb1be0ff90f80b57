/*
 * Group that holds only buttons and registers each one with a scene2d ButtonGroup, which
 * coordinates their checked states. It can be built from JSON the same way as Button: optional
 * position and size, an idMap entry under its id, and children built through ActorBuilder and
 * named by key. Size changes are passed to an ActorInterface parent, which forwards them further
 * up.
 */
package com.evdevel.gdxui;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.resource.SkinFactory;

import java.util.Iterator;
import java.util.Map;

public class ButtonGroup extends com.badlogic.gdx.scenes.scene2d.Group  implements ActorInterface{
	/**
	 * Tracks the same buttons as the children; addActor and removeActor keep the two in step.
	 */
	com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup group = new com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup();

	public ButtonGroup() {
	}
	
	public ButtonGroup(SkinFactory skin, JSONObject property,
			Map<String, Actor> idMap) {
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
					System.err.println(cname);
					JSONObject child =children.getJSONObject(cname);
					// A child that is not a button is still built and named, then dropped by
					// addActor.
					Actor actor = ActorBuilder.from(skin, child,idMap);
					actor.setName(cname);
					addActor(actor);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void addActor(Actor actor) {
		// Any other actor is ignored without error.
		if(actor instanceof com.badlogic.gdx.scenes.scene2d.ui.Button){
			super.addActor(actor);
			if(actor instanceof com.badlogic.gdx.scenes.scene2d.ui.Button)
				group.add(((com.badlogic.gdx.scenes.scene2d.ui.Button) actor));
		}
		
	}
	@Override
	public boolean removeActor(Actor actor) {
		if(actor instanceof com.badlogic.gdx.scenes.scene2d.ui.Button){
			group.remove(((com.badlogic.gdx.scenes.scene2d.ui.Button) actor));
			return super.removeActor(actor);
		}
		// Non-buttons can never be children here, so false is returned without searching.
		return false;
	}
	
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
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
