/*
 * Skill data for the TX0101 strike: a nine-row level table, a name and icon set in the
 * constructor, and an effect created at a given point.
 */
package com.evdevel.xyxm.Entitys;

import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.SkillEffect;
import com.evdevel.xyxm.GameActor.effects.TX0101;
import com.evdevel.xyxm.screens.World;

public class DTX0101 extends SkillData {
	public static final int datas[][] = {
		{118,10,0,0,10,110},
		{129,13,0,0,10,679},
		{141,17,0,0,10,2219},
		{154,23,0,0,10,5668},
		{168,30,0,0,10,12900},
		{183,54,0,0,10,27590},
		{200,72,0,0,10,56606},
		{219,96,0,0,10,175235},
		{239,127,0,0,10,0}
	};
	public DTX0101(int lev){
		this.code="TX0101";
		this.name="天雷斩";
		this.icon = "JN01";
		this.des="召唤天雷对单个敌人造成伤害";
		setLev(lev);
	}
	@Override
	protected int[] getData(int index) {
		return datas[index];
	}
	@Override
	public SkillEffect createEffect(Role src, World world, float x, float y) {
		// No isCanplaySkill or caster-position check is made here, so playSkill runs and a TX0101
		// is returned on every call.
		world.playSkill();
		return new TX0101(src, x,y,this,world);
	}
	@Override
	public int getFanweiLev() {
		// The range level follows the skill level one to one.
		return lev;
	}
	

}
