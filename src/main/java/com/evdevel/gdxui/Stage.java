/*
 * A libGDX Stage that counts live instances made through the size-taking constructors, printing
 * the count on creation and on finalization. It can also build its actor tree from JSON: it
 * positions the root, registers an id, and then builds each entry under "children" with
 * ActorBuilder, names it after its key and adds it. It also holds a Screen reference.
 */
package com.evdevel.gdxui;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Screen;

import java.util.Iterator;
import java.util.Map;

public class Stage extends com.badlogic.gdx.scenes.scene2d.Stage implements ActorInterface {
/**
 * This count is shared across all stages, and it is changed only while holding the Stage.class
 * lock.
 */
public static int liveCount = 0;
private int id;
/**
 * Set only by the counting constructors, so finalize decrements only for instances that were
 * counted and the total stays balanced.
 */
private boolean counted;
	public Stage() {
		super();
	}

	public Stage(float width, float height, boolean keepAspectRatio, SpriteBatch batch) {
		super(width, height, keepAspectRatio, batch);
		counted = true;
		synchronized (Stage.class) {
			liveCount++;
			System.out.println(liveCount+" "+this);
		}
	}

	public Stage(float width, float height, boolean keepAspectRatio) {
		super(width, height, keepAspectRatio);
		counted = true;
		synchronized (Stage.class) {
			liveCount++;
			System.out.println(liveCount+" "+this);
		}
	}

	/**
	 * This constructor calls the superclass directly rather than a counting constructor, so its
	 * instances are not counted.
	 */
	public Stage(Skin skin, JSONObject property, Map<String, Actor> idMap) {
		super(ActorBuilder.getStageWidth(property), ActorBuilder
				.getStageHeight(property), ActorBuilder
				.isStagekeepAspectRatio(property));
		
		try {
			if (property.has("x"))
				getRoot().setX((float) property.getDouble("x"));
			if (property.has("y"))
				getRoot().setY((float) property.getDouble("y"));
			if (property.has("id"))
				idMap.put(property.getString("id"), getRoot());
			if (property.has("children")) {
				JSONObject children = property.getJSONObject("children");
				// Children are added in the order the key iterator returns them, and later
				// children draw above earlier ones.
				for (Iterator<String> iterator = children.keys(); iterator
						.hasNext();) {
					String cname = iterator.next();
					JSONObject child = children.getJSONObject(cname);
					Actor actor = ActorBuilder.from(skin, child, idMap);
					// Each child is named after its key, so it can be looked up by name later.
					actor.setName(cname);
					addActor(actor);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches the Skin constructor except that children are built from a SkinFactory.
	 */
	public Stage(SkinFactory factory, JSONObject property,
			Map<String, Actor> idMap) {
		super(ActorBuilder.getStageWidth(property), ActorBuilder
				.getStageHeight(property), ActorBuilder
				.isStagekeepAspectRatio(property));
		
		try {
			if (property.has("x"))
				getRoot().setX((float) property.getDouble("x"));
			if (property.has("y"))
				getRoot().setY((float) property.getDouble("y"));
			if (property.has("id"))
				idMap.put(property.getString("id"), getRoot());
			if (property.has("children")) {
				JSONObject children = property.getJSONObject("children");
				for (Iterator<String> iterator = children.keys(); iterator
						.hasNext();) {
					String cname = iterator.next();
					JSONObject child = children.getJSONObject(cname);
					Actor actor = ActorBuilder.from(factory, child, idMap);
					actor.setName(cname);
					addActor(actor);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A child's size change causes no relayout of the stage.
	 */
	@Override
	public void reSize() {
	}
	private Screen screen;
	@Override
	protected void finalize() throws Throwable {
		// Stages that were never counted leave the count alone.
		if (!counted)
			return;
		synchronized (Stage.class) {
			liveCount--;
			System.out.println("Finalizing "+liveCount+" "+this);
		}
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	public Screen getScreen() {
		return screen;
	}

	
}
