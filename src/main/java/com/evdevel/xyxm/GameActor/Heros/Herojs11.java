/*
 * Hero actor with a skill object plus a TX1601 effect, built from the actor and its current target
 * and added to the parent group on frame 2 of the finished animation 2. The skill is advanced in
 * tick and tried by normal. Its effect waits in currenteffect through animation 5 and is released
 * via onplaySkill on that animation's last frame.
 */
package com.evdevel.xyxm.GameActor.Heros;

import com.evdevel.xyxm.Entitys.DTX0601;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.TX1601;

public class Herojs11 extends Role30 {
	DTX0601 dtx;

	public Herojs11() {
		super("js11");
		rolename = "兔奎";
		dtx = new DTX0601(1);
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
				super.normal();
			}
		} else {
			super.normal();
		}
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean isOnceEnd) {
		// Both special cases return early so the parent's onUpdate does not also handle that
		// frame. If animation 5 ends with no effect, or no target exists at frame 2, the parent
		// runs as usual.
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
				if (animindex == 2) {
					if (framindex == 2) {
						Role r = world.findRole(mubiao);
						if (r != null) {
							TX1601 tx = new TX1601(this, r);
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

	@Override
	public void act(float delta) {
		if(!isPause()){
			// Facing is updated from the target or the walk direction only outside animations 0, 3
			// and 4.
			if(getAnimIndex()!=0&&getAnimIndex()!=4&&getAnimIndex()!=3){
				Role role = world.findRole(mubiao);
				Float ax = null;
				if(role!=null&&Math.abs(role.getX()-getX())<=A&&Math.abs(role.getY()-getY())<=B){
					ax = role.getX()-getX();
				}else if(role!=null&&!role.death){
					ax = role.getX()-getX();
				}else if(walkdis>0&&dir!=null){
					ax = dir.x;
				}
				if(ax!=null){
					if(ax<=0){
						setScaleX(-Math.abs(getScaleX()));
					}else if(ax>0){
						setScaleX(Math.abs(getScaleX()));
					}
				}
			}
		}
		superAct(delta);
	}
}
