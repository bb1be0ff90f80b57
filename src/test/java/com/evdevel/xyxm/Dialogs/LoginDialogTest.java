package com.evdevel.xyxm.Dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import atg.taglib.json.util.JSONObject;

import com.evdevel.utils.Genkey;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.screens.ChooseRoleScreen;
import com.evdevel.xyxm.screens.Main;

import phone.Phone;

/** Logging in through LoginDialog from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
	@Rule
	public final Phone phone = new Phone();

	@Test
	public void rightPasswordReachesMainWithTheHero() throws Exception {
		phone.loginToMain("tester", "123456");
		assertTrue(phone.screen() instanceof Main);
		assertEquals("tester", UserData.myRoleDatas.get(0).name);
		assertEquals(12, UserData.myRoleDatas.get(0).getWeapongongjili()); // WQ001 from xyxm.db
		assertTrue(phone.texts().contains("tester"));
		assertEquals("tester", phone.game().get("name")); // saved for continue
		assertEquals("123456", phone.game().get("psw"));
	}

	@Test
	public void wrongPasswordShowsTheServersError() throws Exception {
		phone.account("tester", "123456");
		phone.login("tester", "654321");
		assertTrue(phone.waitUntil(new Phone.Until() {
			public boolean done() {
				return phone.texts().contains("密码错误");
			}
		}, 5000));
		assertTrue(phone.shows(LoginDialog.class));
		assertNull(phone.game().get("name"));
	}

	@Test
	public void accountWithoutRoleGoesToChooseRoleScreen() throws Exception {
		phone.server.reg(null, new JSONObject().put("name", "norole").put("psw", Genkey.getSign("123456")));
		phone.login("norole", "123456");
		phone.waitFor(ChooseRoleScreen.class);
	}
}
