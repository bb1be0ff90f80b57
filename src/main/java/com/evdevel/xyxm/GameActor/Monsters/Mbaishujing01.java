/*
 * Monster on the "baishujing" images with Data.putong; the int constructor also applies setLev.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class Mbaishujing01 extends Monster {

	public Mbaishujing01() {
		super("baishujing");
		data = Data.putong;
		rolename = "白鼠精";
	}
	public Mbaishujing01(int lev) {
		this();
		setLev(lev);
	}

}
