/*
 * A ranged shot from src to des that supplies only its animation name to FarFightEffect.
 */
package com.evdevel.xyxm.GameActor.effects;

import com.evdevel.xyxm.GameActor.Role;

public class TX1801 extends FarFightEffect {

	public TX1801(Role src, Role des) {
		super(src, des, "TX1801", true, null);
	}
}
