package com.evdevel.xyxm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.graphics.Color;
import com.evdevel.xyxm.UserDatas.UserData;

import phone.Phone;
import server.GameServer;

/** The pill workshop from Main: pills by tab from the danyao table, a recipe's materials against the bag, making a pill. */
@RunWith(RobolectricTestRunner.class)
public class DanyaofangScreenTest {
	@Rule
	public final Phone phone = new Phone();
	private GameServer.Player player;

	@Before
	public void start() throws Exception {
		player = phone.player("alchemy", 60); // past level 53: the workshop is open; 1000 jinbi
	}

	@Test
	public void aPillIsMadeFromExactlyItsRecipe() throws Exception {
		player.add("dj001", 3); // dy01: dj001*3+dj002*2+jinbi*500
		player.add("dj002", 2);
		phone.loginToMain("alchemy", "123456").tap("fcs222").waitFor(DanyaofangScreen.class);
		assertTrue(phone.texts().containsAll(Arrays.asList("力量丹一品", "力量丹二品", "力量丹三品")));
		for (Phone.Shown row : phone.shown())
			if ("p1015".equals(row.drawable) && phone.find("力量丹一品").actor.isDescendantOf(row.actor))
				assertEquals(80, row.height, 0.01); // the row keeps its height; the placeholder takes make's size
		phone.tap("绝技丹");
		assertTrue(phone.texts().contains("绝技丸一品"));
		phone.tap("力量丹");

		phone.tapIn("力量丹一品", "p208");
		assertTrue(phone.texts().contains("阴玉x3"));
		assertTrue(phone.texts().contains("x500"));
		assertTrue(phone.waitUntil(() -> Color.BLACK.equals(phone.find("阳玉x2").actor.getColor()), 5000)); // 2 in the bag
		phone.tap("p149");
		assertTrue(phone.waitUntil(() -> player.count("dy01") == 1, 5000));
		assertEquals(0, player.count("dj001"));
		assertEquals(0, player.count("dj002"));
		assertEquals(500, player.user.getInt("jinbi"));
		assertTrue(phone.waitUntil(() -> phone.texts().contains("500") && UserData.jinbi == 500, 5000));
	}
}
