package com.evdevel.gdx.gui.interfaces;

/**
 * Told the new count when TurnPage's arrows change it.
 */
public interface PageChangeLister {
	public void change(int count);
}
