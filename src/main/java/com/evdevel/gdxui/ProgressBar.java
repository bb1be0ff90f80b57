/*
 * Draws a horizontal bar by cropping a texture region to a percentage of its width, with an
 * optional background beneath it and an optional knob at the end of the fill. setPercent jumps to
 * a value at once. processTo sets a target that the displayed value approaches by one step per
 * draw call, and the listener receives the displayed value on each draw.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ProgressBar extends Actor{
	private TextureRegion region;
	private TextureRegion backgroundRegion;
	private TextureRegion knob;
	/**
	 * percent is the target value, and nowPercent is the value actually drawn, which trails the
	 * target during an animation.
	 */
	private int percent = 100;
	private int nowPercent = percent;
	public ProgressBar(TextureRegion region2) {
		this.region = region2;
		setSize(region2.getRegionWidth(), region2.getRegionHeight());
	}
	public void setBackgroundRegion(TextureRegion backgroundRegion) {
		this.backgroundRegion = backgroundRegion;
	}
	public void setKnob(TextureRegion knob) {
		this.knob = knob;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(!isVisible())return;
		batch.setColor(getColor());
		if(backgroundRegion != null){
			batch.draw(backgroundRegion, getX(), getY(), 0, 0, backgroundRegion.getRegionWidth(), backgroundRegion.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		}
		// The product and division are integer arithmetic, so the width is truncated; for example,
		// a 201-pixel region at 33 percent gives 6633 / 100 = 66.
		float w = region.getRegionWidth() * nowPercent / 100;
		// The source rectangle begins at the region's own origin and is w pixels wide, so the bar
		// is cropped rather than squeezed.
		batch.draw(region.getTexture(), getX(), getY(), 0, 0, w, region.getRegionHeight(), getScaleX(), getScaleY(), getRotation(), region.getRegionX(), region.getRegionY(), (int)w, region.getRegionHeight(), false, false);
		if(knob != null){
		// The knob's right edge is aligned with the end of the fill, so at low values it sits
		// partly left of the bar's x.
		batch.draw(knob.getTexture(), getX() + w - knob.getRegionWidth(), getY(), 0, 0, knob.getRegionWidth(), knob.getRegionHeight(), getScaleX(), getScaleY(), getRotation(), knob.getRegionX(), knob.getRegionY(), knob.getRegionWidth(), knob.getRegionHeight(), false, false);
		}
		// The displayed value moves by one per frame; for example, going from 20 to 80 takes 60
		// draw calls.
		if(nowPercent != percent){
			if(nowPercent>percent)nowPercent--;
			else nowPercent++;
			
		}
		// The listener fires on every visible draw, even when the value has not changed.
		if(listener != null)listener.onUpdate(nowPercent);
	}
	
	/**
	 * The value is clamped to 0..100 and written to both fields, so nothing is animated.
	 */
	public void setPercent(int percent){
		if(percent < 0)percent = 0;
		else if(percent>100)percent = 100;
		this.percent = percent;
		this.nowPercent = percent;
	}
	
	/**
	 * The target is stored as given, without the 0..100 clamp that setPercent applies.
	 */
	public void processTo(int percent){
		this.percent = percent;
	}
	
	public float getPercent(){
		return percent;
	}
	
	
	private ProgressListener listener;
	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}
	public interface ProgressListener{
		void onUpdate(int percent);
	}
}
