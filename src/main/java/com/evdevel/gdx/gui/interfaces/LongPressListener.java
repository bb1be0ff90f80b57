/*
 * Turns a held press into repeated clicks. On touchDown with pointer 0 it sets pressed and starts
 * a worker thread. Once the press has lasted more than 200 ms, the worker sets longpress and then
 * calls onClicked with a copy of the event about every 60 ms until touchUp clears pressed. Calls
 * are skipped while pause is set, which exit sets and enter clears. The flags are shared between
 * the input thread and the worker, and lock guards longpress and each onClicked call.
 */
package com.evdevel.gdx.gui.interfaces;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.interfaces.SingleClickListener;

public abstract class LongPressListener extends SingleClickListener{
	private	boolean	pressed	= false;
	private boolean longpress = false;
	private boolean pause  =false;
	/**
	 * 创建一个重复点击的事件
	 */
	public LongPressListener() {
		super();
	}

	public LongPressListener(int button){
		super(button);
	}


	@Override
	public void clicked(InputEvent event, float x, float y) {
		synchronized (lock) {
			// After a long press the release adds no normal click, because the repeats already
			// stood in for it.
			if(!longpress)
				super.clicked(event, x, y);
			longpress = false;
			pressed = false;
		}
	}
	
	public LongPressListener(boolean scale) {
		super(scale);
	}
	private final Object lock = new Object();

	/**
	 * Gives the worker its own event object instead of the one passed in, which the caller may
	 * reuse after touchDown returns.
	 */
	private static InputEvent copyEvent(InputEvent event) {
		InputEvent copy = new InputEvent();
		copy.setType(event.getType());
		copy.setStage(event.getStage());
		copy.setTarget(event.getTarget());
		copy.setListenerActor(event.getListenerActor());
		copy.setRelatedActor(event.getRelatedActor());
		copy.setStageX(event.getStageX());
		copy.setStageY(event.getStageY());
		copy.setPointer(event.getPointer());
		copy.setButton(event.getButton());
		copy.setBubbles(event.getBubbles());
		return copy;
	}
	@Override
	public boolean touchDown(final InputEvent event, final float x, final float y,
			int pointer, int button) {
		// Only the first pointer starts repetition, and other pointers just go to the superclass.
		if(event.getPointer() == 0){
			pressed = true;
			final InputEvent copy = copyEvent(event);
		// The thread runs until touchUp clears pressed. onClicked runs on this thread while holding
		// lock, not on the render thread.
		new Thread() {
				@Override
				public void run() {
					long last = System.currentTimeMillis();
					while (pressed) {
						long now = System.currentTimeMillis();
						// The first loop spins until more than 200 ms has passed, and last is not
						// reset there. So the first repeat fires at once in the second loop. For a
						// 500 ms hold, repeats fall near 201, 262, 323, 384 and 445 ms.
						if(now -last<=200)
							continue;
						synchronized (lock) {
							longpress = true;
						}
						break;
					}
					while (pressed) {
						long now = System.currentTimeMillis();
						if(now -last<=60)
							continue;
						last = now;
						synchronized (lock) {
							// pressed is checked again under the lock, since touchUp clears it
							// under the same lock.
							if(pressed&&!pause)
							onClicked(copy, x, y);
						}
					}
				};
			}.start();
		}
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
		super.exit(event, x, y, pointer, toActor);
		pause = true;
	
	}
	@Override
	public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		super.enter(event, x, y, pointer, fromActor);
		pause = false;
	}
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		synchronized (lock) {
			pressed = false;
		}
		super.touchUp(event, x, y, pointer, button);
		synchronized (lock) {
			longpress = false;
		}
	}
}
