/*
 * Base monster whose setLev reads hp, basegongjili and basefangyuli from a row of data, with a
 * factory that builds subclasses by code.
 */
package com.evdevel.xyxm.GameActor.Monsters;

import com.evdevel.xyxm.GameActor.Enemy;

/**
 * 怪基类
 */
public class Monster extends Enemy {
	protected int[][] data;

	public Monster(String name) {
		super(name);
	}

	@Override
	public void setLev(int lev) {
		// Levels outside 1 to 50 are ignored, and data must already be set; for example, lev 10
		// reads row 9.
		if (lev > 0 && lev < 51) {
			super.setLev(lev);
			hp = data[lev - 1][0];
			basegongjili = data[lev - 1][1];
			basefangyuli = data[lev - 1][2];
			maxhp = hp;
		}
	}
	
	/**
	 * 判断怪的等级
	 */
	public boolean isJingying(){
		return data.length > 50;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Monster create(final String code){
		Monster mon = null;
		Class cls = null;
		try {
			// Code js09 yields Mjs09 through its no-arg constructor, so no level is set. Any
			// failure prints its trace and returns null.
			cls = Class.forName("com.evdevel.xyxm.GameActor.Monsters.M"+code);
			mon = (Monster) cls.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mon;
	}
	
	@Override
	protected float getWumian() {
		return 0.5f;
	}
}
