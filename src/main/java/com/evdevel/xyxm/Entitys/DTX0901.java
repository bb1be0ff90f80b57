/*
 * Defines a leveled skill whose effect targets every role on the opposing side. Per-level numbers
 * come from the static table through getData. createEffect checks the world and the caster's
 * position, then builds a TX0901 over all opponents. getAtt formats the shanghai and cd fields for
 * display.
 */
package com.evdevel.xyxm.Entitys;

import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.SkillEffect;
import com.evdevel.xyxm.GameActor.effects.TX0901;
import com.evdevel.xyxm.screens.World;

import java.util.ArrayList;
import java.util.List;

public class DTX0901 extends SkillData
{
    /**
     * One row per grade level, nine rows in all; getData returns a row by index, so an index
     * outside 0..8 throws ArrayIndexOutOfBoundsException.
     */
    public static final int[][] datas=new int[][]{
        {173,0,0,0,22,482},//gradelev_1
        {189,0,0,0,22,2972},//gradelev_2
        {206,0,0,0,22,9706},//gradelev_3
        {225,0,0,0,22,24796},//gradelev_4
        {246,0,0,0,22,56436},//gradelev_5
        {269,0,0,0,22,120707},//gradelev_6
        {293,0,0,0,22,247652},//gradelev_7
        {320,0,0,0,22,766651},//gradelev_8
        {350,0,0,0,22,0},//gradelev_9
    };
    public DTX0901(int lev){
        this.code = "TX0901";
        this.name ="暴风雪" ;
        this.icon = "JN09";
        this.des = "召唤极寒之地的狂风暴雪对所有敌人造成伤害" ;
        setLev(lev);
    }
    @Override
    protected int[] getData(int index) {
        return datas[index];
    }
    @Override
    public SkillEffect createEffect(Role r, World w) {
        // The caster must stand within x 0..960 and y 0..500, edges included; for example x = 961
        // returns null before any opponent lookup.
        if(!w.isCanplaySkill() || r.getX()<0 || r.getX()>960 ||r.getY()<0 || r.getY()>500)
        	return null;
        List<Role> roles;
        // Role 0 targets side 1; any other role value targets side 0.
        if(r.getRole() == 0){
        	roles = w.findRoles(1);
        }else{
        	roles = w.findRoles(0);
        }
        
        if(roles.size()==0)
        	return null;
        
        Role[] des = new Role[roles.size()];
        for (int i =0;i< des.length;i++) {
        	des[i] = roles.get(i);
		}

        // playSkill is reached only after every check has passed, so a null return leaves the
        // world's skill state untouched.
        w.playSkill();
        return new TX0901(r, des, this);
    }
	@Override
	public List<String> getAtt() {
		List<String> att = new ArrayList<String>();
		att.add("伤害:" + shanghai);
		att.add("冷却时间:" + cd + "秒");
		return att;
	}
}
