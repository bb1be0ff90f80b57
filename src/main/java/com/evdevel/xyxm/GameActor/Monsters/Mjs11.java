/*
 * Makes a ranged boss on FarMonster and the Data.bossyuangcheng table that casts a dtx skill when
 * dtx.use() allows it. On the last frame of animation 5, onUpdate releases the stored skill
 * effect. On frame 2 of animation 2, it launches a TX1601 effect at the target. act mirrors the
 * sprite toward the target.
 */
package com.evdevel.xyxm.GameActor.Monsters;

import com.evdevel.xyxm.Entitys.DTX0601;
import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.TX1601;

/**
 * boss：兔奎
 * @功能 远程
 */
public class Mjs11 extends FarMonster {
	DTX0601 dtx;
	public Mjs11() {
		super("js11");
		data = Data.bossyuangcheng;
		rolename="兔奎";
		dtx = new DTX0601(1);
	}
	public Mjs11(int lev){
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
		// Both special cases fire only on a frame change and return without calling
		// super.onUpdate. If the stored effect or the target is missing, that frame goes to super
		// as usual.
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
					TX1601 effect = new TX1601(this, focus);
					getParent().addActor(effect);
					return;
				}
			}
		}
		super.onUpdate(delta, animindex, framindex, framsize, changed);
	}
	
	@Override
	public void act(float delta) {
		if (!isPause()) {
			if (getAnimIndex() != 0 && getAnimIndex() != 4
					&& getAnimIndex() != 3) {
				Float x = null;
				Role focus = world.findRole(mubiao);
				// A target in range is faced even when dead; outside range it must be alive. With
				// no target, a walking actor follows dir.x, and an x of zero counts as negative.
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
