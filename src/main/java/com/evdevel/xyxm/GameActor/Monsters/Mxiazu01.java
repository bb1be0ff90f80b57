/*
 * Ranged monster on the "xiazu" actor. On frame 2 of animation 2 it sends a "xiazu" MoveableHit,
 * built with the seven-argument constructor, at the role found for mubiao; other updates go to
 * FarMonster.
 */
package com.evdevel.xyxm.GameActor.Monsters;

import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.hit.MoveableHit;

public class Mxiazu01 extends FarMonster {

	public Mxiazu01() {
		super("xiazu");
		data = Data.putongyuancheng;
		rolename = "裂尾虾卒";
	}
	public Mxiazu01(int lev) {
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
				MoveableHit effect1 = new MoveableHit(this, role, "xiazu",90,
						5, true,false) {
					@Override
					public float getSrcOffx(Role src) {
						// The launch x offset is half the width minus 10, e.g. 40 for a width of
						// 100; the y offset is 10 less than MoveableHit's default.
						return src.getWidth() / 2 - 10;
					};
					@Override
					public float getScrOffy(Role src) {
						return super.getScrOffy(src) - 10;
					}
					protected void onActEnd(int animindex, float delta) {
						// When the hit finishes animation 5, it moves on to animation 6.
						if (animindex == 5) {
							playAction(6);
						}
					}
				};
				getParent().addActor(effect1);
				return;
			}
		}
		super.onUpdate(delta, animindex, framindex, framsize, changed);
	}
}
