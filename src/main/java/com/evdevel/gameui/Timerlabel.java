/*
 * Label counting down to nexttime (milliseconds, shifted by Game.timediff) as HH:MM:SS, refreshed
 * at most once a second in act. On reaching zero it stops ticking and calls onUpdate once.
 */
package com.evdevel.gameui;

import com.evdevel.screens.Game;

public class Timerlabel extends LabelGroup {

	private boolean tick = true;
	private long nexttime, last;

	public Timerlabel(long nexttime) {
		super(getLeftTime((nexttime - (System.currentTimeMillis()+Game.timediff)) / 1000));
		this.nexttime = nexttime;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		long now = System.currentTimeMillis();
		// last starts at 0, so the first act refreshes at once.
		if (tick && now - last >= 1000) {
			long left = (nexttime - (System.currentTimeMillis()+Game.timediff)) / 1000;
			if(left < 0){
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

	/**
	 * Passing tick true restarts the countdown after it has stopped at zero.
	 */
	public void setNextTime(long next, boolean tick) {
		this.nexttime = next;
		this.tick = tick;
	}

	/**
	 * Example: 3725 seconds gives 01:02:05. Hours are not capped, so 360000 seconds gives
	 * 100:00:00.
	 */
	public static String getLeftTime(long time) {
		String result;
		if (time <= 0) {
			result = "00:00:00";
		} else {
			long hours = time / 3600;
			time = time % 3600;
			long minutes = time / 60;
			long seconds = time % 60;
			result = String.format("%02d:%02d:%02d", hours, minutes, seconds);
		}
		return result;
	}
}
