/*
 * A Role10 role built around one DTX1101 skill created at level 9. normal tries the skill before
 * the plain attack, onUpdate hands its effect to the parent when action 5 ends, setRoleData sets
 * the level only when skill1lev is above zero, and act turns the sprite before superAct.
 */
package com.evdevel.xyxm.GameActor.Heros;

import com.evdevel.xyxm.Entitys.DTX1101;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.GameActor.Role;

public class Heronpc2 extends Role10 {
	DTX1101 dtx;

	public Heronpc2() {
		super("npc2");
		rolename ="兔吒";
		dtx = new DTX1101(9);
	}
	
	@Override
	protected void tick(float delta) {
		dtx.tick(delta);
	}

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
		// Example: with framsize 6 the release runs when framindex 5 is reached on a frame change.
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
		// With skill1lev 0 the skill keeps the level 9 set in the constructor.
		if(lev>0)
		dtx.setLev(lev);
		
	}
	
	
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
			// An ax of 0 also mirrors the sprite, giving a negative scaleX.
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
