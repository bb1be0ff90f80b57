/*
 * Group heal. The effect plays at the caster, and when frame 4 is shown it attaches a TX0201
 * animation to every target. Each of those heals its role by src.getGongjili on its own frame 1.
 * The main animation's end removes the effect and signals the world.
 */
package com.evdevel.xyxm.GameActor.effects;

import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.Role;

/**
 * 群体治疗特效
 * 
 */
public class TX0601 extends SkillEffect {

	/**
	 * 
	 * @param src
	 *            发出特效的源
	 * @param des
	 *            被治疗的目标
	 * @param data
	 *            技能数据
	 */
	public TX0601(Role src, Role des[], SkillData data) {
		super("TX0601", data,src, des);
		setPosition(src.getX(), src.getY());
	}
	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		if (changed && framindex == 4) {
			for(final Role r:des){
				Effect effect = new Effect("TX0201") {
					@Override
					protected void onActEnd(int animindex, float delta) {
						remove();
					}

					@Override
					protected void onUpdate(float delta, int animindex,
							int framindex, int framsize, boolean changed) {
						if (changed && framindex == 1) {
							r.onZhiliao(src.getGongjili(data.shanghai,data.gongjili));
						}
					}
				};
				// The position is local to the target, placing the heal animation 50 below its
				// origin.
				effect.setY(-50);
				r.addActor(effect);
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
		return src.getY()+1;
	}
}
