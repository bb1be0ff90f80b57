/*
 * Expanding ellipse attack like TX0301, but wider and with larger steps. From frame 3 on, every
 * frame change hits each remaining target inside the current ellipse once and then grows the
 * ellipse. It skips the speed change and the fixed loop count.
 */
package com.evdevel.xyxm.GameActor.effects;

import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.Role;

import java.util.ArrayList;
import java.util.List;

/**
 * 向外扩散的椭圆范围攻击
**/
public class TX0801 extends SkillEffect {

	private List<Role> roles;
	public static final float A = 120;
	public static final float B = 50;
	private float a = A;
	private float b = B;

	/**
	 * 
	 * @param src
	 *            发出特效的源
	 * @param des
	 *            被攻击的目标
	 * @param data
	 *            技能数据
	 */
	public TX0801(Role src, Role des[],SkillData data) {
		super("TX0801", data,src, des);
		setPosition(src.getX(), src.getY()+10);
		setScale(2);
		roles = new ArrayList<Role>();
		for (Role r : des) {
			roles.add(r);
		}
	}
	@Override
	protected void onActEnd(int animindex, float delta) {
		remove();
		src.world.playSkillEnd();
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean changed) {
		if (changed && framindex >= 3) {
			// The loop runs backwards so that removing a role inside it does not skip the next
			// one.
			for (int i = roles.size() - 1; i > -1; i--) {
				Role r = roles.get(i);
				if (r.dis(getX(), getY(), a, b) <= 1) {
					roles.remove(r);
					src.hit(data.gongjili,data.shanghai,r);
					r.playAction(3);
				}
			}
			a += 70;
			// This keeps the 120:50 ratio: a going from 120 to 190 scales b from 50 to about 79.2.
			b *= (a / (a - 70));
		}
		
	}
	
	@Override
	public float getOderY() {
		
		return src.getY()+1;
	}
}
