/*
 * Defines a leveled skill aimed at a point: its createEffect overload takes target coordinates and
 * passes them, the world and every opponent to TX1501. No permission, bounds or empty-opponent
 * check runs here, so an empty opponent array can reach the effect.
 */
package com.evdevel.xyxm.Entitys;

import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.SkillEffect;
import com.evdevel.xyxm.GameActor.effects.TX1501;
import com.evdevel.xyxm.screens.World;

import java.util.ArrayList;
import java.util.List;

public class DTX1501 extends SkillData {
	public static final int[][] datas = new int[][] {
			{ 173, 0, 0, 0, 24, 482 }, // gradelev_1
			{ 189, 0, 0, 0, 24, 2972 }, // gradelev_2
			{ 206, 0, 0, 0, 24, 9706 }, // gradelev_3
			{ 225, 0, 0, 0, 24, 24796 }, // gradelev_4
			{ 246, 0, 0, 0, 24, 56436 }, // gradelev_5
			{ 269, 0, 0, 0, 24, 120707 }, // gradelev_6
			{ 293, 0, 0, 0, 24, 247652 }, // gradelev_7
			{ 320, 0, 0, 0, 24, 766651 }, // gradelev_8
			{ 350, 0, 0, 0, 24, 0 }, // gradelev_9
	};

	public DTX1501(int lev) {
		this.code = "TX1501";
		this.icon = "JN15";
		this.name = "魔剑修罗";
		this.des = "传说中的技能，不仅攻击范围大，威力也十分惊人。";
		setLev(lev);
	}

	@Override
	protected int[] getData(int index) {
		return datas[index];
	}

	@Override
	public SkillEffect createEffect(Role r, World w, float x, float y) {
		// Role 0 targets side 1; any other role value targets side 0.
		List<Role> roles = w.findRoles(r.role == 0 ? 1 : 0);
		Role[] des = new Role[roles.size()];
		for (int i = 0; i < des.length; i++) {
			des[i] = roles.get(i);
		}

		// playSkill runs on every call, since nothing above it returns early.
		w.playSkill();
		return new TX1501(r, this, w, x, y, des);
	}

	@Override
	public List<String> getAtt() {
		List<String> att = new ArrayList<String>();
		att.add("伤害:" + shanghai);
		att.add("冷却时间:" + cd + "秒");
		return att;
	}

	@Override
	public int getFanweiLev() {
		return -1;
	}
}
