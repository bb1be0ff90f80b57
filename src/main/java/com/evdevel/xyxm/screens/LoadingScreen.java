/*
 * Queues the game's shared assets (sound effects, music tracks, the default skin and the common
 * texture atlases) on the resource manager handed to onLoadResource, and keeps handles to some of
 * them in static fields. The same manager is stored statically so unloadPublicRes can release it
 * from anywhere. When onInited runs, control passes to the login screen of com.evdevel.xyxm.Game.
 * Other code reading these static fields sees null until onLoadResource has run.
 */
package com.evdevel.xyxm.screens;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdxui.Stage;
import com.evdevel.resource.BaseSoundPool;
import com.evdevel.resource.Res;
import com.evdevel.resource.ResManager;
import com.evdevel.screens.BaseScreen;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.VesionName;

/**
 * 加载界面
 */
public class LoadingScreen extends BaseScreen implements ResManager.ResLoadListener {
	private VesionName vesionName;
	/**
	 * Created in onLoadResource; it stays null before then, so any sound playback that goes
	 * through it depends on this screen having loaded first.
	 */
	public static BaseSoundPool baseSoundPool;  //所有音效管理
	/**
	 * Public static paths of the effects; each one listed in the baseSoundPool.load call below is
	 * queued when onLoadResource runs.
	 */
	public static String s_aizou = "sound/aizou.wav";
	public static String s_fajineng = "sound/fajineng.wav";
	public static String s_fashujizhong = "sound/fashujizhong.wav";
	public static String s_huikan = "sound/huikan.wav";
	public static String s_jinengjizhong = "sound/jinengjizhong.wav";
	public static String s_lost = "sound/lost.wav";
	public static String s_win = "sound/chenggongtis.wav";
	public static String s_shifa = "sound/shifa.wav";
	public static String s_wuqihuikan = "sound/wuqihuikan.wav";
	public static String s_shenji = "sound/shengji.wav";
	public static String s_bt= "sound/bt.wav";
	public static String s_xuanzhong = "sound/xuanzhong.wav";
	public static String s_jinbi = "sound/openstore.mp3";
	
	public LoadingScreen(Game game, VesionName vesionName) {
		super(game);
		this.vesionName = vesionName;
	}

	Stage stage;

	
	public static Res<TextureAtlas> res;
	public Res<TextureAtlas> home;
	public static ResManager publicResManager;
	
	
	
	public static Res<Music> login_music;//登陆界面音乐
	public static Res<Music> mian_music;//主界面音乐

	@Override
	protected boolean onLoadResource(ResManager resManager) {
		
		super.onLoadResource(resManager);
		//声音
		baseSoundPool = BaseSoundPool.newInstance(resManager);
		
		// Static and written through the instance, so the manager outlives this screen and
		// unloadPublicRes can release every asset queued in this method.
		this.publicResManager = resManager;
		UserData.init();
		baseSoundPool.load(s_aizou,s_fajineng,s_fashujizhong,s_huikan,s_jinengjizhong,
				s_lost,s_shifa,s_win,s_wuqihuikan,s_shenji,s_bt,s_jinbi);
		resManager.loadRes("data/transition.png",Texture.class);
		
		login_music = resManager.loadRes("music/zhuti.ogg", Music.class);
		mian_music = resManager.loadRes("music/fangcunshan.ogg", Music.class);
		
		// Fixed three slots filled at index 0 to 2; each call of onLoadResource replaces the whole
		// array.
		musicRes = new Res[3];
		musicRes[0] = resManager.loadRes("music/music1.ogg", Music.class);
		musicRes[1] = resManager.loadRes("music/music2.ogg", Music.class);
		musicRes[2] = resManager.loadRes("music/music3.ogg", Music.class);
		// Stored in the shared Res.skin slot rather than on this screen, so widgets built later
		// can take their styles from it.
		Res.skin = resManager.loadRes("build/defaultskin.json", Skin.class);
		
		resManager.loadRes("pub/head.atlas",TextureAtlas.class);
		//公共部分  包括  滚动  面板  进度条
		resManager.loadRes("pub/all.atlas",TextureAtlas.class);
		
		resManager.loadRes("pub/iconeffect.atlas",TextureAtlas.class);
		resManager.loadRes("pub/jinbi.atlas",TextureAtlas.class);
		//角色动画
		resManager.loadRes("war/role.atlas",TextureAtlas.class);
		resManager.loadRes("war/newRole.atlas",TextureAtlas.class);
		//法术
		resManager.loadRes("war/fashi.atlas",TextureAtlas.class);
		//触屏点击
		resManager.loadRes("war/dianji.atlas",TextureAtlas.class);
		//被选中时
		resManager.loadRes("war/sel.atlas",TextureAtlas.class);
		//HP
		resManager.loadRes("war/hp.atlas", TextureAtlas.class);
		
		resManager.loadRes("war/fashi.atlas",TextureAtlas.class);
		//升级
		resManager.loadRes("effect/levup.pack",TextureAtlas.class);
		//血量减少的      挣扎
		resManager.loadRes("effect/xue.atlas",TextureAtlas.class);
		//技能
		resManager.loadRes("effect/skill.atlas",TextureAtlas.class);
		//升级
		resManager.loadRes("effect/levup.pack",TextureAtlas.class);
		
		resManager.loadRes("home/fcs.atlas", TextureAtlas.class);
		
		return true;
	}

	/**
	 * Filled by onLoadResource with the three extra music tracks; null until that method runs.
	 */
	public static Res<Music> musicRes[];

	

	@Override
	public void render(float delta) {
		super.render(delta);
	}

	@Override
	protected void onInited() {
		// The cast means this screen only works when run by com.evdevel.xyxm.Game; under any other
		// Game subclass it throws ClassCastException.
		super.onInited();
		((com.evdevel.xyxm.Game)game).showLoginScreen();
	}

	private void init() {
	}

	@Override
	public void dispose() {
	}

	
	
	/**
	 * Does nothing when onLoadResource has never run, since publicResManager is still null.
	 */
	public static void unloadPublicRes(){
		if(publicResManager != null){
			publicResManager.unloadRes();
		}
	}
	
}
