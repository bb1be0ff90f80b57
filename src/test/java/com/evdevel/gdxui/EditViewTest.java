package com.evdevel.gdxui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdx.gui.interfaces.Editable;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;
import com.evdevel.screens.Game;

import phone.GdxTestApp;

/** A tapped field goes to the keyboard through Game.showInput; typed text comes back by commit. */
@RunWith(RobolectricTestRunner.class)
public class EditViewTest {
	private Stage stage;
	private Editable shown;
	private final EditView[] fields = new EditView[2];

	@Test
	public void tapOpensKeyboardAndTypedTextIsCutToMaxLength() {
		final KeyBoardInterface keyboard = new KeyBoardInterface() {
			public void show(Editable editable) {
				shown = editable;
			}

			public void show(boolean visiable) {
			}

			public void setValue(String str) {
			}

			public void setHit(String str) {
			}

			public String getValue() {
				return null;
			}

			public void setPassword(boolean res) {
			}
		};
		GdxTestApp app = GdxTestApp.start(new ApplicationAdapter() {
			@Override
			public void create() {
				new Game(keyboard);
				Skin skin = new Skin(Gdx.files.internal("build/defaultskin.json"));
				stage = new Stage(800, 480, false);
				Gdx.input.setInputProcessor(stage);
				for (int i = 0; i < 2; i++) {
					fields[i] = new EditView("", skin, keyboard);
					fields[i].setSize(300, 40);
					fields[i].setPosition(100, 300 - i * 100);
					fields[i].setMaxLength(8);
					stage.addActor(fields[i]);
				}
				fields[1].setPasswordMode(true);
			}

			@Override
			public void render() {
				stage.act(Gdx.graphics.getDeltaTime());
				stage.draw();
			}
		});
		app.frames(1);
		View view = ((AndroidGraphics) Gdx.graphics).getView();
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 480 - 320, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 250, 480 - 320, 0));
		app.frames(2);
		assertSame(fields[0], shown);

		shown.commit("abcdefghijk");
		assertEquals("abcdefgh", fields[0].getText());
		// the keyboard's next: the following field, then back round only when looping
		Editable next = shown.next(false);
		assertSame(fields[1], next);
		next.commit("secret");
		app.frames(1);
		assertEquals("secret", fields[1].getValue());
		assertFalse(next.hasNext(false));
		assertSame(fields[0], next.next(true));
		// a hidden field is skipped
		fields[1].setVisible(false);
		assertFalse(fields[0].hasNext(true));
	}
}
