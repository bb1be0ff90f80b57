package com.define;

/**
 * 角色状态
 */
public enum RoleState {
	NORMAL, WALK, FIGHT, WOUND, SKILL, DEATH, FLOW, READY, FIGHT_READY
}
