/*
 * Defines a leveled skill that needs only the world's permission, an in-bounds caster and at least
 * one opponent. It passes the opponent list itself, not an array copy, to TX1401. Unlike the
 * range-checked skills, no opponent position is tested here.
 */
package com.evdevel.xyxm.Entitys;

import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.SkillEffect;
import com.evdevel.xyxm.GameActor.effects.TX1401;
import com.evdevel.xyxm.screens.World;

import java.util.List;
import java.util.Random;

public class DTX1401 extends SkillData
{
    public static final int[][] datas=new int[][]{
        {157,13,0,0,20,399},//gradelev_1
        {172,17,0,0,20,2463},//gradelev_2
        {187,23,0,0,20,8042},//gradelev_3
        {205,31,0,0,20,20545},//gradelev_4
        {224,41,0,0,20,46761},//gradelev_5
        {244,74,0,0,20,100014},//gradelev_6
        {267,98,0,0,20,205197},//gradelev_7
        {291,131,0,0,20,635226},//gradelev_8
        {318,174,0,0,20,0},//gradelev_9
    };
    public DTX1401(int lev){
        this.code = "TX1401" ;
        this.name = "追星绝杀" ;
        
        this.icon = "JN14" ;
        this.des = "直线攻击，可对敌人造成严重伤害";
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
        // Role 1 targets side 0; every other role value targets side 1.
        int id = r.getRole()==1?0:1;
        
        roles = w.findRoles(id);
        
        if(roles.size()==0)
        	return null;
        new Random(System.currentTimeMillis());

        
        w.playSkill();
        // The list returned by findRoles goes straight into the effect.
        return new TX1401(r, roles, this);
    }

}
