/*
 * A Dialog that draws a spinner region centered over itself and turns it by 10 degrees on each act
 * call. Its style adds a progress drawable to WindowStyle, and the constructors resolve that style
 * from a skin, from a named skin style, or from Res.skin.res.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.resource.Res;

public class ProgressDialog extends Dialog {
	private float angle = 0;
	private TextureRegion region;
	static public class ProgressDialogStyle extends Window.WindowStyle{
		public Drawable progress;
	}
	public ProgressDialog(ProgressDialogStyle style) {
		super("", style);
		// The progress drawable must be a TextureRegionDrawable; any other kind fails this cast
		// with a ClassCastException.
		region = ((TextureRegionDrawable)style.progress).getRegion();
		setWidth(100);
		setTouchable(Touchable.enabled);
	}


	public ProgressDialog(Skin skin) {
		this(skin.get(ProgressDialogStyle.class));
	}


	public ProgressDialog(){
		this(Res.skin.res);
	}
	
	public ProgressDialog(Skin skin, String windowStyleName) {
		this(skin.get(windowStyleName, ProgressDialogStyle.class));
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.setColor(getColor());
		// The region is centered within the dialog, with its rotation origin at its own center, so
		// it spins in place; for example, a 100-wide dialog and a 40-wide region give an x offset
		// of 30.
		batch.draw(region, getX() + (getWidth() - region.getRegionWidth())/2, getY() + (getHeight() - region.getRegionHeight())/2, region.getRegionWidth()/2, region.getRegionHeight()/2, region.getRegionWidth(), region.getRegionHeight(), getScaleX(), getScaleY(), angle);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// The angle advances 10 degrees per frame whatever the delta, and the modulo keeps it
		// between 0 and 350, so one full turn takes 36 frames.
		angle = (angle + 10)%360;
	}
}
