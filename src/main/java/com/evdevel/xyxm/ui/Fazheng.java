/*
 * Image whose size grows with a level, reporting a fixed large order value for sorting.
 */
package com.evdevel.xyxm.ui;

import com.evdevel.gdxui.Image;
import com.evdevel.interfaces.Orderable;
import com.evdevel.resource.SkinFactory;

public class Fazheng extends Image implements Orderable {

	public Fazheng(int lev) {
		super(SkinFactory.getSkinFactory().getDrawable("fazheng"));
		setLev(lev);
	}

	/**
	 * Width is 94 + 18·lev and height is half of that. Level 1 gives 112x56 and level 9 gives
	 * 256x128. Levels above 9 keep 256x128, and levels below 1 keep the current size.
	 */
	public void setLev(int lev) {
		if (lev >= 1) {
			float w = 0, h = 0;
			if (lev > 9)
				setSize(256, 128);
			else {
				float p = 1f / 2f;
				w = 94 + 18 * lev;
				h = w * p;

				setSize(w, h);
			}
		}
	}

	@Override
	public float getOderY() {
		return 99999;
	}
}
