/*
 * Monster on the "aoxie" images with Data.putong; the int constructor also applies setLev.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class Maoxie01 extends Monster {

	public Maoxie01() {
		super("aoxie");
		data = Data.putong;
		rolename = "铁甲鳌蟹";
	}
	public Maoxie01(int lev) {
		this();
		setLev(lev);
	}
	
}
