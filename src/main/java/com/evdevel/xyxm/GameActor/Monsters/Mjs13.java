/*
 * Makes a boss on the Data.boss table that tries its dtx skill in normal() before the Monster
 * attack, storing the effect for onUpdate.
 */
package com.evdevel.xyxm.GameActor.Monsters;

import com.evdevel.xyxm.Entitys.DTX1301;

/**
 * boss：纣兔
 */
public class Mjs13 extends Monster{
	DTX1301 dtx;
	public Mjs13() {
		super("js13");
		data = Data.boss;
		rolename="纣兔";
		dtx = new DTX1301(1);
	}
	public Mjs13(int lev){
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
