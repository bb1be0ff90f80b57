package com.evdevel.gameui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.resource.SkinFactory;

/**
 * 帧动画: 依次循环显示一组图片, 大小取第一帧
 */
public class FrameAnimation extends Actor {
	private Drawable[] frames;
	private float duration = 0.1f;// 每帧的秒数
	private float time;

	public FrameAnimation(Drawable[] frames) {
		this.frames = frames;
		setSize(frames[0].getMinWidth(), frames[0].getMinHeight());
	}

	/**
	 * 图片名为 String.format(fmt, i), i 从 from 到 to, 如 make(1, 8, "d%02d") 是 d01..d08
	 */
	public static FrameAnimation make(int from, int to, String fmt) {
		Drawable[] frames = new Drawable[to - from + 1];
		for (int i = from; i <= to; i++) {
			frames[i - from] = SkinFactory.getSkinFactory().getDrawable(String.format(fmt, i));
		}
		return new FrameAnimation(frames);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		time += delta;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		Drawable frame = frames[(int) (time / duration) % frames.length];
		frame.draw(batch, getX(), getY(), getWidth(), getHeight());
	}
}
