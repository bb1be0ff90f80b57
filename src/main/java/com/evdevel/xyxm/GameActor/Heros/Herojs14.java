/*
 * Hero actor combining one skill object with the base attack. tick advances the skill, and normal
 * tries it, keeps any produced effect in currenteffect, plays animation 5 and stamps lastfight
 * with the current time. When animation 5 finishes on its last frame, onplaySkill adds the effect
 * to the parent group and clears it.
 */
package com.evdevel.xyxm.GameActor.Heros;

import com.evdevel.xyxm.Entitys.DTX1401;
import com.evdevel.xyxm.Entitys.RoleData;

public class Herojs14 extends Role20 {
	DTX1401 dtx;
	public Herojs14() {
		super("js14");
		rolename = "狐妲己";
		dtx=new DTX1401(1);
	}
	@Override
	protected void tick(float delta) {
		dtx.tick(delta);
	}
	@Override
	public void normal() {
		
		if (dtx.use()) {
			currenteffect = dtx.createEffect(this,world);
			// A null effect sends control to the plain attack after reset().
			if(currenteffect!=null){
				playAction(5);
				lastfight = System.currentTimeMillis();
			}else{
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
		if(isOnceEnd){
			if(animindex == 5&& isOnceEnd&&framindex==framsize-1&&currenteffect!=null){
				onplaySkill(new Runnable() {
					@Override
					public void run() {
						getParent().addActor(currenteffect);
						currenteffect = null;
					}
				});
			}else{
				super.onUpdate(delta, animindex, framindex, framsize, isOnceEnd);
			}
		}else{
			super.onUpdate(delta, animindex, framindex, framsize, isOnceEnd);
		}
	}	
	
	@Override
	public void setRoleData(RoleData roleData) {
		super.setRoleData(roleData);
		int lev = roleData.skill1lev;
		if(lev>0){
			dtx.setLev(lev);
		}
	}
}
