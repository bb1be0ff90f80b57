/*
 * Monster on the "haiguguai" images with Data.jingying; the int constructor also applies setLev.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class Mhaiguguai02 extends Monster {

	public Mhaiguguai02() {
		super("haiguguai");
		data = Data.jingying;
		rolename = "骸骨将军";

	}
	public Mhaiguguai02(int lev) {
		this();
		setLev(lev);
	}

}
