/*
 * Holds a skill's level-dependent stats and its cooldown timer. setLev fills damage, attack,
 * effect value, duration, cooldown and next-level cost from the six-slot row that getData returns
 * for the zero-based level; this version returns all zeros. tick advances the timer capped at cd,
 * use consumes a ready cooldown, and getPerent reports the remaining fraction.
 */
package com.evdevel.GameDatas;

import java.util.ArrayList;
import java.util.List;

public class SkillData {
	public int lev = 1;
	public int cd;
	public int shanghai;
	public int gongjili;
	public String icon;
	public String name;
	public String des;
	public int effectvalue;
	public int last;

	public String code;

	public int nextlevneed;

	protected int[] getData(int lev) {
		// 0: damage, 1: attack, 2: effect value, 3: duration, 4: cooldown, 5: next level cost
		return new int[6];
	}
	public void setLev(int lev) {
		// Only levels 1 to 9 are accepted; any other value leaves every stat unchanged.
		if (lev > 0 && lev < 10) {
			this.lev = lev;
			int[] tmpdatas = getData(lev - 1);
			this.shanghai = tmpdatas[0];
			this.gongjili = tmpdatas[1];
			this.effectvalue = tmpdatas[2];
			this.last = tmpdatas[3];
			this.cd = tmpdatas[4];
			// Filling the timer makes the skill usable right after a level change.
			time = cd;
			nextlevneed = tmpdatas[5];
		}

	}
	public int getLevupJinbi() {
		int[] tmpdatas = getData(lev - 1);
		return tmpdatas!= null?tmpdatas[5]:0;
	}
	public boolean use() {
		boolean ret = false;
		if (time >= cd) {
			time = 0;
			ret = true;
		}
		return ret;
	}
	public boolean isUseable() {
		return time >= cd;
	}
	
	
	private float time; // time elapsed since last use, capped at cd

	
	public void reset() {
		time = cd;
	}
	public float tick(float deltatime) {
		time += deltatime;
		if (time > cd)
			time = cd;

		// Example: with cd 10 and time 4, tick returns 0.4 and getPerent returns 0.6.
		return time / cd;
	}

	public float getPerent() {
		float perent = 1 - time / cd;
		if (perent < 0)
			perent = 0;
		return perent;
	}
	
	public List<String> getAtt() {
		List<String> rs = new ArrayList<String>();
		rs.add("\u4f24\u5bb3:" + shanghai);
		rs.add("\u51b7\u5374\u65f6\u95f4:" + cd + "\u79d2");
		return rs;
	}
	public int getFanweiLev() {
		return 10;
	}
}
