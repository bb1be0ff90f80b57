/*
 * Defines a leveled skill centered on the caster. It activates when any opponent is less than 200
 * units away in straight-line distance, then gives every opponent to a TX1301 effect. Per-level
 * rows come from the static table through getData, and getAtt lists the shanghai and cd values for
 * display.
 */
package com.evdevel.xyxm.Entitys;

import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.SkillEffect;
import com.evdevel.xyxm.GameActor.effects.TX1301;
import com.evdevel.xyxm.screens.World;

import java.util.ArrayList;
import java.util.List;

public class DTX1301 extends SkillData
{
    /**
     * Nine rows, one per grade level, read by index in getData.
     */
    public static final int[][] datas=new int[][]{
        {143,0,0,0,16,310},//gradelev_1
        {156,0,0,0,16,1911},//gradelev_2
        {170,0,0,0,16,6240},//gradelev_3
        {186,0,0,0,16,15940},//gradelev_4
        {203,0,0,0,16,36280},//gradelev_5
        {222,0,0,0,16,77597},//gradelev_6
        {242,0,0,0,16,159205},//gradelev_7
        {265,0,0,0,16,492847},//gradelev_8
        {289,0,0,0,16,0},//gradelev_9
    };
    public DTX1301(int lev){
        this.code = "TX1301" ;
        this.name = "举火撩天";
		
        this.icon = "JN13" ;
        this.des = "以自身为中心对大面积敌人造成伤害";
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
        int id = r.getRole()==1?0:1;
        
        roles = w.findRoles(id);
        
        if(roles.size()==0)
        	return null;
        

        boolean b = false;
        for (Role role : roles) {
        	// Offsets are measured between the two roles' x and y positions.
        	float x = role.getX() - r.getX();
        	float y = role.getY() - r.getY();
			// The test is strictly less than 200: an opponent 120 across and 160 up gives
			// sqrt(14400 + 25600) = 200 and fails, while 120 across and 150 up gives about 192 and
			// passes.
			if((float)Math.sqrt(x*x + y*y) <200){
				b = true;
				break;
			}
		}
        if(!b)
        	return null;
        
        // All opponents are copied, including those beyond the 200 radius.
        Role[] des = new Role[roles.size()];
        for (int i =0;i< des.length;i++) {
        	des[i] = roles.get(i);
		}
        
        w.playSkill();
        return new TX1301(r, des, this);
    }
	@Override
	public List<String> getAtt() {
		List<String> att = new ArrayList<String>();
		att.add("伤害:" + shanghai);
		att.add("冷却时间:" + cd + "秒");
		return att;
	}
}
