/*
 * Makes a boss whose normal() tries a dtx skill first. On success it stores the effect, plays
 * animation 5 and stamps lastfight. On a null effect it resets dtx and uses the Monster attack.
 * onUpdate releases the stored effect later, and act handles facing.
 */
package com.evdevel.xyxm.GameActor.Monsters;

import com.evdevel.xyxm.Entitys.DTX0401;
import com.evdevel.xyxm.GameActor.Role;

/**
 * 犬戎先锋官
 */
public class Mjs10 extends Monster{
	public String name = "犬戎先锋官";
	DTX0401 dtx;
	public Mjs10() {
		super("js10");
		data = Data.boss;
		rolename="犬戎先锋官";
		dtx = new DTX0401(1);
	}
	public Mjs10(int lev){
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
			// Animations 0, 3 and 4 keep their current facing. superAct still runs every frame,
			// paused or not.
			if (getAnimIndex() != 0 && getAnimIndex() != 4
					&& getAnimIndex() != 3) {
				Float x = null;
				Role focus = world.findRole(mubiao);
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
