package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.interfaces.Orderable;

import java.util.Comparator;

/**
 * 战场：子控件按 y 排序绘制，y 大的（远处的）先画，近处的盖在上面。
 * Orderable 按 getOderY() 排，其他控件按 getY()。
 */
public class GameGroup extends com.badlogic.gdx.scenes.scene2d.Group {
	private boolean paused = false;

	private static final Comparator<Actor> ORDER = new Comparator<Actor>() {
		@Override
		public int compare(Actor a, Actor b) {
			return Float.compare(orderY(b), orderY(a));
		}
	};

	private static float orderY(Actor actor) {
		if (actor instanceof Orderable)
			return ((Orderable) actor).getOderY();
		return actor.getY();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// 稳定排序：同样的 y 保持加入的先后
		getChildren().sort(ORDER);
		super.draw(batch, parentAlpha);
	}

	@Override
	public void act(float delta) {
		if (!paused)
			super.act(delta);
	}

	/**
	 * 暂停：战场上的一切停止行动；再调用一次继续
	 */
	public void pause() {
		paused = !paused;
	}
}
