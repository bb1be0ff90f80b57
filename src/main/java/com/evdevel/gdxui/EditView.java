package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.evdevel.gdx.gui.interfaces.Editable;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;
import com.evdevel.screens.Game;

import java.util.ArrayList;

/**
 * 输入框：点击后交给系统键盘（Game.showInput），键盘输入的内容通过 commit 回来。
 * 下一个输入框是同一个 Stage 里按树顺序排在后面的可见输入框。
 */
public class EditView extends Actor implements Editable {
	/** 当前正在输入的框，画 focusBackground */
	private static volatile EditView focused;

	private String text = "";
	private String hint;
	private int maxLength = Integer.MAX_VALUE;
	private boolean passwordMode = false;
	private BitmapFont font;
	private Color fontColor = new Color(Color.WHITE);
	private Drawable background, focusBackground;

	/**
	 * 样式取 skin 里名为 default 的 EditViewStyle
	 */
	public EditView(String text, Skin skin, KeyBoardInterface keyBoard) {
		this(text, skin.get(EditViewStyle.class), keyBoard);
	}

	/**
	 * 键盘就是 Game 的 keyBoardInterface，点击时经 Game.showInput 打开
	 */
	public EditView(String text, EditViewStyle style, KeyBoardInterface keyBoard) {
		font = style.font;
		if (style.fontColor != null)
			fontColor.set(style.fontColor);
		background = style.background;
		focusBackground = style.focusBackground;
		setText(text);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				focused = EditView.this;
				Game.getGame().showInput(EditView.this);
			}
		});
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		Drawable bg = (focused == this && focusBackground != null) ? focusBackground : background;
		if (bg != null) {
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			bg.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		if (font == null)
			return;
		float left = bg != null ? bg.getLeftWidth() : 0;
		float right = bg != null ? bg.getRightWidth() : 0;
		float width = getWidth() - left - right;
		String show;
		float alpha = fontColor.a * color.a * parentAlpha;
		if (text.length() > 0) {
			show = passwordMode ? stars(text.length()) : text;
		} else {
			show = hint != null ? hint : "";
			alpha /= 2;// 提示文字半透明
		}
		// 太长时只显示末尾
		while (show.length() > 0 && font.getBounds(show).width > width)
			show = show.substring(1);
		Color old = new Color(font.getColor());
		font.setColor(fontColor.r, fontColor.g, fontColor.b, alpha);
		font.draw(batch, show, getX() + left, getY() + (getHeight() + font.getCapHeight()) / 2);
		font.setColor(old);
	}

	private static String stars(int n) {
		StringBuilder sb = new StringBuilder(n);
		for (int i = 0; i < n; i++)
			sb.append('*');
		return sb.toString();
	}

	/** 键盘输入的内容，超过最大长度的部分截掉 */
	@Override
	public void commit(String str) {
		if (str != null && str.length() > maxLength)
			str = str.substring(0, maxLength);
		setText(str);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	@Override
	public String getValue() {
		return text;
	}

	@Override
	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	@Override
	public boolean isPassWord() {
		return passwordMode;
	}

	public void setPasswordMode(boolean passwordMode) {
		this.passwordMode = passwordMode;
	}

	@Override
	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setFocusBackground(Drawable focusBackground) {
		this.focusBackground = focusBackground;
	}

	public void setFontColor(Color color) {
		fontColor.set(color);
	}

	@Override
	public boolean hasNext(boolean loop) {
		return findNext(loop) != null;
	}

	@Override
	public Editable next(boolean loop) {
		EditView next = findNext(loop);
		if (next != null)
			focused = next;
		return next;
	}

	/**
	 * 同一 Stage 里这个框之后的可见输入框；loop 时最后一个之后回到第一个
	 */
	private EditView findNext(boolean loop) {
		if (getStage() == null)
			return null;
		ArrayList<EditView> views = new ArrayList<EditView>();
		collect(getStage().getRoot(), views);
		int i = views.indexOf(this);
		if (i < 0)
			return null;
		if (i + 1 < views.size())
			return views.get(i + 1);
		return loop && views.size() > 1 ? views.get(0) : null;
	}

	private static void collect(Actor actor, ArrayList<EditView> views) {
		if (!actor.isVisible())
			return;
		if (actor instanceof EditView)
			views.add((EditView) actor);
		else if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group) {
			SnapshotArray<Actor> children = ((com.badlogic.gdx.scenes.scene2d.Group) actor).getChildren();
			for (int i = 0; i < children.size; i++)
				collect(children.get(i), views);
		}
	}

	/**
	 * 输入框样式，在 skin 里以 com.evdevel.gdxui.EditView$EditViewStyle 定义
	 */
	public static class EditViewStyle {
		public BitmapFont font;
		public Color fontColor;
		public Drawable background, focusBackground;
	}
}
