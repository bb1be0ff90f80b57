package com.evdevel.xyxm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gameui.TalkStage;
import com.evdevel.xyxm.Dialogs.DaliwanNoticeDialog;
import com.evdevel.xyxm.UserDatas.UserData;

import phone.Phone;
import server.GameServer;

/** The level screen from Main: its first visit's guide ending in passteach and the first level's story; getLev's out of stamina answer. */
@RunWith(RobolectricTestRunner.class)
public class XuanguanScreenTest {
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

	/** An account at this level of progress, past the tutorials and the town's daily dialogs. */
	static GameServer.Player player(Phone phone, String name, int guanqia) throws Exception {
		GameServer.Player p = phone.account(name, "123456");
		p.user.put("guanqia", guanqia).put("chongzhi", 1);
		return p;
	}

	/** Logs in and opens the level screen with Main's "出征" button (tapped above the bottom bar that covers its lower part). */
	static void levels(Phone phone, String name) throws Exception {
		phone.loginToMain(name, "123456").tap(744, 92).waitFor(XuanguanScreen.class);
	}

	/** The actor drawing this drawable inside the row (list entry) that shows this text, or null. */
	static Phone.Shown in(Phone phone, String text, String drawable) {
		for (Actor row = phone.find(text).actor; row != null; row = row.getParent())
			for (Phone.Shown s : phone.shown())
				if (drawable.equals(s.drawable) && s.actor.isDescendantOf(row) && s.actor != row)
					return s;
		return null;
	}

	static void tapIn(Phone phone, String text, String drawable) {
		Phone.Shown s = in(phone, text, drawable);
		phone.tap(s.x + s.width / 2, s.y + s.height / 2);
	}

	@Test
	public void firstVisitGuidesToTheFirstChapterThenPassesTeachAndTheStoryPlays() throws Exception {
		GameServer.Player p = player(phone, "newbie", 1);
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
		assertNotNull(in(phone, "昆仑山一", "p078"));
		assertNotNull(in(phone, "昆仑山二", "p079"));
	}

	@Test
	public void aLevelOutOfStaminaOffersRabbitFoodAndNoBattleStarts() throws Exception {
		GameServer.Player p = player(phone, "tired", 4);
		levels(phone, "tired");
		p.user.put("daliwan", 0); // spent elsewhere since the login
		tapIn(phone, "昆仑山四", "p078");
		assertTrue(phone.waitShows(DaliwanNoticeDialog.class, true, 5000));
		assertTrue(phone.screen() instanceof XuanguanScreen);
		assertEquals(0, p.user.getInt("daliwan"));
	}
}
