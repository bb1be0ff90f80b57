/*
 * A scene2d group used as a general container. It can draw a stretched background behind its
 * children and be built from a JSON description whose children are created recursively through
 * ActorBuilder. It reports size changes up the parent chain to any ActorInterface. Its reported
 * width and height are multiplied by sx, which also scales the drawn background.
 */
package com.evdevel.gdxui;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.resource.SkinFactory;

import java.util.Iterator;
import java.util.Map;

public class Group extends com.badlogic.gdx.scenes.scene2d.Group implements
		ActorInterface {
	private Drawable background;
	public float sx = 1;
	private Object tag;
	public Group() {}

	public Group(Drawable b) {
		setBackground(b);
	}

	/**
	 * Keys x, y, width, height, id and children are read in that order. The first exception ends
	 * the reading and is only printed, so later keys and any remaining children are skipped.
	 */
	public Group(SkinFactory skin, JSONObject property, Map<String, Actor> idMap) {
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
				
				if (property.has("children")) {
					JSONObject children = property.getJSONObject("children");
					for (Iterator<String> iterator = children.keys(); iterator
							.hasNext();) {
						String cname = iterator.next();
						JSONObject child = children.getJSONObject(cname);

						Actor actor = ActorBuilder.from(skin,child,idMap);
						// Each child is named after its key in the children object, and children
						// are added in the JSON object's key iteration order.
						actor.setName(cname);
						addActor(actor);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		if (background != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			background.draw(batch, getX(), getY(), getWidth(), getHeight());

		}
		super.draw(batch, parentAlpha);
	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		Actor actor = getParent();
		if (actor != null && actor instanceof ActorInterface) {
			((ActorInterface) actor).reSize();
		}
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		Actor actor = getParent();
		if (actor != null && actor instanceof ActorInterface) {
			((ActorInterface) actor).reSize();
		}
	}

	/**
	 * Passes the resize further up, so a size change deep inside nested Groups reaches each
	 * ActorInterface ancestor. It stops at one that does not pass it on, such as GridGroup, which
	 * lays itself out again.
	 */
	@Override
	public void reSize() {
		Actor actor = getParent();
		if (actor != null && actor instanceof ActorInterface) {
			((ActorInterface) actor).reSize();
		}
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	@Override
	public float getWidth() {
		return super.getWidth() * sx;
	}

	@Override
	public float getHeight() {
		return super.getHeight() * sx;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

}
