/*
 * Draws an animated progress bar from skin regions: a background, a target bar of width towidth, a
 * current bar of width nowwidth on top of it, and a centred label image. Each draw call, unless
 * action is set, moves nowwidth toward towidth by a fixed step. When the two meet, it runs the
 * callback given to start() once. setPercent jumps to a value, while processTo sets a new target
 * to animate toward.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.resource.SkinFactory;

/**
 * 经验条
 */
public class XPSprite extends Actor {
	private float percent = 100;

	private boolean start = false;

	private boolean action = false;

	private TextureRegion region;

	private TextureRegion region2;

	private TextureRegion backgroundRegion;

	private TextureRegion lable;

	private float towidth;

	private float nowwidth;

	private float add;

	private float offx;

	private float offy;

	private Runnable runnable;

	public XPSprite() {
		SkinFactory factory = SkinFactory.getSkinFactory();
		region =factory.get("xp2",TextureRegion.class);
		region2=factory.get("xp3",TextureRegion.class);
		backgroundRegion=factory.get("xp1",TextureRegion.class);
		lable=factory.get("p283",TextureRegion.class);
		
		setSize(backgroundRegion.getRegionWidth(), backgroundRegion.getRegionHeight());
		// Integer division centres the bars in the background; widths 210 and 200 give offx 5.
		offx = (backgroundRegion.getRegionWidth() - region.getRegionWidth()) / 2;
		offy = (backgroundRegion.getRegionHeight() - region.getRegionHeight()) / 2;
	}
	public void setBackgroundRegion(TextureRegion backgroundRegion) {
		this.backgroundRegion = backgroundRegion;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (isVisible()) {
			batch.setColor(getColor());
			if (backgroundRegion != null)
				batch.draw(backgroundRegion, getX(), getY(), getOriginX(), getOriginY(), backgroundRegion.getRegionWidth(), backgroundRegion
						.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
			// The source width is cut to w, so only the left part of the region shows,
			// unstretched.
			float w = towidth;
			batch.draw(region.getTexture(), getX() + offx, getY() + offy, getOriginX(), getOriginY(), w, region.getRegionHeight(),
					getScaleX(), getScaleY(), getRotation(), region.getRegionX(), region.getRegionY(), Math.round(w), region
							.getRegionHeight(), false, false);

			w = nowwidth;
			batch.draw(region2.getTexture(), getX() + offx, getY() + offy, getOriginX(), getOriginY(), w, region2.getRegionHeight(),
					getScaleX(), getScaleY(), getRotation(), region2.getRegionX(), region2.getRegionY(), (int) w, region2
							.getRegionHeight(), false, false);
			// While action is true, the label is hidden and the animation is frozen.
			if (!action){
				batch.draw(lable, getX() + (getWidth() - lable.getRegionWidth()) / 2, getY() +( getHeight() - lable.getRegionHeight()) / 2,
						getOriginX(), getOriginY(), lable.getRegionWidth(), lable.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
				if (start) {
					if (nowwidth != towidth) {
						float d = Math.abs(towidth - nowwidth);
						// The step is clamped to the remaining gap so nowwidth lands exactly on
						// towidth; that smaller step then stays until the next processTo.
						if (d < add)
							add = d;
						if (towidth > nowwidth)
							nowwidth += add;
						else
							nowwidth -= add;
					} else {// 一次进度完成
						// Runs the callback once per start(); start stays true, so later processTo
						// calls still animate.
						if(runnable!=null)
						{
							runnable.run();
							runnable=null;
						}
					}
				}
				if(nowwidth<0)
					nowwidth=0;
			}

		}
	}

	public void setPercent(float percent) {
		// Clamps to 0–100 and sets both bars at once, with no animation.
		if (percent < 0)
			percent = 0;
		else if (percent > 100)
			percent = 100;
		this.percent = percent;
		towidth = (region.getRegionWidth() * percent / 100f);
		nowwidth=towidth;
		
	}

	/**
	 * 处理到某个百分比
	 */
	public void processTo(float percent) {
		// Only negative values are clamped here, so a percentage above 100 gives a target width
		// beyond the region width.
		if (percent <= 0)
			percent = 0;
		this.percent = percent;
		towidth = (region.getRegionWidth() * percent / 100f);
		// The step is one twentieth of the distance, so the move takes 20 draw calls: region width
		// 200, current 100 and processTo(80) give target 160 and step 3.
		add = Math.abs((towidth - nowwidth) / 20f);
	}

	/**
	 * 经验条开始移动调整
	 */
	public void start(Runnable runnable) {
		start = true;
		this.runnable=runnable;
	}

	public float getPercent() {
		return percent;
	}

	public void setAction(boolean act){
		this.action=act;
	}


}
