/*
 * Ranged monster that attacks when within 10 units of its target and walks toward it otherwise.
 * normal() keeps the stored target if the world still finds it, or else picks the nearest role
 * from findRoles(0) and stores its id. An attack plays animation 2 at most once per getDelay()
 * milliseconds. walk() moves along dir each frame until walkdis runs out or the target comes
 * within 10 units.
 */
package com.evdevel.xyxm.GameActor.Monsters;

import com.evdevel.xyxm.GameActor.Role;

import java.util.List;

public class FarMonster extends Monster {


	public FarMonster(String imgname) {
		super(imgname);

	}

	@Override
	protected void init() {
		super.init();
		fight = Role.Fight.Far;
	}

	@Override
	public void normal() {
		Role role = world.findRole(mubiao);
		// Starts at 10000, so a candidate is picked only if it is closer than that.
		float min = 10000;
		if (role == null) {
			List<Role> roles = getWorld().findRoles(0);
			for (Role r : roles) {
				float t = dis(r);
				if (t < min) {
					min = t;
					role = r;
				}
			}
			if(role != null){
				setMubiao(role.getId());
			}
		}else{
			min = dis(role);
		}
		
		if(role != null){
			if (min <= 10) {
				// Cooldown: with getDelay() 1000 and the last attack 400 ms ago, this call does
				// nothing.
				long now = System.currentTimeMillis();
				if (now - lastfight < getDelay())
					;
				else {
					lastfight = now;
					playAction(2);

				}
			}else{
				walkTo(role.getX(), role.getY());
			}
		}
		

	}
	@Override
	protected void walk(float delta) {
		if (walkdis<=0) {
			walkdis = 0;
			state = 0;
			if(runnable!=null)
			{
				// The field is cleared before running, so the callback can queue a new one.
				Runnable r = runnable;
				runnable = null;
				r.run();
			}
			playAction(0);
		} else {
			// 150 units per second; delta 0.02 gives a step of 3.
			float walk = 1.5f * delta * 100;
			// The last step is clamped so it does not overshoot; walkdis then drops to zero or
			// below and is caught on the next frame.
			if(walkdis<=walk){
				setX(getX() + walkdis * dir.x);
				setY(getY() + walkdis * dir.y);
			}else{
				setX(getX() + walk * dir.x);
				setY(getY() + walk * dir.y);
			}
			walkdis -= walk;

			Role target = world.findRole(mubiao);
			if (target != null && target.dis(this) < 10) {
				walkdis = 0;
				playAction(0);
			}
		}
	}
	@Override
	protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean changed) {
		super.onUpdate(delta, animindex, framindex, framsize, changed);
	}

	@Override
	protected void fight() {
		playAction(0);
	}
	@Override
	protected void onFight(Role role) {
		
	}

	@Override
	protected float getWumian() {
		return .25f;
	}

}
