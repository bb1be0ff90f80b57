/*
 * A Role20 hero that only passes its name to Role20.
 */
package com.evdevel.xyxm.GameActor.Heros;

public class Herorole22 extends Role20 {


	public Herorole22() {
		super("role22");
	}
	

}
