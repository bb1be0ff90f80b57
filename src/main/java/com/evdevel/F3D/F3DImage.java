/*
 * Draws a texture region at a projected position where Y acts as depth: Y shifts the image
 * sideways by the tilt's cosine and upward, added to Z, by its sine, and shrinks the drawn width
 * and height as it grows. The sine and cosine are computed once in the constructor.
 */
package com.evdevel.F3D;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Image drawn in the pseudo-3D view, shrunk with depth.
 */
public class F3DImage extends F3DActor {
	
	private float cosTilt;
	private float sinTilt;
	private TextureRegion region;
	
	public F3DImage(TextureRegion region) {
		this.region = region;
		// tilt angle of the view, in radians
		cosTilt = (float) Math.cos(1.1344640137963142);
		sinTilt = (float) Math.sin(1.1344640137963142);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		float cx = getX() + cosTilt * getY();
 		float cy = getZ() + sinTilt * getY();
		batch.setColor(getColor());
		// Width shrinks by 0.1 percent per unit of Y and height by that times sinTilt, so at Y 500
		// the width is half the region width.
		float w = region.getRegionWidth()*(1-getY()*0.001f);
		float h = region.getRegionHeight()*(1-getY()* sinTilt*0.001f);
		// Subtracting half the size centres the image on the projected point.
		float dx = cx - w/2;
		float dy = cy - h/2;
		batch.draw(region, dx, dy, w, h);		
	}
	public void doNothing(){}

	
	

}
