package com.evdevel.xyxm.GameActor.effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.evdevel.gdxui.ArcticAction;
import com.evdevel.resource.SkinFactory;

/**
 * 
 *         特效类
 */
public class Effect extends ArcticAction {

	/**
	 * 
	 * @param key
	 *            动画文件路径
	 * @param animpath
	 *            动画纹理名称
	 */
	public Effect(String key, String animpath) {
		super(key, SkinFactory.getSkinFactory().get(animpath,
				TextureRegion.class));
	}

	public Effect(String animpath) {
		// Both file and texture derive from one name, e.g. "TX0201" reads effect/TX0201.arc and
		// the skin region "TX0201".
		this("effect/" + animpath + ".arc", animpath);
		// Touch is disabled so an effect does not catch clicks meant for the actors underneath it.
		setTouchable(Touchable.disabled);
	}

	/**
	 * 
	 * @param atsPath
	 *            动画文件路径
	 * @param texs
	 *            动画纹理
	 */
	public Effect(String atsPath, TextureRegion... texs) {
		super(atsPath, texs);
	}

	/**
	 * 
	 * @param anims
	 *            动画
	 * @param texs
	 *            动画纹理
	 */
	public Effect(Anim[] anims, TextureRegion... texs) {
		super(anims, texs);
	}

	/**
	 * 
	 * @param atsPath
	 *            动画文件路径
	 * @param texs
	 *            动画纹理
	 */
	public Effect(String atsPath, Texture... texs) {
		super(atsPath, texs);
	}

}
