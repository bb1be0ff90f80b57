/*
 * Draws a gray grid over its area by stretching a 1x1 gray texture into 2-pixel vertical and
 * horizontal lines, spaced by the cell width and height. Children are then drawn on top, and
 * rotation and scale changes are copied into a Matrix3.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.utils.Matrix3;

public class Grid extends Group {

	private int ceilwidth = 90;
	private int ceilheight = 90;
	private TextureRegion drawable;

	private Matrix3 matrix;

	public Grid() {
		Pixmap mPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		mPixmap.setColor(Color.GRAY);
		mPixmap.drawPixel(0, 0);
		matrix = new Matrix3();
		// The pixmap is only needed until the texture is built from it, so it is disposed right
		// after.
		Texture texture = new Texture(mPixmap);
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		drawable = new TextureRegion(texture);
		mPixmap.dispose();
		setSize(200, 200);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		Color color = getColor();
		// Lines take the actor's tint at full opacity, so parentAlpha does not fade them.
		batch.setColor(color.r, color.g, color.b, 1);
		// A cell size of zero or less draws no lines, and only the children are drawn.
		if (ceilheight > 0 && ceilwidth > 0) {
			float wid = getWidth();
			float hei = getHeight();
			float x = 0;
			float y = 0;
			// The line count is the number of whole cells that fit. A width of 200 with a cell
			// width of 90 gives 2 vertical lines, at x offsets 0 and 90, each as tall as the grid.
			int c = (int) (wid / ceilwidth);
			for (int i = 0; i < c; i++) {
				batch.draw(drawable, getX() + x, getY(), 2, hei);
				x += ceilwidth;
			}

			c = (int) (hei / ceilheight);
			for (int i = 0; i < c; i++) {

				batch.draw(drawable, getX(), getY() + y, wid, 2);
				y += ceilheight;
			}
		}

		super.draw(batch, parentAlpha);
	}

	public void setCeilheight(int ceilheight) {
		this.ceilheight = ceilheight;
	}

	public void setCeilwidth(int ceilwidth) {
		this.ceilwidth = ceilwidth;
	}

	public int getCeilheight() {
		return ceilheight;
	}

	public int getCeilwidth() {
		return ceilwidth;
	}

	@Override
	public void setRotation(float degrees) {
		matrix.setScale(getScaleX(), getScaleY());
		matrix.postRotation(degrees);
		super.setRotation(degrees);
	}

	@Override
	public void setScaleX(float scaleX) {
		matrix.setScale(scaleX, getScaleY());
		matrix.postRotation(getRotation());
		super.setScaleX(scaleX);
	}

	@Override
	public void setScaleY(float scaleY) {
		matrix.setScale(getScaleX(), scaleY);
		matrix.postRotation(getRotation());
		super.setScaleY(scaleY);
	}
}
