/*
 * Decides whether to cast the single-target heal TX0201, and on whom. It returns null when skills
 * are blocked, the caster's side is empty or the caster is off screen. Otherwise it picks the ally
 * with the least hp and casts only if that ally's hp to maxhp ratio is at or below 0.8.
 */
package com.evdevel.xyxm.Entitys;

import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.SkillEffect;
import com.evdevel.xyxm.GameActor.effects.TX0201;
import com.evdevel.xyxm.screens.World;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DTX0201 extends SkillData {
	public static final int datas[][] = {
		{118,0,0,0,13,110},
		{129,0,0,0,13,679},
		{141,0,0,0,13,2219},
		{154,0,0,0,13,5668},
		{168,0,0,0,13,12900},
		{183,0,0,0,13,27590},
		{200,0,0,0,13,56606},
		{219,0,0,0,13,175235},
		{239,0,0,0,13,0}
	};
	public DTX0201(int lev){
		this.code="TX0201";
		this.icon = "JN02";
		this.name="单体回复";
		this.des="回复我方单体血量";
		setLev(lev);
	}
	@Override
	protected int[] getData(int index) {
		return datas[index];
	}
	@Override
	public SkillEffect createEffect(Role src, World world) {
		if(!world.isCanplaySkill())return null;
		//找出所有的大家
		List<Role> roles = world.findRoles(src.role);
		if(roles.size()==0)return null;//如果没有我方角色
		// The visible area is x 0 to 960 and y 0 to 500, inclusive, so a caster at x = -5 or y =
		// 501 gets null.
		if(src.getX()<0||src.getX()>960||src.getY()<0||src.getY()>500)return null;//施法者不在视野范围内
		Random random = new Random(System.currentTimeMillis());
		//随机选取一名我方
		Role r = roles.get(random.nextInt(roles.size()));
		//找出血量最少的
		float hp = r.hp;
		for(Role r2:roles){
			if(r2.hp<hp){
				hp =r2.hp;
				r = r2;
			}
		}
		//看看需不需要释放回复呢
		if(r.hp/r.maxhp<=0.8f){
			// playSkill is reached only when an effect is really returned.
			world.playSkill();
			return new TX0201(src, r,this);
		}
		return null;
	}
	@Override
	public List<String> getAtt() {
		List<String> rs = new ArrayList<String>();
		rs.add("回复:"+shanghai);
		rs.add("冷却时间:"+cd+"秒");
		return rs;
	}

}
