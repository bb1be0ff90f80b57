package com.evdevel.Action;

/**
 * An action that runs its runnable once and completes; built directly rather than through Actions.run.
 */
public class RunnableAction extends com.badlogic.gdx.scenes.scene2d.actions.RunnableAction {

	public RunnableAction(Runnable runnable) {
		setRunnable(runnable);
	}
}
