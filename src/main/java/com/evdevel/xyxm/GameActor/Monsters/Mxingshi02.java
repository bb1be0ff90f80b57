/*
 * A Monster on the "xingshi" actor with Data.jingying, optionally leveled through setLev.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class Mxingshi02 extends Monster{

	public Mxingshi02() {
		super("xingshi");
		data = Data.jingying;
		rolename = "悚尸";
	}
	public Mxingshi02(int lev) {
		 this();
		setLev(lev);
	}
}
