/*
 * Ranged monster on the "bingdu" images. On frame 2 of animation 2, it adds a TX1801 effect, aimed
 * from itself at its current target, to its parent group.
 */
package com.evdevel.xyxm.GameActor.Monsters;

import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.TX1801;

public class Mbingdu01 extends FarMonster {

	public Mbingdu01() {
		super("bingdu");
		data = Data.putongyuancheng;
		rolename = "阴煞病魔";

	}
	public Mbingdu01(int lev) {
		this();
		setLev(lev);
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean loop) {
		// Fires only when the last flag is set. When the effect is spawned, the superclass update
		// is skipped for that frame; with no target, the frame goes to super as usual.
		if (animindex == 2&&framindex==2&&loop) {
			Role role = world.findRole(mubiao);
			if(role != null){
				TX1801 effect = new TX1801(this, role);
				getParent().addActor(effect);
				return ;
			}
		}
		super.onUpdate(delta, animindex, framindex, framsize, loop);
	}
}
