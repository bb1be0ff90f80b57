/*
 * Defines a monster on the Data.putong table under the mobing name, with a setter for the
 * inherited wudi flag.
 */
package com.evdevel.xyxm.GameActor.Monsters;

/**
 * 消阳魔兵
 */
public class Mmobing01 extends Monster{
	public Mmobing01(){
		super("mobing");
		data = Data.putong;
		rolename="消阳魔兵";
	}
	public Mmobing01(int lev){
		this();
		setLev(lev);
	}
	/**
	 * 设置是否无敌
	 */
	public void wudi(boolean wudi) {
		this.wudi = wudi;
	}
}
