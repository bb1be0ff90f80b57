/*
 * A Herorole11 that plays action 0 instead of attacking while wait is true.
 */
package com.evdevel.xyxm.GameActor.Heros;

public class THero11 extends Herorole11 {
	public boolean wait=false;
	
	public void wudi(boolean wudi) {
		this.wudi = wudi;
	}
	
	public void normal() {
		if (wait) {
			playAction(0);
		} else {
			super.normal();
		}
	}
}
