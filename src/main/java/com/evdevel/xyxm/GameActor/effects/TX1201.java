/*
 * A melee sweep placed half the caster's width plus 10 beyond it, on the side the caster faces. It
 * is mirrored when scaleX is non-negative. On the update where the frame changes to index 2, it
 * damages every target on that side within dis 1. The effect then ends the skill when its
 * animation finishes.
 */
package com.evdevel.xyxm.GameActor.effects;

import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.Role;

/**
 * Melee sweep that hits the targets in front of the caster on frame 2.
 */
public class TX1201 extends SkillEffect {

	private float dx;
	private boolean left;

	public TX1201(Role src, Role[] des, SkillData data) {
		super("TX1201", data, src, des);
		if(src.getScaleX()<0){
			dx = src.getWidth()/2+10;
			left = false;
		}else{
			setScaleX(-1);
			dx = -src.getWidth()/2-10;
			left = true;
		}
		setPosition(src.getX()+dx, src.getY());
	}


	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize,boolean changed) {
		if(changed && framindex==2){
			for(Role r:des){
				// getX()-dx is the caster's x at cast time, so the side test compares each target
				// with where the caster stood.
				if((left && r.getX()<= getX()-dx)|| (!left && r.getX()>=getX()-dx)){
					if(src.dis(r)<=1){
						src.hit(data.gongjili,data.shanghai,r);
						r.playAction(3);
					}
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
		// Sorts one unit below the caster's y, tying its depth to the caster.
		return src.getY()-1;
	}
}
