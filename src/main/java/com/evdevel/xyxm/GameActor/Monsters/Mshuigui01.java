/*
 * Ranged monster on the "shuigui" actor. On frame 3 of animation 2 it sends a "shuigui"
 * MoveableHit at the role found for mubiao, and passes other updates to FarMonster.
 */
package com.evdevel.xyxm.GameActor.Monsters;

import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.hit.MoveableHit;

public class Mshuigui01 extends FarMonster {

	public Mshuigui01() {
		super("shuigui");
		data = Data.putongyuancheng;
		rolename = "河底水鬼";
	}
	public Mshuigui01(int lev) {
		this();
		setLev(lev);
	}
	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		// fire the projectile on the attack animation's release frame
		if (animindex == 2 && (framindex == 3)&&changed) {
			Role role = world.findRole(mubiao);
			if (role != null) {
				MoveableHit effect1 = new MoveableHit(this, role, "shuigui",
						5, true) {
					@Override
					public float getSrcOffx(Role src) {
						// The launch x offset is half the source width plus 10, e.g. 60 for a
						// width of 100; the y offset adds 15 to MoveableHit's default.
						return src.getWidth() / 2 + 10;
					};
					@Override
					public float getScrOffy(Role src) {
						return super.getScrOffy(src) + 15;
					}
				};
				// Returning skips super.onUpdate only on the update that spawns the hit.
				getParent().addActor(effect1);
				return;
			}
		}
		super.onUpdate(delta, animindex, framindex, framsize, changed);
	}
}
