/*
 * Defines a monster created under the mamianheisha name that uses the Data.putong level table.
 */
package com.evdevel.xyxm.GameActor.Monsters;

/**
 * 普通马面黑煞
 */
public class Mmamianheisha01 extends Monster {
	public Mmamianheisha01() {
		super("mamianheisha");
		data = Data.putong;
		rolename="普通马面黑煞";
	}
	public Mmamianheisha01(int lev){
		this();
		setLev(lev);
	}
}
