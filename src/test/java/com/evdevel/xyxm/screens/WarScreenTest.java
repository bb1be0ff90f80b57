package com.evdevel.xyxm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.evdevel.gdxui.GameGroup;
import com.evdevel.xyxm.Entitys.SkillData;
import com.evdevel.xyxm.GameActor.Heros.Herorole31;
import com.evdevel.xyxm.GameActor.Monsters.Monster;
import com.evdevel.xyxm.GameActor.Role;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.ui.SkillIcon;

import phone.Phone;
import server.GameServer;

/** A campaign battle on the frame loop: heroes walk in, the level's wave comes, a dragged skill icon casts; a win is sent and a loss is not. */
@RunWith(RobolectricTestRunner.class)
public class WarScreenTest {
	@Rule
	public final Phone phone = new Phone();

	/** The roles alive on the battlefield (the World's map of them). */
	static List<Role> roles(Object world) throws Exception {
		Map<Integer, Role> map = Phone.field(world, world.getClass(), "rolesMap");
		synchronized (map) {
			return new ArrayList<Role>(map.values());
		}
	}

	static Role find(Object world, Class<?> type) throws Exception {
		for (Role r : roles(world))
			if (type.isInstance(r))
				return r;
		return null;
	}

	/** The first skill icon of the battle's skill bar. */
	static SkillIcon skill(Object world) throws Exception {
		Group bar = Phone.field(world, world.getClass(), "skillicons");
		return (SkillIcon) bar.getChildren().get(0);
	}

	@Test
	public void wonLevelPaysAndLevelsUpAsTheServerAnswersAndASkillDraggedOntoAMonsterCasts() throws Exception {
		GameServer.Player p = phone.player("warrior", 4);
		JSONObject hero = p.heros.getJSONObject(0).put("lev", 45).put("jingyan", UserData.jingyan[44] - 10);
		// a ranged hero (Herorole31 is a FarPlayer) beside the leader
		p.heros.put(new JSONObject(hero.toString()).put("hero_id", 99).put("hero_code", "role31").put("menpai", 3).put("pos", 1));
		XuanguanScreenTest.levels(phone, "warrior");
		phone.tapIn("昆仑山四", "p078");
		phone.waitFor(WarScreen.class);
		final WarScreen war = (WarScreen) phone.screen();
		assertEquals(19, p.user.getInt("daliwan"));
		// the ranged hero has its code's attribute bonus (role31: fashu 7), not the default 1
		assertEquals(7, (Float) Phone.field(find(war, Herorole31.class), Role.class, "fashu"), 0);

		// level 4's wave "diaoshu01*2" comes once both heroes have walked in
		final SkillIcon icon = skill(war);
		final SkillData data = Phone.field(icon, SkillIcon.class, "data");
		assertTrue(phone.waitUntil(() -> data.isUseable() && find(war, Monster.class) != null
			&& find(war, Monster.class).getX() < 900, 15000));
		Role target = find(war, Monster.class);
		phone.drag(icon, target.getX(), target.getY());
		assertFalse(data.isUseable()); // cast: its cooldown started
		assertFalse(war.isCanplaySkill());
		assertTrue(phone.waitUntil(() -> war.isCanplaySkill(), 5000)); // the effect played out
		assertTrue(target.hp < target.maxhp);

		// the win is sent once the rewards have shown; the battle closes
		assertTrue(phone.waitUntil(() -> phone.screen() instanceof XuanguanScreen, 40000));
		assertEquals(5, p.user.getInt("guanqia"));
		assertEquals(5, UserData.guanqia);
		assertEquals(1000 + 90, p.user.getInt("jinbi"));
		assertEquals(1000 + 90, UserData.jinbi);
		assertEquals(4, p.user.getInt("shengwang"));
		assertEquals(1, p.count("dj001")); // level 4 always drops dj001
		for (int i = 0; i < 2; i++) { // 40 experience: level 46 with 30 over, 5 points
			JSONObject h = p.heros.getJSONObject(i);
			assertEquals(46, h.getInt("lev"));
			assertEquals(30, h.getInt("jingyan"));
			assertEquals(5, h.getInt("dianshu"));
			assertEquals(46, UserData.myRoleDatas.get(i).lev);
			assertEquals(30, UserData.myRoleDatas.get(i).jingyan);
		}
		// back on the level screen, the list stays on the tab of the level just opened
		assertTrue(phone.waitUntil(() -> phone.findIn("昆仑山五", "p078") != null, 10000));
	}

	@Test
	public void aHeroAtTheTopLevelStaysThereAfterAWin() throws Exception {
		GameServer.Player p = phone.player("veteran", 4);
		p.heros.getJSONObject(0).put("lev", 50).put("jingyan", UserData.jingyan[49]); // a full bar
		XuanguanScreenTest.levels(phone, "veteran");
		phone.tapIn("昆仑山四", "p078");
		phone.waitFor(WarScreen.class);
		assertTrue(phone.waitUntil(() -> phone.screen() instanceof XuanguanScreen, 40000));
		assertEquals(50, p.heros.getJSONObject(0).getInt("lev")); // 40 experience goes past the table's end
	}

	@Test
	public void lostLevelClosesWithNothingSentAndPauseAndASkillCastOnEmptyGroundEnd() throws Exception {
		GameServer.Player p = phone.player("loser", 10);
		XuanguanScreenTest.levels(phone, "loser");
		int losses = UserData.loseCount;
		phone.tapIn("昆仑山一0", "p078"); // level 10's level-5 monsters against a level-1 hero
		phone.waitFor(WarScreen.class);
		final WarScreen war = (WarScreen) phone.screen();

		// the pause button (xl11, bottom left) stops the battlefield and starts it again
		phone.tap("xl11");
		assertTrue((Boolean) Phone.field(war.getRoleStage(), GameGroup.class, "paused"));
		phone.tap("xl11");
		assertFalse((Boolean) Phone.field(war.getRoleStage(), GameGroup.class, "paused"));

		final SkillData data = Phone.field(skill(war), SkillIcon.class, "data");
		assertTrue(phone.waitUntil(() -> data.isUseable(), 10000));
		phone.drag(skill(war), 150, 380); // far from everyone: nothing is hit
		assertFalse(data.isUseable());
		assertTrue(phone.waitUntil(() -> war.isCanplaySkill(), 5000));

		assertTrue(phone.waitUntil(() -> phone.screen() instanceof XuanguanScreen, 40000));
		assertEquals(losses + 1, UserData.loseCount);
		assertEquals(10, p.user.getInt("guanqia"));
		assertEquals(1000, p.user.getInt("jinbi"));
		assertEquals(1, p.heros.getJSONObject(0).getInt("lev"));
		assertEquals(0, p.heros.getJSONObject(0).getInt("jingyan"));
		assertEquals(10, UserData.guanqia);
		assertEquals(1000, UserData.jinbi);
	}
}
