/*
 * Defines a monster under the mobing name using the Data.jingying table.
 */
package com.evdevel.xyxm.GameActor.Monsters;

/**
 * 灭魂魔兵
 */
public class Mmobing02 extends Monster{
	public Mmobing02(){
		super("mobing");
		data = Data.jingying;
		rolename="灭魂魔兵";
	}
	public Mmobing02(int lev){
		this();
		setLev(lev);
	}
}
