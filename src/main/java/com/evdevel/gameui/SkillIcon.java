/*
 * Draws a skill icon scaled by sv, with a mask over it whose height follows data.getPerent() and
 * the background region on top. The icon and mask are centred on the background. Each act advances
 * the skill data's timer.
 */
package com.evdevel.gameui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.GameDatas.SkillData;

public class SkillIcon extends Actor {
	/**
	 * Uniform draw scale; the actor's size and all offsets are multiplied by it.
	 */
	private float sv = 1.3f;
	private TextureRegion icon, mask,bg;
	private SkillData data;
	private float offx1, offy1, offx2, offy2;

	public SkillIcon(TextureRegion icon, TextureRegion mask, TextureRegion bg, SkillData data) {
		this.data = data;
		this.icon = icon;
		this.mask = mask;
		this.bg = bg;

		// Offsets centre the icon and mask inside the scaled background, e.g. bg width 100 and
		// icon width 80 give offx1 = 1.3 * 20 / 2 = 13.
		offx1 = sv * (float) (bg.getRegionWidth() - icon.getRegionWidth()) / 2;
		offy1 = sv * (float) (bg.getRegionHeight() - icon.getRegionHeight()) / 2;
		offx2 = sv * (float) (bg.getRegionWidth() - mask.getRegionWidth()) / 2;
		offy2 = sv * (float) (bg.getRegionHeight() - mask.getRegionHeight()) / 2;
		setSize(bg.getRegionWidth() * sv, bg.getRegionHeight() * sv);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (isVisible()) {
			batch.setColor(getColor());
			batch.draw(icon, getX() + offx1, getY() + offy1, getOriginX(), getOriginY(), sv * icon.getRegionWidth(), sv
					* icon.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
			// The mask height is the region height times the data's fraction. The source rectangle
			// takes only the first (int)maskh rows from the region's top, so the mask is cropped,
			// not squashed.
			float maskh = mask.getRegionHeight()* data.getPerent();
			batch.draw(mask.getTexture(), getX() + offx2, getY() + offy2, getOriginX(), getOriginY(), sv * mask.getRegionWidth(), maskh * sv, getScaleX(),
					getScaleY(), getRotation(), mask.getRegionX(), mask.getRegionY(), mask.getRegionWidth(), (int)maskh, false, false);
			// The background is drawn last, so it covers the icon and mask.
			batch.draw(bg, getX(), getY(), getOriginX(), getOriginY(), sv * bg.getRegionWidth(), sv * bg.getRegionHeight(), getScaleX(),
					getScaleY(), getRotation());
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Ticking happens inside act, so the mask updates only while the actor is on an acting
		// stage.
		data.tick(delta);
	}
}
