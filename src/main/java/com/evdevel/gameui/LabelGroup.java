package com.evdevel.gameui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.evdevel.gdxui.ActorInterface;
import com.evdevel.gdxui.Group;
import com.evdevel.resource.Res;

/**
 * 可缩放的文字: 一个Label放在Group里, setScale缩放整组。
 * 宽高按未缩放的值设置, getWidth/getHeight返回缩放后的大小(sx), 父控件按它排列。
 */
public class LabelGroup extends Group {
	private Label label;
	private boolean wrap;

	public LabelGroup(String text) {
		this(text, Res.skin.res.get(LabelStyle.class));
	}

	public LabelGroup(String text, LabelStyle style) {
		label = new Label(text, style);
		addActor(label);
		fit();
	}

	public LabelGroup(String text, String style) {
		this(text, Res.skin.res.get(style, LabelStyle.class));
	}

	public LabelGroup(String text, Color color) {
		this(text);
		setFontColor(color);
	}

	/**
	 * 按文字重算大小: 不换行时宽高都随文字; 换行时宽度不变, 高度随换行后的文字
	 */
	private void fit() {
		setWidth(wrap ? label.getWidth() : label.getPrefWidth());
		label.invalidate();
		setHeight(label.getPrefHeight());
	}

	@Override
	protected void sizeChanged() {
		// setSize不经过setWidth/setHeight, label在这里跟上(getWidth已乘sx)
		if (sx != 0) {
			label.setSize(getWidth() / sx, getHeight() / sx);
		}
	}

	/**
	 * 换行时宽度变了, 高度跟着行数变
	 */
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		if (wrap) {
			label.invalidate();
			setHeight(label.getPrefHeight());
		}
	}

	public void setText(CharSequence text) {
		label.setText(text);
		fit();
	}

	/**
	 * 整组缩放, 报给父控件的大小也按比例变
	 */
	@Override
	public void setScale(float scale) {
		super.setScale(scale);
		sx = scale;
		Actor actor = getParent();
		if (actor != null && actor instanceof ActorInterface) {
			((ActorInterface) actor).reSize();
		}
	}

	public void setFontColor(Color color) {
		label.setColor(color);
	}

	public void setWrap(boolean wrap) {
		this.wrap = wrap;
		label.setWrap(wrap);
		fit();
	}

	public void setAlignment(int align) {
		label.setAlignment(align);
	}
}
