/*
 * Abstract sound pool whose concrete class is picked at run time: newInstance creates an instance
 * of the class held in cls and binds it to a ResManager, which subclasses use to queue and unload
 * sounds.
 */
package com.evdevel.resource;

import com.badlogic.gdx.audio.Sound;

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class BaseSoundPool {
	public static Class cls;
	protected ResManager manager;
	
	public void setResManager(ResManager manager) {
		this.manager = manager;
	}
	
	// cls must name a concrete subclass with a public no-argument constructor. If it is unset or
	// construction fails, the stack trace is printed and null is returned.
	public static BaseSoundPool newInstance(ResManager manager) {
		BaseSoundPool baseSoundPool = null;
		try {
			baseSoundPool = (BaseSoundPool) cls.newInstance();
			baseSoundPool.setResManager(manager);
		} catch (Exception e) {
			e.printStackTrace();
			baseSoundPool = null;
		}
		return baseSoundPool;
	}
	
	/**载入音效 */
	public abstract void load(String ...args);
	
	public abstract void load(String filename);
	
	/**播放音效 */
	public abstract Sound play(String filename);
	
	/**
	 * 暂停音效
	 */
	public abstract void pause(String filename);
	
	/**
	 * 停止音效
	 */
	public abstract void stop(String filename);
	
	/**
	 * 设置音量[0~1.0]
	 */
	public abstract void setVolume(float v);
	public abstract float getVolume();
	
	public abstract void unload();
	
	public abstract void unload(String filename);

}
