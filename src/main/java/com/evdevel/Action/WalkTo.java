/*
 * Moves an actor in a straight line at a fixed speed, driven by repeated act calls. to records the
 * start and target and derives the duration from the distance; act accumulates time, positions the
 * actor by the elapsed fraction, and on completion snaps to the target and runs the callback. stop
 * marks the walk complete without moving or calling back.
 */
package com.evdevel.Action;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class WalkTo {
	public static final float speed = 100; 			// distance covered per second
	private float startX, startY;
	private float targetX, targetY;
	private Actor actor;
	private float time,totaltime;
	private boolean complete = true;
	private Runnable runnable;
	
	public WalkTo(Actor actor) {
		this.actor = actor;
	}

	public void to(float targetX, float targetY, Runnable runnable){
		startX = actor.getX();
		startY = actor.getY();
		this.targetX = targetX;
		this.targetY = targetY;
		float xl = startX - targetX;
		float yl = startY - targetY;
		time = 0;
		// Example: from (0,0) to (300,400) the distance is 500, so at speed 100 the walk lasts 5
		// seconds.
		totaltime = (float) Math.sqrt(xl*xl + yl*yl) / speed;
		this.runnable = runnable;
		complete = false;
	}
	public void update(float percent) {
		actor.setPosition(startX + (targetX - startX) * percent, startY + (targetY - startY) * percent);
	}
	public boolean act (float delta) {
		boolean complete = true;
		if (!this.complete) {
			time += delta;
			// A zero-length walk has totaltime 0; this check finishes it on the first act instead
			// of dividing by zero below.
			if (time>= totaltime || totaltime==0) {
				complete = true;
			}else {
				complete = false;
			}
			this.complete = complete;
			if (this.complete) {
				update(1);
			} else {
				update(time / totaltime);
			}
			if (complete){
				end();
			}
				
		}
		return complete;
	}
	
	private void end() {
		if(runnable != null) runnable.run();
	}
	
	
	public void stop(){
		complete = true;
	}
}
