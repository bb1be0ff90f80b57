/*
 * Role that picks targets from the opposite side, walks toward them and attacks on a cooldown.
 * normal chooses a target when none is held and then either attacks or walks. walk repeats the
 * attack check during movement and falls back to animation 0 once a followed target is gone. The
 * flow field links the two: normal sets it while a target exists, and walk uses it to play
 * animation 0 only once. Every constructor ends in init, which calls setAsRole(0).
 */
package com.evdevel.xyxm.GameActor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.evdevel.gdxui.ArcticAction;
import com.evdevel.resource.SkinFactory;

import java.util.List;

/**
 * 主角
 */
public class Player extends Role {
	/**
	 * Three tables of 50 rows each, matching the 1 to 50 level range setLev accepts.
	 */
	public static final int[][][] data = {
		{ /* 生命, 攻击, 防御 */
		{ 104, 6, 4 }, { 120, 7, 5 }, { 136, 7, 5 }, { 152, 8, 5 }, { 167, 8, 6 }, { 187, 9, 6 }, { 207, 9, 7 }, { 227, 10, 7 }, { 247, 10, 7 }, { 267, 11, 8 },
		{ 300, 12, 8 }, { 332, 13, 9 }, { 364, 13, 9 }, { 396, 14, 10 }, { 428, 15, 10 }, { 479, 16, 11 },
		{ 531, 17, 12 }, { 582, 18, 12 }, { 633, 19, 13 }, { 685, 20, 14 }, { 767, 21, 15 }, { 849, 22, 16 },
		{ 931, 24, 16 }, { 1013, 25, 17 }, { 1096, 26, 18 }, { 1227, 28, 19 }, { 1359, 30, 21 }, { 1490, 31, 22 },
		{ 1622, 33, 23 }, { 1753, 35, 24 }, { 1963, 37, 26 }, { 2174, 40, 28 }, { 2384, 42, 29 }, { 2594, 44, 31 }, { 2805, 46, 32 },
		{ 3141, 50, 35 }, { 3478, 53, 37 }, { 3815, 56, 39 }, { 4151, 59, 41 }, { 4488, 62, 43 }, { 5026, 66, 46 }, { 5565, 70, 49 }, { 6103, 74, 52 }, { 6642, 79, 55 }, { 7180, 83, 58 },
		{ 8042, 88, 61 }, { 8904, 94, 65 }, { 9765, 99, 69 }, { 10627, 105, 73 }, { 11489, 110, 77 } },
		{ /* 生命, 攻击, 防御 */
		{ 89, 8, 4 }, { 103, 9, 5 }, { 116, 10, 5 }, { 129, 10, 5 }, { 143, 11, 6 }, { 160, 12, 6 }, { 177, 12, 7 }, { 194, 13, 7 }, { 211, 14, 7 },
		{ 229, 15, 8 }, { 256, 15, 8 }, { 283, 16, 9 }, { 311, 17, 9 }, { 338, 18, 10 }, { 366, 19, 10 },
		{ 410, 21, 11 }, { 454, 22, 12 }, { 497, 23, 12 }, { 541, 25, 13 }, { 585, 26, 14 }, { 656, 28, 15 }, { 726, 29, 16 }, { 796, 31, 16 }, { 866, 33, 17 }, { 936, 34, 18 }, { 1049, 37, 19 }, { 1161, 39, 21 }, { 1274, 41, 22 }, { 1386, 44, 23 }, { 1498, 46, 24 }, { 1678, 49, 26 }, { 1858, 52, 28 }, { 2038, 55, 29 }, { 2217, 58, 31 }, { 2397, 61, 32 }, { 2685, 65, 35 }, { 2973, 69, 37 }, { 3260, 73, 39 }, { 3548, 77, 41 }, { 3836, 82, 43 }, { 4296, 87, 46 }, { 4756, 92, 49 }, { 5216, 98, 52 }, { 5677, 103, 55 }, { 6137, 109, 58 }, { 6873, 116, 61 }, { 7610, 123, 65 }, { 8346, 130, 69 }, { 9083, 138, 73 }, { 9819, 145, 77 } },
		{ /* 生命, 攻击, 防御 */
		{ 58, 5, 4 }, { 67, 6, 5 }, { 75, 6, 5 }, { 84, 7, 5 }, { 93, 7, 6 }, { 104, 8, 6 }, { 115, 8, 7 }, { 126, 8, 7 }, { 137, 9, 7 }, { 149, 9, 8 },
		{ 166, 10, 8 }, { 184, 11, 9 }, { 202, 11, 9 }, { 220, 12, 10 }, { 238, 13, 10 }, { 266, 13, 11 },
		{ 295, 14, 12 }, { 323, 15, 12 }, { 352, 16, 13 }, { 380, 17, 14 }, { 426, 18, 15 }, { 472, 19, 16 }, { 517, 20, 16 }, { 563, 21, 17 }, { 609, 22, 18 }, { 682, 24, 19 }, { 755, 25, 21 }, { 828, 27, 22 }, { 901, 28, 23 }, { 974, 30, 24 }, { 1091, 32, 26 }, { 1208, 34, 28 }, { 1324, 36, 29 }, { 1441, 38, 31 }, { 1558, 40, 32 }, { 1745, 42, 35 }, { 1932, 45, 37 }, { 2119, 48, 39 }, { 2306, 50, 41 }, { 2493, 53, 43 }, { 2792, 57, 46 }, { 3092, 60, 49 }, { 3391, 64, 52 }, { 3690, 67, 55 }, { 3989, 71, 58 }, { 4468, 75, 61 }, { 4946, 80, 65 }, { 5425, 85, 69 }, { 5904, 90, 73 }, { 6383, 94, 77 } } };

	public Player() {
		init();
	}

	public Player(ArcticAction.Anim[] anims, TextureRegion... textureRegions) {
		super(anims, textureRegions);
		init();
	}

	/**
	 * The name picks both the animation file and the skin; for js09 the path is war/js09.arc.
	 */
	public Player(String name) {
		this("war/" + name + ".arc", SkinFactory.getSkinFactory().get(name, TextureRegion.class));
		this.code = name;
	}

	public Player(String path, Texture... textures) {
		super(path, textures);
		init();
	}

	public Player(String path, TextureRegion... textures) {
		super(path, textures);
		init();
	}

	protected void init() {
		this.setAsRole(0);
	}

	@Override
	public void normal() {
		Role aim = world.findRole(mubiao);
		float d = 0;
		if (aim == null) {
			flow = false;
			// Side 0 searches side 1, and any other side searches side 0. Side 0 looks only within
			// distance 10, others within 10000.
			List<Role> list = getWorld().findRoles(this.role == 0 ? 1 : 0);
			if (list.size() > 0) {
				if (this.role == 0) {
					d = 10;
				} else {
					d = 10000;
				}
				// Among candidates the lowest attackcount wins, starting below 1000. On a tie the
				// earlier list entry stays, so counts of 1000 or more are never chosen.
				int lock = 1000;
				Role find = null;
				for (int i = 0; i < list.size(); i++) {
					Role temp = list.get(i);
					float t = dis(temp);
					if (t <= d) {
						// Targets outside the box x MIN_X..MAX_X, y MIN_Y..MAX_Y are ignored even when
						// in range.
						if (temp.getX() >= MIN_X && temp.getX() <= MAX_X && temp.getY() >= MIN_Y && temp.getY() <= MAX_Y)
							if (temp.attackcount < lock) {
								lock = temp.attackcount;
								find = temp;
							}
					}
				}
				if (find != null) {
					aim = find;
					d = dis(aim);
					this.setMubiao(aim.id);
				}
			}
		} else {
			d = dis(aim);
		}
		if (aim != null) {
			flow = true;
			// A distance of 1 or less counts as in reach; farther targets are approached with
			// walkTo at 1.5f.
			if (1 >= d) {
				long t = System.currentTimeMillis();
				// Resetting lastfight when the clock is behind it keeps t - lastfight from staying
				// negative and blocking attacks. With lastfight 5000, delay 800 and t 5900, the
				// gap of 900 fires animation 2.
				if (t < lastfight) {
					lastfight = t;
				}
				if (t - lastfight >= this.getDelay()) {
					lastfight = t;
					playAction(2);
				}
			} else {
				this.walkTo(aim.getX(), aim.getY(), 1.5f);
			}
		}
	}

	/**
	 * 按 80x40 的格子计算与目标的偏移，目前总是返回零向量
	 * 
	 * @param r
	 * @return
	 */
	public Vector2 findPos(Role r) {
		Vector2 p = new Vector2();
		float dx = r.getX() - this.getX();
		float dy = r.getY() - this.getY();
		int dw = 80, dh = 40;

		int cx = (int) (dx / dw);
		int cy = (int) (dy / dh);

		return p;
	}

	@Override
	protected void walk(float delta) {
		Role r = world.findRole(this.mubiao);
		// With no target, a set flow means a target was just lost: animation 0 plays once and flow
		// is cleared so later frames walk normally.
		if (r == null) {
			if (flow) {
				this.playAction(0);
				flow = false;
			} else {
				super.walk(delta);
			}
		} else if (dis(r) > 1) {
			walkTo(r.getX(), r.getY(), 1.5f);
			super.walk(delta);
		} else {
			long t = System.currentTimeMillis();
			if (t < lastfight) {
				lastfight = t;
			}
			// State 3 blocks the attack even when the cooldown has passed.
			if (t - lastfight >= this.getDelay() && state != 3) {
				lastfight = t;
				playAction(2);
			} else {
				super.walk(delta);
			}
		}
	}

	protected void updatePoint(float miny) {
		if (walkdis > 240 || miny > 560)
			clearPoint();
	}

	@Override
	public void setLev(int lev) {
		// Levels outside 1..50 are ignored entirely, leaving stats unchanged. In range, getData
		// entries 0, 1 and 2 become base hp, attack and defense.
		if (lev > 0 && lev < 51) {
			super.setLev(lev);
			int[] data = getData();
			basegongjili = data[1];
			basefangyuli = data[2];
			basehp = data[0];
		}
	}

	public int[] getData() {
		return new int[3];
	}
}
