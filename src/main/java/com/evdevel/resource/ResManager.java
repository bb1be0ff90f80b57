/*
 * Asset loader that records each requested file as a Res handle and drives loading each frame
 * through render. When loading completes it fills the handles, registers skins and atlases with
 * SkinFactory, then notifies a ResLoadListener. With a loading stage set, that stage is drawn and
 * progress goes to a ProgressBar, and this class listens to the bar for the 100 percent signal;
 * without one, completion is read from update() directly.
 */
package com.evdevel.resource;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdxui.ProgressBar;

import java.util.HashMap;
import java.util.Map;

public class ResManager extends AssetManager implements ProgressBar.ProgressListener {
	public interface ResLoadListener{
		public void onComplete();
	}
	private Stage loadingStage;
	private ProgressBar progressBar;
	
	private boolean finished = false;
	
	private Map<String, Res<?>> resMap = new HashMap<String, Res<?>>();

	/**
	 * A null bar also clears the stage, so render falls back to the plain update path.
	 */
	public void setLoadingStage(Stage stage,ProgressBar progressBar) {
		this.loadingStage = stage;
		this.progressBar = progressBar;
		if(progressBar == null){
			loadingStage = null;
		}else{
			this.progressBar.setListener(this);
			this.progressBar.setPercent(0);
		}
	}
	
	@SuppressWarnings("unchecked")
	public synchronized <T> Res<T>  loadRes(String fileName, Class<T> type) {
		Res<T> res = null;
		if(resMap.containsKey(fileName)){
			res = (Res<T>) resMap.get(fileName);
		}else{
			load(fileName, type);
			res = new Res<T>();
			res.type = type;
			resMap.put(fileName, res);
		}
		return res;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void initRes() {
		for(String key:resMap.keySet()){
			Res res = resMap.get(key);
			res.res = get(key, res.type);
			if(res.type.equals(Skin.class)){
				SkinFactory.getSkinFactory().registSkin(key, (Skin)res.res);
				filter(((Skin)res.res).getAtlas());
			}else if(res.type.equals(TextureAtlas.class)){
				Skin skin = new Skin();
				skin.addRegions((TextureAtlas)res.res);
				SkinFactory.getSkinFactory().registSkin(key,skin);

				filter((TextureAtlas)res.res);
			}
		}
	}

	public static void filter(TextureAtlas atlas){
		for(Texture t:atlas.getTextures()){
			t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
	}
	/**
	 * Returns true while loading is in progress and false once finished. On the stage path the
	 * result of update() is not checked, so completion depends on the bar calling onUpdate with
	 * 100; for example a progress of 0.42 is sent as processTo(42).
	 */
	public boolean render(float delta) {
		if (finished) {
			return false;
		}
		
		if(loadingStage != null){
			loadingStage.act(delta);
			loadingStage.draw();
			update();
			progressBar.processTo((int)(getProgress()*100));
		}else{
			if(update())
				onUpdate(100);
		}
		return true;
	}

	/**
	 * Unloads every tracked file and its skin registration, then drops the map, listener and
	 * loading references.
	 */
	public void unloadRes() {
		for(String key:resMap.keySet()){
			unload(key);
			SkinFactory.getSkinFactory().removeSkin(key);
		}
		resMap.clear();
		resMap = null;
		listener = null;
		loadingStage = null;
		progressBar = null;
	}

	private ResLoadListener listener;
	public void setListener(ResLoadListener listener) {
		this.listener = listener;
	}

	@Override
	public void onUpdate(int progress) {
		if(progress==100){
			initRes();
			finished = true;
			if(listener!=null){
				listener.onComplete();
			}
		}
	}

}
