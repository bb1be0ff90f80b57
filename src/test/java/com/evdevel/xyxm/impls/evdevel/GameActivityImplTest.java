package com.evdevel.xyxm.impls.evdevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.AndroidMusic;
import com.evdevel.gdxui.EditView;
import com.evdevel.xyxm.Dialogs.ConnectDialog;
import com.evdevel.xyxm.Dialogs.LoginDialog;
import com.evdevel.xyxm.screens.LenovoLoginScreen;
import com.evdevel.xyxm.screens.LoadingScreen;

import phone.Phone;

/** The game on the phone's stand-ins, from LoadingActivity to the login screen and what the phone does to it. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityImplTest {
	@Rule
	public final Phone phone = new Phone();

	@Before
	public void start() throws Exception {
		phone.waitFor(LenovoLoginScreen.class);
	}

	@Test
	public void loadingOpensTheLoginScreen() {
		assertEquals(1f, LoadingScreen.publicResManager.getProgress(), 0);
		// no saved account: new game, log in, register
		for (String button : new String[] { "bt03", "lg", "rg" })
			assertNotNull(button, phone.find(button));
		assertNull(phone.find("bt04"));
	}

	@Test
	public void leavingTheAppShowsPauseDialogAndItsButtonBringsSoundBack() {
		Music music = LoadingScreen.login_music.res;
		phone.pause();
		assertTrue(phone.androidDialog() instanceof PauseDialog);
		assertEquals(0, LoadingScreen.baseSoundPool.getVolume(), 0);
		assertEquals(0, music.getVolume(), 0);

		phone.resume().tap("继续游戏");
		assertNull(phone.androidDialog());
		assertEquals(1, LoadingScreen.baseSoundPool.getVolume(), 0);
		assertEquals(1, music.getVolume(), 0);
		assertTrue(music.isPlaying());
	}

	@Test
	public void lostConnectionShowsConnectDialogUntilTheServerIsBack() throws Exception {
		phone.server.stop();
		assertTrue(phone.waitShows(ConnectDialog.class, true, 5000));
		assertTrue(phone.texts().toString(), phone.texts().contains("您与服务器已经断开连接"));
		assertTrue(phone.waitUntil(new Phone.Until() {
			public boolean done() {
				return phone.texts().contains("3s后自动重连");
			}
		}, 5000));
		phone.startGameServer();
		assertTrue(phone.waitShows(ConnectDialog.class, false, 15000));
	}

	@Test
	public void backGoesToTheGameAndTwiceWithin5sExitsWhileConnectDialogShows() {
		phone.back();
		assertTrue(phone.texts().contains("是否退出游戏?")); // LenovoLoginScreen.onKeyBack
		phone.server.stop();
		assertTrue(phone.waitShows(ConnectDialog.class, true, 5000));
		phone.back();
		assertTrue(phone.texts().contains("再按一次返回键退出游戏"));
		assertFalse(phone.exited);
		phone.back();
		assertTrue(phone.exited);
	}

	@Test
	public void tappedActorPlaysButtonSoundAndMusicPlays() {
		assertTrue(LoadingScreen.login_music.res instanceof AndroidMusic);
		assertTrue(LoadingScreen.login_music.res.isPlaying());
		phone.tap("lg");
		assertEquals("[sound/bt.wav@1.0]", phone.soundsPlayed().toString());
		assertTrue(phone.shows(LoginDialog.class));
	}

	@Test
	public void tappedFieldOpensTheKeyboardAndTypedTextReachesIt() {
		phone.tap("lg");
		EditView name = (EditView) phone.find("请输入用户名").actor, psw = (EditView) phone.find("请输入密码").actor;
		phone.tap("请输入用户名");
		InputMethodManager imm = (InputMethodManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		phone.type("abc").next().type("secret");
		assertEquals("abc", name.getText());
		assertEquals("secret", psw.getText());
	}
}
