/*
 * A progress bar that counts a set time down in milliseconds, measuring wall-clock time between
 * draw calls and showing the remaining share as a percent. start begins from the full time, pause
 * freezes the countdown and resume continues it, and reset refills it while paused. While drawing,
 * the listener is told when two seconds or less remain and when time runs out, after which the bar
 * pauses.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TimerBar extends ProgressBar {
	private long time;
	private long lefttime;
	private long lasttime;
	public static final int RUN = 1;
	public static final int STOP = 0;
	public static final int PAUSE = 2;
	private int state = STOP;
	private boolean notime = false;
	private TimerListener listener;

	public TimerBar(TextureRegion item) {
		super(item);
	}

	public void setTime(long tc) {
		time = tc;
		lefttime = time;
	}
	
	public void reset(){
		state = PAUSE;
		lefttime = time;
	}

	public void start() {
		if (state != RUN){
			notime = false;
			state = RUN;
			lefttime = time;
			// lasttime is reset so time spent stopped is not subtracted on the next draw; resume
			// does the same for paused time.
			lasttime = System.currentTimeMillis();
		}
	}

	public void pause() {
		state = PAUSE;
	}

	public void resume() {
		if (state == PAUSE) {
			state = RUN;
			lasttime = System.currentTimeMillis();
		}
	}

	public void setListener(TimerListener listener) {
		this.listener = listener;
	}

	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {
		long nowtime = System.currentTimeMillis();
		if (state == RUN) {
			lefttime -= (nowtime - lasttime);
			lasttime = nowtime;
			if (lefttime < 0) {
				lefttime = 0;
			}
			// Example: time 10000 with lefttime 2500 sets 25 percent.
			setPercent((int) (lefttime * 100f / time));
		}
		super.draw(spriteBatch, parentAlpha);

		// While running, the end is lefttime reaching 0 and the listener is told; otherwise a bar
		// already at 0 percent just pauses without a callback.
		if (state == RUN ? lefttime <= 0 : getPercent() == 0) {
			if (listener != null && state == RUN)
				listener.onTimerOut(this);
			state = PAUSE;
		}else{
			// notime keeps onNotime from repeating until start clears it.
			if(lefttime <= 2000 && !notime){
				notime = true;
				if(listener != null)
					listener.onNotime(this);
			}
		}
		
	}

	public interface TimerListener {
		public void onTimerOut(TimerBar bar);
		
		/**
		 * 剩余2秒
		 */
		public void onNotime(TimerBar bar);
	}
}
