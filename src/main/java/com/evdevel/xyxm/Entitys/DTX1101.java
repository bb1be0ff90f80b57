/*
 * Defines a leveled skill that fires only when an opponent stands close in front of the caster. It
 * then hands every opponent, not just the near one, to a TX1101 effect. Facing is read from the
 * sign of the caster's scaleX.
 */
package com.evdevel.xyxm.Entitys;

import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.SkillEffect;
import com.evdevel.xyxm.GameActor.effects.TX1101;
import com.evdevel.xyxm.screens.World;

import java.util.List;

public class DTX1101 extends SkillData {
	public static final int[][] datas = new int[][] {
			{ 118, 9, 0, 0, 9, 110 },// gradelev_1
			{ 129, 11, 0, 0, 9, 679 },// gradelev_2
			{ 141, 15, 0, 0, 9, 2219 },// gradelev_3
			{ 154, 20, 0, 0, 9, 5668 },// gradelev_4
			{ 168, 27, 0, 0, 9, 12900 },// gradelev_5
			{ 183, 48, 0, 0, 9, 27590 },// gradelev_6
			{ 200, 64, 0, 0, 9, 56606 },// gradelev_7
			{ 219, 86, 0, 0, 9, 175235 },// gradelev_8
			{ 239, 115, 0, 0, 9, 0 },// gradelev_9
	};

	public DTX1101(int lev) {
		this.code = "TX1101";
		name = "一字长龙";
		this.icon = "JN11";
		this.des = "对前方敌人造成伤害";
		setLev(lev);
	}

	@Override
	protected int[] getData(int index) {
		return datas[index];
	}

	@Override
	public SkillEffect createEffect(Role r, World w) {
		if (!w.isCanplaySkill()|| r.getX() < 0 || r.getX() > 960 || r.getY() < 0 || r.getY() > 500) 
			return null;
		
		List<Role> roles = w.findRoles(r.role==0?1:0);
		if (roles.size() == 0) 
			return null;
		
		boolean b = false;
		for (Role role : roles) {
			// An opponent qualifies when it is within 50 vertically, on the side the caster faces
			// (right for negative scaleX, left for positive), and under 120 away horizontally.
			// Example: a caster at x 300 with scaleX -1 and an enemy at x 400, 20 higher,
			// qualifies; at x 420 it does not. A scaleX of exactly 0 matches neither side.
			if (Math.abs(role.getY() - r.getY()) <= 50
					&& (r.getScaleX() < 0 && role.getX() > r.getX() || r
							.getScaleX() > 0 && role.getX() < r.getX())
					&& Math.abs(role.getX() - r.getX()) < 120) {
				b = true;
				break;
			}
		}
		if (!b) 
			return null;

		// Once one opponent qualifies, all of them, near or far, go into the array in list order.
		Role[] des = new Role[roles.size()];
		for (int i = 0; i < des.length; i++) {
			des[i] = roles.get(i);
		}

		w.playSkill();
		return new TX1101(r, des, this);
	}

}
