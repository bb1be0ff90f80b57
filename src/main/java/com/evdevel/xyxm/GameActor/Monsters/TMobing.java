/*
 * An Mmobing01 built with super(1). While wait is true, normal() plays action 0 instead of the
 * inherited behavior, and a skill wound sets wudi to false before the inherited wound handling
 * runs.
 */
package com.evdevel.xyxm.GameActor.Monsters;

import com.evdevel.xyxm.GameActor.Role;

public class TMobing extends Mmobing01 {
	public boolean wait = false;

	public TMobing() {
		super(1);
	}

	@Override
	protected void onWound(Role role, boolean skill, float shanghai) {
		if (skill) {
			wudi = false;
		}
		super.onWound(role, skill, shanghai);
	}

	@Override
	public void normal() {
		if (wait) {
			playAction(0);
		} else {
			super.normal();
		}
	}
}
