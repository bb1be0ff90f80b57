/*
 * Places items in fixed-size cells inside an inner group wrapped by a ScrollPane. Items are added
 * and removed through the inner group. With immediate updating on, each change runs update again;
 * with it off, notifyDataSetChanged must be called. Update centres every item in its cell row by
 * row from the top, sizes the inner group to its content and hands it back to the pane. Resizing
 * the layout itself also runs update.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;

public class GridLayout extends com.badlogic.gdx.scenes.scene2d.Group {

	private Array<Actor> children;

	private float ceilwidth = 50;
	private float ceilheight = 60;
	private int drawcol;
	private int drawrow;
	private int maxsize;
	private boolean midify = false;
	private boolean updateimmediately = true;
	private int col, row;
	public ScrollPane pane;
	/**
	 * Anonymous, so that its add and remove hooks can read updateimmediately and call the outer
	 * update.
	 */
	private com.badlogic.gdx.scenes.scene2d.Group group = new com.badlogic.gdx.scenes.scene2d.Group() {
		@Override
		public void addActor(Actor actor) {
			super.addActor(actor);
			if (updateimmediately) {
				update();
			}
		}

		@Override
		public boolean removeActor(Actor actor) {
			boolean rs = super.removeActor(actor);
			if (rs && updateimmediately) {
				update();
			}
			return rs;

		}

	};

	public GridLayout(int row, int col, float width, float height) {
		pane = new ScrollPane(group);
		this.col = col;
		this.row = row;
		addActor(pane);
		pane.setSize(width, height);
		// When col is zero or less, update divides by drawcol, so initsize must run before any
		// update while drawcol is still 0.
		initsize();
		super.setSize(width, height);
	}

	public void notifyDataSetChanged() {
		update();
	}

	public void setUpdateimmediately(boolean immediately) {
		this.updateimmediately = immediately;
	}

	private void initsize() {
		// These values only affect update's column count when col is zero or less: then row <= 0
		// gives one column, and otherwise the columns are unbounded, which makes a single row.
		if (row <= 0) {
			maxsize = Integer.MAX_VALUE;
			drawcol = 1;
			drawrow = Integer.MAX_VALUE;
		} else if (col <= 0) {
			maxsize = Integer.MAX_VALUE;
			drawcol = Integer.MAX_VALUE;
			drawrow = 1;
		} else {
			drawcol = col;
			drawrow = row;
			maxsize = drawcol * drawrow;
		}
	}

	@Override
	public void setSize(float width, float height) {
		super.setWidth(width);
		super.setHeight(height);
		update();
	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		update();
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		update();
	}

	public void add(Actor actor) {
		group.addActor(actor);
	}

	public boolean remove(Actor actor) {
		return group.removeActor(actor);
	}

	public Actor remove(int index) {
		children = group.getChildren();
		// Returns null both for an index out of range and when the removal fails.
		synchronized (children) {
			if (index > -1 && index < children.size) {
				Actor actor = children.get(index);
				if (remove(actor)) {
					return actor;
				}

			}
		}
		return null;
	}

	private void update() {

		float cw = ceilwidth;
		float ch = ceilheight;
		children = group.getChildren();
		float h,w;
		int columns = col > 0 ? col : drawcol;
		synchronized (children) {
			 // columns is always positive. Example: columns 3, 7 items, cell 50x60 gives h = (7/3 + 1)
			 // * 60 = 180 and w = 150; a full last row still adds an empty one, so 6 items also
			 // give 180.
			 h = (children.size / columns + 1) * ch;

			// The content is never shorter than the layout, even when there are only a few items.
			if (h < getHeight())
				h = getHeight();

			 w = Math.min(children.size, columns) * cw;
			for (int i = 0; i < children.size; i++) {
				Actor actor = children.get(i);
				// Centring example: a cell 50 wide, an actor 30 wide and index 4 in 3 columns give
				// x = 1*50 + 10 = 60.
				float x = i % columns * cw + (cw - actor.getWidth()) / 2;
				float y = h - (i / columns + 1) * ch + (ch - actor.getHeight()) / 2;
				actor.setPosition(x, y);
			}

		}

		group.setPosition(0, 0);
		group.setSize(w, h);
		pane.setWidget(group);
		// Moves the content so that its top edge lines up with the layout's top edge, since h is
		// at least the layout height.
		group.setY(getHeight() - h);
	}

	public void clearLayout() {
		group.clear();
	}

	public void setCeilheight(float ceilheight) {
		this.ceilheight = ceilheight;
		if (ceilheight != this.ceilheight)
			midify = true;
	}

	public void setCeilwidth(float ceilwidth) {
		this.ceilwidth = ceilwidth;
		if (ceilwidth != this.ceilwidth)
			midify = true;
	}

	public float getCeilheight() {
		return ceilheight;
	}

	public float getCeilwidth() {
		return ceilwidth;
	}

	public Array<Actor> getItems() {
		return group.getChildren();
	}

}
