/*
 * Battle actor that walks, fights, takes damage and dies by playing animations indexed NORMAL to
 * SKILL1, reacting to frame changes in onUpdate and to finished animations in onActEnd. Its target
 * is held only as an id (mubiao) and resolved through world.findRole on each use. Melee attackers
 * lock onto a target, which seats them in its leftRoles or rightRoles with one of five slot
 * indices. order() recenters those slots, and getPoint turns a slot into screen coordinates on an
 * ellipse with half-axes A and B. Damage runs from hit through the private onWound, which combines
 * attack, crit and the target's defense, then into the target's protected onWound, which lowers
 * hp, shows a floating number and may retarget. setRoleData reads basehp and code, so values set
 * after it are not reflected in maxhp or the growth stats.
 */
package com.evdevel.xyxm.GameActor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.evdevel.Action.ActionMaker;
import com.evdevel.Math.Point;
import com.evdevel.gdxui.ArcticAction;
import com.evdevel.gdxui.ImageSelector;
import com.evdevel.gdxui.Label;
import com.evdevel.utils.Vector2;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.GameActor.effects.Effect;
import com.evdevel.xyxm.GameActor.effects.Xue;
import com.evdevel.xyxm.GameActor.hit.Hit;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.screens.LoadingScreen;
import com.evdevel.xyxm.screens.World;
import com.evdevel.xyxm.ui.HPSprite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Role extends ArcticAction {
	/**
	 * Side of the role, stored by setAsRole in the role field.
	 */
	public static final int PLAYER = 0;
	public static final int ENEMY = 1;

	/**
	 * Animation indices passed to playAction and compared with getAnimIndex; NORMAL and FIGHT also
	 * serve as values of state.
	 */
	public static final int NORMAL = 0;
	public static final int WALKING = 1;
	public static final int FIGHT = 2;
	public static final int WOUND = 3;
	public static final int DEATH = 4;
	public static final int SKILL1 = 5;
	public static final int F_MIN_DIS = 10;

	public static final int BOTTOM = 480;
	public static final int LEFT = 120;
	public static final int MAX_DIS = 300;
	public static final int MAX_X = 900;
	public static final int MAX_Y = 450;
	public static final int MIN_X = 100;
	public static final int MIN_Y = 100;
	public static final int RIGHT = 840;
	public static final int TOP = 60;

	/** 角色名称 */
	public String rolename;
	public int role;// 角色类型
	protected String code;// 武将代码
	/**
	 * Shared seed counter, incremented by every constructor, so roles built one after another get
	 * differently seeded generators.
	 */
	public static long timevalue;
	protected Random random;// 扰动
	protected Integer id;
	public RoleData roleData;

	protected Map<Role, float[]> pointMap;// 自己周围坐标的缓存

	public int lev = 1;
	public HPSprite hpbar;
	public boolean death = false;
	protected boolean wudi = false;
	protected Actor currenteffect;// 技能图片提示
	// 装备和护身符加成值
	protected float gongjijiacheng1 = 1f;// 伤害加成
	protected float weapongongjili = 10f;// 武器攻击力
	protected float weaponfangyuli = 1f;// 武器防御力
	protected float necklacehp = 0f;
	// 基础加成
	protected float basegongjili;// 基础攻击力 功法等
	protected float basefangyuli;// 基础防御力
	protected float basehp;
	protected float liliang = 1f;
	protected float fashu = 1f;
	protected float jueji = 1f;
	// 暴击相关
	protected float ringbaoji = 0f;// 暴击值
	/**
	 * Cleared whenever setMubiao receives null.
	 */
	protected boolean flow = false;
	/**
	 * Raised in lock for each melee attacker seated on this role and lowered in unLock when a
	 * melee attacker leaves either side list.
	 */
	protected int attackcount = 0;// 近战攻击人数
	public int menpai;
	public float hp;
	public float maxhp;
	public World world;

	protected float cx;
	protected float maxX;
	protected float minX;
	protected Point targetPoint;

	protected final float walkspeed = 1.5f;
	protected float walkdis = 0;// 距离，为0时不动
	private long fightdelay = 100;// 每次攻击后的时间间隔
	protected Vector2 dir = new Vector2(0f, 0f);
	protected int state = NORMAL;
	/**
	 * Melee attackers seated on each side of this role; add only fills slots 0 to 4, so a side
	 * holds at most five.
	 */
	public List<Role> rightRoles = new ArrayList<Role>();
	protected List<Role> leftRoles = new ArrayList<Role>();
	/**
	 * Id of the current target; may be null and is looked up again through world.findRole wherever
	 * it is needed.
	 */
	protected Integer mubiao;
	public enum Fight {
		Near, Far
	};
	public Fight fight = Fight.Near;
	protected long lastfight;
	/**
	 * The role whose side lists currently hold this role, or the last role locked for a ranged
	 * fighter.
	 */
	protected Role lockRole;
	public Runnable runnable;
	private boolean left = false;
	/**
	 * Slot of this role in its target's side list, 0 at the tip of the ellipse, odd slots with
	 * positive y and even slots with negative y.
	 */
	protected int mypointindex = 0;
	private float scaleSize = 1f;
	private int deathcount = 0;
	// 大圆形
	public static float A = 120;
	public static float B = 50;
	public static float D = 20;
	private long lastSoundTime = 0;// 记录音效时间
	/**
	 * Five offsets on the left half of the ellipse: the tip (-120, 0), then (-100, ±27.6) and
	 * (-80, ±37.3), since Y(-100) = 50·√(1 − 10000/14400) ≈ 27.6.
	 */
	public static final Point[] leftpoints = { P(-A, 0),
			P(-A + D,
					Y(-A + D)),
			P(-A + D,
					-Y(-A + D)),
			P(-A + D * 2,
					Y(-A + D * 2)),
			P(-A + D * 2,
					-Y(-A + D * 2)), };

	/**
	 * Mirror of leftpoints on the right half: (120, 0), (100, ±27.6) and (80, ±37.3).
	 */
	public static final Point[] rightpoints = {
			P(A, 0),
			P(A - D,
					Y(A - D)),
			P(A - D,
					-Y(A - D)),
			P(A - D * 2,
					Y(A - D * 2)),
			P(A - D * 2,
					-Y(A - D * 2)), };
	/**
	 * 设置角色类型，PLAYER 或 ENEMY
	 * 
	 * @param role
	 */
	public void setAsRole(int role) {
		this.role = role;
	}

	public int getRole() {
		return role;
	}

	public Role() {
		// Each role gets its own generator for crit rolls and fight delays, seeded from the shared
		// counter.
		random = new Random(timevalue++);

		pointMap = new HashMap<Role, float[]>();
	}

	public Role(String name, Texture... textures) {
		super(name, textures);
		random = new Random(timevalue++);

		pointMap = new HashMap<Role, float[]>();
	}

	public Role(String name, TextureRegion... regions) {
		super(name, regions);
		random = new Random(timevalue++);

		pointMap = new HashMap<Role, float[]>();
	}

	public Role(Anim[] anims, TextureRegion... region) {
		super(anims, region);
		random = new Random(timevalue++);

		pointMap = new HashMap<Role, float[]>();
	}

	public void setSelected(ImageSelector selector) {
		selector.setTarget(this);
		LoadingScreen.baseSoundPool.play(LoadingScreen.s_bt);
	}

	/**
	 * Runs on every update of the current animation; the fight logic acts only on updates where
	 * the frame actually changed, so one frame triggers at most one hit and one sound.
	 */
	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		switch (animindex) {
		case WALKING:
			walk(delta);
			break;
		case FIGHT:
			Role role = world.findRole(mubiao);
			// The strike lands on the last frame of the fight animation and only while the target
			// is still alive.
			if (role != null && role.hp > 0 && changed) {
				if (framindex == framsize - 1) {
					onFight(role);
				}
			}
			// Frame 1 is the swing; only menpai 1 uses a different sound, every other value falls
			// back to s_huikan.
			if (changed && framindex == 1) {
				String sn;
				switch (menpai) {
				case 0:
					sn = LoadingScreen.s_huikan;
					break;
				case 1:
					sn = LoadingScreen.s_wuqihuikan;
					break;
				case 2:
					sn = LoadingScreen.s_huikan;
					break;
				case 3:
					sn = LoadingScreen.s_huikan;
					break;
				default:
					sn = LoadingScreen.s_huikan;
					break;

				}
				LoadingScreen.baseSoundPool.play(sn);
			}
			break;
		}
	}

	/**
	 * update的时候检测是否与目标距离小于攻击范围，如果是则攻击
	 * 
	 * @param role
	 */
	protected void onFight(Role role) {
		if (role.hp <= 0) {
			return;
		}
		float dx = getX() - role.getX();
		float dy = getY() - role.getY();

		// 攻击范围
		float dis = (float) Math.sqrt(dx * dx + dy * dy);
		if (dis > A + 1) {
			return;
		}
		hit(role);
	}

	public static float Y(float x) {
		return getY(x, A, B);
	}

	/**
	 * Inverse of Y: the x on the ellipse for a given y, e.g. X(20) = 120·√(1 − 400/2500) ≈ 110.
	 */
	public static float X(float y) {
		return getY(y, B, A);
	}

	public static Point P(float x, float y) {
		return new Point(x, y);
	}

	@Override
	protected void onActEnd(int animindex, float delta) {
		switch (animindex) {
		case NORMAL:
			if (!world.isGameOver()) {
				normal();
			}
			break;
		case WALKING:
			walk(delta);
			break;
		case FIGHT:
			fight();
			break;
		case WOUND:
			playAction(NORMAL);
			break;
		case DEATH:
			// death() is called from the third time the death animation ends onward, giving the
			// death pose time to show.
			this.deathcount++;
			if (deathcount > 2)
				death();
			break;
		case SKILL1:
			setSpeed(100);
			lastfight = System.currentTimeMillis();
			playAction(NORMAL);
			break;
		}
	}

	public void normal() {
		// 站立状态
	}

	@Override
	public void walkTo(float x, float y, float speed, Runnable runnable) {
		walkTo(x, y);
		this.runnable = runnable;
	}

	/**
	 * Stores a unit direction and the remaining distance, and starts WALKING only for a living
	 * role that is not already walking, so repeated calls do not restart the animation.
	 */
	protected void walkTo(float x, float y) {
		dir.x = x - getX();
		dir.y = y - getY();
		walkdis = dir.length();
		dir.norml();
		if (getAnimIndex() != WALKING && hp > 0) {
			playAction(WALKING);
		}
	}

	/**
	 * Each call moves walkspeed·delta·100 px, e.g. 2.5 px at delta 1/60; the last step is clamped
	 * to the remaining distance so the role stops on the point.
	 */
	protected final void updateWalk(float delta) {
		if (walkdis <= 0) {
			walkdis = 0;
			state = NORMAL;
			playAction(NORMAL);
			if (runnable != null) {
				// The callback is cleared before it runs, so it may start a new walk with its own
				// callback without that being wiped.
				Runnable r = runnable;
				runnable = null;
				r.run();
			}
		} else {
			float dis = walkspeed * delta * 100;
			if (walkdis <= dis) {
				this.setX(getX() + walkdis * dir.x);
				this.setY(getY() + walkdis * dir.y);
			} else {
				this.setX(getX() + dir.x * dis);
				this.setY(getY() + dir.y * dis);
			}

			// walkdis may go below zero after the final step; the next call treats that as
			// arrival.
			walkdis -= dis;
		}

	}

	protected void walk(float delta) {
		this.updateWalk(delta);
	}

	/**
	 * Same as walkTo but also starts walking when hp is 0.
	 */
	protected void back(float x, float y) {
		dir.x = x - getX();
		dir.y = y - getY();
		walkdis = dir.length();
		dir.norml();
		if (getAnimIndex() != WALKING) {

			playAction(WALKING);
		}
	}

	@Override
	public void playAction(int index) {
		if (death) {
			return;
		}
		// 无敌或正在放技能时不播放受伤动画
		if (index == WOUND && (wudi || getAnimIndex() == SKILL1)) {
			return;
		}
		if (index == WOUND && world.isGameOver()) {
			return;
		}
		if (index == DEATH) {
			death = true;
		} else if (index == FIGHT) {
			Role r = world.findRole(mubiao);
			if (r == null) {
				playAction(NORMAL);
				return;
			}
			if (r.death || r.hp <= 0) {
				unLock(r);
				lastfight = 0;
				playAction(NORMAL);
				normal();
				return;
			}
			if (index != FIGHT) {
				setSpeed(50);
			}
		}
		super.playAction(index);
	}

	/**
	 * Plays the animation with none of the guards in playAction, even after death.
	 */
	public void forceAction(int index) {
		super.playAction(index);
	}

	protected void skill1() {
		playAction(NORMAL);
	}

	protected void skill2() {
		if (isActionEnd()) {
			playAction(NORMAL);
		}
	}

	/**
	 * Tells the world, then removes this role from its target's side lists so the slot frees up.
	 */
	protected void death() {
		world.death(this);
		Role role = world.findRole(mubiao);
		if (role != null) {
			role.unLock(this);
		}
	}

	/**
	 * fightdelay plus a random 0 to 999 ms, e.g. 100 to 1099 ms with the default.
	 */
	public long getDelay() {
		long v = random.nextInt(1000) + fightdelay;
		return v;
	}

	protected void run() {
		state = FIGHT;
	}

	protected void fight() {
		// 攻击状态
		playAction(NORMAL);

	}

	/**
	 * Squared elliptical distance with half-axes 120 and 50, not square-rooted; dx = 60, dy = 25
	 * gives 0.25 + 0.25 = 0.5, and any value of at most 1 lies inside the ellipse.
	 */
	public float dis(Role role) {
		float dx = getX() - role.getX();
		float dy = getY() - role.getY();
		float a = 10 * 10 * 12 * 12;
		float b = 10 * 10 * 5 * 5;
		float d = (dx * dx / a + dy * dy / b);
		return d;
	}

	public float dis(float x, float y) {

		float dx = getX() - x;
		float dy = getY() - y;
		float a = 12 * 12 * 10 * 10;
		float b = 10 * 10 * 5 * 5;
		float d = (dx * dx / a + dy * dy / b);
		return d;
	}

	/**
	 * The A and B parameters hide the static fields, so the caller picks the ellipse.
	 */
	public float dis(float x, float y, float A, float B) {

		float dx = getX() - x;
		float dy = getY() - y;
		float a = A * A;
		float b = B * B;
		float d = (dx * dx / a + dy * dy / b);
		return d;
	}

	public float dis(float[] p) {
		float dx = getX() - p[0];
		float dy = getY() - p[1];
		float d = (float) Math.sqrt(dx * dx + dy * dy);
		return d;
	}

	public float dirdis(float x, float y) {
		float dx = getX() - x;
		float dy = getY() - y;
		float d = (float) Math.sqrt(dx * dx + dy * dy);
		return d;
	}

	/**
	 * 方程式(x/a)^2+(y/b)^2=1
	 */
	public static float getY(float x, float a, float b) {
		float b2 = b * b;
		float y2 = b2 * (1 - x * x / (a * a));
		return (float) Math.sqrt(y2);
	}

	public void setFightdelay(long fightdelay) {
		this.fightdelay = fightdelay;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public World getWorld() {
		return world;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getMubiao() {
		return mubiao;
	}


	/**
	 * Locking the same role again does nothing; switching first leaves the old target's lists, and
	 * only melee fighters are counted and seated on the new one.
	 */
	public void lock(Role role) {
		if (role != lockRole) {
			if (lockRole != null) {
				lockRole.unLock(this);
			}
			lockRole = role;
			if (role != null && fight == Fight.Near) {
				role.attackcount++;
				role.addNearRole(this);
			}

		}
	}

	/**
	 * Removing the role from both lists first means a re-seat moves it instead of duplicating it;
	 * an attacker from the left goes left unless the left side already has more, one from the
	 * right goes left only when the left has strictly fewer.
	 */
	protected void addNearRole(Role role) {
		if (rightRoles.remove(role)) {
			order(rightRoles);
		} else if (leftRoles.remove(role)) {
			order(leftRoles);
		}

		if (role != null && role.fight == Fight.Near) {
			// 判断左右
			boolean left;
			if (role.getX() < getX()) {
				if (leftRoles.size() <= rightRoles.size()) {
					left = true;
				} else {
					left = false;
				}
			} else {
				if (leftRoles.size() < rightRoles.size()) {
					left = true;
				} else {
					left = false;
				}
			}

			if (left) {
				add(role, leftRoles);
			} else {
				add(role, rightRoles);
			}
		}
	}

	/**
	 * Takes the lowest slot 0 to 4 that no role on that side holds; when all five are taken, the
	 * role is not added and keeps its old slot and side flag.
	 */
	private void add(Role role, List<Role> roles) {
		int i;
		for (i = 0; i < 5; i++) {
			boolean flag = true;
			for (Role r : roles) {

				if (i == r.mypointindex) {
					flag = false;
					break;
				}
			}
			if (flag) {
				break;
			}
		}

		if (i < 5) {
			role.mypointindex = i;

			if (roles == leftRoles) {
				role.left = true;
			} else {
				role.left = false;
			}

			roles.add(role);
			order(roles);
		}
	}

	/**
	 * attackcount changes only when the role was actually found in a list and fights at melee.
	 */
	protected void unLock(Role role) {
		if (leftRoles.remove(role)) {
			if (role.fight == Fight.Near) {
				attackcount--;
			}
			order(leftRoles);
		} else if (rightRoles.remove(role)) {
			if (role.fight == Fight.Near) {
				attackcount--;
			}
			order(rightRoles);
		} 
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	/** 治疗 */
	public void onZhiliao(float hp) {
		if (this.hp <= 0) {
			return;
		}
		this.hp += hp;
		if (this.hp > this.maxhp) {
			this.hp = this.maxhp;
		}
		Label l = new Label("+" + (int) hp, "num1");
		l.setColor(Color.GREEN);
		ActionMaker.moveToAndRemove(l, getX(), getY() + getHeight(), getX(),
				getY() + getHeight() + 70, 1f);
		getParent().addActor(l);

		LoadingScreen.baseSoundPool.play(LoadingScreen.s_fashujizhong);
	}

	/**
	 * Blood shows for normal hits even while invincible; damage is at least 1, and reaching 0 hp
	 * starts DEATH and skips retargeting.
	 */
	protected void onWound(Role role, boolean skill, float shanghai) {
		if (death) {
			return;
		}
		if (!skill) {
			Xue xue = new Xue(0, this.getHeight() / 2, role.fight == Fight.Far);
			this.addActor(xue);
		}
		if (wudi) {
			return;
		}
		shanghai = shanghai < 1 ? 1 : shanghai;
		hp -= shanghai;
		Label l = new Label("-" + (int) shanghai, "num1");
		l.setColor(Color.RED);
		ActionMaker.moveToAndRemove(l, getX(), getY() + getHeight(), getX(),
				getY() + getHeight() + 70, 1f);
		getParent().addActor(l);
		if (hp <= 0) {
			hp = 0;
			playAction(DEATH);
			return;
		}
		if (skill) {
			return;
		}
		// On a normal hit, a role aiming at a ranged fighter switches to a melee attacker, and a
		// role with no target adopts whoever hit it.
		Role e = world.findRole(mubiao);
		if (e != null) {
			if (e.fight == Fight.Far && role.fight == Fight.Near) {
				unLock(e);
				setMubiao(role.id);

			}
		} else {
			setMubiao(role.id);
		}

	}

	/**
	 * Clamps the offset so the absolute point stays inside 0 to 960 by 0 to 540, e.g. at x 900 an
	 * offset of 120 becomes 60 and the point lands at 960.
	 */
	private float[] calculationPoint(Point p1) {

		Point p = new Point(p1.x, p1.y);

		if (p.y + getY() > 540) {
			p.y = 540 - getY();
		} else if (p.y + getY() < 0) {
			p.y = -getY();
		}

		if (p.x + getX() > 960) {
			p.x = 960 - getX();
		} else if (p.x + getX() < 0) {
			p.x = -getX();
		}
		return new float[] { p.x + getX(), p.y + getY() };
	}

	/**
	 * Returns where the attacker should stand around this role; with exactly two attackers on a
	 * side, they are spread to y = +20 and −20 at x ≈ ±110 instead of using the tip slot and one
	 * side slot.
	 */
	public float[] getPoint(Role role) {
		float[] fs = null;

		Role r = role;// 周围敌人

		int index = r.mypointindex;// 该敌人点的index

		if (index > -1) {// 已经加入了
			Point p;
			if (r.left) {
				if (leftRoles.size() == 2) {
					Role r0 = leftRoles.get(0);
					Role r1;
					if (r0.mypointindex == 0) {
						r1 = leftRoles.get(1);
					} else {
						r1 = r0;
						r0 = leftRoles.get(1);
					}
					float y;
					if (r1.mypointindex % 2 != 0) {// 1 3
						if (r1 == r) {
							y = 20;
						} else {
							y = -20;
						}
					} else {// 0 2
						if (r1 == r) {
							y = -20;
						} else {
							y = 20;
						}
					}

					p = new Point();
					p.x = -getY(y, B, A);
					p.y = y;

				} else {
					p = leftpoints[index];
				}
			} else {
				if (rightRoles.size() == 2) {
					Role r0 = rightRoles.get(0);
					Role r1;
					if (r0.mypointindex == 0) {
						r1 = rightRoles.get(1);
					} else {
						r1 = r0;
						r0 = rightRoles.get(1);
					}
					float y;
					if (r1.mypointindex % 2 != 0) {// 1 3
						if (r1 == r) {
							y = 20;
						} else {
							y = -20;
						}
					} else {// 0 2
						if (r1 == r) {
							y = -20;
						} else {
							y = 20;
						}
					}
					p = new Point();
					p.x = getY(y, B, A);
					p.y = y;
				} else {
					p = rightpoints[index];
				}
			}
			// Table and computed points are offsets from this role; calculationPoint turns them
			// into clamped screen coordinates.
			fs = calculationPoint(p);
		} else {
			addNearRole(r);
			fs = getPoint(role);
		}

		return fs;

	}

	/**
	 * Stores the id, then locks the role it resolves to, which seats this role among that target's
	 * attackers.
	 */
	public synchronized void setMubiao(Integer mubiao) {
		this.mubiao = mubiao;
		if (mubiao == null) {
			flow = false;
		}
		lock(world.findRole(mubiao));

	}

	protected void clearPoint() {
	}

	/**
	 * Recenters slot indices without changing list order: occupied slots are read in y order 3, 1,
	 * 0, 2, 4, the middle one moves to tip 0, those before it to 1 and 3, those after to 2 and 4;
	 * e.g. roles at 1, 2 and 4 end at 1, 0 and 2.
	 */
	public void order(List<Role> rolesrc) {

		// 将13425排序成01234
		Role[] roles = new Role[5];

		// Slot indices must be distinct, since a duplicate overwrites the earlier entry in this
		// array.
		for (Role r : rolesrc) {
			roles[r.mypointindex] = r;
		}

		int[] index = new int[] { 3, 1, 0, 2, 4 };
		int k = 0;

		Role[] buf = new Role[5];
		for (int i = 0; i < index.length; i++) {
			if (roles[index[i]] != null) {
				buf[k++] = roles[index[i]];
			}
		}
		for (int i = 0; i < 5; i++) {
			roles[i] = null;
		}
		if (k != 0) {
			int s = (k - 1) / 2;

			roles[0] = buf[s];
			roles[0].mypointindex = 0;

			int l = s - 1;
			int j = 1;
			while (l > -1 && j < 5) {
				roles[j] = buf[l];
				if (roles[j] != null) {
					roles[j].mypointindex = j;
				}
				j += 2;// 1 3
				l--;
			}

			j = 2;
			l = s + 1;
			while (l < 4 && j < 5) {
				roles[j] = buf[l];
				if (roles[j] != null) {
					roles[j].mypointindex = j;
				}
				j += 2;// 2 4
				l++;
			}
		}

	}

	@Override
	public void act(float delta) {
		if (!isPause()) {
			if (this.getAnimIndex() != Role.NORMAL
					&& this.getAnimIndex() != Role.DEATH
					&& this.getAnimIndex() != Role.WOUND) {
				Role role = world.findRole(mubiao);
				Float ax = null;

				if (role != null
						&& (Math.abs(role.getX() - this.getX()) <= Role.A && Math
								.abs(role.getY() - this.getY()) <= Role.B)) {
					ax = role.getX() - this.getX();
				} else if (role != null && !role.death) {
					ax = role.getX() - this.getX();
				} else if (walkdis > 0 && dir != null) {
					ax = dir.x;
				}

				if (ax != null) {
					if (ax > 0) {
						this.setScaleX(-Math.abs(this.getScaleX()));
					} else if (ax < 0) {
						this.setScaleX(Math.abs(this.getScaleX()));
					}
				}
			}
		}

		// 原始操作
		this.superAct(delta);
	}

	public void superAct(float delta) {
		super.act(delta);
	}

	public void hit(Hit hit) {
		hit.getHit(this);
	}

	public int getLev() {
		return lev;
	}

	public void setLev(int lev) {
		this.lev = lev;
	}

	public void setWudi(boolean wudi) {
		this.wudi = wudi;
	}

	// /////////////////*攻击力计算*/////////////////////////

	public void setPutonggongji(float putonggongji) {
		this.gongjijiacheng1 = putonggongji;
	}

	/**
	 * 计算技能伤害加成
	 */
	protected float jinengjiacheng(float shanghai) {
		// Skill damage of 100 or more scales linearly, e.g. 250 gives 2.5, while anything below
		// 100 gives 1.
		return shanghai < 100 ? 1 : shanghai / 100f;
	}

	/**
	 * Melee damage is (attack − defense)·(1 − damage reduction) and ranged damage is attack −
	 * defense, both at least 1; e.g. weapon attack 10 against defense 1 at level 1 deals about 9.
	 */
	private float onWound(float jinenggongjili, float jinengshanghai,
			Role role, boolean skill) {

		if (world.isGameOver()) {
			return 0;
		}
		if(skill){
			long n = System.currentTimeMillis();
			// The skill-hit sound plays at most once every 200 ms per role, so area skills
			// striking many targets do not stack it.
			if(n - lastSoundTime > 200){
				LoadingScreen.baseSoundPool.play(LoadingScreen.s_fashujizhong);
				lastSoundTime = n;
			}
		}
		float sh;
		float v = getGongjili(jinengshanghai, jinenggongjili);// 技能加成和攻击力加成的攻击力
		if (isBaoji()) {
			// 暴击
			v = v * 1.5f;// 加成*1.5;
		}
		float fy = role.getFangyuli(skill);

		if (fight == Fight.Near) {
			sh = (v - fy) * (1 - role.getWumian());
		} else {
			sh = v - fy;
		}

		if (sh <= 0) {
			sh = 1;
		}
		// 计算被攻击者被攻击伤害效果
		role.onWound(this, skill, sh);
		return sh;
	}

	/**
	 * Skill hit; returns the damage dealt, or 0 once the game is over.
	 */
	public float hit(float jinenggongjili, float jinengshanghai, Role role) {
		return world.isGameOver() ? 0 : onWound(jinenggongjili, jinengshanghai, role,true);
	}

	public void hit(Role role) {
		onWound(0, 0, role,false);
	}

	/** 获取武将的免伤 */
	protected float getWumian() {
		return 0;
	}


	public float getBaojiValue() {
		return 1.5f;
	}

	@Override
	public Group getParent() {
		return world.getRoleStage();
	}

	// //////////////////*暴击率计算*////////////////////////

	/** 攻击力成长属性 力量 法术 绝技 */
	private float gongjijiacheng(boolean skill) {
		float v;
		if (skill) {
			v = jueji;
		} else {
			if (menpai == 3) {
				v = fashu;
			} else {
				v = liliang;
			}
		}

		return 1f + lev * v / (5000f * (float) (Math.sqrt(50) * Math.sqrt(lev)))
				* 2f;
	}

	/** 防御成长属性 力量 法术 绝技 */
	private float fangyujiacheng(boolean skill) {
		float v;
		if (skill) {
			v = jueji;
		} else {
			if (menpai == 3) {
				v = fashu;
			} else {
				v = liliang;
			}
		}

		return 1f + lev * v / (5000f * (float) (Math.sqrt(50) * Math.sqrt(lev)))
				* 2f;
	}

	/** 初始暴击 */
	protected float mingbaoji() {
		return 1f;
	}


	/** 暴击率计算 */
	private float baojilv() {
		// Crit chance is (ring crit + 1)/(40·lev), e.g. 2.5% at level 1 with no ring.
		return (ringbaoji + mingbaoji()) / (lev * 40);
	}

	/** 判断是否暴击 */
	public boolean isBaoji() {
		// Each roll draws the next value from this role's own generator.
		float v = random.nextFloat();
		float lv = baojilv();
		return v <= lv;
	}

	/** 获得最终攻击力 */
	public float getGongjili(float jinengshanghai, float jinenggongjili) {
		float f = weapongongjili + basegongjili + jinenggongjili;
		float v = f
				* gongjijiacheng(!(jinengshanghai <= 0 && jinenggongjili <= 0))
				* jinengjiacheng(jinengshanghai) * gongjijiacheng1;
		return v;
	}

	/** 获得最终防御力,默认返回普通 */
	public float getFangyuli(boolean skill) {
		float v = (weaponfangyuli + basefangyuli) * fangyujiacheng(skill);
		return v;
	}

	// /////////////////////////////////////////////

	/** 输入属性加成值 数值直接根据等级计算 */
	public void setRoleData(RoleData data) {
		this.roleData = data;
		this.setLev(data.lev);
		int[] df = UserData.roleproperty.get(code);
		if(df == null)
			df = new int[]{1,1,1};
		this.fashu = data.fashu + df[2]+data.dfashu;
		this.jueji = data.jueji + df[1]+data.djueji;
		this.liliang = data.liliang + df[0]+data.dliliang;

		this.ringbaoji = data.getRingbaoji();
		this.rolename = data.name;
		weaponfangyuli = data.getWeaponfangyuli();
		weapongongjili = data.getWeapongongjili();
		necklacehp = data.getNecklacehp();
		this.maxhp = this.basehp + necklacehp;
		this.hp = this.maxhp;
	}

	/** 技能播放 **/

	public void onplaySkill(final Runnable runnable) {
		if (currenteffect != null) {
			Label l = new Label(String.valueOf(currenteffect.getName()), "skill");
			l.setFontScale(2);
			ActionMaker.moveToAndRemove(l, 480 - l.getWidth(), 300,
					480 - l.getWidth(), 400, 1.5f);
			this.getParent().getParent().addActor(l);
		}

		world.showMask();// 显示遮罩窗口

		this.playAction(SKILL1);// 技能动画
		onplaySkill1(runnable);
		LoadingScreen.baseSoundPool.play(LoadingScreen.s_fajineng);
	}

	/**
	 * The role is moved to the role stage's parent so it draws above the mask; when the effect's
	 * animation ends, the effect is removed, the callback runs and the role returns to the role
	 * stage.
	 */
	public void onplaySkill1(final Runnable runnable) {
		Effect effect = new Effect("skill") {
			// 攻击动画播放完了以后去掉绝技图片 执行技能效果
			@Override
			protected void onActEnd(int animindex, float delta) {
				remove();
				if (runnable != null) {
					runnable.run();
				}

				world.hideMask();// 隐藏遮罩窗口
				Role.this.getParent().addActor(Role.this);// 返回原来窗口
				Role.this.delay = 100;
			}

			@Override
			public float getOderY() {
				// Reports a y one below the role's.
				return Role.this.getY() - 1;

			}

		};
		effect.setPosition(getX(), getY() + getHeight() / 2);
		effect.delay = 70;
		this.getParent().getParent().addActor(this);
		this.delay = 120;
		this.getParent().getParent().addActor(effect);
	}

	/**
	 * Grid cell of this role in 40×20 cells whose origin is 120 left of and 60 below src; standing
	 * on src gives (3, 3), and the int cast truncates toward zero.
	 */
	public int[] getIJ(Role src) {
		float dx = getX()-(src.getX()-120);
		float dy = getY()-(src.getY()-60);
		
		int dw = 40;
		int dh = 20;
		
		int i = (int)(dx /dw);
		int j = (int)(dy / dh);
		
		return new int[]{i,j};
	}
}
