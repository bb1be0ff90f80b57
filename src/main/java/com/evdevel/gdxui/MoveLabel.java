/*
 * A fixed-size strip with a background whose message starts centred, scrolls left for 7 seconds
 * until it leaves the left edge, then jumps at once to the right edge and repeats forever.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.resource.SkinFactory;

public class MoveLabel extends Table {
	LabelGroup messLabel;

	public MoveLabel(String mes, float width, float height) {
		setSize(width, height);
		setBackground(SkinFactory.getSkinFactory().getDrawable("p1015"));
		messLabel = new LabelGroup(mes);
		messLabel.setPosition((getWidth()-messLabel.getWidth())/2, (getHeight()-messLabel.getHeight())/2);
		addActor(messLabel);
		messLabel.addAction(Actions.forever(Actions.sequence(
				Actions.moveTo(- messLabel.getWidth(), messLabel.getY(), 7),
				Actions.moveTo(getWidth(),messLabel.getY()))));
	}
}
