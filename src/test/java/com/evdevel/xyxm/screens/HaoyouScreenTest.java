package com.evdevel.xyxm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.evdevel.mina.client.Client;

import phone.Phone;
import server.GameServer;

/** Friends from Main, two accounts on the server: suggested players and adding one, the mailbox and deleting a letter, search. */
@RunWith(RobolectricTestRunner.class)
public class HaoyouScreenTest {
	@Rule
	public final Phone phone = new Phone();
	private GameServer.Player alice, bob;

	@Before
	public void start() throws Exception {
		bob = phone.player("bob", 4);
		bob.heros.getJSONObject(0).put("name", "Bobby").put("lev", 7);
		alice = phone.player("alice", 4);
	}

	/** alice logs in and opens the friends screen (Main's "好友"); its lists have come. */
	static void friends(Phone phone) throws Exception {
		phone.loginToMain("alice", "123456").tap("p996").waitFor(HaoyouScreen.class);
		phone.waitUntil(() -> phone.texts().contains("推荐好友"), 5000);
		phone.frames(5);
	}

	@Test
	public void suggestedPlayerAddedBecomesAFriendAndLeavesTheSuggestions() throws Exception {
		friends(phone);
		phone.tap("推荐好友");
		// bob's row: user name, nickname, level
		assertTrue(phone.texts().contains("bob"));
		assertTrue(phone.texts().contains("Bobby"));
		assertTrue(phone.texts().contains("LV.7"));
		phone.tapIn("Bobby", "p237");
		assertTrue(phone.waitUntil(() -> phone.find("Bobby") == null, 5000));
		assertEquals(new JSONArray().put(bob.user.getInt("user_id")), alice.user.getJSONArray("friends"));
		phone.tap("好友列表");
		assertNotNull(phone.find("Bobby"));
	}

	@Test
	public void aProfileThatTimesOutIsNotOpened() throws Exception {
		friends(phone);
		Client client = Phone.field(phone.game(), com.evdevel.xyxm.Game.class, "client");
		Field timeout = Client.class.getDeclaredField("timeout");
		timeout.setAccessible(true);
		timeout.setLong(client, 300);
		phone.tap("推荐好友").tapIn("Bobby", "hrole11").waitFor(PlayerdataScreen.class);
		phone.tap("btn_close").waitFor(HaoyouScreen.class);
		phone.server.hold = 1000;
		phone.tapIn("Bobby", "hrole11"); // the profile shown before is not opened again
		assertTrue(phone.waitUntil(() -> phone.texts().contains("请求超时，请重试!"), 3000));
		assertFalse(phone.waitUntil(() -> phone.screen() instanceof PlayerdataScreen, 2000));
	}

	@Test
	public void deletedLetterLeavesTheMailbox() throws Exception {
		JSONArray mail = new JSONArray();
		for (int i = 1; i <= 2; i++)
			mail.put(new JSONObject().put("id", i).put("nick_name", "Bobby").put("send_time", "2024-05-0" + i + " 10:00:00")
					.put("context", "letter " + i));
		alice.user.put("mail", mail);
		friends(phone);
		phone.tap("信箱");
		assertTrue(phone.texts().contains("来自:Bobby"));
		assertTrue(phone.texts().contains("letter 2"));
		phone.tapIn("letter 1", "p054");
		phone.tap("p144");
		assertTrue(phone.waitUntil(() -> !phone.texts().contains("letter 1"), 5000));
		assertTrue(phone.texts().contains("letter 2"));
		assertEquals(1, alice.user.getJSONArray("mail").length());
		assertEquals(2, alice.user.getJSONArray("mail").getJSONObject(0).getInt("id"));
	}

	@Test
	public void searchListsAPlayerToAddAndRefusesABannedWord() throws Exception {
		friends(phone);
		phone.tap("p932").waitFor(SearchFriend.class);
		phone.tap("请输入好友的名字").type("Bob").tap("p932");
		assertTrue(phone.waitUntil(() -> phone.texts().contains("Bobby"), 5000));
		assertTrue(phone.texts().contains("7"));
		phone.tapIn("Bobby", "p237");
		assertTrue(phone.waitUntil(() -> alice.user.getJSONArray("friends").length() > 0, 5000));
		assertEquals(new JSONArray().put(bob.user.getInt("user_id")), alice.user.getJSONArray("friends"));

		phone.tap("Bob").type("傻逼").tap("p932");
		// refused before a request: a search for it finds no one and says so
		assertFalse(phone.waitUntil(() -> phone.texts().contains("没有查到该好友!"), 2000));
		phone.tap("p022").waitFor(HaoyouScreen.class);
		assertNotNull(phone.find("Bobby")); // among the friends now
		phone.tap("推荐好友");
		assertNull(phone.find("Bobby")); // and no longer suggested
	}
}
