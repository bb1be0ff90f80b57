/*
 * A Monster on the "shichong" actor with Data.putong, optionally leveled through setLev.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class Mshichong01 extends Monster {

	public Mshichong01() {
		super("shichong");
		data = Data.putong;
		rolename = "三钉尸虫";
	}
	public Mshichong01(int lev) {
		 this();
		setLev(lev);
	}
}
