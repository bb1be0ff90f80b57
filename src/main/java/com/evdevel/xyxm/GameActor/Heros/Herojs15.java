/*
 * Hero actor with a skill object plus a TX1701 effect, built from the actor and its current target
 * and added to the parent group on frame 2 of the finished animation 2. The skill is advanced in
 * tick and tried in normal. Its effect waits in currenteffect through animation 5 and enters the
 * parent group via onplaySkill on that animation's last frame.
 */
package com.evdevel.xyxm.GameActor.Heros;

import com.evdevel.xyxm.Entitys.DTX1001;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.TX1701;

public class Herojs15 extends Role30 {
	DTX1001 dtx;

	public Herojs15() {
		super("js15");
		rolename = "地涌夫人";
		dtx = new DTX1001(1);
	}

	@Override
	protected void tick(float delta) {
		dtx.tick(delta);
	}

	@Override
	public void normal() {

		if (dtx.use()) {
			currenteffect = dtx.createEffect(this, world);
			if (currenteffect != null) {
				playAction(5);
				lastfight = System.currentTimeMillis();
			} else {
				dtx.reset();
				// This fallback also calls setWudi(false), which the not-usable branch below does
				// not.
				setWudi(false);
				super.normal();
			}
		} else {
			super.normal();
		}
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean isOnceEnd) {
		if (isOnceEnd) {
			if (animindex == 5 && isOnceEnd && framindex == framsize - 1) {
				if (currenteffect != null) {
					onplaySkill(new Runnable() {
						@Override
						public void run() {
							getParent().addActor(currenteffect);
							currenteffect = null;
						}
					});
					return;
				}
			} else {
				// Frame 2 without a target falls through to the parent.
				if (animindex == 2) {
					if (framindex == 2) {
						Role r = world.findRole(mubiao);
						if (r != null) {
							TX1701 tx = new TX1701(this, r);
							getParent().addActor(tx);
							return;
						}
					}

				}
			}
		}
		super.onUpdate(delta, animindex, framindex, framsize, isOnceEnd);

	}

	@Override
	public void setRoleData(RoleData roleData) {
		super.setRoleData(roleData);
		int lev = roleData.skill1lev;
		if (lev > 0) {
			dtx.setLev(lev);
		}
	}
}
