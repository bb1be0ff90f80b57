/*
 * Callback that receives the scene2d actor that was clicked.
 */
package com.evdevel.interfaces;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface OnClickListener {
	public void onClick(Actor actor);
}
