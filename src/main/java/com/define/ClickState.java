package com.define;

/**
 * 战场点击状态：无、已选中角色、移动、禁止点击
 */
public enum ClickState {
	NONE, SELECT, MOVE, DISABLE
}
