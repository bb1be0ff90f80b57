/*
 * Builds the TX0301 area-damage effect once any enemy is near the caster. This happens after the
 * checks on skill permission and on the caster's screen position. The effect receives every enemy,
 * not only those in range.
 */
package com.evdevel.xyxm.Entitys;

import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.SkillEffect;
import com.evdevel.xyxm.GameActor.effects.TX0301;
import com.evdevel.xyxm.screens.World;

import java.util.ArrayList;
import java.util.List;

public class DTX0301 extends SkillData {
	public static final int datas[][] = {
		{157,0,0,0,19,399},
		{172,0,0,0,19,2463},
		{187,0,0,0,19,8042},
		{205,0,0,0,19,20545},
		{224,0,0,0,19,46761},
		{244,0,0,0,19,100014},
		{267,0,0,0,19,205197},
		{291,0,0,0,19,635226},
		{318,0,0,0,19,0}
	};
	public DTX0301(int lev){
		this.code="TX0301";
		this.name="御剑诀";
		this.icon = "JN03";
		this.des="用御剑的法术对范围敌人造成伤害";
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
		// A caster on side 1 targets side 0, and any other side value targets side 1.
		int id ;
		if(src.getRole()==1)
			id = 0;
		else id = 1;
		List<Role> rs = world.findRoles(id);
		if(rs.size()==0)return null;
		boolean flag = false;
		for(Role role:rs){
			// A dis result of at most 1, with 100 and 50, counts as in range. One such enemy is
			// enough, so the loop stops at the first.
			if(role.dis(src.getX(),src.getY(),100,50)<=1){//说明在范围内 
				flag =true;
				break;
			}
		}
		if(flag){
			Role[] r = new Role[rs.size()];
			for(int i=0;i<r.length;i++)r[i] = rs.get(i);
			world.playSkill();
			return new TX0301(src, r, this);
		}
		return null;
	}
	@Override
	public List<String> getAtt() {
		// The tooltip lines show shanghai as damage and cd in seconds.
		List<String> rs = new ArrayList<String>();
		rs.add("伤害:"+shanghai);
		rs.add("冷却时间:"+cd+"秒");
		return rs;
	}

}
