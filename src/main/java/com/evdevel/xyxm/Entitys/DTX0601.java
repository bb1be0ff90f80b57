/*
 * Decides whether to cast the group heal TX0601. After the permission and on-screen checks, it
 * gathers the caster's own side. It heals all of them if at least one has an hp to maxhp ratio at
 * or below 0.8.
 */
package com.evdevel.xyxm.Entitys;

import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.SkillEffect;
import com.evdevel.xyxm.GameActor.effects.TX0601;
import com.evdevel.xyxm.screens.World;

import java.util.ArrayList;
import java.util.List;

/**
 * 群体治疗
 */
public class DTX0601 extends SkillData {
	public static final int datas[][] = {
		{130,0,0,0,16,179},
		{142,0,0,0,16,1104},
		{155,0,0,0,16,3605},
		{169,0,0,0,16,9210},
		{185,0,0,0,16,20962},
		{202,0,0,0,16,44834},
		{220,0,0,0,16,91985},
		{241,0,0,0,16,284756},
		{263,0,0,0,16,0}
	};
	public DTX0601(int lev){
		this.code="TX0601";
		this.name="群体治疗";
		this.icon = "JN06";
		this.des="回复我方所有角色血量";
		setLev(lev);
	}
	@Override
	protected int[] getData(int index) {
		return datas[index];
	}
	@Override
	public SkillEffect createEffect(Role src, World world) {
		if(!world.isCanplaySkill())return null;
		if(src.getX()<0||src.getX()>960||src.getY()<0||src.getY()>500)return null;//施法者不在视野范围内
		List<Role> roles;
		// Side 0 heals side 0, and any other value heals side 1.
		if(src.getRole()==0)
			 roles = world.findRoles(0);
		else roles = world.findRoles(1);
		if(roles.size()==0)return null;//如果没有我方角色
		boolean f = false;
		// There is no break, so every ally is scanned, and one low ally is enough. Healthy allies
		// are still included in the target array.
		for(Role r:roles){
			if(r.hp/r.maxhp<=0.8f){
				f = true;
			}
		}
		if(f){
			Role[] des = new Role[roles.size()];
			for(int i=0;i<des.length;i++){
				des[i] = roles.get(i);
			}
			world.playSkill();
			return new TX0601(src,des, this);
		}else return null;
	}
	@Override
	public List<String> getAtt() {
		List<String> rs = new ArrayList<String>();
		// Here shanghai is shown as the healing amount rather than damage.
		rs.add("回复:"+shanghai);
		rs.add("冷却时间:"+cd+"秒");
		return rs;
	}

}
