package com.evdevel.xyxm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.evdevel.xyxm.Dialogs.JinbiNoticeDialog;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.dialog.BuyDialog;

import mm.sms.purchasesdk.SMSPurchase;
import phone.Phone;
import server.GameServer;

/** The shop from Main: buying, too few carrots and the exchange, recharge through the SMS billing SDK. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreenTest {
	@Rule
	public final Phone phone = new Phone();
	private GameServer.Player player;

	@Before
	public void start() throws Exception {
		player = phone.player("buyer", 60); // 1000 jinbi, 50 lingshi
	}

	private void open() throws Exception {
		phone.loginToMain("buyer", "123456").tap("p044i").waitFor(ShopScreen.class);
		assertTrue(phone.waitUntil(() -> phone.find("青锋剑") != null, 5000));
	}

	private void waitFor(String text) {
		assertTrue(text + " in " + phone.texts(), phone.waitUntil(() -> phone.texts().contains(text), 5000));
	}

	@Test
	public void buyingTakesThePriceAndTooFewCarrotsLeadsToTheExchange() throws Exception {
		player.addBalance("lingshi", 50);
		open();
		phone.tapIn("青锋剑", "p270");
		assertTrue(phone.shows(BuyDialog.class));
		phone.tap("p270"); // the dialog's buy button: one at 300
		waitFor("700");
		assertEquals(1, player.count("WQ001"));
		assertEquals(700, player.user.getInt("jinbi"));

		player.addBalance("jinbi", -600); // spent elsewhere: 100 left on the server
		phone.tapIn("青锋剑", "p270");
		phone.tap("p270");
		assertTrue(phone.waitShows(JinbiNoticeDialog.class, true, 5000));
		assertEquals(1, player.count("WQ001"));
		phone.tap("p014"); // exchange 100 lingshi for 20000 jinbi
		waitFor("20100");
		assertEquals(0, player.user.getInt("lingshi"));
		assertEquals(0, UserData.lingshi);
		assertEquals(20100, player.user.getInt("jinbi"));
	}

	@Test
	public void rechargeIsUnpaidUntilTheBillingSdkPaysThenTheBalancesAreTheServers() throws Exception {
		open();
		phone.tap("p271").waitFor(ChongzhiScreen.class);
		waitFor("获得金萝卜100个");
		phone.tapIn("获得金萝卜100个", "p270");
		phone.frames(10);
		assertEquals(50, player.user.getInt("lingshi"));
		assertEquals(50, UserData.lingshi);

		SMSPurchase.payNextOrder();
		phone.tapIn("获得金萝卜100个", "p270");
		waitFor("150");
		assertEquals(150, player.user.getInt("lingshi"));
		assertEquals(150, UserData.lingshi);

		// the shop's gift pack dj021 (jinbi*20000) is paid the same way
		phone.tap("p022").waitFor(ShopScreen.class);
		phone.tap("礼包");
		SMSPurchase.payNextOrder();
		phone.tapIn("金萝卜礼包", "p270");
		waitFor("21000");
		assertEquals(21000, player.user.getInt("jinbi"));
		assertEquals(21000, UserData.jinbi);
	}
}
