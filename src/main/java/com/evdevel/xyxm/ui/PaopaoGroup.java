/*
 * Spawns Paopao children at random intervals: act accumulates frame time and, once it reaches
 * delay, calls make, which adds one child that glides from (fx, fy) straight to (fx, ty) while
 * scaling from fscale to tscale, then removes itself.
 */
package com.evdevel.xyxm.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.evdevel.gdxui.Group;

import java.util.Random;

public class PaopaoGroup extends Group{
	static final Random random = new Random(System.currentTimeMillis());
	float time = 0;
	public float speed = 0.1f;		//速度
	int count = 1;
	float fx, fy, ty, tx;
	float fscale, tscale;
	float movespeed;
	float delay;
	public PaopaoGroup(float fx, float fy, float ty,float fscale,float tscale) {
		this.fx = fx;
		this.fy = fy;
		this.ty = ty;
		this.tx = fx;
		this.fscale = fscale;
		this.tscale = tscale;
		// A duration in seconds, not a speed: a rise of 400 units takes 10 seconds.
		movespeed = Math.abs(ty - fy) / 40;
		delay = speed;
		// Starting at delay makes the first act spawn at once.
		time = delay;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		time += delta;
		if (time >= delay) {
			time = 0;
			// The next gap falls in [speed, speed + 3) seconds.
			delay = speed + random.nextFloat() * 3;
			make();
		}
	}

	private void make() {
		final Paopao paopao = new Paopao();
		paopao.setScale(fscale);
		RunnableAction ra = new RunnableAction();
		ra.setRunnable(new Runnable() {
			@Override
			public void run() {
				paopao.remove();
			}
		});
		paopao.addAction(Actions.moveTo(tx, ty, movespeed, Interpolation.sineIn));
		// The scale lasts as long as the move, so the removal chained after it fires when the
		// child reaches ty.
		paopao.addAction(Actions.sequence(Actions.scaleTo(tscale, tscale, movespeed, Interpolation.sineIn), ra));
		paopao.setPosition(fx, fy);
		addActor(paopao);
	}

}
