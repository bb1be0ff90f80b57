/*
 * Declares one method that returns a float hit value for a given Role.
 */
package com.evdevel.xyxm.GameActor.hit;

import com.evdevel.xyxm.GameActor.Role;

public interface Hit {
	public float getHit(Role r);
}
