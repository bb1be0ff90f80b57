/*
 * Implements BaseSoundPool on Android's SoundPool. Sounds are loaded from assets by file name into
 * a map of Sound wrappers keyed by that name. play, pause, stop and unload look up the name and do
 * nothing for unknown names. resManager is static and must be set before load; GameActivity sets
 * it. One shared volume is applied to every play call.
 */
package com.evdevel.libgdx.android.interfaces;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.evdevel.resource.BaseSoundPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 实现声音处理
 * 最多同时播放20个声音
 */
public class AndroidSoundPool extends BaseSoundPool {
	private float volume = 1;//音量大小
	public static AssetManager resManager;//资源管理器
	private SoundPool soundPool;
	private Map<String , Sound> soundMap;//已经加载资源的map集合
	public AndroidSoundPool() {
		// Allows up to 20 streams at once on the music stream.
		soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 100);
		soundMap = new HashMap<String, Sound>();
	}
	@Override
	public void load(String soundName) {
		try {
			AssetFileDescriptor afd = resManager.openFd(soundName);
			// SoundPool.load is asynchronous, so playing a sound right after loading it may
			// produce no sound yet.
			int id = soundPool.load(afd, 1);
			Sound sound = new Sound(id,soundPool);
			// Loading a name again replaces its map entry without unloading the earlier sample.
			soundMap.put(soundName, sound);
			afd.close();
		} catch (IOException e) {
			// A missing asset is printed and adds no entry.
			e.printStackTrace();
		}
	}
	@Override
	public void unload(String soundName) {
		Sound sound = soundMap.get(soundName);
		if(sound != null){
			sound.dispose();
			soundMap.remove(soundName);
		} 
	}
	@Override
	public void unload() {
		for (String key : soundMap.keySet()) {
			Sound sound = soundMap.get(key);
			if(sound != null){
				sound.dispose();
			}
		}
		// Cleared after the loop, because removing entries while iterating keySet would throw.
		soundMap.clear();
	}
	@Override
	public void setVolume(float volume) {
		this.volume = volume;
	}
	@Override
	public float getVolume() {
		return volume;
	}
	@Override
	public com.badlogic.gdx.audio.Sound play(String soundName) {
		Sound sound = soundMap.get(soundName);
		if(sound == null)
			return null;
		// The shared volume is used for both the left and right channels.
		sound.play(volume);
		return sound;
	}
	@Override
	public void load(String... soundNames) {
		for (String n : soundNames) {
			load(n);
		}
	}
	@Override
	public void pause(String soundName) {
		Sound sound = soundMap.get(soundName);
		if(sound != null)
			sound.pause();
	}
	@Override
	public void stop(String soundName) {
		Sound sound = soundMap.get(soundName);
		if(sound != null)
			sound.stop();
	}
}
