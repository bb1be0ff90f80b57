/*
 * A Heronpc1 that plays action 0 instead of attacking while wait is true.
 */
package com.evdevel.xyxm.GameActor.Heros;

public class TNpc1 extends Heronpc1 {
	public boolean wait=false;
	
	public void normal() {
		if (wait) {
			playAction(0);
		} else {
			super.normal();
		}
			
		
	}
	
	public void wudi(boolean v) {
		this.wudi = v;
	}
}
