/*
 * MoveableImage draws a texture region that scrolls within its own bounds. act advances a pixel
 * offset on a millisecond timer, and draw, for LEFT, splits the region at that offset and wraps
 * the cut-off part round to the other side.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 可以运动的Image
 */
public class MoveableImage extends Actor{
	private TextureRegion region;
	private long last;
	private DIR dir;
	private int offx;
	private int offy;
	private float speed=10;
	/**
	 * @param region
	 * @param dir 移动方向
	 */
	public MoveableImage(TextureRegion region, DIR dir) {
		super();
		this.region = region;
		this.dir = dir;
		
		setSize(region.getRegionWidth(), region.getRegionHeight());
	}
	/**
	 * Des默认向左移动
	 * @param region
	 */
	public MoveableImage(TextureRegion region){
		this(region, DIR.LEFT);
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		
		
		switch (dir) {
		case LEFT:
			// Take a 100-pixel-wide region with offx 30. Columns 30 to 99 are drawn 70 wide at
			// getX(), then columns 0 to 29 right after them, so the image appears shifted 30
			// pixels left with the cut part wrapped to the right.
			int w = region.getRegionWidth()-offx;
			int leftw = offx;
			batch.draw(region.getTexture(), getX(), getY(), w, region.getRegionHeight(), offx+region.getRegionX(), region.getRegionY(), w, region.getRegionHeight(), false, false);
			if(leftw>0)
				batch.draw(region.getTexture(), getX()+w, getY(), leftw, region.getRegionHeight(), region.getRegionX(), region.getRegionY(), leftw, region.getRegionHeight(), false, false);
			
			break;

		default:
			break;
		}
		
		
		
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		long now = System.currentTimeMillis();
		// speed is the minimum gap in milliseconds between steps, and last starts at 0, so the
		// first act always steps. Each step moves one pixel: a smaller speed scrolls faster, but
		// never more than one pixel per frame.
		if(now-last>=speed){
			last=now;
			switch (dir) {
			case LEFT:
				offx++;
				if(offx==region.getRegionWidth()){
					offx=0;
				}
				break;
			case RIGHT:
				offx++;
				if(offx==region.getRegionWidth()){
					offx=0;
				}
				break;
			case TOP:
				offy++;
				if(offy==region.getRegionHeight()){
					offy=0;
				}
				break;

			default:
				break;
			}
		}
		
	}
	
	public static enum DIR{
		LEFT,RIGHT,TOP,BOTTOM
	}
	/**
	 * Des:速度
	 * @param f
	 */
	public void setSpeed(float f) {
		this.speed=f;
	}
}
