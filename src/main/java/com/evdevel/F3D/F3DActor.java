package com.evdevel.F3D;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor in the pseudo-3D view: x across, y depth, z height.
 */
public class F3DActor extends Actor {
	private float z;

	public float getZ() {
		return z;
	}

	public void setZ(float z) {
		this.z = z;
	}

	/**
	 * Next step of the actor's own movement; subclasses fill it in.
	 */
	public void nextMove() {
	}
}
