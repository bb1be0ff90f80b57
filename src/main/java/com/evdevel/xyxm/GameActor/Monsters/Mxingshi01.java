/*
 * A Monster on the "xingshi" actor with Data.putong, optionally leveled through setLev.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class Mxingshi01 extends Monster {

	public Mxingshi01() {
		super("xingshi");
		data = Data.putong;
		rolename = "行尸";
	}
	public Mxingshi01(int lev) {
		 this();
		setLev(lev);
	}
}
