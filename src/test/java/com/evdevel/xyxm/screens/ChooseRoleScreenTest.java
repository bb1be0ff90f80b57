package com.evdevel.xyxm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import atg.taglib.json.util.JSONObject;

import com.evdevel.utils.Genkey;

import phone.Phone;

/** Choosing the first hero: sect, nickname, createrole, Main. */
@RunWith(RobolectricTestRunner.class)
public class ChooseRoleScreenTest {
	@Rule
	public final Phone phone = new Phone();

	@Before
	public void start() throws Exception {
		phone.server.reg(null, new JSONObject().put("name", "norole").put("psw", Genkey.getSign("123456")));
		phone.login("norole", "123456").waitFor(ChooseRoleScreen.class);
	}

	@Test
	public void chosenSectAndNicknameBecomeTheFirstHeroOnMain() throws Exception {
		phone.tap("role21i").tap("edit_bg").clear().type("傻逼兔").tap("start");
		assertTrue(phone.texts().contains("含有敏感词,请重新输入!"));
		assertEquals(0, phone.server.players.get("norole").heros.length());
		phone.tap("suiji"); // a random name from the list
		assertNotEquals("傻逼兔", phone.find("edit_bg").text);
		phone.tap("edit_bg").clear().type("霹雳小兔").tap("start").waitFor(Main.class);
		JSONObject hero = phone.server.players.get("norole").heros.getJSONObject(0);
		assertEquals("霹雳小兔", hero.getString("name"));
		assertEquals("role21", hero.getString("hero_code"));
		assertEquals(2, hero.getInt("menpai"));
		assertTrue(phone.texts().contains("霹雳小兔"));
	}
}
