package com.evdevel.xyxm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.evdevel.xyxm.Dialogs.WinDialog;
import com.evdevel.xyxm.GameActor.Monsters.TMobing;
import com.evdevel.xyxm.ui.SkillIcon;

import phone.Phone;

/** New game: the scripted tutorial battle, then registering from its WinDialog. */
@RunWith(RobolectricTestRunner.class)
public class WarTeachScreenTest {
	@Rule
	public final Phone phone = new Phone();

	@Test
	public void newGamePlaysTheBattleToWinDialogThenRegistersAndReachesMain() throws Exception {
		phone.waitFor(LenovoLoginScreen.class).tap("bt03").waitFor(WarTeachScreen.class);
		// read each line of the talks; drag the skill onto an enemy while the icons take touches
		assertTrue(phone.waitUntil(new Phone.Until() {
			long nextDrag;

			public boolean done() {
				if (phone.shows(WinDialog.class))
					return true;
				if (phone.find("p1015") != null) {
					phone.tap("p1015");
					return false;
				}
				Actor icon = null, enemy = null;
				for (Actor a : phone.visible()) {
					if (a instanceof SkillIcon)
						icon = a;
					if (a instanceof TMobing)
						enemy = a;
				}
				if (enemy != null && icon != null && icon.getParent().getTouchable() == Touchable.enabled
						&& System.currentTimeMillis() > nextDrag) {
					nextDrag = System.currentTimeMillis() + 1000;
					Vector2 from = icon.localToStageCoordinates(new Vector2(icon.getWidth() / 2, icon.getHeight() / 2));
					Vector2 to = enemy.localToStageCoordinates(new Vector2(0, 0));
					phone.drag(from.x, from.y, to.x, to.y);
				}
				return false;
			}
		}, 60000));
		assertTrue(phone.texts().contains("金钱:300"));

		phone.tap("p188").tap("请输入用户名").type("teach1").next().type("123456").next().type("123456").tap("p048");
		phone.waitFor(ChooseRoleScreen.class).tap("start").waitFor(WordsScreen.class).waitFor(Main.class);
		JSONObject hero = phone.server.players.get("teach1").heros.getJSONObject(0);
		assertEquals("role11", hero.getString("hero_code"));
		assertTrue(phone.texts().contains(hero.getString("name")));
	}
}
