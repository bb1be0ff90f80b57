package com.evdevel.xyxm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.evdevel.gdxui.EditView.EditViewStyle;
import com.evdevel.gdxui.ProgressDialog.ProgressDialogStyle;
import com.evdevel.libgdx.android.interfaces.AndroidSoundPool;
import com.evdevel.resource.BaseSoundPool;
import com.evdevel.resource.Res;
import com.evdevel.resource.SkinFactory;
import com.evdevel.screens.Game;
import com.evdevel.sqlite.android.AssetsDatabaseManager;
import com.evdevel.sqlite.interfaces.SqliteHelper;
import com.evdevel.xyxm.UserDatas.Equip;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.VesionName;

import phone.GdxTestApp;

/** LoadingScreen loads every shared asset through ResManager; UserData and Equip read xyxm.db. */
@RunWith(RobolectricTestRunner.class)
public class LoadingScreenTest {
	private boolean inited;

	@Test
	public void loadsEveryAssetAndReadsTheDatabase() throws Exception {
		// as GameActivity sets them up
		Application context = RuntimeEnvironment.getApplication();
		BaseSoundPool.cls = AndroidSoundPool.class;
		AndroidSoundPool.resManager = context.getAssets();
		AssetsDatabaseManager.initManager(context);
		SqliteHelper.isandroid = true;
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(100, 0);
			}
		});
		// the loading screen alone: its onInited would open the login screen
		GdxTestApp app = GdxTestApp.start(new Game(null) {
			@Override
			public void create() {
				super.create();
				setScreen(new LoadingScreen(this, VesionName.xiaomi) {
					@Override
					protected void onInited() {
						inited = true;
					}
				});
			}
		});
		// the files load on AssetManager's thread, so frames are drawn until done or 30 s
		for (long end = System.currentTimeMillis() + 30000; !inited && System.currentTimeMillis() < end;) {
			app.frames(1);
			Thread.sleep(5);
		}
		assertTrue("loading did not finish", inited);
		assertEquals(1f, LoadingScreen.publicResManager.getProgress(), 0);

		Skin skin = Res.skin.res;
		for (String s : new String[] { "default", "num", "num1", "skill", "green" })
			assertNotNull(s, skin.get(s, LabelStyle.class));
		for (String s : new String[] { "default", "close", "blue", "blue_yun", "green" })
			assertNotNull(s, skin.get(s, TextButtonStyle.class));
		skin.get("close", ButtonStyle.class);
		skin.get(CheckBoxStyle.class);
		skin.get(EditViewStyle.class);
		skin.get(ProgressDialogStyle.class);
		assertNotNull(SkinFactory.getSkinFactory().getDrawable("p038"));

		// UserData.init ran in onLoadResource: equip, danyao, daojv and jiename rows
		for (String code : new String[] { "WQ001", "FJ001", "GJ001", "JZ001", "dy01", "dj001" })
			assertTrue(code, UserData.codeMap.containsKey(code));
		assertEquals("昆仑山·一", UserData.jieMap.get("11"));

		Equip equip = new Equip();
		JSONObject worn = new JSONObject();
		worn.put("ring", "JZ001");
		worn.put("necklace", "GJ001");
		worn.put("clothes", "FJ001");
		worn.put("hat", "FJ002");
		worn.put("shoes", "FJ003");
		equip.fromJson(worn);
		assertEquals(3, equip.getRingbaoji());
		assertEquals(8 + 5 + 4, equip.getWeaponfangyuli());
		assertEquals(24, equip.getNecklaceHp(2));
	}
}
