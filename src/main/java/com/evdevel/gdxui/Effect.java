/*
 * Thin constructors over ArcticAction for animated effects. The name-only form loads the animation
 * from effect/<name>.arc and the texture region of that name from the shared SkinFactory. It also
 * disables touch, so touches pass through the effect.
 */
package com.evdevel.gdxui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.evdevel.resource.SkinFactory;

public class Effect extends ArcticAction {
	public Effect(String path, String name) {
		super(path,SkinFactory.getSkinFactory().get(name, TextureRegion.class));
	}

	public Effect(String name) {
		this("effect/"+name+".arc", name);
		setTouchable(Touchable.disabled);
	}
	
	public Effect(String path, TextureRegion... textureRegions) {
		super(path, textureRegions);
	}

	public Effect(Anim[] animinfo, TextureRegion... textureRegions) {
		super(animinfo, textureRegions);
	}

	public Effect(String arc, Texture... textures) {
		super(arc,textures);
	}

}
