/*
 * Lays children out in one row and shows a clipped window of them, scrolled one step at a time.
 * Call layout to place children, then setNum to size the window and the scroll limit; left and
 * right then shift every child by its width plus margin over one second, with i tracking the step.
 * drawChildren clips to the area set by setNum, and hit ignores points outside it.
 */
package com.evdevel.xyxm.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

public class ScrollGroup extends Group {
	private float h, w;
	public int margin = 50;
	private final Rectangle widgetAreaBounds = new Rectangle();
	private final Rectangle scissorBounds = new Rectangle();
	/**
	 * Steps scrolled right so far; ranges from 0 to size.
	 */
	int i = 0;
	int size = 0;

	public void setMargin(int margin) {
		this.margin = margin;
	}

	public void layout() {
		// The first child starts half a margin in, so with margin 50 and 100-wide children the x
		// values are 25, 175, 325.
		w = margin / 2;
		for (Actor actor : getChildren()) {
			// h is a field that is never reset, so the height only grows across calls.
			if (actor.getHeight() > h) {
				h = actor.getHeight();
			}
			actor.setX(w);
			w += actor.getWidth() + margin;
		}
		w = getWidth();
		setHeight(h);
	}

	public void left() {
		if (i >= 1) {
			i--;
			for (Actor actor : getChildren()) {
				actor.addAction(Actions.moveBy(actor.getWidth() + margin, 0, 1f, Interpolation.circle));
			}
		}
	}

	public void right() {
		// With 5 children and setNum(3), size is 2, so right works twice.
		if (i < size) {
			i++;
			for (Actor actor : getChildren()) {
				actor.addAction(Actions.moveBy(-actor.getWidth() - margin, 0, 1f, Interpolation.circle));
			}
		}
	}

	@Override
	public boolean addListener(EventListener listener) {
		return super.addListener(listener);
	}

	/***
	 * scrollgroup中同时显示的子项个数
	 * 
	 * @param i 显示的子项个数
	 */
	public void setNum(int i) {
		float w = 0;
		float h = 0;
		// Needs at least i children, or get throws. Each child counts its full margin: two
		// 100-wide children with margin 50 give width 300, leaving 25 after the second child laid
		// out at 175.
		for (int j = 0; j < i; j++) {
			w += margin + getChildren().get(j).getWidth();
			h = Math.max(h, getChildren().get(j).getHeight());
		}
		this.setSize(w, h);
		widgetAreaBounds.set(0, 0, getWidth(), getHeight());
		this.size = getChildren().size - i;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) {
			return null;
		} else {
			return super.hit(x, y, touchable);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	@Override
	protected void drawChildren(SpriteBatch batch, float parentAlpha) {
		getStage().calculateScissors(widgetAreaBounds, scissorBounds);
		// Flushing before the push and again before the pop keeps earlier sprites unclipped and
		// all children inside the clip.
		batch.flush();
		if (ScissorStack.pushScissors(scissorBounds)) {
			super.drawChildren(batch, parentAlpha);
			batch.flush();
			ScissorStack.popScissors();
		}
	}
}
