/*
 * Extends the scene2d image so that a size change asks an ActorInterface parent to lay out again,
 * and so an image can be built from JSON. An optional click listener enlarges the image while it
 * is pressed and calls an OnClickListener on click. A flip flag decides how the press scaling
 * keeps a mirrored x axis negative.
 */
package com.evdevel.gdxui;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.evdevel.interfaces.OnClickListener;
import com.evdevel.resource.SkinFactory;

import java.util.Map;

public class Image extends com.badlogic.gdx.scenes.scene2d.ui.Image implements ActorInterface {

	private String skinName;
	public int flag = -1;

	public Image() {
		super();
	}

	public Image(Texture texture) {
		super(texture);
	}

	public Image(NinePatch ninePatch) {
		super(ninePatch);
	}

	public Image(TextureRegion region) {
		super(region);
	}

	public Image(Skin skin, String drawableName) {
		super(skin, drawableName);
	}

	public Image(Drawable drawable) {
		super(drawable);
	}

	public Image(Drawable drawable, Scaling scaling) {
		super(drawable, scaling);
	}

	public Image(Drawable drawable, Scaling scaling, int align) {
		super(drawable, scaling, align);
	}

	private OnClickListener onClickListener;
	/**
	 * One shared listener instance, attached only by setOnClickListener.
	 */
	protected ClickListener clickListener = new ClickListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Pressing grows the scale by 0.1 and releasing shrinks it by 0.1. When flipped the
			// sign stays negative on the x axis only, e.g. -1 becomes -1.1 while y grows to 1.1.
			if(isFilpX){
				setScale(-1*(Math.abs(getScaleX())+0.1f), getScaleY() + 0.1f);
			}else
				setScale(getScaleX() + 0.1f);
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if(isFilpX){
				setScale(-1*(Math.abs(getScaleX())-0.1f), getScaleY() - 0.1f);
			}else
				setScale(getScaleX() - 0.1f);
			super.touchUp(event, x, y, pointer, button);
		}
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			// The callback runs after the base click handling.
			onClickListener.onClick(Image.this);
		}

	};

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
		// With the origin at the centre, the press scaling grows around the middle; the origin
		// uses the size at the time of this call.
		setOrigin(getWidth()/2, getHeight()/2);
		super.addListener(clickListener);
	}
	private SkinFactory factory;

	private boolean isFilpX;

	public Image(SkinFactory factory, JSONObject property,
			Map<String, Actor> idMap) {
		this.factory = factory;
		try {
			if(property.has("x"))
				setX((float) property.getDouble("x"));
			if(property.has("y"))
				setY((float) property.getDouble("y"));
			if(property.has("width"))
				setWidth((float) property.getDouble("width"));
			if(property.has("height"))
				setHeight((float) property.getDouble("height"));
			// The drawable is looked up by name through the factory, and stretch scaling then
			// makes it fill the given width and height.
			if(property.has("src"))
				setDrawable(factory.getDrawable(property.getString("src")));
			if(property.has("id"))
				idMap.put(property.getString("id"), this);
			setScaling(Scaling.stretch);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * There is nothing to arrange, since the image has no children.
	 */
	@Override
	public void reSize() {

	}
	public void setFilpX(boolean isFilpX) {
		this.isFilpX=isFilpX;
		// scaleX becomes -1 when flipped and 1 otherwise. The flag also decides how press scaling keeps its
		// sign.
		setScaleX(isFilpX ? -1 : 1);
	}
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		// Invalidating marks the layout as stale so that an enclosing scene2d layout picks up the
		// new size; an ActorInterface parent is then told directly.
		invalidateHierarchy();
		Actor actor = getParent();
		if (actor == null)
			return;
		if (actor instanceof ActorInterface)
			((ActorInterface) actor).reSize();
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		invalidateHierarchy();
		Actor actor = getParent();
		if (actor == null)
			return;
		if (actor instanceof ActorInterface)
			((ActorInterface) actor).reSize();
	}
}
