/*
 * Counts a millisecond budget down while running and shows what is left as a percentage through
 * the inherited progress bar. start arms the countdown with a target percent. Each draw subtracts
 * the elapsed wall-clock time, and when the percent reaches the target or zero the bar pauses and
 * calls the listener.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 时间进度条
 */
public class HpBar extends ProgressBar {
	private long hp;
	private float currenthp;
	private long lefthp;
	private int state = STOP;
	public static final int STOP = 0;
	public static final int RUN = 1;
	public static final int PAUSE = 2;

	private long lasttime;

	public HpBar(TextureRegion region) {
		super(region);
	}

	public void setTime(long time) {
		this.lefthp = time;
		this.hp = time;
	}

	public void reset() {
		state=PAUSE;
		this.lefthp = hp;
	}

	public void start(float currenthp) {
		// Calling start while the bar is already running changes nothing, not even the target.
		if (state != RUN) {
			state = RUN;
			this.lefthp = hp;
			this.currenthp=currenthp;
			lasttime = System.currentTimeMillis();
		}
	}

	public void pause() {
		state = PAUSE;
	}

	private HpListener listener;

	public void setListener(HpListener listener) {
		this.listener = listener;
	}

	public interface HpListener {
		public void onTimerOut(HpBar hpBar);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		long now = System.currentTimeMillis();
		if (state == RUN) {
			lefthp -= (now - lasttime);
			lasttime = now;
			if (lefthp < 0) {
				lefthp = 0;
			}
			// With setTime(10000) and 2500 ms elapsed, 7500 remain, giving percent 75.
			setPercent((int) (lefthp * 100f / hp) );
		}
		super.draw(batch, parentAlpha);
		// This check runs only while running; reaching the target pauses the bar, so the listener
		// fires once.
		if (state == RUN && (getPercent() == currenthp||getPercent()==0)) {
			state = PAUSE;
			if (listener != null)
				listener.onTimerOut(this);
		}
	}

}
