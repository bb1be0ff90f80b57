/*
 * A ranged shot with its own animation, launched 20 units lower on the caster than the default
 * offset.
 */
package com.evdevel.xyxm.GameActor.effects;

import com.evdevel.xyxm.GameActor.Role;

public class TX1701 extends FarFightEffect {

	public TX1701(Role src, Role des) {
		super(src, des, "TX1701", true, null);
	}
	@Override
	public float getScrOffy(Role src) {
		return super.getScrOffy(src)-20;
	}
}
