package com.evdevel.xyxm.Dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.evdevel.utils.Genkey;
import com.evdevel.xyxm.screens.ChooseRoleScreen;
import com.evdevel.xyxm.screens.LenovoLoginScreen;

import phone.Phone;

/** Registering through RegDialog from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegDialogTest {
	@Rule
	public final Phone phone = new Phone();

	@Before
	public void start() throws Exception {
		phone.waitFor(LenovoLoginScreen.class).tap("rg");
	}

	private void reg(String name, String p1, String p2) {
		phone.tap("请输入用户名").type(name).next().type(p1).next().type(p2).tap("p048");
	}

	@Test
	public void newNameRegistersAndOpensChooseRoleScreen() {
		reg("newbie", "123456", "123456");
		phone.waitFor(ChooseRoleScreen.class);
		assertEquals(Genkey.getSign("123456"), phone.server.players.get("newbie").psw);
		assertEquals("newbie", phone.game().get("name"));
		assertEquals("123456", phone.game().get("psw"));
	}

	@Test
	public void takenNameShortNameAndDifferentPasswordsShowTheirMessages() throws Exception {
		phone.account("tester", "123456");
		reg("tester", "123456", "123456");
		assertTrue(phone.waitUntil(new Phone.Until() {
			public boolean done() {
				return phone.texts().contains("用户名已被占用");
			}
		}, 5000));
		phone.tap("p022").tap("rg");
		reg("ab", "123456", "123456");
		assertTrue(phone.texts().contains("用户名长度不能低于4"));
		phone.tap("p022").tap("rg");
		reg("abcd", "123456", "654321");
		assertTrue(phone.texts().contains("两次密码不一致"));
		assertEquals("[tester]", phone.server.players.keySet().toString()); // no request for either
		assertTrue(phone.screen() instanceof LenovoLoginScreen);
	}
}
