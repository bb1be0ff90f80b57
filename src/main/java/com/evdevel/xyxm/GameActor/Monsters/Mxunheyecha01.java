/*
 * A Monster on the "xunheyecha" actor with Data.putong, optionally leveled through setLev.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class Mxunheyecha01 extends Monster {

	public Mxunheyecha01() {
		super("xunheyecha");
		data = Data.putong;
		rolename = "巡河夜叉兵士";
	}
	public Mxunheyecha01(int lev) {
		 this();
		setLev(lev);
	}

}
