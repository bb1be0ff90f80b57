/*
 * Mshuigui01 variant whose constructor replaces data and rolename after the parent constructor
 * sets them.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class Mshuigui02 extends Mshuigui01 {

	public Mshuigui02() {
		data = Data.jingyingyuancheng;
		rolename = "河底水魔";
	}
	public Mshuigui02(int lev) {
		this();
		setLev(lev);
	}
}
