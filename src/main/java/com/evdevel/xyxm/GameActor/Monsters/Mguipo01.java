/*
 * Ranged monster on the "guipo" images. On frame 2 of animation 2, it launches a MoveableHit from
 * itself toward its current target and adds it to its parent group.
 */
package com.evdevel.xyxm.GameActor.Monsters;

import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.hit.MoveableHit;

public class Mguipo01 extends FarMonster {

	public Mguipo01() {
		super("guipo");
		data = Data.putongyuancheng;
		rolename = "黑骨鬼婆";

	}
	public Mguipo01(int lev) {
		this();
		setLev(lev);
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean loop) {
		if (animindex == 2&&framindex==2&&loop) {
			Role role = world.findRole(mubiao);
			if(role != null){
				// The launch point is moved to half the source width across and 20 below the
				// inherited vertical offset.
				MoveableHit effect = new MoveableHit(this, role,"guipo",6,true){
					@Override
					public float getSrcOffx(Role src) {
						return src.getWidth()/2;
					}
					@Override
					public float getScrOffy(Role src) {
						return super.getScrOffy(src)-20;
					}
				};
				getParent().addActor(effect);
				// Skips the superclass update for the frame on which the hit is spawned; with no
				// target, the frame falls through to super.
				return ;
			}
		}
		super.onUpdate(delta, animindex, framindex, framsize, loop);
	}
}
