/*
 * Mxiazu01 variant whose constructor replaces data and rolename after the parent constructor sets
 * them.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class Mxiazu02 extends Mxiazu01 {

	public Mxiazu02() {
		data = Data.jingyingyuancheng;
		rolename = "刺尾虾卒";
	}
	public Mxiazu02(int lev) {
		this();
		setLev(lev);
	}
}
