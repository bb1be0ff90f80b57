/*
 * An image that follows a target actor: on each act it moves to the target's position plus an
 * offset fixed when the target was set. It reports a constant ordering value through Orderable.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.evdevel.interfaces.Orderable;

public class ImageSelector extends com.badlogic.gdx.scenes.scene2d.ui.Image implements Orderable{
	private Actor target;
	private float offx;
	private float offy;

	public ImageSelector(NinePatch patch) {
		super(patch);
	}

	public ImageSelector(TextureRegion region) {
		super(region);
	}

	public ImageSelector(Texture texture) {
		super(texture);
	}

	public ImageSelector(Drawable drawable) {
		super(drawable);
	}

	public ImageSelector() {
		super();
	}

	public ImageSelector(Skin skin, String drawableName) {
		super(skin, drawableName);
	}

	public ImageSelector(Drawable drawable, Scaling scaling) {
		super(drawable, scaling);
	}

	public ImageSelector(Drawable drawable, Scaling scaling, int align) {
		super(drawable, scaling, align);
	}

	@Override
	public void act(float delta) {
		// The position is updated before super.act, so actions run from the new spot.
		if (target != null) {
			setX(target.getX() + offx);
			setY(target.getY() + offy);
		}
		super.act(delta);
	}

	/**
	 * @param target
	 *            the target to set
	 */
	public void setTarget(Actor target) {
		this.target = target;
		if(target!=null){
			// The offsets centre the image on the target's x,y point, raised 5 units: a 40 by 20
			// image gets offx -20 and offy -5. They use the image's size at the time of this call.
			offx = - getWidth()/2;
			offy = - getHeight()/2 + 5;
		}
	}

	/**
	 * @return the target
	 */
	public Actor getTarget() {
		return target;
	}

	@Override
	public float getOderY() {
		// A fixed value that does not depend on position.
		return 540;
	}

}
