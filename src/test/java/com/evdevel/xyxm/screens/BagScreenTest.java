package com.evdevel.xyxm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.evdevel.xyxm.Dialogs.GoodsInfoDialog;
import com.evdevel.xyxm.Dialogs.OpenBoxDialog;
import com.evdevel.xyxm.Dialogs.RewardDialog;
import com.evdevel.xyxm.UserDatas.UserData;

import phone.Phone;
import server.GameServer;

/** The bag from Main: its tabs by item type, discarding equipment for coins, opening a box with its key, an item's details. */
@RunWith(RobolectricTestRunner.class)
public class BagScreenTest {
	@Rule
	public final Phone phone = new Phone();
	private GameServer.Player player;

	@Before
	public void start() throws Exception {
		player = phone.player("bagger", 60);
	}

	private void open() throws Exception {
		phone.loginToMain("bagger", "123456").tap("p041i").waitFor(BagScreen.class);
		phone.waitUntil(() -> !phone.busy() && phone.find("道具") != null, 5000);
	}

	@Test
	public void tabsListTheBagAndCheckedEquipmentIsDiscardedForItsPriceEachTime() throws Exception {
		player.add("dj099", 1); // not in the game's xyxm.db: left out, and the items after it still listed
		player.add("WQ001", 1); // sells for 50
		player.add("FJ001", 1); // 40
		player.add("dj001", 4);
		open();
		assertTrue(phone.texts().contains("青锋剑"));
		assertTrue(phone.texts().contains("布衣"));

		for (String[] item : new String[][] { { "青锋剑", "WQ001", "1050" }, { "布衣", "FJ001", "1090" } }) {
			phone.tapIn(item[0], "p143");
			phone.tap("p1018").tap("p144");
			assertTrue(phone.waitUntil(() -> !phone.texts().contains(item[0]), 5000)); // the row leaves once sold
			assertEquals(0, player.count(item[1]));
			assertEquals(item[2], player.user.getString("jinbi"));
			assertEquals(Integer.parseInt(item[2]), UserData.jinbi);
		}
		phone.tap("素材");
		assertTrue(phone.texts().contains("数量:4"));
		phone.tapIn("阴玉", "dj001");
		assertTrue(phone.shows(GoodsInfoDialog.class));
		assertTrue(phone.texts().contains("炼制丹药的素材"));
	}

	@Test
	public void aBoxOpensWithItsKeyAndShowsTheReward() throws Exception {
		player.add("dj017", 1); // gold box: a gift pack (type 13) inside
		player.add("dj020", 1); // its key
		open();
		phone.tap("道具");
		phone.tapIn("金宝箱", "topen");
		assertTrue(phone.shows(OpenBoxDialog.class));
		phone.tap("topen"); // the dialog's open button
		assertTrue(phone.waitShows(RewardDialog.class, true, 5000));
		assertEquals(0, player.count("dj017"));
		assertEquals(0, player.count("dj020"));
		assertEquals(1, player.count("dj031"));
		assertTrue(phone.texts().toString(), phone.texts().contains("新手礼包x1"));
		assertFalse(phone.texts().contains("金宝箱"));
	}
}
