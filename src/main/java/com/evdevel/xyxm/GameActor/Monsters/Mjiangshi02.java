/*
 * Defines a monster created under the jiangshi name that uses the Data.jingying level table.
 */
package com.evdevel.xyxm.GameActor.Monsters;

/**
 * 不腐僵尸
 */
public class Mjiangshi02 extends Monster{
	public Mjiangshi02() {
		super("jiangshi");
		data = Data.jingying;
		rolename="不腐僵尸";
	}
	public Mjiangshi02(int lev){
		this();
		setLev(lev);
	}
}
