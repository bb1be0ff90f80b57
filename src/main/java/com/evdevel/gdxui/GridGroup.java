/*
 * Arranges its children in a grid with a fixed column count of two, each cell as large as the
 * largest child plus a margin. The group grows to fit and can draw a stretched background. Adding
 * or removing a child, changing its size, or a child's reSize call all run layout again, and size
 * changes are also passed up to an ActorInterface parent.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

public class GridGroup extends com.badlogic.gdx.scenes.scene2d.Group implements ActorInterface {
	protected float margin = 5;
	private int column = 2;
	private Drawable background;

	public GridGroup() {
	}

	public GridGroup(TextureRegion bg) {
		background = new TextureRegionDrawable(bg);
		setSize(bg.getRegionWidth(), bg.getRegionHeight());
	}

	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
		layout();
	}
	
	@Override
	public boolean removeActor(Actor actor) {
		if(super.removeActor(actor)){
			layout();
			return true;
		}else {
			return false;
		}
	}

	public void layout() {
		Array<Actor> array = getChildren();
		if (array.size == 0) {
			return;
		}
		float width = getWidth();
		float height = getHeight();

		int line;
		// The row count is children divided by columns, rounded up, so 5 children in 2 columns
		// give 3 rows.
		if (array.size % column == 0) {
			line = array.size / column;
		} else {
			line = array.size / column + 1;
		}

		float maxwidth = 0;
		float maxheight = 0;

		for (Actor a : array) {
			if (a.getWidth() > maxwidth) {
				maxwidth = a.getWidth();
			}
			if (a.getHeight() > maxheight) {
				maxheight = a.getHeight();
			}
		}
		// Example with margin 5, a largest child of 40x30 and 3 rows: the needed width is 5 + 45*2
		// = 95 and the height is 5 + 35*3 = 110. The max calls mean layout only grows the group
		// and never shrinks it below its current size.
		float wid = margin + (maxwidth + margin) * column;
		float hei = margin + (maxheight + margin) * line;
		width = Math.max(wid, width);
		height = Math.max(hei, height);
		// The super setters are used so that the overriding setWidth and setHeight do not call
		// layout again and recurse.
		super.setWidth(width);
		super.setHeight(height);
		// This always works out to the group's height, so rows are placed from the top down. In
		// the example the rows sit at height-35, height-70 and height-105, with x at 5 and 50.
		float y = height - (hei - (maxheight + margin) * line - margin);
		
		for (int i = 0; i < line; i++) {
			float x = margin;
			y -= margin + maxheight;
			for (int j = 0; j < column; j++) {

				int inx = j + i * column;
				if (inx >= array.size)
					break;
				Actor actor = array.get(inx);
				x = margin + j * (margin + maxwidth);
				actor.setPosition(x, y);
			}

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
		layout();
		Actor actor = getParent();
		if (actor != null && actor instanceof ActorInterface) {
			((ActorInterface) actor).reSize();
		}
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		layout();
		Actor actor = getParent();
		if (actor != null && actor instanceof ActorInterface) {
			((ActorInterface) actor).reSize();
		}
	}

	@Override
	public void reSize() {
		layout();
	}

	public void setMargin(float margin) {
		this.margin = margin;
	}

	public float getMargin() {
		return margin;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

}
