/*
 * Monster on the "baishujing" images with Data.jingying; the int constructor also applies setLev.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class Mbaishujing02 extends Monster {

	public Mbaishujing02() {
		super("baishujing");
		data = Data.jingying;
		rolename = "魔化白鼠";

	}
	public Mbaishujing02(int lev) {
		this();
		setLev(lev);
	}

}
