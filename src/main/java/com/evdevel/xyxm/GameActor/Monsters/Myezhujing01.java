/*
 * Monster on the "yezhujing" actor with Data.putong. Each act mirrors its horizontal scale toward
 * the role found for mubiao, or along dir.x while walkdis is positive, before calling superAct.
 */
package com.evdevel.xyxm.GameActor.Monsters;

import com.evdevel.xyxm.GameActor.Role;

public class Myezhujing01 extends Monster {

	public Myezhujing01() {
		super("yezhujing");
		data = Data.putong;
		rolename = "灰兔枪兵";
	}
	public Myezhujing01(int lev) {
		this();
		setLev(lev);
	}
	@Override
	public void act(float f) {
		// face the target, or the walking direction when there is none
		if (!isPause()) {
			if (getAnimIndex() != 0 && getAnimIndex() != 4&&getAnimIndex() != 3) {

				Role role = world.findRole(mubiao);
				Float ax = null;
				// The first two branches both take the target's x gap, so a found role decides the
				// facing unless it is dead and outside A and B.
				if (role != null && Math.abs(role.getX() - getX()) <= A&&Math.abs(role.getY() - getY()) <= B)
					ax = role.getX() - getX();
				else if (role != null && !role.death)
					ax = role.getX() - getX();
				else if (walkdis > 0&&dir!=null)
					ax = dir.x;
				if(ax!=null){
					// A zero gap also mirrors, e.g. a scale of 1.2 becomes -1.2.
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
