package com.evdevel.gdx.gui.interfaces;

/**
 * 可由键盘输入的控件
 */
public interface Editable {
	/** 键盘输入的内容 */
	void commit(String str);

	String getValue();

	String getHint();

	boolean isPassWord();

	int getMaxLength();

	boolean hasNext(boolean loop);

	/** 下一个输入框，没有返回null */
	Editable next(boolean loop);
}
