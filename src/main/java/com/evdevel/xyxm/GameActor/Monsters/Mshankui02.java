/*
 * Mshankui01 variant whose constructor replaces data and rolename after the parent constructor
 * sets them.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class Mshankui02 extends Mshankui01 {
	public Mshankui02() {
		data = Data.jingyingyuancheng;
		rolename = "鬼婆兔";
	}
	public Mshankui02(int lev) {
		this();
		setLev(lev);
	}
}
