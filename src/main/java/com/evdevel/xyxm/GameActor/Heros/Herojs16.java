/*
 * Hero actor with one skill object, advanced each tick and tried before every plain attack in
 * normal. A produced effect plays animation 5 and is added to the parent group through onplaySkill
 * once that animation finishes on its last frame, after which currenteffect is cleared.
 */
package com.evdevel.xyxm.GameActor.Heros;

import com.evdevel.xyxm.Entitys.DTX0801;
import com.evdevel.xyxm.Entitys.RoleData;

public class Herojs16 extends Role10 {
	DTX0801 dtx;
	public Herojs16() {
		super("js16");
		rolename = "三尸魔王";
		dtx=new DTX0801(1);
	}
	@Override
	protected void tick(float delta) {
		dtx.tick(delta);
	}
	@Override
	public void normal() {
		
		if (dtx.use()) {
			currenteffect = dtx.createEffect(this,world);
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
		// All four conditions must hold; otherwise the parent handles the frame.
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
