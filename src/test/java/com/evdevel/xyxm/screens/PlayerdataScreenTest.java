package com.evdevel.xyxm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdxui.EditView;
import com.evdevel.xyxm.Dialogs.SkillDialog1;
import com.evdevel.xyxm.Dialogs.WeaponDialog1;

import phone.Phone;
import server.GameServer;

/** Another player's profile from the friends screen (getheros): heroes, gear, skills; adding and deleting the friend; a letter; a friendly fight. */
@RunWith(RobolectricTestRunner.class)
public class PlayerdataScreenTest {
	@Rule
	public final Phone phone = new Phone();
	private GameServer.Player alice, bob;

	@Before
	public void start() throws Exception {
		bob = phone.player("bob", 4);
		bob.heros.getJSONObject(0).put("name", "Bobby").put("lev", 7).put("liliang", 5).put("dliliang", 3);
		alice = phone.player("alice", 4);
		alice.heros.getJSONObject(0).put("lev", 45);
		HaoyouScreenTest.friends(phone);
		phone.tap("推荐好友");
		phone.tapIn("Bobby", "hrole11");
		phone.waitFor(PlayerdataScreen.class);
	}

	@Test
	public void profileShowsTheHeroWithItsPillBonusOnceItsGearAndSkills() throws Exception {
		assertTrue(phone.texts().contains("Bobby"));
		// liliang: role11's 5 + the pills' 3 + the hero's 5
		assertTrue(phone.texts().contains("13"));
		assertFalse(phone.texts().contains("16"));
		phone.tap("wq1");
		assertTrue(phone.waitShows(WeaponDialog1.class, true, 2000));
		phone.tap("btn_close"); // the topmost close button (Button style "close")
		phone.tap("JN01");
		assertTrue(phone.waitShows(SkillDialog1.class, true, 2000));
	}

	@Test
	public void friendAddedThenDeleted() throws Exception {
		phone.tap("p237");
		assertTrue(phone.waitUntil(() -> phone.find("p235") != null, 5000)); // the button turns to delete
		assertEquals(new JSONArray().put(bob.user.getInt("user_id")), alice.user.getJSONArray("friends"));
		phone.tap("p235").tap("p144");
		assertTrue(phone.waitUntil(() -> phone.find("p237") != null, 5000));
		assertEquals(0, alice.user.getJSONArray("friends").length());
		phone.tap("btn_close"); // the topmost close button (Button style "close")
		phone.waitFor(HaoyouScreen.class).tap("好友列表");
		assertNull(phone.find("Bobby")); // no longer listed among the friends
	}

	@Test
	public void letterArrivesInTheOtherPlayersMailbox() throws Exception {
		phone.tap("p938");
		for (Actor a : phone.visible())
			if (a instanceof EditView)
				phone.tap(a);
		phone.type("你好").tap("p941");
		assertTrue(phone.waitUntil(() -> bob.user.getJSONArray("mail").length() > 0, 5000));
		JSONObject letter = bob.user.getJSONArray("mail").getJSONObject(0);
		assertEquals("alice", letter.getString("nick_name"));
		assertEquals("你好", letter.getString("context"));
	}

	@Test
	public void friendlyFightRunsTheArenaAgainstTheirTeam() throws Exception {
		phone.tap("p937");
		assertTrue(phone.texts().contains("是否挑战Bobby?"));
		phone.tap("p144").waitFor(JingjiChang.class);
		final JingjiChang fight = (JingjiChang) phone.screen();
		assertTrue(phone.waitUntil(() -> WarScreenTest.roles(fight).size() == 2, 10000));
		assertEquals(5, alice.user.getInt("jjcishu")); // no challenge spent
	}
}
