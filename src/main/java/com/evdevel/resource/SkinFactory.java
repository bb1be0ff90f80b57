/*
 * Lazily created registry of Skins keyed by file name, filled by the resource loader and read by
 * UI code. Lookups by name or type scan every registered skin and return the first non-null match,
 * skipping any skin that throws. The scan follows HashMap order, so when several skins define the
 * same name, which one wins is not fixed.
 */
package com.evdevel.resource;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.HashMap;
import java.util.Map;

public class SkinFactory {

	private static SkinFactory factory;
	private Map<String, Skin> skinMap = new HashMap<String, Skin>();

	private SkinFactory() {
	}

	public static SkinFactory getSkinFactory() {
		if (factory == null) {
			factory = new SkinFactory();
		}
		return factory;
	}

	/**
	 * Returns false and keeps the existing entry when the name is already taken, or when either
	 * argument is null.
	 */
	public boolean registSkin(String name, Skin skin) {
		boolean re = false;

		if (skin == null || name == null || skinMap.containsKey(name)) {
			return re;
		} else {
			skinMap.put(name, skin);
			re = true;
			return re;
		}
	}

	public <T> T getStyle(String name, Class<T> type) {
		for (Skin skin : skinMap.values()) {
			T t = null;
			try {
				t = skin.get(name, type);
			} catch (Exception e) {
				continue;
			}
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	public Drawable getDrawable(String name) {
		for (Skin skin : skinMap.values()) {
			Drawable t = null;
			try {
				t = skin.getDrawable(name);
			} catch (Exception e) {
				continue;
			}
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	public <T> T get(String name, Class<T> type) {
		for (Skin skin : skinMap.values()) {
			T t = null;
			try {
				t = skin.get(name, type);
			} catch (Exception e) {
				continue;
			}
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	public void removeSkin(String name) {
		skinMap.remove(name);
	}

	/**
	 * A null name falls back to the skin registered under "build/uiskin.json"; an unknown name
	 * returns null.
	 */
	public Skin getSkin(String name) {
		Skin skin =  skinMap.get(name);
		if(name==null){
			skin= skinMap.get("build/uiskin.json");
		}
		
		return skin;
	}

	/** Returns the first object of the specified type, or null. */
	public <T> T get(Class<T> type) {
		for (Skin skin : skinMap.values()) {
			T t = null;
			try {
				t = skin.get(type);
			} catch (Exception e) {
				continue;
			}
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	public void removeAllSkin() {
		skinMap.clear();
	}
}
