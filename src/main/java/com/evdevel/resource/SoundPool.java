/*
 * Sound pool that queues each sound through the ResManager and keeps the returned handle by file
 * name. Sounds are played and stopped through those handles at one shared volume.
 */
package com.evdevel.resource;

import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundPool extends BaseSoundPool{
	
	private float volume =1;
	private Map<String, Res<Sound>> soundMap = new HashMap<String, Res<Sound>>();
	private List<String> soundNames = new ArrayList<String>();
	
	@Override
	public void load(String... args) {
		for(String name:args){
			try {
				if(!soundNames.contains(name)){
					Res<Sound> s = manager.loadRes(name, Sound.class);
					soundMap.put(name, s);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public Sound play(String name) {
		Res<Sound> sound = soundMap.get(name);
		if(sound!=null)
			sound.res.play(volume);
		return sound != null ? sound.res : null;
	}

	@Override
	public void pause(String name) {
		
	}

	@Override
	public void stop(String name) {
		Res<Sound> sound = soundMap.get(name);
		if(sound!=null)
			sound.res.stop();
	}

	@Override
	public void setVolume(float v) {
		if(v<0){
			v = 0;
		}else if(v>1){
			v = 1;
		}
		this.volume = v;
	}

	@Override
	public float getVolume() {
		return this.volume;
	}

	@Override
	public void unload() {
		for(String name:soundNames){
			try {
				manager.unload(name);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void load(String filename) {
		if(!soundNames.contains(filename)){
			Res<Sound> s = manager.loadRes(filename, Sound.class);
			soundMap.put(filename, s);
		}
		
	}

	@Override
	public void unload(String filename) {
		manager.unload(filename);
	}

}
