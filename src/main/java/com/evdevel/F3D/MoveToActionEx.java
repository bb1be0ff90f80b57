package com.evdevel.F3D;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

/**
 * Moves an F3DActor to x, y and height z.
 */
public class MoveToActionEx extends MoveToAction {
	private float startZ, endZ;

	@Override
	protected void begin() {
		super.begin();
		startZ = ((F3DActor) actor).getZ();
	}

	@Override
	protected void update(float percent) {
		super.update(percent);
		((F3DActor) actor).setZ(startZ + (endZ - startZ) * percent);
	}

	public static MoveToActionEx moveTo(float x, float y, float z, float duration) {
		return moveTo(x, y, z, duration, null);
	}

	public static MoveToActionEx moveTo(float x, float y, float z, float duration, Interpolation interpolation) {
		MoveToActionEx action = Actions.action(MoveToActionEx.class);
		action.setPosition(x, y);
		action.endZ = z;
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
}
