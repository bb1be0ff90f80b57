/*
 * Counts down to nexttime, a millisecond time shifted by Game.timediff, showing hh:mm:ss; act
 * refreshes the text at most once a second. At zero it stops and calls onUpdate once, until
 * setNextTime restarts it.
 */
package com.evdevel.xyxm.ui;

import com.evdevel.gameui.LabelGroup;
import com.evdevel.xyxm.Game;

public class Timerlabel extends LabelGroup {
	private long last;
	private boolean tick = true;
	private long nexttime;

	public Timerlabel(long nexttime) {
		super(getLeftTime(((nexttime - (System.currentTimeMillis()+Game.timediff))/1000)));
		this.nexttime = nexttime;
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		long now = System.currentTimeMillis();
		// last starts at 0, so the first act refreshes at once.
		if (tick && now - last >= 1000) {
			long left = ((nexttime - (System.currentTimeMillis()+Game.timediff))/1000);
			if (left < 0) {
				left = 0;
			}
			setText(getLeftTime(left));
			last = now;
			if (left == 0) {
				tick = false;
				onUpdate();
			}
		}
	}

	protected void onUpdate() {

	}

	public void setNextTime(long next, boolean tick) {
		this.nexttime = next;
		this.tick = tick;
	}

	/**
	 * 
	 * @param time
	 *            剩余秒数
	 */
	public static String getLeftTime(long time) {
		String s;
		if (time <= 0) {
			s = ("00:00:00");
		} else {
			// Hours are not capped: 3725 gives 01:02:05, 90000 gives 25:00:00.
			long h = time / 3600;
			long l = time % 3600;
			long m = l / 60;
			long s1 = l % 60;
			s = String.format("%02d:%02d:%02d", h, m, s1);
		}
		return s;
	}
}
