package com.evdevel.gdxui;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.interfaces.Orderable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameGroupTest {
	private final List<String> drawn = new ArrayList<String>();

	private class Role extends Actor implements Orderable {
		Role(String name, float y) {
			setName(name);
			setY(y);
		}

		@Override
		public float getOderY() {
			return getY();
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			drawn.add(getName());
		}
	}

	@Test
	public void farthestIsDrawnFirstAndPauseStopsActing() {
		GameGroup group = new GameGroup();
		group.setTransform(false);
		Role near = new Role("near", 20);
		group.addActor(near);
		group.addActor(new Role("circle", 0) {
			@Override
			public float getOderY() {
				return 99999; // 法阵总在最下面，与 y 无关
			}
		});
		group.addActor(new Role("far", 300));
		group.draw(null, 1);
		assertEquals(Arrays.asList("circle", "far", "near"), drawn);

		near.setY(400); // 走到后面去了
		drawn.clear();
		group.draw(null, 1);
		assertEquals(Arrays.asList("circle", "near", "far"), drawn);

		near.addAction(Actions.moveBy(10, 0, 1));
		group.pause();
		group.act(0.5f);
		assertEquals(0, near.getX(), 0.001f);
		group.pause();
		group.act(0.5f);
		assertEquals(5, near.getX(), 0.001f);
	}
}
