/*
 * Targeted strike. The constructor collects the roles from world.findRoles(1) that fall inside an
 * area around (x, y) that grows with skill level, or keeps one fallback point when none are found.
 * On frame 3 of its own animation it schedules staggered next() calls, and each call spawns a
 * child animation that deals damage on the child's frame 3. count holds how many children must
 * finish before the world is told the skill has ended.
 */
package com.evdevel.xyxm.GameActor.effects;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.Action.RunnableAction;
import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.screens.World;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 *         普通攻击特效
 */
public class TX0101 extends SkillEffect {
	private Role des;
	private boolean run;
	private long delay;
	private Random random;
	private long lasttime;
	private List<float[]> buf;
	private List<Role> mroles;
	private List<Role> dess;
	private int count;
	private World world;

	public TX0101(Role src, float x, float y, SkillData data, World world) {
		super("TX0101", data,src, (Role[]) null);
		run = true;
		delay = 100;
		random = new Random(System.currentTimeMillis());
		lasttime = System.currentTimeMillis();

		List<Role> rs = world.findRoles(1);
		float p = 0.5f;
		// The area grows 18 per level: level 1 gives w = 112 and h = 56, so the test uses
		// half-sizes 56 and 28.
		float w = data.lev * 18 + 94;
		float h = w * p;
		this.world = world;
		buf = new ArrayList<float[]>();
		mroles = new ArrayList<Role>();
		dess = new ArrayList<Role>();
		for (Role r : rs) {
			if (r.dis(x, y, w / 2, h / 2) <= 1) {
				dess.add(r);
			}
		}
		if (dess.size() > 0) {
			Role d = dess.get(0);
			setPosition(d.getX(), d.getY());
		} else {
			setPosition(x, y);
		}
		mroles = world.findRoles(1);

		Random random = new Random(System.currentTimeMillis());
		// This loop runs only when dess is empty, and then adds the single point (x, y) as the
		// fallback strike position.
		for (int i = dess.size(); i < 1; i++) {
			int ix=0;
			int iy=0;
			x += ix;
			y += iy;
			buf.add(new float[] { x, y });
		}
		// count is at least 1, so the fallback strike also has one completion to count.
		count = Math.max(1, dess.size());
	}

	protected void onActEnd(int animindex, float delta) {
		// Hides the main animation and stops further scheduling. The effect stays attached while
		// more than one child is still expected.
		setColor(1, 1, 1, 0);
		run = false;
		if (count <= 1) {
			remove();
		}
	}

	/**
	 * Returns roles with hp above zero for which hit(x, y) is true.
	 */
	public static List<Role> findRole(List<Role> roles, float x, float y, float dis) {
		List<Role> rs = new ArrayList<Role>();
		for (Role r : roles) {
			if (r.hp <= 0) {
				continue;
			}
			if(r.hit(x, y)){
				rs.add(r);
			}
		}
		return rs;

	}
	public static List<Role> findRoles(List<Role> roles, float x, float y, float dis) {
		List<Role> rs = new ArrayList<Role>();
		for (Role r : roles) {
			if (r.hp <= 0) {
				continue;
			}
			if (r.dirdis(x, y) <= dis) {
				rs.add(r);
			}
		}
		return rs;
	}
	@Override
	protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean changed) {
		if (run && frameIndex == 3 && changed) {
			// Schedules max(6, dess.size()) calls 0.1 s apart. Surplus calls return at once,
			// because next() stops when both queues are empty.
			for (int i = 0; i < Math.max(6, dess.size()); i++) {
				src.getParent().addAction(Actions.delay(i*0.1f, new RunnableAction(new Runnable() {
					@Override
					public void run() {
						next();
					}
				})));
			}
		} else {
		}
	}

	private void next() {
		if (dess.size() == 0 && buf.size() == 0) {
			return;
		}
		if (dess.size() > 0) {
			// Each role is taken off the queue, so only one child strikes it.
			final Role role = dess.remove(0);
			float rx = role.getX();
			float ry = role.getY();
			Effect effect = new Effect("TX0101") {
				protected void onActEnd(int animindex, float delta) {
					remove();
					TX0101.this.count--;
					if (TX0101.this.count <=0) {
						src.world.playSkillEnd();
					}
				};

				@Override
				protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean changed) {
					if (changed && frameIndex == 3) {
						if (role.hp > 0) {
							role.playAction(3);
							src.hit(data.gongjili,data.shanghai,role);
						}
						// The role is removed from mroles even when already dead, so fallback
						// strikes cannot pick it again.
						mroles.remove(role);
					} else {
					}
				}
			};
			effect.setPosition(0, 0);
			role.addActor(effect);
		} else {
			if (buf.size() > 0) {
				float[] p = buf.remove(0);
				float x1 = p[0];
				float y1 = p[1];

				Effect effect = new Effect("TX0101") {
					@Override
					protected void onActEnd(int animindex, float delta) {
						remove();
						src.world.playSkillEnd();
					}

					@Override
					protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean changed) {
						if (changed && frameIndex == 3) {
							// The fallback child hits the first live role in mroles that lies
							// within 10 units of the child's own position.
							List<Role> roles = TX0101.findRoles(mroles, getX(), getY(), 10);
							if (roles.size() > 0) {
								Role des = roles.get(0);
								if (des.hp > 0) {
									des.playAction(3);
									src.hit(data.gongjili,data.shanghai,des);
								}
								mroles.remove(des);
							} else {
							}
						}
					}
				};
				effect.setPosition(x1, y1);
				src.getParent().addActor(effect);
			}
		}
	};
	@Override
	public float getOderY() {
		return -1;
	}
}
