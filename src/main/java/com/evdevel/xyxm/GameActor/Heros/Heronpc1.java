/*
 * A Role30 ranged role with one DTX0201 skill. normal casts the skill with action 5 when use()
 * allows it, and onUpdate adds the effect to the stage on that action's last frame. In every other
 * case onUpdate defers to Role30's projectile handling. tick advances only this skill, replacing
 * Role30's loop over its skill list.
 */
package com.evdevel.xyxm.GameActor.Heros;

import com.evdevel.xyxm.Entitys.DTX0201;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.GameActor.Role;

public class Heronpc1 extends Role30 {
	DTX0201 dtx;

	public Heronpc1() {
		super("npc1");
		rolename ="羊戬";
		dtx = new DTX0201(1);
		setSpeed(100L);
	}
	
	@Override
	public void normal() {
		if (dtx.use()) {
			currenteffect = dtx.createEffect(this, world);
			if (currenteffect != null) {
				playAction(5);
				lastfight=System.currentTimeMillis();
				return;
			} else {
				dtx.reset();
			}
		} 
		
		super.normal();
		
		
	}

	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		if ( changed &&animindex==5&&changed&& framindex==framsize-1&&currenteffect!=null) {
				
				onplaySkill(new Runnable() {
					public void run() {
						getParent().addActor(currenteffect);
						currenteffect=null;
					}
				});
		} else {
			super.onUpdate(delta, animindex, framindex, framsize, changed);
		}
		
	}
	
	@Override
	protected void onFight(Role role) {
		// Replaces the inherited onFight; whatever role.hp is, nothing further happens here.
		if(role.hp<=0) return;
	}
	

	
	

	
	@Override
	protected void tick(float delta) {
		dtx.tick(delta);
	}


	@Override
	public void setRoleData(RoleData data) {
		super.setRoleData(data);
		int lev = data.skill1lev;
		if(lev>0)
		dtx.setLev(lev);
	}
	
	/**
	 * Facing is skipped while paused or on animations 0, 3 and 4. Otherwise the sprite faces the
	 * target if there is one, else the walking direction; e.g. target x 300 and own x 200 give ax
	 * 100 and a positive scaleX.
	 */
	@Override
	public void act(float delta) {
		// turn to face the target, or the walking direction
		if (!isPause() && getAnimIndex()!=0&&getAnimIndex()!=4&&getAnimIndex()!=3) {
		Role role = world.findRole(mubiao);
		Float ax = null;
		if (role != null&&Math.abs(role.getX()-getX())<=A&&Math.abs(role.getY()-getY())<=B) {
			ax = role.getX() - getX();
		}else if(role != null&&!role.death) {
			ax = role.getX() - getX();
		} else if (walkdis > 0 && dir != null) {
			ax = dir.x;
		}
		if (ax != null) {
			if (ax <= 0) {
				setScaleX(-Math.abs(getScaleX()));
			} else if (ax > 0) {
				setScaleX(Math.abs(getScaleX()));
			}

		}
		}
		superAct(delta);

	}
	

}
