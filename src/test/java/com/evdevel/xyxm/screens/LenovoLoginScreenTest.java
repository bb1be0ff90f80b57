package com.evdevel.xyxm.screens;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.Phone;

/** Continue (jixu) on the login screen without a saved password. */
@RunWith(RobolectricTestRunner.class)
public class LenovoLoginScreenTest {
	private Phone phone;

	@After
	public void stop() {
		if (phone != null)
			phone.stop();
	}

	@Test
	public void continueWithoutSavedPasswordShowsItsToast() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("xyxm", 0).edit().putString("name", "tester").commit();
		phone = Phone.start();
		phone.waitFor(LenovoLoginScreen.class).tap("bt04");
		assertTrue(phone.texts().contains("当前没有记录,请输入账号登录"));
		assertTrue(phone.screen() instanceof LenovoLoginScreen);
	}
}
