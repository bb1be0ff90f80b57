/*
 * Base for heroes with menpai 1: getData reads row 0 of data at index lev - 1, so lev must be at
 * least 1. mingbaoji returns 2 and getWumian returns .6f.
 */
package com.evdevel.xyxm.GameActor.Heros;

import com.evdevel.xyxm.Entitys.DTX0101;
import com.evdevel.xyxm.Entitys.DTX0501;
import com.evdevel.xyxm.Entitys.DTX1501;
import com.evdevel.xyxm.GameActor.Player;

public class Role10 extends Player {
	DTX0101 dtx0101;
	DTX0501 dtx0501;
	DTX1501 dtx1501;
	
	public Role10(String name) {
		
		super(name);
		menpai = 1;
	}

	

	public int[] getData() {
		return data[0][lev - 1];
	}

	
	protected float mingbaoji() {
		return 2;
	}

	protected float getWumian() {
		return .6f;
	}
	
}
