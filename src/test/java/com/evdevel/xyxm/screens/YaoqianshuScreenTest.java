package com.evdevel.xyxm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.evdevel.xyxm.Dialogs.RewardDialog;
import com.evdevel.xyxm.UserDatas.UserData;

import phone.Phone;
import server.GameServer;

/** The money tree from Main: harvesting when it is ripe, then paying to end the cooldown. */
@RunWith(RobolectricTestRunner.class)
public class YaoqianshuScreenTest {
	@Rule
	public final Phone phone = new Phone();
	private GameServer.Player player;

	@Before
	public void start() throws Exception {
		player = phone.player("farmer", 60); // 1000 jinbi, 50 lingshi
	}

	/** the free harvest's button (the first of the two p921 buttons) */
	private Actor free() {
		Actor a = null;
		for (Phone.Shown s : phone.shown())
			if ("p921".equals(s.drawable) && a == null)
				a = s.actor;
		while (!(a instanceof Button))
			a = a.getParent();
		return a;
	}

	@Test
	public void aRipeTreeIsHarvestedAndItsCooldownEndsForLingshi() throws Exception {
		phone.loginToMain("farmer", "123456").tap("tree1").waitFor(YaoqianshuScreen.class);
		assertTrue(phone.waitUntil(() -> free().getTouchable() == Touchable.enabled, 5000)); // ripe
		phone.tap(free());
		assertTrue(phone.waitShows(RewardDialog.class, true, 8000));
		assertTrue(phone.texts().contains("x556"));
		assertEquals(1556, player.user.getInt("jinbi"));
		assertEquals(1556, UserData.jinbi);
		assertEquals(Touchable.disabled, free().getTouchable()); // cooling down
		for (Actor a : phone.visible())
			if (a instanceof Button && a.getParent().getParent() instanceof RewardDialog)
				phone.tap(a); // closes it

		phone.tap("cdnow"); // 4 hours left: 4 lingshi
		assertTrue(phone.texts().contains("是否花4金萝卜立即冷却萝卜?"));
		phone.tap("p144");
		assertTrue(phone.waitUntil(() -> free().getTouchable() == Touchable.enabled, 5000));
		assertEquals(46, player.user.getInt("lingshi"));
		assertEquals(46, UserData.lingshi);
	}
}
