/*
 * Defines a leveled skill whose effect is applied to the caster itself. Its description embeds the
 * last field, so setLev rebuilds des after each level change. createEffect still refuses to fire
 * unless at least one role exists on the opposing side.
 */
package com.evdevel.xyxm.Entitys;

import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.SkillEffect;
import com.evdevel.xyxm.GameActor.effects.TX1001;
import com.evdevel.xyxm.screens.World;

import java.util.ArrayList;
import java.util.List;

public class DTX1001 extends SkillData
{
    public static final int[][] datas=new int[][]{
        {0,0,150,5,23,482},//gradelev_1
        {0,0,150,6,23,2972},//gradelev_2
        {0,0,150,7,23,9706},//gradelev_3
        {0,0,150,8,23,24796},//gradelev_4
        {0,0,150,10,23,56436},//gradelev_5
        {0,0,150,12,23,120707},//gradelev_6
        {0,0,150,14,23,247652},//gradelev_7
        {0,0,150,17,23,766651},//gradelev_8
        {0,0,150,20,23,0},//gradelev_9
    };
    public DTX1001(int lev){
        this.code = "TX1001" ;
		this.name = "济世尊者";
		
        this.icon = "JN10" ;
        setLev(lev);
    }
    @Override
    public void setLev(int index) {
		super.setLev(index);
		des = "自身进入"+last+"秒无敌时间，并且普通攻击上升";
	};
    @Override
    protected int[] getData(int index) {
        return datas[index];
    }
    @Override
    public SkillEffect createEffect(Role r, World w) {
        
        if(!w.isCanplaySkill() || r.getX()<0 || r.getX()>960 ||r.getY()<0 || r.getY()>500)
        	return null;
        List<Role> roles;
        if(r.getRole() == 0){
        	roles = w.findRoles(1);
        }else{
        	roles = w.findRoles(0);
        }
        
        // Opponents are looked up only to refuse activation when there are none; the list is not
        // passed on to the effect.
        if(roles.size()==0)
        	return null;
        
        w.playSkill();
        // The caster is passed as both the first and second argument.
        return new TX1001(r, r, this);
    }
	@Override
	public List<String> getAtt() {
		List<String> att = new ArrayList<String>();
		att.add("持续时间:" + last + "秒");
		att.add("冷却时间:" + cd + "秒");
		return att;
	}
}
