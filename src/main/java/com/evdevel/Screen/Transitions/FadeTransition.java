/*
 * Fades the game's shared transition image: hidden animates its alpha to 1 over the duration and
 * show animates it to 0, each then running the given callback. The action builders are public, so
 * the same sequences can be attached to another actor.
 */
package com.evdevel.Screen.Transitions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.evdevel.screens.Game;

public class FadeTransition implements BaseTransition{
	private float duration;
	public FadeTransition(float duration) {
		this.duration = duration;
	}
	@Override
	public void hidden(Runnable runnable) {
		Game.getGame().getTransitionImage().addAction(hiddenAction(runnable));
				
	}
	@Override
	public void show(Runnable runnable) {
		Game.getGame().getTransitionImage().addAction(showAction(runnable));
	}
	
	public Action hiddenAction(Runnable runnable){
		AlphaAction alphaAction = Actions.alpha(1, duration);
		// The callback runs only after the fade finishes, because a sequence starts each step once
		// the previous one completes.
		Action action = Actions.sequence(alphaAction, Actions.run(runnable));
		return action;
	}
	
	public Action showAction(Runnable runnable){
		AlphaAction alphaAction = Actions.alpha(0, duration);
		Action action = Actions.sequence(alphaAction, Actions.run(runnable));
		return action;
	}
}
