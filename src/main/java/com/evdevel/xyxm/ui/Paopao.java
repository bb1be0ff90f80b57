package com.evdevel.xyxm.ui;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.gdxui.Image;
import com.evdevel.resource.SkinFactory;

/**
 * Image with its origin at the centre, so rotation and scaling pivot about its middle. The
 * no-argument form uses the "paopao" drawable.
 */
public class Paopao extends Image {
	public Paopao(Drawable drawable) {
		super(drawable);
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	public Paopao() {
		this(SkinFactory.getSkinFactory().getDrawable("paopao"));
	}
}
