/*
 * make() builds a Toast by reflection from the class held in cls, which defaults to DesktopToast
 * and can be swapped. If that fails, make() prints the trace and returns null. DesktopToast shows
 * the message as a label in a padded row with a background, then animates it and removes it from
 * the stage.
 */
package com.evdevel.gdx.gui.interfaces;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.HorizontalGroup;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;

public class ToastHelper{
	/**
	 * Toast implementation instantiated by make()
	 */
	static public Class cls = DesktopToast.class;


	static public Toast make(){

		try {
			// The class in cls needs a public no-argument constructor.
			return (Toast) cls.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static class DesktopToast extends HorizontalGroup implements Toast{
		public DesktopToast() {
			super();
			setBackground(SkinFactory.getSkinFactory().getDrawable("p1015"));
		}
		private LabelGroup label;
		@Override
		public void show(String msg) {
			showWithAction(msg);
		}

		@Override
		public void showWithAction(String msg) {
			// Clearing first means a reused toast shows only its newest message.
			clear();
			label = new LabelGroup(msg);
			// The toast is padded by 40 in width and 30 in height around the label.
			this.setSize(label.getWidth() + 40, label.getHeight() + 30);
			label.setFontColor(Color.valueOf("ffd270"));
			this.addActor(label);
			Game.show(this);
			this.addAction(Actions.sequence(Actions.moveTo(this.getX(),
					this.getY() + 120, 0.85f)));
			// This runs alongside the move. The fade therefore starts just as the 0.85 s rise of
			// 120 units ends, and the toast is gone after about 1.85 s.
			this.addAction(Actions.delay(
					0.85f,
					Actions.sequence(Actions.alpha(0, 1f),
							Actions.removeActor())));
		}

		@Override
		public void show(String msg, int a) {
			// The int argument is ignored.
			show(msg);
		}

		@Override
		public void showWithAction(String msg, Color color) {
			// The color argument is ignored, and the fixed font color is used.
			showWithAction(msg);
		}
		@Override
		public void show(String msg, float delay, boolean hide) {
			clear();
			label = new LabelGroup(msg);
			this.setSize(label.getWidth() + 40, label.getHeight() + 30);
			this.addActor(label);
			Game.show(this,true);
			// Stays in place for delay seconds, then fades over 1 s and is removed.
			this.addAction(Actions.delay(
					delay,
					Actions.sequence(Actions.alpha(0, 1f),
							Actions.removeActor())));
		}
	}
}
