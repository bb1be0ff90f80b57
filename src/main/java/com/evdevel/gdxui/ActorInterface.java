package com.evdevel.gdxui;

/**
 * An actor that lays itself out again when the size of a child changes.
 */
public interface ActorInterface {
	public void reSize();
}
