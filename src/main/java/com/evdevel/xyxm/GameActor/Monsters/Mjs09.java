/*
 * Makes a boss that casts a dtx skill when dtx.use() allows it and otherwise falls back to the
 * Monster attack. normal() stores the skill's effect and plays animation 5. onUpdate adds that
 * effect to the parent on the animation's last frame, and act mirrors the sprite toward the
 * target.
 */
package com.evdevel.xyxm.GameActor.Monsters;

import com.evdevel.xyxm.Entitys.DTX1201;
import com.evdevel.xyxm.GameActor.Role;

public class Mjs09 extends Monster {
	public String name = "狐王";
	private DTX1201 dtx;
	public Mjs09() {
		super("js09");
		data = Data.boss;
		rolename = "狐王";
		dtx = new DTX1201(9);
	}

	public Mjs09(int lev) {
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
			currenteffect = dtx.createEffect(this, world);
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
		if (animindex == 5 && changed && framindex == framsize - 1 && currenteffect != null) {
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

	@Override
	public void act(float delta) {
		if (!isPause()) {
			if (getAnimIndex() != 0 && getAnimIndex() != 4
					&& getAnimIndex() != 3) {
				Float x = null;
				Role focus = world.findRole(mubiao);
				// Any target in range is faced, even a dead one. For example, a target x of 100
				// against this actor's 150 gives an offset of -50, which makes scaleX negative.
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
