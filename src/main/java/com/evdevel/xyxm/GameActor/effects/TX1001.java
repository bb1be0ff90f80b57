/*
 * A timed buff: construction sets the caster's attack multiplier to effectvalue/100, so 150 gives
 * 1.5. When the opening animation ends, the effect attaches itself to the caster. Each act keeps
 * the caster invincible until unpaused time reaches data.last. At that point it resets the
 * multiplier to 1, removes itself and ends the skill.
 */
package com.evdevel.xyxm.GameActor.effects;

import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.Role;

/**
 * Makes the caster invincible and scales its normal attack until data.last has elapsed.
 */
public class TX1001 extends SkillEffect {
	private float last;

	public TX1001(Role src, Role des, SkillData data) {
		super(src, des, "TX1001", data);
		setPosition(src.getX(), src.getY());
		src.setPutonggongji(data.effectvalue/100f);
	}

	@Override
	protected void onActEnd(int animindex, float delta) {
		if(animindex == 0){
			playAction(1);
			src.addActor(this);
			// The effect is now the caster's child, so this position is relative to the caster:
			// centred on its left edge, 10 units above its mid-height.
			setPosition(0, src.getHeight()/2+10);
			
		}
	}
	@Override
	protected void onAct(float delta, int animindex, boolean end,
			boolean changed, int framindex, int framsize) {
		super.onAct(delta, animindex, end, changed, framindex, framsize);
		// Reasserted on every act, paused or not, so nothing else can clear invincibility early.
		src.setWudi(true);
		if(!isPause()){
			last += delta;
			if(last>=data.last){
				src.setPutonggongji(1);
				src.setWudi(false);
				System.err.println(src.rolename+"退出无敌");
				remove();
				src.world.playSkillEnd();
			}
		}
	}
}
