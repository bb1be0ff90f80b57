package com.evdevel.gameui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.resource.Res;
import com.evdevel.resource.SkinFactory;
import com.evdevel.xyxm.ui.CheckBox;

import phone.GdxTestApp;

/** The gameui widgets on the game's own skin and atlas. */
@RunWith(RobolectricTestRunner.class)
public class GameuiTest {

	private GdxTestApp app;
	private Stage stage;

	@Before
	public void skin() {
		app = GdxTestApp.start(new ApplicationAdapter() {
			@Override
			public void create() {
				Res.skin = new Res<Skin>();
				Res.skin.res = new Skin(Gdx.files.internal("build/defaultskin.json"));
				Skin pub = new Skin();
				pub.addRegions(new TextureAtlas("pub/all.atlas"));
				SkinFactory.getSkinFactory().registSkin("pub/all.atlas", pub);
				stage = new Stage(800, 480, false);
				Gdx.input.setInputProcessor(stage);
			}

			@Override
			public void render() {
				stage.act(Gdx.graphics.getDeltaTime());
				stage.draw();
			}
		});
		app.frames(1);
	}

	/** Boxes side by side on the stage. */
	private CheckBox[] boxes(int n) {
		CheckBox[] boxes = new CheckBox[n];
		for (int i = 0; i < n; i++) {
			boxes[i] = new CheckBox();
			boxes[i].setPosition(10 + i * 100, 10);
			stage.addActor(boxes[i]);
		}
		return boxes;
	}

	/** A finger on the actor's centre. */
	private void tap(Actor actor) {
		View view = ((AndroidGraphics) Gdx.graphics).getView();
		float x = actor.getX() + actor.getWidth() / 2, y = 480 - (actor.getY() + actor.getHeight() / 2);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
		app.frames(2);
	}

	@Test
	public void radioGroupKeepsOneSelected() {
		RadioGroup group = new RadioGroup();
		CheckBox[] boxes = boxes(2);
		CheckBox a = boxes[0], b = boxes[1];
		group.add(a);
		group.add(b);
		assertNull(group.getSelect());
		tap(a);
		assertSame(a, group.getSelect());
		tap(b);
		assertSame(b, group.getSelect());
		assertFalse(a.isChecked());
		// tapping the selected one keeps it
		tap(b);
		assertSame(b, group.getSelect());
	}

	@Test
	public void checkBoxGroupTellsWhetherAnyIsSelected() {
		final List<Boolean> changes = new ArrayList<Boolean>();
		CheckBoxGroup group = new CheckBoxGroup();
		group.setListener(new CheckBoxGroup.CheckGroupListener() {
			@Override
			public void onChanged(boolean check) {
				changes.add(check);
			}
		});
		CheckBox[] boxes = boxes(2);
		CheckBox a = boxes[0], b = boxes[1];
		group.add(a);
		group.add(b);
		tap(a);
		tap(b);
		tap(a);
		assertEquals(Arrays.<com.evdevel.gameui.CheckBox>asList(b), group.getSelect());
		tap(b);
		tap(a);
		group.clearSelect();
		assertEquals(Arrays.asList(true, true, true, false, true, false), changes);
		assertTrue(group.getSelect().isEmpty());
	}

	@Test
	public void printLabelTypesAndNextShowsAll() {
		final int[] ends = new int[1];
		PrintLabel label = new PrintLabel("abcd", Res.skin.res);
		label.setCallback(new PrintLabel.PrintCallback() {
			@Override
			public void onEnd(PrintLabel printLabel) {
				ends[0]++;
			}
		});
		label.setSpeed(0.1f);
		assertEquals("", label.getText().toString());
		label.act(0.25f);
		assertEquals("ab", label.getText().toString());
		// typing: next shows everything and reports false
		assertFalse(label.next());
		assertEquals("abcd", label.getText().toString());
		assertEquals(1, ends[0]);
		assertTrue(label.next());
		label.act(1);
		assertEquals(1, ends[0]);
		// new text types from the start; it ends once by act
		label.setText("xy");
		assertEquals("", label.getText().toString());
		label.act(0.5f);
		assertEquals("xy", label.getText().toString());
		assertEquals(2, ends[0]);
		assertTrue(label.next());
	}

	@Test
	public void labelGroupSizeFollowsTextAndScale() {
		HorizontalGroup row = new HorizontalGroup();
		row.setWrapcontent(true);
		LabelGroup label = new LabelGroup("ab");
		row.addActor(label);
		float w = label.getWidth(), h = label.getHeight();
		assertTrue(w > 0 && h > 0);
		label.setText("abababab");
		assertTrue(label.getWidth() > 3 * w);
		assertEquals(h, label.getHeight(), 0.01f);
		// the parent is laid out again
		assertEquals(label.getWidth(), row.getWidth(), 0.01f);
		float w8 = label.getWidth();
		label.setScale(0.5f);
		assertEquals(w8 / 2, label.getWidth(), 0.01f);
		assertEquals(h / 2, label.getHeight(), 0.01f);
		assertEquals(w8 / 2, row.getWidth(), 0.01f);
		// wrapped: the width stays and the lines add height
		label.setWrap(true);
		label.setWidth(w * 1.5f);
		label.setText("ab ab ab ab");
		assertEquals(w * 0.75f, label.getWidth(), 0.01f);
		assertTrue(label.getHeight() > h);
	}
}
