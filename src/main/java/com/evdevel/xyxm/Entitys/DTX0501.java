/*
 * Makes the TX0501 area effect at a chosen point against every role on the opposing side. It has
 * no permission or position guard and calls playSkill on every call.
 */
package com.evdevel.xyxm.Entitys;

import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.SkillEffect;
import com.evdevel.xyxm.GameActor.effects.TX0501;
import com.evdevel.xyxm.screens.World;

import java.util.List;

public class DTX0501 extends SkillData {
	public static final int datas[][] = {
		{143,13,0,0,17,310},
		{156,17,0,0,17,1911},
		{170,22,0,0,17,6240},
		{186,30,0,0,17,15940},
		{203,40,0,0,17,36280},
		{222,71,0,0,17,77597},
		{242,95,0,0,17,159205},
		{265,126,0,0,17,492847},
		{289,168,0,0,17,0}
	};
	public DTX0501(int lev){
		this.code="TX0501";
		this.name="万剑决";
		this.icon = "JN05";
		this.des="召唤无数神剑，对范围敌人造成伤害";
		setLev(lev);
	}
	@Override
	protected int[] getData(int index) {
		return datas[index];
	}
	@Override
	public SkillEffect createEffect(Role src, World world, float x,float y) {
		//敌人区分开
		List<Role> roles ;
		// Side 0 targets side 1, and any other value targets side 0. An empty side still yields an
		// effect, with an empty array.
		if(src.getRole()==0)
			roles = world.findRoles(1);
		else
			roles = world.findRoles(0);
		Role[] des = new Role[roles.size()];
		for(int i=0;i<des.length;i++)
			des[i] = roles.get(i);
		world.playSkill();
		return new TX0501(src,this,x, y,des);
	}
	
	@Override
	public int getFanweiLev() {
		// The range level is fixed at 10 for every skill level.
		return 10;
	}

}
