/*
 * Animated actor built from war/<name>.arc and the skin region named name.
 */
package com.evdevel.xyxm.GameActor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdxui.ArcticAction;
import com.evdevel.resource.SkinFactory;

public class GameRole extends ArcticAction {


	public GameRole(String name) {
		super("war/"+name+".arc", SkinFactory.getSkinFactory().get(name,TextureRegion.class));
	}
	
}
