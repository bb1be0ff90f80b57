/*
 * A Role30 ranged hero that only passes its name to Role30.
 */
package com.evdevel.xyxm.GameActor.Heros;

public class Herorole32 extends Role30 {

	
	public Herorole32(){
		super("role32");
	}
}
