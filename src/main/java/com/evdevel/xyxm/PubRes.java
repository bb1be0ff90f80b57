package com.evdevel.xyxm;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.resource.SkinFactory;
import com.evdevel.xyxm.screens.LoadingScreen;

/**
 * 公用的资源
 */
public class PubRes {
	public static Skin skin;
	public static NinePatch backNinePatch; 
	public static Texture transition;
	public static void initRes() {
		skin = LoadingScreen.publicResManager.get("build/defaultskin.json",Skin.class);
		transition = LoadingScreen.publicResManager.get("data/transition.png",Texture.class);
		backNinePatch = new NinePatch(SkinFactory.getSkinFactory().get("p052",TextureRegion.class),25,25,25,25);
	}

}
