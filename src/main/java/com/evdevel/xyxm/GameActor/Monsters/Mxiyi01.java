/*
 * Ranged monster on the "js11" actor. On frame 1 of animation 2 it fires a "xiyi" MoveableHit at
 * the role found for mubiao. On each act it mirrors its horizontal scale toward that role, or
 * toward its walking direction, and then calls superAct.
 */
package com.evdevel.xyxm.GameActor.Monsters;

import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.hit.MoveableHit;

public class Mxiyi01 extends FarMonster {

	public Mxiyi01() {
		super("js11");
		data = Data.putongyuancheng;
		rolename = "黑兔妖";
	}
	public Mxiyi01(int lev) {
		this();
		setLev(lev);
	}
	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		// fire the projectile on the attack animation's release frame
		if (animindex == 2 && (framindex == 1)&&changed) {
			Role role = world.findRole(mubiao);
			if (role != null) {
				MoveableHit effect1 = new MoveableHit(this, role, "xiyi",
						5, true) {
					@Override
					public float getSrcOffx(Role src) {
						// The launch x offset is minus half the width plus 30, e.g. -20 for a
						// width of 100; the y offset adds 10.
						return -src.getWidth() / 2 + 30;
					};
					@Override
					public float getScrOffy(Role src) {
						return super.getScrOffy(src) + 10;
					}
				};
				getParent().addActor(effect1);
				return;
			}
		}
		super.onUpdate(delta, animindex, framindex, framsize, changed);
	}
	@Override
	public void act(float f) {
		// face the target, or the walking direction when there is none
		if (!isPause()) {
			// While in animation 0, 3 or 4, the actor keeps whatever facing it already has.
			if (getAnimIndex() != 0 && getAnimIndex() != 4&&getAnimIndex() != 3) {

				Role role = world.findRole(mubiao);
				Float ax = null;
				// A found role sets the facing unless it is dead and outside the A/B window.
				// Failing that, dir.x is used only while walkdis is positive and dir exists.
				if (role != null && Math.abs(role.getX() - getX()) <= A&&Math.abs(role.getY() - getY()) <= B)
					ax = role.getX() - getX();
				else if (role != null && !role.death)
					ax = role.getX() - getX();
				else if (walkdis > 0&&dir!=null)
					ax = dir.x;
				if(ax!=null){
					// A gap of exactly 0 counts as negative, so a scale of 1.2 becomes -1.2.
					if (ax <= 0) {
						this.setScaleX(-Math.abs(this.getScaleX()));
					} else if (ax > 0) {
						this.setScaleX(Math.abs(this.getScaleX()));
					}
				}
			}
		}
		superAct(f);
	}
}
