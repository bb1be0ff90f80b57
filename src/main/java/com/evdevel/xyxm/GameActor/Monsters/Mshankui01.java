/*
 * Ranged monster on the "guipo" actor at 1.2 scale. On animation 2 it launches a "shankui"
 * MoveableHit at the role that world.findRole(mubiao) returns, and leaves every other update to
 * FarMonster.
 */
package com.evdevel.xyxm.GameActor.Monsters;

import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.hit.MoveableHit;

public class Mshankui01 extends FarMonster {
	public Mshankui01() {
		super("guipo");
		data = Data.putongyuancheng;
		rolename = "巫婆兔";
		setScaleSize(1.2f);
	}
	public Mshankui01(int lev) {
		this();
		setLev(lev);
	}
	@Override
	protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean changed) {
		// fire the projectile on the attack animation's release frame
		if (animindex == 2 && (framindex == 2)&&changed) {
			Role role = world.findRole(mubiao);
			if (role != null) {
				MoveableHit effect1 = new MoveableHit(this, role, "shankui",
						6, true) {
					@Override
					public float getSrcOffx(Role src) {
						// The launch x offset is half the source width plus 10, e.g. 50 for a
						// width of 80; the y offset adds 5 to MoveableHit's default.
						return src.getWidth() / 2 + 10;
					};
					protected void onActEnd(int animindex, float delta) {
						// When the hit finishes animation 6, it switches to animation 5.
						if (animindex == 6) {
						     playAction(5);
						}
					}
					@Override
					public float getScrOffy(Role src) {
						return super.getScrOffy(src) + 5;
					}
				};
				// Returning skips super.onUpdate only on the spawning update; with no role found,
				// control reaches super.onUpdate instead.
				getParent().addActor(effect1);
				return;
			}
		}
		super.onUpdate(delta, animindex, framindex, framsize, changed);
	}
}
