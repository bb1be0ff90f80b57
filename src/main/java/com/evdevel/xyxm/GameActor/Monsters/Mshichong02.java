/*
 * A Monster on the "shichong" actor with Data.jingying, optionally leveled through setLev.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class Mshichong02 extends Monster {

	public Mshichong02() {
		super("shichong");
		data = Data.jingying;
		rolename = "噬魂尸虫";
	}
	public Mshichong02(int lev) {
		 this();
		setLev(lev);
	}
}
