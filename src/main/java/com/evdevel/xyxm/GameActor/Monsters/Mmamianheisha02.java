/*
 * Defines a monster created under the mamianheisha name that uses the Data.jingying level table.
 */
package com.evdevel.xyxm.GameActor.Monsters;

/**
 * 首领马面黑煞
 */
public class Mmamianheisha02 extends Monster {
	public Mmamianheisha02() {
		super("mamianheisha");
		data = Data.jingying;
		rolename="首领马面黑煞";
	}
	public Mmamianheisha02(int lev){
		this();
		setLev(lev);
	}
}
