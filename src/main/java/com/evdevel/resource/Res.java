package com.evdevel.resource;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A resource queued through ResManager.loadRes; res is filled once loading has completed.
 */
public class Res<T> {
	/** the skin every widget reads its styles from, set by LoadingScreen */
	public static Res<Skin> skin;
	
	public T res;
	public Class<T> type;
}
