/*
 * Melee monster on the "js10" images with Data.putong, whose act() turns the sprite to face left
 * or right each frame.
 */
package com.evdevel.xyxm.GameActor.Monsters;

import com.evdevel.xyxm.GameActor.Role;

public class Mdiaoshu01 extends Monster {

	public Mdiaoshu01() {
		super("js10");
		data = Data.putong;
		rolename = "黑兔军刀兵";
	}
	public Mdiaoshu01(int lev) {
		this();
		setLev(lev);
	}

	@Override
	public void act(float delta) {
		// Facing is left alone while paused or in animations 0, 3 and 4.
		if(!isPause()&&getAnimIndex()!=0&&getAnimIndex()!=4&&getAnimIndex()!=3){
			Role role = world.findRole(mubiao);
			Float x = null;
			// A target inside the A by B box is faced even when dead. Outside the box, only a
			// living target is faced. Otherwise a walk in progress decides by dir.x.
			if(role != null&&Math.abs(role.getX()-getX())<=A&&Math.abs(role.getY()-getY())<=B){
				x=role.getX()-getX();
			}else if(role != null&&!role.death){
				x=role.getX()-getX();
			}else if(walkdis>0&&dir!=null){
				x=dir.x;
			}
			if (x != null) {
				// An x of exactly 0 faces left.
				if (x <= 0) {
					setScaleX(-Math.abs(getScaleX()));
				} else if (x > 0) {
					setScaleX(Math.abs(getScaleX()));
				}
			}
		}
		// Runs every frame, including paused frames, after the facing step.
		super.superAct(delta);
	}
}
