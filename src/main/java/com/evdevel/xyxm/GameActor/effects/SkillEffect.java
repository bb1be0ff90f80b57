/*
 * Base for skill animations. It stores the caster, the target array and the skill data that
 * subclasses read for damage and healing. The single-target constructor wraps its target in a
 * one-element array and halves drawScale.
 */
package com.evdevel.xyxm.GameActor.effects;

import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.Role;

/**
 * 角色身上的攻击动画
 * 
 */
public class SkillEffect extends Effect {
	public Role src, des[];
	protected SkillData data;

	public String getName() {
		return data.name;
	}
	/**
	 * 
	 * @param animpath
	 *            动画表情
	 */
	public SkillEffect(String animpath, SkillData data, Role src, Role... des) {
		super( animpath);
		this.src = src;
		this.des = des;
		this.data = data;
	}

	public SkillEffect(Role src, Role des, String name, SkillData data) {
		super(name);
		this.src = src;
		this.des = new Role[] { des };
		this.data = data;
		drawScale = 0.5f;
	}
}
