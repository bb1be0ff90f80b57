/*
 * A ScaleToAction variant that animates scale magnitudes while keeping each axis's current sign,
 * so an actor with a negative scale stays mirrored during the tween. The target lives in endX and
 * endY, which setScale, setX and setY write and getX and getY read. begin captures absolute start
 * values, update interpolates between them, and the static scaleTo factories obtain pooled
 * instances through Actions.action.
 */
package com.evdevel.Action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;

/**
 * 缓动缩放 
 */
public class ScaleTo extends ScaleToAction{

	private float startX, startY;
	private float endX, endY;
	
	@Override
	protected void begin() {
		startX = Math.abs(actor.getScaleX());
		startY = Math.abs(actor.getScaleY());
	}
	
	@Override
	protected void update(float percent) {
		// The sign is read from the actor on every update, so a flip made during the action is
		// kept. Example: start scale -2, target 1, percent 0.5 gives (2 + (1 - 2) * 0.5) * -1 =
		// -1.5.
		float scaleSignX = (actor.getScaleX()<0)?-1:1; 
		float scaleSignY = (actor.getScaleY()<0)?-1:1; 
		
		actor.setScale((startX + (endX - startX) * percent) * scaleSignX, (startY + (endY - startY) * percent)*scaleSignY);
	}
	@Override
	public void setScale(float x, float y) {
		this.endX = x;
		this.endY = y;
	}
	@Override
	public void setScale(float scale) {
		this.endX = scale;
		this.endY = scale;
	}
	@Override
	public float getX() {
		return this.endX;
	}

	@Override
	public void setX(float x) {
		this.endX = x;
	}

	@Override
	public float getY() {
		return this.endY;
	}

	@Override
	public void setY(float y) {
		this.endY = y;
	}

	public static Action scaleTo(float x, float y, float duration) {
		return scaleTo(x, y, duration, null);
	}

	public static Action scaleTo(float x, float y, float duration, Interpolation interpolation) {
		ScaleToAction action = Actions.action(ScaleTo.class);
		action.setScale(x, y);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	
}
