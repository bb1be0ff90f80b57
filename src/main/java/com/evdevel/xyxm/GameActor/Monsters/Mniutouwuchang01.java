/*
 * Defines a monster created under the niutouwuchang name that uses the Data.putong level table.
 */
package com.evdevel.xyxm.GameActor.Monsters;

/**
 * 普通牛头无常
 */
public class Mniutouwuchang01 extends Monster {
	public Mniutouwuchang01(){
		super("niutouwuchang");
		data = Data.putong;
		rolename="普通牛头无常";
	}
	public Mniutouwuchang01(int lev){
		this();
		setLev(lev);
	}
}
