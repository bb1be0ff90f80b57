/*
 * Describes one skill's per-level numbers and its cooldown timer. setLev copies six values from
 * getData into the fields and fills the timer. After that, tick advances the timer, use spends it
 * and getPerent reports the remaining fraction for display.
 */
package com.evdevel.xyxm.Entitys;

import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.GameActor.effects.SkillEffect;
import com.evdevel.xyxm.screens.World;

import java.util.ArrayList;
import java.util.List;

public class SkillData {
	public String code; 
	public String name;
	public int cd;
	public String icon;
	public int last;
	public int gongjili;
	public int effectvalue;
	public int lev=1;
	public int nextlevneed;
	public int shanghai;
	public String des;
	protected int[] getData(int index){
		// The base version returns six zeros. setLev reads them in this order: damage, attack,
		// effect value, duration, cooldown, next-level cost.
		return new int[6];
	};
	public void setLev(int lev) {
		// Only levels 1 to 9 are applied; any other value leaves every field unchanged.
		if(lev<=0 || lev>=10){
			return;
		}
		
		this.lev = lev;
		 int[] data = getData(lev-1);
		
		shanghai = data[0];
		gongjili = data[1];
		effectvalue = data[2];
		last = data[3];
		cd = data[4];
		// Starts the timer half charged: cd 4 gives time 2, so the skill is ready after tick adds
		// 2 more.
		time = cd*0.5f;
		nextlevneed = data[5];
			
	}
	public int getLevupJinbi(){
		int data[] = null;
		if(lev>=2){
			// The cost is the nextlevneed of the previous level: at lev 3 it reads getData(1)[5],
			// and at lev 1 it is 0.
			data = getData(lev-2);
		}
		return data!=null?data[5]:0;
	}
	public SkillEffect createEffect(Role src,World world){
		return null;
	}
	public SkillEffect createEffect(Role src,World world,float x,float y){
		return null;
	}
	
	private float time;
	public boolean use(){
		if(time>=cd){
			time = 0;
			return true;
		}
		return false;
	}
	
	/**
	 * 是不是可以使用
	 * 
	 * @return boolean
	 */
	public boolean isUseable(){
		return time>=cd;
	}

	/**
	 * 重置技能cd(也就是可以马上使用)
	 * 
	 */
	public void reset(){
		time = cd;
	}

	/**
	 * 更新技能里面的 时间计时
	 * @param t
	 * 
	 */
	public float tick(float t){
		time += t;
		// Clamped to cd so the return value tops out at 1.
		if (time > cd) {
			time = cd;
		}
		return time/cd;
	}
	public float getPerent(){
		float p = 1-time/cd;
		if(p<0)
			p=0;
		return p;
	}
	
	/**
	 * 得到技能等级以及他的属性
	 * 
	 * @return List<String>
	 */
	public List<String> getAtt(){
		List<String> rs = new ArrayList<String>();
		rs.add("伤害:"+shanghai);
		rs.add("冷却时间:"+cd+"秒");
		return rs;
	}
	public int getFanweiLev() {
		return 10;
	}
}
