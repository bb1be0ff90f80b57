/*
 * Pairs a tab title bar with the content group shown when that tab is selected. The title is a
 * VerticalGroup backed by a "y002" nine-patch, with a fixed height of 43 and a width taken from
 * the image or text plus padding. Listeners and the name are attached to the title, which is the
 * actor Tab reads when a title is clicked.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gameui.LabelGroup;
import com.evdevel.resource.SkinFactory;

public class TabItem {
	public VerticalGroup title;
	public com.badlogic.gdx.scenes.scene2d.Group content;

	public TabItem(TextureRegion title, com.badlogic.gdx.scenes.scene2d.Group content) {
		NinePatch ninePatch = new NinePatch(SkinFactory.getSkinFactory().<TextureRegion>get("y002",
				TextureRegion.class), 20, 20, 0, 0);
		this.title = new VerticalGroup(ninePatch);
		this.title.setHeight(43);
		// The width adds 40 pixels of padding; for example, an 80-pixel image gives a 120-pixel
		// title.
		this.title.setWidth(title.getRegionWidth() + 40);
		this.title.addActor(new Image(title));
		this.content = content;
	}

	public TabItem(String title, com.badlogic.gdx.scenes.scene2d.Group content) {
		NinePatch ninePatch = new NinePatch(SkinFactory.getSkinFactory().<TextureRegion>get("y002",
				TextureRegion.class), 20, 20, 0, 0);
		this.title = new VerticalGroup(ninePatch);
		this.title.setHeight(43);
		final Label titleLabel = new Label(title,
				SkinFactory.getSkinFactory().getStyle("default", com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
		titleLabel.setColor(Color.BLACK);
		titleLabel.setFontScale(0.9f);
		// The width is read after the 0.9 font scale has been set, and 40 pixels of padding are
		// added.
		this.title.setWidth(titleLabel.getPrefWidth() + 40);
		this.title.addActor(titleLabel);
		this.content = content;
	}
	
	public TabItem(String title,float scale, com.badlogic.gdx.scenes.scene2d.Group content) {
		NinePatch ninePatch = new NinePatch(SkinFactory.getSkinFactory().<TextureRegion>get("y002",
				TextureRegion.class), 20, 20, 0, 0);
		this.title = new VerticalGroup(ninePatch);
		this.title.setHeight(43);
		// This variant uses a LabelGroup in the "green" style, scaled by the caller's factor, and
		// adds 30 pixels of padding instead of 40.
		LabelGroup titleLabel = new LabelGroup(title,SkinFactory.getSkinFactory().
				getStyle("green", com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle.class));
		titleLabel.setScale(scale);
		titleLabel.setFontColor(Color.BLACK);
		this.title.setWidth(titleLabel.getWidth() + 30);
		this.title.addActor(titleLabel);
		this.content = content;
	}

	/**
	 * The listener is attached to the title, so only clicks on the title bar reach it.
	 */
	public void addListener(ClickListener clickListener){
		title.addListener(clickListener);
	}
	/**
	 * Tab parses this name as the item's index in its list, so it must be the item's position
	 * written as a decimal string.
	 */
	public void setName(String name) {
		title.setName(name);
	}
	
	
}
