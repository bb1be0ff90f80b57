/*
 * Defines a leveled skill that activates only when some opponent lies on the caster's facing side
 * with dis at most 1. It then passes every opponent to a TX1201 effect. The same world and
 * caster-bounds checks as the other skills run first, and playSkill follows only a successful
 * check.
 */
package com.evdevel.xyxm.Entitys;

import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.SkillEffect;
import com.evdevel.xyxm.GameActor.effects.TX1201;
import com.evdevel.xyxm.screens.World;

import java.util.List;

public class DTX1201 extends SkillData
{
    public static final int[][] datas=new int[][]{
        {130,10,0,0,13,179},//gradelev_1
        {142,13,0,0,13,1104},//gradelev_2
        {155,18,0,0,13,3605},//gradelev_3
        {169,23,0,0,13,9210},//gradelev_4
        {185,31,0,0,13,20962},//gradelev_5
        {202,56,0,0,13,44834},//gradelev_6
        {220,74,0,0,13,91985},//gradelev_7
        {241,99,0,0,13,284756},//gradelev_8
        {263,132,0,0,13,0},//gradelev_9
    };
    public DTX1201(int lev){
        this.code = "TX1201" ;
        this.name = "横扫千军";
        
        this.icon = "JN12" ;
        this.des = "对大面积敌人造成伤害";
        setLev(lev);
    }
    @Override
    protected int[] getData(int index) {
        return datas[index];
    }
    @Override
    public SkillEffect createEffect(Role r, World w) {
        
        if(!w.isCanplaySkill() || r.getX()<0 || r.getX()>960 ||r.getY()<0 || r.getY()>500)
        	return null;
        List<Role> roles;
        // Role 1 targets side 0; any other value, not just 0, targets side 1.
        int id = r.getRole()==1?0:1;
        
        roles = w.findRoles(id);
        
        if(roles.size()==0)
        	return null;
        
        boolean b = false;
        for (Role role : roles) {
			// Negative scaleX needs the opponent strictly to the right. Zero or positive scaleX
			// takes the else branch, which accepts an opponent to the left or at the same x.
			if(r.getScaleX()<0){
				if(role.getX()>r.getX() && r.dis(role)<=1){
					b = true;
					break;
				}
			}else{
				if(role.getX()<=r.getX() && r.dis(role)<=1){
					b = true;
					break;
				}
			}
		}
        if(!b)
        	return null;
        // The range check only gates activation; the array holds all opponents in list order.
        Role[] des = new Role[roles.size()];
        for (int i =0;i< des.length;i++) {
        	des[i] = roles.get(i);
		}
        
        w.playSkill();
        return new TX1201(r, des, this);
    }

}
