/*
 * Myinge01 variant whose constructor replaces data and rolename after the parent constructor sets
 * them.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class Myinge02 extends Myinge01 {

	public Myinge02() {
		data = Data.jingyingyuancheng;
		rolename = "孽恶";
	}
	public Myinge02(int lev) {
		this();
		setLev(lev);
	}
}
