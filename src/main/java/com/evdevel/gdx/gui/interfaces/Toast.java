/*
 * Ways to show a message, with overloads taking a color, an int, or a delay and hide flag.
 */
package com.evdevel.gdx.gui.interfaces;

import com.badlogic.gdx.graphics.Color;

public interface Toast {
	void show(String msg);
	void showWithAction(String msg);
	void showWithAction(String msg, Color color);
	void show(String msg,int a);
	void show(String msg,float delay,boolean hide);
}
