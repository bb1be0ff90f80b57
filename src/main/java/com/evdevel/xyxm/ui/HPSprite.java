/*
 * Health bar that follows a Role and shows its name. The constructor links the bar to the role
 * through role.hpbar, sets the starting percent and keeps the bar hidden at zero x-scale. show()
 * makes it visible and scales it to full width over 0.5 s. Each draw checks the role's hp,
 * animates to the new percent when it changed, and repositions the bar above the role. getOderY
 * reports the role's y for ordering.
 */
package com.evdevel.xyxm.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.Action.ScaleTo;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.gdxui.HP;
import com.evdevel.interfaces.Orderable;
import com.evdevel.resource.SkinFactory;
import com.evdevel.xyxm.GameActor.Monsters.Monster;
import com.evdevel.xyxm.GameActor.Role;

public class HPSprite extends HP implements Orderable {
	private Role src;
	private float lasthp;
	/**
	 * Fixed offsets from the role: dx centres the bar horizontally and dy lifts it by the role's
	 * height.
	 */
	private float dx, dy;


	public HPSprite(Role role, String barName ) {
		super(SkinFactory.getSkinFactory().get("hp1", TextureRegion.class), SkinFactory.getSkinFactory().get("hp2",
		        TextureRegion.class), SkinFactory.getSkinFactory().get(barName, TextureRegion.class));
		src = role;
		src.hpbar = this;
		lasthp = src.hp;
		// Raising maxhp to hp keeps the starting percent at or below 100.
		if(src.maxhp < src.hp){
			src.maxhp = src.hp;
		}
		dy = src.getHeight();
		dx = -getWidth()/2;
		// Example: hp 50 with maxhp 200 gives 50 / 200 * 100 = 25 percent.
		setPercent(src.hp / src.maxhp * 100);
		setScaleX(0);
		setVisible(false);
		
		LabelGroup nameLabel = new LabelGroup(role.rolename +"");
		nameLabel.setScale(0.8f);
		// Name colour: blue when role.role is 0, yellow for a Monster whose isJingying is true,
		// red for any other Monster or role.
		if(role.role == 0)
			nameLabel.setFontColor(Color.BLUE);
		else if(role instanceof Monster){
			if(((Monster) role).isJingying())
				nameLabel.setFontColor(Color.YELLOW);
			else
				nameLabel.setFontColor(Color.RED);
		}else {
			nameLabel.setFontColor(Color.RED);
		}
		nameLabel.setPosition((getWidth()-nameLabel.getWidth())/2, getHeight());
		addActor(nameLabel);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// hp is polled at draw time rather than pushed, so any change made to src.hp shows on the
		// next frame through processTo.
		if (lasthp != src.hp) {
			lasthp = src.hp;
			processTo(src.hp / src.maxhp * 100);
		}
		setPosition(src.getX() + dx, src.getY() + dy);
		super.draw(batch, parentAlpha);
	}

	public void restTick() {
	}

	public void show() {
		setVisible(true);
		// Animates the x-scale from the constructor's 0 up to 1, so the bar grows open.
		Action si = ScaleTo.scaleTo(1, 1, 0.5f, Interpolation.exp10);
		addAction(Actions.sequence(si));
	}

	/**
	 * Hides at once with no animation, then runs the callback if one is given.
	 */
	public void hide(final Runnable runnable) {
		setVisible(false);
		if (runnable != null)
			runnable.run();
	}

	@Override
	public float getOderY() {
		return src.getY();
	}
}
