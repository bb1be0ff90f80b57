package com.evdevel.Screen.Transitions;

/**
 * A screen change in two halves: hidden covers the old screen, show uncovers the new one; each
 * runs its runnable when it has finished.
 */
public interface BaseTransition {
	public void hidden(Runnable runnable);

	public void show(Runnable runnable);
}
