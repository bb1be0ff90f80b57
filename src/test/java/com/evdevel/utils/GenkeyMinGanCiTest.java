package com.evdevel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GenkeyMinGanCiTest {

	@Test
	public void signIsLowerCaseMd5HexOfUtf8() {
		// 0a 这样小于 0x10 的字节也写两位
		assertEquals("e10adc3949ba59abbe56e057f20f883e", Genkey.getSign("123456"));
		assertEquals("a8105204604a0b11e916f3879aae3b0b", Genkey.getSign("密码"));
	}

	@Test
	public void bannedWordAnywhereInTextIsCaught() {
		assertTrue(MinGanCi.isMinGan("我是管理员"));
		assertTrue(MinGanCi.isMinGan("FuCk you"));
		assertFalse(MinGanCi.isMinGan("尘封仙子"));
		assertFalse(MinGanCi.isMinGan("sigma"));
	}
}
