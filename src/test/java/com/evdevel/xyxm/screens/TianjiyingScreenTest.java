package com.evdevel.xyxm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.xyxm.Dialogs.JjNoticeDialog;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.ui.HPSprite;

import phone.Phone;
import server.GameServer;

/** The arena from Main: the ladder, a challenge fought in JingjiChang and its win, the rank's coins, more challenges for gold carrots. */
@RunWith(RobolectricTestRunner.class)
public class TianjiyingScreenTest {
	@Rule
	public final Phone phone = new Phone();

	/** Rivals first to third on the ladder (level-1 heroes) and the player, fourth, whose leader is level 45, with challenges left. */
	private GameServer.Player arena(int jjcishu) throws Exception {
		for (String rival : new String[] { "rival", "rival2", "rival3" })
			phone.player(rival, 4);
		GameServer.Player p = phone.player("champ", 4);
		p.heros.getJSONObject(0).put("lev", 45);
		p.user.put("jjcishu", jjcishu);
		phone.loginToMain("champ", "123456").tap("fcs004").waitFor(TianjiyingScreen.class);
		assertTrue(phone.waitUntil(() -> phone.texts().contains("排名:1"), 5000));
		return p;
	}

	/** the player's rank as the label beside p176 shows it */
	private String rank() {
		Actor icon = phone.find("p176").actor;
		for (Phone.Shown s : phone.shown())
			if (s.text != null && s.actor.getParent() == icon.getParent())
				return s.text;
		return null;
	}

	@Test
	public void wonChallengeTakesTheBetterRankAndTheRanksCoinsAreClaimedOnce() throws Exception {
		GameServer.Player p = arena(5), rival = phone.server.players.get("rival");
		assertEquals(4, p.user.getInt("jjrank"));
		assertTrue(phone.waitUntil(() -> "4".equals(rank()), 5000));
		assertTrue(phone.texts().contains("x700")); // rank 4's coins of the day

		phone.tapIn("排名:1", "p179");
		phone.waitFor(JingjiChang.class);
		final JingjiChang fight = (JingjiChang) phone.screen();
		assertEquals(4, p.user.getInt("jjcishu"));
		assertEquals(4, UserData.jjcishu);
		// the rival's hero comes in once (one id, one HP bar)
		assertTrue(phone.waitUntil(() -> WarScreenTest.roles(fight).size() == 2, 10000));
		int bars = 0;
		for (com.badlogic.gdx.scenes.scene2d.Actor a : fight.getRoleStage().getChildren())
			if (a instanceof HPSprite)
				bars++;
		assertEquals(2, bars);

		assertTrue(phone.waitUntil(() -> phone.screen() instanceof TianjiyingScreen, 40000));
		assertEquals(1, p.user.getInt("jjrank"));
		assertEquals(4, rival.user.getInt("jjrank"));
		assertTrue(phone.waitUntil(() -> "1".equals(rank()), 5000));
		assertEquals(1000 + 20, p.user.getInt("jinbi")); // a level-1 rival pays 20 and 10 experience
		assertEquals(1000 + 20, UserData.jinbi);
		assertEquals(10, p.heros.getJSONObject(0).getInt("jingyan"));
		assertTrue(phone.waitUntil(() -> phone.texts().contains("x1000"), 5000)); // rank 1's coins

		phone.tap("p188");
		assertTrue(phone.waitUntil(() -> phone.texts().contains("x0"), 5000));
		assertEquals(2020, p.user.getInt("jinbi"));
		assertEquals(2020, UserData.jinbi);
		phone.tap("p022").waitFor(Main.class).tap("fcs004").waitFor(TianjiyingScreen.class);
		assertTrue(phone.waitUntil(() -> phone.texts().contains("排名:2"), 5000));
		assertTrue(phone.texts().contains("x0")); // taken today
	}

	@Test
	public void noChallengesLeftOffersThreeMoreForTenGoldCarrots() throws Exception {
		GameServer.Player p = arena(0);
		phone.tapIn("排名:1", "p179");
		assertTrue(phone.waitShows(JjNoticeDialog.class, true, 5000));
		phone.tap("p014");
		assertTrue(phone.waitShows(JjNoticeDialog.class, false, 5000));
		assertEquals(3, p.user.getInt("jjcishu"));
		assertEquals(40, p.user.getInt("lingshi"));
		assertEquals(3, UserData.jjcishu);
		assertTrue(phone.screen() instanceof TianjiyingScreen);
	}
}
