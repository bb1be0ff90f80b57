package com.evdevel.interfaces;

/**
 * An actor placed on the battlefield; GameGroup draws the one with the higher order y first.
 */
public interface Orderable {
	public float getOderY();
}
