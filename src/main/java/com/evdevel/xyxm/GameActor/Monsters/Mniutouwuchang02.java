/*
 * Defines a monster created under the niutouwuchang name that uses the Data.jingying level table.
 */
package com.evdevel.xyxm.GameActor.Monsters;

/**
 * 首领牛头无常
 */
public class Mniutouwuchang02 extends Monster{
	public Mniutouwuchang02(){
		super("niutouwuchang");
		data = Data.jingying;
		rolename="首领牛头无常";
	}
	public Mniutouwuchang02(int lev){
		this();
		setLev(lev);
	}
}
