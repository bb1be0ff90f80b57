/*
 * Melee monster on the "js09" images with Data.jingying, whose act() mirrors the sprite toward its
 * target or walk direction.
 */
package com.evdevel.xyxm.GameActor.Monsters;

import com.evdevel.xyxm.GameActor.Role;

public class Mhuguai02 extends Monster {

	public Mhuguai02() {
		super("js09");
		data = Data.jingying;
		rolename = "红兔军枪兵长";

	}
	public Mhuguai02(int lev) {
		this();
		setLev(lev);
	}

	@Override
	public void act(float delta) {
		// Facing stays fixed while paused or in animations 0, 3 and 4.
		if(!isPause()&&getAnimIndex()!=0&&getAnimIndex()!=4&&getAnimIndex()!=3){
			Role role = world.findRole(mubiao);
			Float x = null;
			// Within the A by B box, even a dead target is faced; outside it, only a living one;
			// with neither, dir.x decides while walking.
			if(role != null&&Math.abs(role.getX()-getX())<=A&&Math.abs(role.getY()-getY())<=B){
				x=role.getX()-getX();
			}else if(role != null&&!role.death){
				x=role.getX()-getX();
			}else if(walkdis>0&&dir!=null){
				x=dir.x;
			}
			if (x != null) {
				// Zero faces left.
				if (x <= 0) {
					setScaleX(-Math.abs(getScaleX()));
				} else if (x > 0) {
					setScaleX(Math.abs(getScaleX()));
				}
			}
		}
		// Always runs, after the facing step.
		super.superAct(delta);
	}
}
