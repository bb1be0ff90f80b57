/*
 * A Role30 ranged hero that adds only facing: each act points scaleX toward the target's x, or
 * toward dir.x when walking, then calls superAct.
 */
package com.evdevel.xyxm.GameActor.Heros;

import com.evdevel.xyxm.GameActor.Role;

public class Herorole31 extends Role30 {

	
	public Herorole31(){
		super("role31");
	
	}
	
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
		// With no target and walkdis at zero, ax stays null and scaleX is left unchanged.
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
