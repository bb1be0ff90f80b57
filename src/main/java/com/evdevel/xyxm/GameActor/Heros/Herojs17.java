/*
 * A Role20 hero whose normal attack tries its DTX0901 skill first: tick advances the skill, normal
 * casts it through action 5, onUpdate releases the effect on that action's last frame, and
 * setRoleData sets the skill's level.
 */
package com.evdevel.xyxm.GameActor.Heros;

import com.evdevel.xyxm.Entitys.DTX0901;
import com.evdevel.xyxm.Entitys.RoleData;

public class Herojs17 extends Role20 {
	DTX0901 dtx;

	public Herojs17() {
		super("js17");
		rolename = "十恶大王";

		dtx = new DTX0901(1);
	}
	
	@Override
	protected void tick(float delta) {
		dtx.tick(delta);
	}

	

	/**
	 * If use() succeeds but createEffect returns null, reset() undoes the use and the plain attack
	 * from super.normal() runs instead.
	 */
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
		if (changed && animindex==5&&changed&& framindex==framsize-1&&currenteffect!=null) {
				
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
	public void setRoleData(RoleData data) {
		super.setRoleData(data);
		
		int lev = data.skill1lev;
		if(lev>0)
		dtx.setLev(lev);
		
	}
	
	

}
