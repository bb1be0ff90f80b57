/*
 * Makes a boss on the Data.boss table whose normal() tries its dtx skill before the Monster
 * attack, keeping the effect in currenteffect. It has no act override.
 */
package com.evdevel.xyxm.GameActor.Monsters;

import com.evdevel.xyxm.Entitys.DTX0301;

/**
 * boss：通天教主
 */
public class Mjs12 extends Monster{
	DTX0301 dtx;
	public Mjs12() {
		super("js12");
		data = Data.boss;
		rolename="通天教主";
		dtx = new DTX0301(1);
	}
	public Mjs12(int lev){
		this();
		setLev(lev);
	}
	
	@Override
	protected void tick(float delta) {
		dtx.tick(delta);
	}
	
	@Override
	public void normal() {
		// 检测攻击类型
		if (dtx.use()) {
			currenteffect = dtx.createEffect(this,
					world);
			if (currenteffect != null) {
				playAction(5);
				lastfight = System.currentTimeMillis();
				return;
			}
			dtx.reset();
		}
		super.normal();
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		// 在攻击时的关键帧创建效果
		if (changed&&animindex == 5 && changed && framindex == framsize - 1 && currenteffect != null) {
			onplaySkill(new Runnable() {
				
				@Override
				public void run() {
					getParent().addActor(currenteffect);
					currenteffect = null;
				}
			});
		} else {
			super.onUpdate(delta, animindex, framindex, framsize, changed);
		}
	}
	
}
