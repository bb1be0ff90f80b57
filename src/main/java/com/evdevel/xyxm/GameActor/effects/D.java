package com.evdevel.xyxm.GameActor.effects;

import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.Role;

/**
 * 
 *         普通技能特效
 */
public class D extends SkillEffect {
	/**
	 * 
	 * @param src
	 *            发出特效的源
	 * @param des
	 *            被攻击的目标
	 * @param name
	 *            动画名称
	 * @param data
	 *            技能数据
	 */
	public D(Role src, Role des, String name, SkillData data) {
		// Adds nothing to SkillEffect; the half draw scale comes from that constructor.
		super(src, des, name, data);
	}

}
