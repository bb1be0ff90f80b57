package com.evdevel.gdx.gui.interfaces;

/**
 * 系统键盘（输入法）接口，由平台实现
 */
public interface KeyBoardInterface {
	void setValue(String str);

	void setHit(String str);

	String getValue();

	void setPassword(boolean res);

	/** 为该输入框打开键盘 */
	void show(Editable editable);

	void show(boolean visiable);
}
