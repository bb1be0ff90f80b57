/*
 * Mguipo01 with Data.jingyingyuancheng; the implicit super() keeps the "guipo" images.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class Mguipo02 extends Mguipo01 {

	public Mguipo02() {
		data = Data.jingyingyuancheng;
		rolename = "噬灵鬼婆";

	}
	public Mguipo02(int lev) {
		this();
		setLev(lev);
	}
}
