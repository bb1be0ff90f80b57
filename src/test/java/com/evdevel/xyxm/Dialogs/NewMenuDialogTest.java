package com.evdevel.xyxm.Dialogs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.evdevel.xyxm.screens.LenovoLoginScreen;
import com.evdevel.xyxm.screens.Main;

import phone.Phone;

/** Back to the login screen from NewMenuDialog, then continue with the saved account. */
@RunWith(RobolectricTestRunner.class)
public class NewMenuDialogTest {
	@Rule
	public final Phone phone = new Phone();

	@Before
	public void start() throws Exception {
		phone.loginToMain("tester", "123456");
	}

	@Test
	public void logOutShowsTheLoginScreenAndContinueLogsInAgain() {
		phone.tap("p045i").tap("backhome");
		assertTrue(phone.texts().contains("是否返回主菜单?"));
		phone.tap("p144").waitFor(LenovoLoginScreen.class);
		assertNotNull(phone.find("bt04")); // continue, as an account is saved
		phone.tap("bt04").waitFor(Main.class);
		assertTrue(phone.texts().contains("tester"));
	}
}
