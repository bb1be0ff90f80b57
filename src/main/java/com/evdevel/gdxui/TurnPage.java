/*
 * A horizontal page selector: a left arrow (the same drawable as the right arrow, turned 180
 * degrees), a count label on a background, and a right arrow. Left clicks lower count down to a
 * floor of 1 and right clicks raise it without limit; each change updates the label and calls the
 * PageChangeLister if one is set. Disabling touch greys both arrows, and any other touch setting
 * whitens them.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.evdevel.gdx.gui.interfaces.LongPressListener;
import com.evdevel.gdx.gui.interfaces.PageChangeLister;
import com.evdevel.resource.SkinFactory;

public class TurnPage extends HorizontalGroup {
	public PageChangeLister listener;
	/**
	 * setCount and direct writes do not refresh the label, so a new value shows only after the
	 * next arrow click.
	 */
	public int count = 1;

	public PageChangeLister getListener() {
		return listener;
	}

	public void setLister(PageChangeLister listener) {
		this.listener = listener;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}


	private Image left = new Image(SkinFactory.getSkinFactory().getDrawable("p120"));
	private Image right;
	private Label countLabel;

	public TurnPage() {

		// Origin at the centre makes the 180 degree rotation flip the arrow in place.
		left.setOrigin(left.getWidth()/2, left.getHeight()/2);
		left.setRotation(180);
		
		right = new Image(SkinFactory.getSkinFactory().getDrawable("p120"));
		HorizontalGroup contentGroup = new HorizontalGroup(SkinFactory.getSkinFactory().getDrawable("p010"));
		contentGroup.setSize(84, 36);
		// count still holds its initializer value of 1 here, so the label starts at 1.
		countLabel = new Label(count + "", SkinFactory.getSkinFactory().getSkin("build/defaultskin.json"), "default-font",Color.BLACK);
		contentGroup.addActor(countLabel);
		addActor(left);
		addActor(contentGroup);
		addActor(right);
		
		left.addListener(new LongPressListener(0) {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// At 1 the click does nothing and the listener is not called.
				if(count >1){
					count--;
					countLabel.setText(count + "");
					if(listener!=null)
						listener.change(count);
				}
			}
		});
		
		
		right.addListener(new LongPressListener(0) {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				count++;
				countLabel.setText(count + "");
				if(listener!=null)
					listener.change(count);
			}
		});
	}
	@Override
	public void setTouchable(Touchable touchable) {
		super.setTouchable(touchable);
		if(touchable == Touchable.disabled){
			left.setColor(Color.GRAY);
			right.setColor(Color.GRAY);
		}else{
			left.setColor(Color.WHITE);
			right.setColor(Color.WHITE);
		}
	}

}
