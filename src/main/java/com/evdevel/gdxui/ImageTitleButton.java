/*
 * Stacks a non-touchable image, centred, over an image button inside a table. Listeners and names
 * go to the button, so input on the title area reaches the button.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * imageButton上放一个image.
 * 
 */
public class ImageTitleButton extends com.badlogic.gdx.scenes.scene2d.ui.Table {
	private com.badlogic.gdx.scenes.scene2d.ui.ImageButton backButton;
	private com.badlogic.gdx.scenes.scene2d.ui.Image title;

	public ImageTitleButton(Drawable up, Drawable down, Drawable title) {
		super();
		backButton = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton(up, down);
		this.title = new com.badlogic.gdx.scenes.scene2d.ui.Image(title);
		init();
		
	}
	public ImageTitleButton(TextureRegion up, TextureRegion down, TextureRegion title) {
		this(new TextureRegionDrawable(up),new TextureRegionDrawable(down),new TextureRegionDrawable(title));
		
	}
	private void init() {
		// The table takes the button's size so the title can be centred on it; the title is placed
		// once, from the sizes at construction.
		setSize(backButton.getWidth(), backButton.getHeight());
		add(backButton);
		title.setPosition((getWidth() - title.getWidth()) / 2,
				(getHeight() - title.getHeight()) / 2);
		title.setTouchable(Touchable.disabled);
		// addActor keeps the title out of the table cells, so its manual position stands.
		addActor(title);
	}

	@Override
	public boolean addListener(EventListener listener) {
		// Listeners go to the button, not the table.
		return backButton.addListener(listener);
	}
	@Override
	public void setName(String name) {
		backButton.setName(name);
	}
}
