/*
 * A Role10 hero that only sets its name and display name.
 */
package com.evdevel.xyxm.GameActor.Heros;

public class Herorole12 extends Role10 {


	public Herorole12() {
		super("role12");
		rolename ="方寸山女";
	}
	

}
