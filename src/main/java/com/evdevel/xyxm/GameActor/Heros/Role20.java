/*
 * Base for heroes with menpai 2: getData reads row 1 of data at lev - 1; e.g. lev 3 gives
 * data[1][2].
 */
package com.evdevel.xyxm.GameActor.Heros;

import com.evdevel.xyxm.GameActor.Player;

public class Role20 extends Player {

	public Role20(String name) {
		super(name);
		menpai = 2;
	}


	public int[] getData() {
		return data[1][lev - 1];
	}

	
	protected float mingbaoji() {
		return 5;
	}

	protected float getWumian() {
		return .5f;
	}
}
