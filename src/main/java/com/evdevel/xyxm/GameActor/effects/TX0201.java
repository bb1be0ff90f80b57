/*
 * Single-target heal. The effect appears just above the caster, and when its frame 2 is shown it
 * attaches a second TX0201 animation to the target. That animation heals the target on its own
 * frame 1 by the amount src.getGongjili returns for the skill's values. The outer animation's end
 * removes the effect and signals the world.
 */
package com.evdevel.xyxm.GameActor.effects;

import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.Role;

/**
 * 单体治疗特效
 * 
 */
public class TX0201 extends SkillEffect {
	private Role des;

	public TX0201(Role src, Role des, SkillData data) {
		super(src, des, "TX0201",data);
		this.des = des;
		setPosition(src.getX(), src.getY() +10);
		playAction(1);
		
	}

	@Override
	protected void onActEnd(int animindex, float delta) {
		remove();
		src.world.playSkillEnd();
	}
	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		if (changed && framindex == 2) {
			Effect effect = new Effect("TX0201") {
				@Override
				protected void onActEnd(int animindex, float delta) {
					remove();
				}

				@Override
				protected void onUpdate(float delta, int animindex,
						int framindex, int framsize, boolean changed) {
					if (changed && framindex == 1) {
						des.onZhiliao(src.getGongjili(data.shanghai,data.gongjili));
					}
				}
			};
			// The position is local to the target actor, so the heal animation sits 50 below the
			// target's origin and moves with it.
			effect.setPosition(0, -50);
			des.addActor(effect);
		}
	}
	
	@Override
	public float getOderY() {
		return getY()+20;
	}
}
