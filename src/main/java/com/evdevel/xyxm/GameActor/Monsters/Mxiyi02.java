/*
 * Mxiyi01 variant whose constructor replaces data and rolename after the parent constructor sets
 * them.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class Mxiyi02 extends Mxiyi01 {
	
	public Mxiyi02() {
		data = Data.jingyingyuancheng;
		rolename = "黑兔术士";
	}
	public Mxiyi02(int lev) {
		this();
		setLev(lev);
	}
}
