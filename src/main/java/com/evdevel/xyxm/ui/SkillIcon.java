/*
 * Draws a skill icon as three layers scaled by sv: the icon centred in the bg frame, a mask cut to
 * the fraction from data.getPerent(), and the frame on top. act ticks the SkillData each frame, so
 * the mask follows the data as it advances.
 */
package com.evdevel.xyxm.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.xyxm.Entitys.SkillData;

public class SkillIcon extends Actor {
	private float sv = 1.3f;
	private TextureRegion icon, mask,bg;
	private float offx1, offy1;
	private float offx2, offy2;
	private SkillData data;
	public SkillIcon(TextureRegion icon, TextureRegion mask,TextureRegion bg,SkillData data) {
		this.data = data;
		this.icon = icon;
		this.mask = mask;
		this.bg = bg;
		// Centring offset, scaled by sv: an 80-wide bg with a 60-wide icon gives 1.3 * 20 / 2 =
		// 13.
		offx1 = sv*(bg.getRegionWidth() - icon.getRegionWidth()) / 2;
		offy1 = sv*(bg.getRegionHeight() - icon.getRegionHeight()) / 2;
		offx2 = sv*(bg.getRegionWidth() - mask.getRegionWidth()) / 2;
		offy2 = sv*(bg.getRegionHeight() - mask.getRegionHeight()) / 2;
		setSize(bg.getRegionWidth()*sv, bg.getRegionHeight()*sv);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (isVisible()) {
			batch.setColor(getColor());
			batch.draw(icon, getX()+offx1, getY()+offy1, getOriginX(), getOriginY(),sv*icon.getRegionWidth(), sv*icon.getRegionHeight(),
					getScaleX(), getScaleY(), getRotation());
			// Mask rows to show: a fraction of 0.5 on a 60-row mask gives 30 rows, drawn 39 units
			// tall.
			float h = mask.getRegionHeight() * data.getPerent();
			Texture texture = mask.getTexture();
			// Drawing from the texture with explicit source rows crops the mask rather than
			// squashing it; the row count is truncated to int.
			batch.draw(texture, getX() + offx2, getY() + offy2, getOriginX(), getOriginY(), sv*mask.getRegionWidth(), h*sv, getScaleX(), getScaleY(), getRotation(),
					mask.getRegionX(), mask.getRegionY(), mask.getRegionWidth(), (int) h, false, false);
			batch.draw(bg, getX(), getY(), getOriginX(), getOriginY(),sv*bg.getRegionWidth(), sv*bg.getRegionHeight(),
					getScaleX(), getScaleY(), getRotation());
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Advancing the data here ties its progress to the actor's act calls.
		data.tick(delta);
	}
}
