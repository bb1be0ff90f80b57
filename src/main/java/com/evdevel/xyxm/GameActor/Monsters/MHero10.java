/*
 * Monster subclass that only passes its image name to Monster.
 */
package com.evdevel.xyxm.GameActor.Monsters;

public class MHero10 extends Monster {

	public MHero10(String imgname) {
		super(imgname);
	}

}
