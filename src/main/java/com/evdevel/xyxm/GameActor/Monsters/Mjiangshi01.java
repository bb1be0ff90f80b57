/*
 * Monster on the "jiangshi" images with Data.putong; the int constructor also applies setLev.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class Mjiangshi01 extends Monster {

	public Mjiangshi01() {
		super("jiangshi");
		data = Data.putong;
		rolename = "僵尸";

	}
	public Mjiangshi01(int lev) {
		this();
		setLev(lev);
	}

}
