/*
 * Monster on the "haiguguai" images with Data.putong; the int constructor also applies setLev.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class Mhaiguguai01 extends Monster {

	public Mhaiguguai01() {
		super("haiguguai");
		data = Data.putong;
		rolename = "骸骨怪";
	}
	public Mhaiguguai01(int lev) {
		this();
		setLev(lev);
	}

}
