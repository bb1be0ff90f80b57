/*
 * Ranged monster on the "yinge" actor. On frame 2 of animation 2 it launches a "yinge" MoveableHit
 * at the role found for mubiao; without a role, or on any other frame, FarMonster.onUpdate runs.
 */
package com.evdevel.xyxm.GameActor.Monsters;

import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.hit.MoveableHit;

public class Myinge01 extends FarMonster {

	public Myinge01() {
		super("yinge");
		data = Data.putongyuancheng;
		rolename = "盈恶";
	}
public Myinge01(int lev) {
	this();
	setLev(lev);
}
	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		// fire the projectile on the attack animation's release frame
		if (animindex == 2 && (framindex == 2)&&changed) {
			Role role = world.findRole(mubiao);
			if (role != null) {
				MoveableHit effect1 = new MoveableHit(this, role, "yinge",
						5, true) {
					@Override
					public float getSrcOffx(Role src) {
						// The launch x offset is half the width minus 20, e.g. 30 for a width of
						// 100; the y offset is 10 more than MoveableHit's default.
						return src.getWidth() / 2 - 20;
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
}
