/*
 * Draws a bar from up to three texture regions: a background at the actor's own size, a fill
 * region cropped to a current width, and an optional second region cropped to the target width.
 * Both bars are inset so they sit centred on the background. setPercent sets the target and
 * current width together, so the bar jumps. processTo sets only the target and a per-frame step,
 * and each draw call then moves the current width one step toward the target.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 生命值
 */
public class HP extends Group {
	
	private float offx;
	private float offy;
	private float percent = 100;
	private TextureRegion region;
	private TextureRegion region2;
	private TextureRegion backgroundRegion;
	private float nowwidth;
	private float towidth;
	private float add;

	public HP(TextureRegion bg, TextureRegion region,TextureRegion region2) {
		this.region = region;
		this.region2=region2;
		backgroundRegion = bg;
		setSize(backgroundRegion.getRegionWidth(),
				backgroundRegion.getRegionHeight());
		// Region sizes are ints, so the inset is divided as an integer before it becomes a float:
		// a 221-wide background around a 200-wide fill gives offx 10.
		offx = (bg.getRegionWidth() - region.getRegionWidth()) / 2;
		offy = (bg.getRegionHeight() - region.getRegionHeight()) / 2;
	}

	public void setBackgroundRegion(TextureRegion backgroundRegion) {
		this.backgroundRegion = backgroundRegion;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (isVisible()) {
			batch.setColor(getColor());
			if (backgroundRegion != null)
				batch.draw(
						backgroundRegion,
						getX(),
						getY(),
						getOriginX(),
						getOriginY(),
						backgroundRegion.getRegionWidth(),
						backgroundRegion.getRegionHeight(),
						getScaleX(),
						getScaleY(),
						getRotation());

			float w = nowwidth;
			// The source width is the rounded fill width, so the texture is cropped rather than
			// stretched as the bar shrinks.
			batch.draw(region.getTexture(), getX()+offx, getY()+offy, getOriginX(), getOriginY(), w, region.getRegionHeight(), getScaleX(), getScaleY(),
					getRotation(), region.getRegionX(), region.getRegionY(),
					Math.round(w), region.getRegionHeight(), false, false);
			w=towidth;
			if(region2!=null)
			batch.draw(region2.getTexture(), getX()+offx, getY()+offy, getOriginX(), getOriginY(), w, region2.getRegionHeight(), getScaleX(), getScaleY(),
					getRotation(), region2.getRegionX(), region2.getRegionY(),
					(int)w, region2.getRegionHeight(), false, false);
			// The draw call doubles as the animation tick, so the step is a fixed amount per
			// frame, not per unit of time.
			if(towidth!=nowwidth){
				if(towidth>nowwidth)
					nowwidth=Math.min(nowwidth+add, towidth);
				else
					nowwidth=Math.max(nowwidth-add, towidth);
			}
			if(nowwidth<0){
				nowwidth=0;
			}
			super.draw(batch, parentAlpha);
		}
		
		
	}

	public void setPercent(float percent) {
		if(percent<0)
			percent=0;
		else if(percent>100)
			percent = 100;
		this.percent=percent;
		towidth = region.getRegionWidth() * percent / 100f;
		nowwidth=towidth;
	}
	public void processTo(float percent){
		if(percent<=0){
			percent=0;
		}
		this.percent=percent;
		towidth = region.getRegionWidth() * percent / 100f;
		// The step is one twentieth of the gap, so the current width reaches the target after 20
		// draws: a 200-wide fill going from 100 to 50 percent gets towidth 100 and add 5.
		add=Math.abs((towidth-nowwidth)/20);
	}

	public float getPercent() {
		return percent;
	}

}
