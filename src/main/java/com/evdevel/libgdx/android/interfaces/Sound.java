/*
 * libGDX Sound backed by one sample id in an Android SoundPool. Each play or loop returns the
 * SoundPool stream id and records it in a list capped at 8. stop, pause and resume act on every
 * stream in that list. The per-stream methods cast the long id back to int, and pitch and pan are
 * ignored.
 */
package com.evdevel.libgdx.android.interfaces;

import android.media.SoundPool;

import java.util.ArrayList;

public class Sound implements com.badlogic.gdx.audio.Sound{
	private int id;
	private SoundPool soundPool;
	private final ArrayList<Integer> streamIds = new ArrayList<Integer>();
	public Sound(int id,SoundPool soundPool) {
		super();
		this.id = id;
		this.soundPool = soundPool;
	}
	@Override
	public long play() {
		// The arguments are left and right volume, priority 1, loop 0 (play once; -1 loops
		// forever) and rate 1.
		return track(soundPool.play(id, 1, 1, 1, 0, 1));
	}

	private long track(int streamId) {
		// Like libGDX's own Android sound, only the latest 8 streams are kept.
		if (streamIds.size() == 8)
			streamIds.remove(0);
		streamIds.add(streamId);
		return streamId;
	}

	@Override
	public long play(float volume) {
		return track(soundPool.play(id, volume, volume, 1, 0, 1));
	}

	@Override
	public long play(float volume, float pitch, float pan) {
		// pitch and pan are ignored; only volume is applied.
		return track(soundPool.play(id, volume, volume, 1, 0, 1));
	}

	@Override
	public long loop() {
		return track(soundPool.play(id, 1, 1, 1, -1, 1));
	}

	@Override
	public long loop(float volume) {
		return track(soundPool.play(id, volume, volume, 1, -1, 1));
	}

	@Override
	public long loop(float volume, float pitch, float pan) {
		return loop(volume);
	}

	@Override
	public void stop() {
		for (int streamId : streamIds) soundPool.stop(streamId);
		// stop empties the list, while pause leaves it so that resume can reach the same streams.
		streamIds.clear();
	}
	@Override
	public void dispose() {
		// Unloads the sample from the pool but leaves the stream list as it is.
		soundPool.unload(id);
	}

	@Override
	public void stop(long soundId) {
		soundPool.stop((int)soundId);
	}

	@Override
	public void setLooping(long soundId, boolean looping) {
		// -1 loops forever and 0 plays the stream once.
		soundPool.setLoop((int)soundId, looping ? -1 : 0);
	}

	@Override
	public void setPitch(long soundId, float pitch) {
	}

	@Override
	public void setVolume(long soundId, float volume) {
		soundPool.setVolume((int)soundId, volume,volume);
	}

	@Override
	public void setPan(long soundId, float pan, float volume) {

	}
	@Override
	public void setPriority(long soundId, int priority) {
		soundPool.setPriority((int)soundId, priority);
	}
	public void pause() {
		for (int streamId : streamIds) soundPool.pause(streamId);
	}
	@Override
	public void pause(long soundId) {
		soundPool.pause((int)soundId);
	}
	@Override
	public void resume() {
		for (int streamId : streamIds) soundPool.resume(streamId);
	}
	@Override
	public void resume(long soundId) {
		soundPool.resume((int)soundId);
	}
}
