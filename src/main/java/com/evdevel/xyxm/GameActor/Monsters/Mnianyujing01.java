/*
 * Defines a monster created under the nianyujing name that uses the Data.putong level table.
 */
package com.evdevel.xyxm.GameActor.Monsters;

/**
 * 黑水鲶鱼精
 */
public class Mnianyujing01 extends Monster{
	public Mnianyujing01(){
		super("nianyujing");
		data = Data.putong;
		rolename="黑水鲶鱼精";
	}
	public Mnianyujing01(int lev){
		this();
		setLev(lev);
	}
}
