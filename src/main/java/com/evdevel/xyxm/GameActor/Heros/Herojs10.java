/*
 * Hero actor with one skill object, advanced in tick and tried by normal before the ordinary
 * attack. A produced effect stays in currenteffect through animation 5. On that animation's last
 * frame it is added to the parent group via onplaySkill, then cleared. setRoleData passes a
 * positive skill1lev on to the skill.
 */
package com.evdevel.xyxm.GameActor.Heros;

import com.evdevel.xyxm.Entitys.DTX0401;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.GameActor.Role;

public class Herojs10 extends Role10 {
	DTX0401 dtx;
	public Herojs10() {
		super("js10");
		rolename = "犬戎先锋官";
		dtx=new DTX0401(1);
	}
	@Override
	protected void tick(float delta) {
		dtx.tick(delta);
	}
	@Override
	public void normal() {
		
		// With use() true but no effect, reset() is called before falling back to the ordinary
		// attack.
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
	@Override
	public void act(float delta) {
		if(!isPause()){
			// A target counts when it lies within A horizontally and B vertically, even if dead,
			// or when it is alive at any distance. Otherwise the walk direction sets the facing.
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
