/*
 * Creates the TX0401 single-target drain effect aimed at the role that world.findRole returns for
 * the caster's getMubiao value. It does so only after the usual permission and on-screen checks
 * pass.
 */
package com.evdevel.xyxm.Entitys;

import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.SkillEffect;
import com.evdevel.xyxm.GameActor.effects.TX0401;
import com.evdevel.xyxm.screens.World;

public class DTX0401 extends SkillData{
	public static final int datas[][] = {
		{130,10,50,0,14,179},
		{142,13,50,0,14,1104},
		{155,18,50,0,14,3605},
		{169,23,50,0,14,9210},
		{185,31,50,0,14,20962},
		{202,56,50,0,14,44834},
		{220,74,50,0,14,91985},
		{241,99,50,0,14,284756},
		{263,132,50,0,14,0}
	};
	public DTX0401(int lev){
		this.code="TX0401";
		this.name="噬灵斩";
		this.icon = "JN04";
		this.des="对敌方造成单体伤害，并且把伤害转为自身血量";
		setLev( lev);
	}
	@Override
	protected int[] getData(int index) {
		return datas[index];
	}
	@Override
	public SkillEffect createEffect(Role src, World world) {
		if(!world.isCanplaySkill())return null;
		if(src.getX()<0||src.getX()>960||src.getY()<0||src.getY()>500)return null;//施法者不在视野范围内
		
		// A null lookup means no effect is created and playSkill is not called.
		Role r = world.findRole(src.getMubiao());
		if(r!=null){
			world.playSkill();
			return new TX0401(src, r, this);
		}
		return null;
	}

}
