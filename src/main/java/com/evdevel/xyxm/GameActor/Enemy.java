/*
 * Melee enemy AI on side 1. normal picks the nearest side-0 role as mubiao when none is set. It
 * attacks once it is within distance 1 and getDelay has elapsed since lastfight; otherwise it
 * walks toward the target's point. walk repeats these checks on each step. Its attack and defense
 * are the flat base values, and it never crits.
 */
package com.evdevel.xyxm.GameActor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdxui.ArcticAction;
import com.evdevel.resource.SkinFactory;

import java.util.List;

public class Enemy extends Role {

	public Enemy() {
		super();
		init();
	}
	public Enemy(String name) {
		// Loads the arc file war/<name>.arc with the skin region of the same name, and keeps name
		// as code.
		this("war/"+name+".arc", SkinFactory.getSkinFactory().get(name,TextureRegion.class));
		code = name;
	}
	public Enemy(ArcticAction.Anim[] anims, TextureRegion... textures) {
		super(anims, textures);
		init();
	}

	public Enemy(String path, Texture... textures) {
		super(path, textures);
		init();
	}

	public Enemy(String path, TextureRegion... textures) {
		super(path, textures);
		init();
	}

	protected void init() {
		setAsRole(1);
	}

	@Override
	public void normal() {
		Role role = world.findRole(mubiao);
		if (role == null) {
			this.flow = false;
			List<Role> roles = getWorld().findRoles(0);
			// A role 10000 or more away is never picked.
			float min = 10000;
			float get = 0;
			Role r = null;
			for (int j = 0; j < roles.size(); j++) {
				get = this.dis(roles.get(j));
				if (get < min) {
					min = get;
					r = roles.get(j);
				}
			}
			if (r != null)
				role = r;

			if (role != null)
				this.setMubiao(role.getId());
		}
		// 判断是否可以进入战打的距离
		if (role != null) {
			this.flow = true;
			// Distance is measured to the point returned by role.getPoint, not to the role itself.
			float[] p = role.getPoint(this);
			if (dis(p) < 1) {
				long now = System.currentTimeMillis();
				// Attack animation 2 plays at most once per getDelay milliseconds.
				if (now - lastfight >= this.getDelay()) {
					lastfight = now;
					this.playAction(2);
				}
			} else {
				walkTo(p[0], p[1]);
			}
		}
	}

	public void finRole() {

	}

	@Override
	protected void walk(float delta) {
		Role role = world.findRole(mubiao);
		if (role == null) {
			// flow marks that a target was being followed. Losing the target switches to idle
			// once, and later steps fall back to a plain walk.
			if (this.flow) {
				this.playAction(0);
				this.flow = false;
			} else {
				super.walk(delta);
			}
		} else {
			// 判断是否可以进入战斗的距离
			float[] p = role.getPoint(this);
			if (dis(p) < 1) {
				state = 0;
				this.playAction(0);
			} else {
				// 检测是否可以攻击
				if (role.getAnimIndex() == 1
						&& dis(role) < 1) {
					long now = System.currentTimeMillis();
					if (now - lastfight >= this.getDelay()) {
						lastfight = now;
						state = 2;
						this.playAction(2);
						return;
					}
				}
				walkTo(p[0], p[1]);
				super.walk(delta);
			}
		}
	}

	@Override
	protected void fight() {
		Role role = world.findRole(mubiao);
		if (role == null) {
			this.playAction(0);
		} else {
			// state 2 means an attack was started from walk, so animation 1 follows; otherwise the
			// enemy idles.
			if (state == 2) {
				this.playAction(1);
			} else {
				this.playAction(0);
			}
		}
	}

	@Override
	public float getGongjili(float jinengshanghai, float jinenggongjili) {
		return this.basegongjili;
	}

	@Override
	public float getFangyuli(boolean skill) {
		return this.basefangyuli;
	}
	@Override
	public boolean isBaoji() {
		return false;
	}
}
