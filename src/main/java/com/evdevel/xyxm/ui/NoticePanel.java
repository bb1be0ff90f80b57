/*
 * Notice banner that slides down to show a message and slides back up. show() clears the text,
 * moves the panel down by its height, then sets the message. The PrintLabel reports the end of its
 * printing through onEnd, which schedules hide() three seconds later. The flag field blocks
 * overlapping slides, and show records which position the panel is in.
 */
package com.evdevel.xyxm.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.Action.RunnableAction;
import com.evdevel.gameui.PrintLabel;
import com.evdevel.gdxui.Group;
import com.evdevel.gdxui.Image;
import com.evdevel.resource.SkinFactory;

public class NoticePanel extends Group implements PrintLabel.PrintCallback {
	private boolean showmsg = true;
	private boolean flag = false;
	/**
	 * Starts true, so show() does nothing until hide() or close() has moved the panel up first.
	 */
	private boolean show = true;
	SkinFactory		factory = SkinFactory.getSkinFactory();
	private PrintLabel	label;
	public NoticePanel() {
		Image image = new Image(factory.getDrawable("p136"));
		addActor(image);
		setSize(350, 120);
		image.setSize(350, 120);
		image.getColor().a = 0.8f;
		Group g = new Group();
		label = new PrintLabel("");
		label.setAlignment(10);
		label.setWrap(true);
		// With the group scaled to 0.6, the 550 x 166.67 label takes 330 x 100 on screen inside
		// the 350 x 120 panel.
		label.setWidth(550);
		label.setHeight(166.66667f);
		label.setPosition(20, 10);
		label.setColor(Color.BLACK);
		g.addActor(label);
		label.setCallback(this);
		g.setScale(0.6f);
		addActor(g);
	}
	/**
	 * Sized variant that sets the message directly. It registers no callback, so onEnd never
	 * auto-hides it.
	 */
	public NoticePanel(float width,float height,String msg) {
		Image image = new Image(factory.getDrawable("p136"));
		addActor(image);
		setSize(width, height);
		image.setSize(width, height);
		image.getColor().a = 0.8f;
		Group g = new Group();
		label = new PrintLabel("");
		label.setAlignment(10);
		label.setWrap(true);
		label.setPosition(image.getImageX(), image.getImageY()+40);
		label.setColor(Color.BLACK);
		label.setText(msg);
		g.addActor(label);
		g.setSize(width, height);
		addActor(g);
	}
	public void show(final String msg) {
		// Runs only when idle and currently hidden. The text is set after the slide, so printing
		// starts once the panel is in place.
		if (!flag && !show) {
			flag = true;
			setVisible(true);
			label.setText("");
			addAction(Actions.sequence(Actions.moveTo(getX(), getY()-getHeight(), 0.3f, Interpolation.circleIn),
					  new RunnableAction(new Runnable() {
							@Override
							public void run() {
								flag = false;
								show = true;
								label.setText(msg);
							}
						})
					));
		}
	}

	public void hide() {
		if (!flag && (show)) {
			flag = true;
			addAction(Actions.sequence(Actions.moveTo(getX(), getY() + getHeight(), 0.3f, Interpolation.circleIn),
					new RunnableAction(new Runnable() {
						@Override
						public void run() {
							flag = false;
							show = false;
							setVisible(false);
						}
					})
					));
		}
	}
	public void close() {
		if (!flag && (show)) {
			show = false;
			// Instant form of hide: same upward shift and hidden state, without animating.
			setY(getY()+getHeight());
			setVisible(false);
		}
	}

	@Override
	public void onEnd(PrintLabel printLabel) {
		addAction(Actions.delay(3, Actions.run(new Runnable(){

			@Override
			public void run() {
				hide();
			}}
		)));
		
	}
}
