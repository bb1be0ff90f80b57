/*
 * Mbingdu01 with Data.jingyingyuancheng; the implicit super() still loads the "bingdu" images.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class Mbingdu02 extends Mbingdu01 {

	public Mbingdu02() {
		data = Data.jingyingyuancheng;
		rolename = "炼狱狂魔";

	}
	public Mbingdu02(int lev) {
		this();
		setLev(lev);
	}
}
