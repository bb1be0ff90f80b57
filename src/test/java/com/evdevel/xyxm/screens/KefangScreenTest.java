package com.evdevel.xyxm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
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
	@Rule
	public final Phone phone = new Phone();

	@Test
	public void aHeroUnlockedByProgressJoinsTheTeam() throws Exception {
		GameServer.Player player = phone.player("host", 60);
		phone.loginToMain("host", "123456").tap("p997").waitFor(KefangScreen.class);
		phone.tap("p078", 0); // the first row: npc2, in from campaign level 6
		phone.until(() -> UserData.myRoleDatas.size() == 2);
		JSONObject joined = player.heros.getJSONObject(1);
		assertEquals("npc2", joined.getString("hero_code"));
		assertEquals(1, joined.getInt("pos"));
		assertEquals("npc2", UserData.myRoleDatas.get(1).hero_code);
		assertEquals("tx1101", UserData.myRoleDatas.get(1).skill1);
		assertTrue(phone.find("s01") != null);
	}
}
