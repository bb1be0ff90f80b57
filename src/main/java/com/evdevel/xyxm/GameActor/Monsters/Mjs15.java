/*
 * Makes a ranged boss on FarMonster and the Data.bossyuangcheng table. normal() tries a dtx skill
 * before the default attack. onUpdate releases that skill's effect on the last frame of animation
 * 5 and fires a TX1701 at the target on frame 2 of animation 2.
 */
package com.evdevel.xyxm.GameActor.Monsters;

import com.evdevel.xyxm.Entitys.DTX1001;
import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.TX1701;

/**
 * boss：地涌夫人
 */
public class Mjs15 extends FarMonster {
	DTX1001 dtx;
	public Mjs15() {
		super("js15");
		data = Data.bossyuangcheng;
		rolename="地涌夫人";
		dtx = new DTX1001(1);
	}
	public Mjs15(int lev){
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
		// Nothing special happens unless the frame changed. A missing effect or target falls
		// through to super.onUpdate, while a handled case returns early.
		if (changed) {
			if (animindex == 5 && changed) {
				// 在攻击时的关键帧创建效果
				if (framindex == framsize - 1) {// 关键帧
					if (currenteffect != null) {
						onplaySkill(new Runnable() {
							
							@Override
							public void run() {
								getParent().addActor(currenteffect);
								currenteffect = null;
							}
						});
						return;
					}
				}
			}else if (animindex == 2 && framindex==2) {
				Role focus = world.findRole(mubiao);
				if (focus != null  ) {
					TX1701 effect = new TX1701(this, focus);
					getParent().addActor(effect);
					return;
				}
			}
		}
		super.onUpdate(delta, animindex, framindex, framsize, changed);
	}
}
