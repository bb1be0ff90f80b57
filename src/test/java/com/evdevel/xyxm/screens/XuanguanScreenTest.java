package com.evdevel.xyxm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.evdevel.gameui.TalkStage;
import com.evdevel.xyxm.Dialogs.DaliwanNoticeDialog;
import com.evdevel.xyxm.UserDatas.UserData;

import phone.Phone;
import server.GameServer;

/** The level screen from Main: its first visit's guide ending in passteach and the first level's story; getLev's out of stamina answer. */
@RunWith(RobolectricTestRunner.class)
public class XuanguanScreenTest {
	@Rule
	public final Phone phone = new Phone();

	/** Logs in and opens the level screen with Main's "出征" button (tapped above the bottom bar that covers its lower part). */
	static void levels(Phone phone, String name) throws Exception {
		phone.loginToMain(name, "123456").tap(744, 92).waitFor(XuanguanScreen.class);
	}

	@Test
	public void firstVisitGuidesToTheFirstChapterThenPassesTeachAndTheStoryPlays() throws Exception {
		GameServer.Player p = phone.player("newbie", 1);
		p.user.put("teach", 0);
		phone.loginToMain("newbie", "123456");
		// Main's own tutorial: its story, then it points at "出征" (lifted into the talk stage)
		assertTrue(phone.waitUntil(() -> {
			if (phone.find("NPC1") != null || phone.find("R2") != null)
				phone.tap(400, 60);
			return phone.find("p039i").actor.getStage() instanceof TalkStage;
		}, 20000));
		phone.tap("p039i").waitFor(XuanguanScreen.class);

		phone.tap("x017"); // the realm the guide points at, then its first chapter
		assertTrue(phone.waitUntil(() -> phone.find("x001") != null, 5000));
		phone.tap("x001");
		assertTrue(phone.waitUntil(() -> phone.texts().contains("兔子洞外的妖怪越来越多了，我们得赶快出发。"), 10000));
		assertEquals(1, p.user.getInt("teach"));
		assertEquals("dj031", p.user.getJSONArray("libao").getJSONObject(0).getString("libao_code"));
		assertEquals(1, UserData.teach);
		assertEquals("dj031", UserData.libao.get(0).getString("libao_code"));
		// the first chapter's levels, the first one open, the second not yet
		assertNotNull(phone.findIn("昆仑山一", "p078"));
		assertNotNull(phone.findIn("昆仑山二", "p079"));
	}

	@Test
	public void aLevelOutOfStaminaOffersRabbitFoodAndNoBattleStarts() throws Exception {
		GameServer.Player p = phone.player("tired", 4);
		levels(phone, "tired");
		p.user.put("daliwan", 0); // spent elsewhere since the login
		phone.tapIn("昆仑山四", "p078");
		assertTrue(phone.waitShows(DaliwanNoticeDialog.class, true, 5000));
		assertTrue(phone.screen() instanceof XuanguanScreen);
		assertEquals(0, p.user.getInt("daliwan"));
	}
}
