/*
 * Builds scene2d action chains that place an actor, move it to a target, fade its alpha to zero
 * over 0.3 seconds and then remove it from its parent. The three shorter overloads all delegate to
 * the seven-argument form, filling in the actor's current position as the start and a null
 * interpolation where these are omitted.
 */
package com.evdevel.Action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Helpers that build move-fade-remove action sequences.
 */
public class ActionMaker {

	/**
	 * 移动到指定坐标后移除物体
	 */
	public static  void moveToAndRemove(Actor actor,float tx, float ty, float duration){
		moveToAndRemove(actor, actor.getX(), actor.getY(), tx, ty, duration , null);
	}
	/**
	 * 移动到指定坐标后移除物体
	 */
	public static void moveToAndRemove(Actor actor,float fx, float fy, float tx, float ty, float duration){
		moveToAndRemove(actor, fx, fy, tx, ty, duration , null);
	}
	/**
	 * 移动到指定坐标后移除物体
	 */
	public static void moveToAndRemove(Actor actor,float tx, float ty, float duration, Interpolation interpolation){
		moveToAndRemove(actor, actor.getX(), actor.getY(), tx, ty, duration, interpolation);
	}
	/**
	 * 移动到指定坐标后移除物体
	 */
	public static void moveToAndRemove(Actor actor,float fx, float fy, float tx, float ty, float duration, Interpolation interpolation){
		// Placing the actor first makes the moveTo start from (fx, fy); the overloads that pass
		// getX and getY make this step change nothing.
		actor.setPosition(fx, fy);
		// Sequence steps run one after another, so removal happens only after the move duration
		// plus the 0.3 second fade.
		actor.addAction(Actions.sequence(Actions.moveTo(tx, ty, duration, interpolation), Actions.alpha(0.0f, 0.3f), Actions.removeActor()));
	}


}
