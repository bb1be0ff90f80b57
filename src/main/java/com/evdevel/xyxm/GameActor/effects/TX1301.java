/*
 * An area blast doubled in scale and centred at the caster's mid-height. Every frame change from
 * frame 3 on checks the remaining targets and damages those closer than 200 units. Each target is
 * removed once hit, so none is hit twice, and the effect ends the skill when its animation ends.
 */
package com.evdevel.xyxm.GameActor.effects;

import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.Role;

import java.util.ArrayList;
import java.util.List;

/**
 * Area attack hitting each target within 200 units once, from frame 3 on.
 */
public class TX1301 extends SkillEffect {

	/**
	 * Targets not yet hit.
	 */
	private List<Role> roles;
	public TX1301(Role src, Role[] des,SkillData data) {
		super("TX1301", data, src, des);
		setScale(2);
		setY(src.getY()+src.getHeight()/2);
		setX(src.getX());
		roles = new ArrayList<Role>();
		for(Role r:des)
			roles.add(r);;
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize,boolean changed) {
		// Checking on every later frame catches targets that walk into range after frame 3.
		if(changed && framindex>=3){
			for (int i = roles.size()-1; i >-1; i--) {
				Role role =  roles.get(i);
				float dx = role.getX() - getX();
				float dy = role.getY() - getY();
				// The test is strict: a target 120 across and 160 up is exactly 200 away and is
				// not hit.
				if(((float)Math.sqrt(dx*dx+dy*dy))<200){
					src.hit(data.gongjili,data.shanghai, role);
					role.playAction(3);
					roles.remove(role);
				}
			}
		}
	}
	@Override
	protected void onActEnd(int animindex, float delta) {
		remove();
		src.world.playSkillEnd();
	}
	@Override
	public float getOderY() {
		// A fixed depth, independent of any actor's y.
		return 0;
	}
}
