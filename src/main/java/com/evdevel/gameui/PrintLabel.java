package com.evdevel.gameui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.resource.Res;

/**
 * 打字效果的Label: 文字按speed(秒/字)逐字显示, 大小不随显示的字变化。
 */
public class PrintLabel extends Label {
	private String content = "";// 要显示的全部文字
	private int index;// 已显示的字数
	private float speed = 0.05f;
	private float time;
	private PrintCallback callback;

	public PrintLabel(String text) {
		this(text, Res.skin.res);
	}

	public PrintLabel(String text, Skin skin) {
		// 大小按全部文字算好, 再从头开始打字
		super(text, skin);
		setText(text);
	}

	/**
	 * 从头开始打出新的文字
	 */
	@Override
	public void setText(CharSequence text) {
		content = text == null ? "" : text.toString();
		index = 0;
		time = 0;
		super.setText("");
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (index < content.length()) {
			time += delta;
			int n = index;
			while (time >= speed && n < content.length()) {
				time -= speed;
				n++;
			}
			if (n != index) {
				show(n);
			}
		}
	}

	private void show(int n) {
		index = n;
		super.setText(content.substring(0, n));
		if (n == content.length() && callback != null) {
			callback.onEnd(this);
		}
	}

	/**
	 * 还在打字时显示全部文字并返回false; 已经显示完返回true
	 */
	public boolean next() {
		if (index < content.length()) {
			show(content.length());
			return false;
		}
		return true;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setCallback(PrintCallback callback) {
		this.callback = callback;
	}

	public void dispose() {
		callback = null;
		content = "";
		index = 0;
		super.setText("");
	}

	public interface PrintCallback {
		public void onEnd(PrintLabel printLabel);
	}
}
