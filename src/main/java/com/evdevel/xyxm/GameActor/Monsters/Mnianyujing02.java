/*
 * Defines a monster created under the nianyujing name that uses the Data.jingying level table.
 */
package com.evdevel.xyxm.GameActor.Monsters;

/**
 * 鲶鱼首领
 */
public class Mnianyujing02 extends Monster{
	public Mnianyujing02(){
		super("nianyujing");
		data = Data.jingying;
		rolename="鲶鱼首领";
	}
	public Mnianyujing02(int lev){
		this();
		setLev(lev);
	}
}
