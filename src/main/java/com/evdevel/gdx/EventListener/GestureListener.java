package com.evdevel.gdx.EventListener;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * 手势监听：按下、拖动（带移动量）、抬起，坐标为监听控件的本地坐标。
 * touchDown 返回 true 才会收到之后的拖动和抬起。
 */
public abstract class GestureListener implements EventListener {
	private final Vector2 tmp = new Vector2();
	private float lastX, lastY;

	@Override
	public boolean handle(Event e) {
		if (!(e instanceof InputEvent))
			return false;
		InputEvent event = (InputEvent) e;
		event.toCoordinates(event.getListenerActor(), tmp);
		switch (event.getType()) {
		case touchDown:
			lastX = tmp.x;
			lastY = tmp.y;
			return touchDown(event, tmp.x, tmp.y, event.getPointer(), event.getButton());
		case touchDragged:
			float dx = tmp.x - lastX, dy = tmp.y - lastY;
			lastX = tmp.x;
			lastY = tmp.y;
			return pan(event, tmp.x, tmp.y, dx, dy);
		case touchUp:
			return touchUp(event, tmp.x, tmp.y, event.getPointer(), event.getButton());
		default:
			return false;
		}
	}

	public abstract boolean touchDown(InputEvent event, float x, float y, int pointer, int button);

	public abstract boolean touchUp(InputEvent event, float x, float y, int pointer, int button);

	public abstract boolean pan(InputEvent event, float x, float y, float deltaX, float deltaY);
}
