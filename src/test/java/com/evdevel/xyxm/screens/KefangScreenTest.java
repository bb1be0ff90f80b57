package com.evdevel.xyxm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import atg.taglib.json.util.JSONObject;

import com.evdevel.xyxm.UserDatas.UserData;

import phone.Phone;
import server.GameServer;

/** Recruiting from Main: a hero whose campaign level is passed joins the team. */
@RunWith(RobolectricTestRunner.class)
public class KefangScreenTest {
	private Phone phone;

	@Before
	public void start() throws Exception {
		phone = Phone.start();
	}

	@After
	public void stop() {
		if (phone != null)
			phone.stop();
	}

	@Test
	public void aHeroUnlockedByProgressJoinsTheTeam() throws Exception {
		GameServer.Player player = ZhengdianScreenTest.hero(phone, "host");
		phone.loginToMain("host", "123456").tap("p997").waitFor(KefangScreen.class);
		ZhengdianScreenTest.tap(phone, "p078", 0); // the first row: npc2, in from campaign level 6
		ZhengdianScreenTest.until(phone, () -> UserData.myRoleDatas.size() == 2);
		JSONObject joined = player.heros.getJSONObject(1);
		assertEquals("npc2", joined.getString("hero_code"));
		assertEquals(1, joined.getInt("pos"));
		assertEquals("npc2", UserData.myRoleDatas.get(1).hero_code);
		assertEquals("tx1101", UserData.myRoleDatas.get(1).skill1);
		assertTrue(phone.find("s01") != null);
	}
}
