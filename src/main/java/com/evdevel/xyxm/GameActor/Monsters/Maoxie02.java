/*
 * Monster on the "aoxie" images with Data.jingying; the int constructor also applies setLev.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class Maoxie02 extends Monster {

	public Maoxie02() {
		super("aoxie");
		data = Data.jingying;
		rolename = "金甲鳌蟹";
	}
	public Maoxie02(int lev) {
		this();
		setLev(lev);
	}
	
}
