/*
 * Expanding area attack. From frame 3 on, each frame change tests the remaining targets against an
 * ellipse centred on the effect, hits those inside once, and then widens the ellipse. The end of
 * the single loop removes the effect and signals the world.
 */
package com.evdevel.xyxm.GameActor.effects;

import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.Role;

import java.util.ArrayList;
import java.util.List;

/**
 * 向外扩散的椭圆范围攻击
 * 
 */
public class TX0301 extends SkillEffect {
	private List<Role> roles;
	public static final float mA = 100;
	public static final float mB = 50;
	private float A = mA;
	private float B = mB;

	/**
	 * 
	 * @param src
	 *            发出特效的源
	 * @param des
	 *            被攻击的目标
	 * @param data
	 *            技能数据
	 */
	public TX0301(Role src, Role[] des,SkillData data) {
		super("TX0301", data,src, des);
		setPosition(src.getX(), src.getY());
		setScale(2);
		setLoopCount(1);
		roles = new ArrayList<Role>();
		for (Role r : des) {
			roles.add(r);
		}
	}
	@Override
	public float getOderY() {
		return 539;
	}

	@Override
	protected void onActEnd(int animindex, float delta) {
		remove();
		src.world.playSkillEnd();
	}



	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		super.onUpdate(delta, animindex, framindex, framsize, changed);
		if (framindex >= 3 && changed) {// 特殊处理
			if (framindex == 3) {
				setSpeed(80);
			}
			// The loop runs backwards so that removing a hit role does not skip the next one. The
			// removal also keeps any role from being hit twice.
			for (int i = roles.size() - 1; i > -1; i--) {
				Role r = roles.get(i);
				if (r.dis(getX(), getY(), A, B) <= 1) {
					roles.remove(r);
					src.hit(data.gongjili,data.shanghai,r);
					r.playAction(3);
				}
			}
			A += 50;
			// B stays at half of A: A going from 100 to 150 scales B from 50 to 75, and the next
			// step gives 200 and 100.
			B *= (A / (A - 50));
		}
	};
	
	
}
