package com.evdevel.xyxm.Dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.evdevel.utils.Genkey;

import phone.Phone;

/** The personal centre (GeRenzxDialog from NewMenuDialog): a new password. */
@RunWith(RobolectricTestRunner.class)
public class GeRenzxDialogTest {
	@Rule
	public final Phone phone = new Phone();

	@Before
	public void start() throws Exception {
		phone.loginToMain("tester", "123456");
		phone.tap("p045i").tap("p1038");
	}

	private void change(String p1, String p2) {
		phone.tap("请输入密码").type(p1).next().type(p2).tap("p983");
	}

	@Test
	public void newPasswordReachesTheServerAndIsSaved() {
		change("654321", "654321");
		assertTrue(phone.texts().contains("修改个人资料成功"));
		assertEquals(Genkey.getSign("654321"), phone.server.players.get("tester").psw);
		assertEquals("654321", phone.game().get("psw")); // what continue logs in with
	}

	@Test
	public void shortOrDifferentPasswordsSendNothing() {
		change("123", "123");
		assertTrue(phone.texts().contains("密码长度不能低于6"));
		phone.tap("p022").tap("p1038");
		change("654321", "654322");
		assertTrue(phone.texts().contains("两次密码不一致"));
		assertEquals(Genkey.getSign("123456"), phone.server.players.get("tester").psw);
	}
}
