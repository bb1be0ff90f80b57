/*
 * A table with an optional background drawable that sizes itself to that drawable's preferred
 * size. It tints itself green while selected, and GridView switches that selection on touch down
 * and touch up.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;

public class Division extends com.badlogic.gdx.scenes.scene2d.ui.Table implements Disposable{
	public boolean isSelect;
	public void setSelect(boolean isSelect) {
		if(isSelect){
			setColor(Color.GREEN);
		}else{
			setColor(new Color(255,255,255,255));
		}
		 this.isSelect = isSelect;
	}

	public Division() {}
	
	public Division(TextureRegion region) {
		Drawable drawable = new TextureRegionDrawable(region);
		init(drawable);
	}

	public Division(NinePatch region) {
		Drawable drawable = new NinePatchDrawable(region);
		init(drawable);
	}
	
	public void init(Drawable drawable){
		setBackground(drawable);
		// Here the preferred size comes from the background, so the NinePatch or region decides
		// the initial size.
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
	}

	@Override
	public void dispose() {
	}

	public boolean isSelect() {
		return isSelect;
	}
}
