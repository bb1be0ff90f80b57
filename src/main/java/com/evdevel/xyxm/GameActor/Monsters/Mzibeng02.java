/*
 * Mzibeng01 variant whose constructor replaces data and rolename after the parent constructor sets
 * them.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class Mzibeng02 extends Mzibeng01 {
	
	public Mzibeng02() {
		data = Data.jingyingyuancheng;
		rolename = "食珠紫蚌";
	}
public Mzibeng02(int lev) {
	this();
	setLev(lev);
}
}
