/*
 * Makes a monster on the Data.putong table, created under the js10 name, with no skill.
 */
package com.evdevel.xyxm.GameActor.Monsters;

import com.evdevel.xyxm.GameActor.Role;

/**
 * 兔妖
 */
public class Mlangyao01 extends Monster {
	public Mlangyao01() {
		super("js10");
		data = Data.putong;
		rolename="兔妖";
	}
	public Mlangyao01(int lev){
		this();
		setLev(lev);
	}
	
	@Override
	public void act(float delta) {
		// Facing follows the target, or dir.x while walking. Animations 0, 3 and 4 are skipped,
		// and superAct runs even when paused.
		if (!isPause()) {
			if (getAnimIndex() != 0 && getAnimIndex() != 4
					&& getAnimIndex() != 3) {
				Float x = null;
				Role focus = world.findRole(mubiao);
				if (focus != null && Math.abs(focus.getX() - getX()) <= A && Math.abs(focus.getY() - getY()) <= B) {
					x = focus.getX() - getX();
				}else if (focus != null && !focus.death) {
					x = focus.getX() - getX();
				} else if (walkdis > 0 && dir != null) {
					x = dir.x;
				}
				if (x != null) {
					if (x <= 0) {
						setScaleX(-Math.abs(getScaleX()));
					} else if (x > 0) {
						setScaleX(Math.abs(getScaleX()));
					}
				}
			}
		}
		superAct(delta);
	}
}
