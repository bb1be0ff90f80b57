/*
 * A Monster on the "xunheyecha" actor with Data.jingying, optionally leveled through setLev after
 * the defaults are set.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class Mxunheyecha02 extends Monster{

	public Mxunheyecha02() {
		super("xunheyecha");
		data = Data.jingying;
		rolename = "巡河夜叉元帅";
	}
	public Mxunheyecha02(int lev) {
		 this();
		 setLev(lev);
	}
}
