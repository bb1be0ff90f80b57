package com.evdevel.xyxm.screens;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import atg.taglib.json.util.JSONObject;

import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.UserDatas.UserData;

import phone.Phone;
import server.GameServer;

/** The training hall from Main: the leader's skills for reputation and coins, one hero's experience handed to another. */
@RunWith(RobolectricTestRunner.class)
public class LiangongfangScreenTest {
	@Rule
	public final Phone phone = new Phone();
	private GameServer.Player player;
	private JSONObject leader;

	@Before
	public void start() throws Exception {
		player = phone.player("master", 60);
		leader = player.heros.getJSONObject(0);
	}

	@Test
	public void eachSlotTeachesItsSkillForItsCoinsOnceTheReputationIsThere() throws Exception {
		leader.put("skill1", "-").put("skill1lev", -1);
		player.user.put("shengwang", 300).put("jinbi", 3000); // enough for slot 1 (270, 2500), not for slot 2 (2100)
		phone.loginToMain("master", "123456").tap("fcs002").waitFor(LiangongfangScreen.class);
		RoleData hero = UserData.myRoleDatas.get(0);
		phone.tap("p160", 0); // slot 0, free
		phone.until(() -> "TX0101".equals(hero.skill1));
		assertEquals("-", hero.skill3);
		assertEquals("TX0101", leader.getString("skill1"));
		phone.tap("p160", 0); // slot 1
		phone.until(() -> "TX0501".equals(hero.skill2));
		assertEquals(1, leader.getInt("skill2lev"));
		assertEquals(500, player.user.getInt("jinbi"));
		assertEquals(500, UserData.jinbi);
		phone.tap("p160", 0); // slot 2: greyed, nothing sent
		phone.frames(10);
		assertEquals("-", leader.getString("skill3"));
		assertEquals(500, player.user.getInt("jinbi"));
	}

	@Test
	public void aPillHandsEightyPercentOfOneHerosExperienceAndPointsToAnother() throws Exception {
		JSONObject giver = ZhengdianScreenTest.join(player, 101, "npc2", 1).put("lev", 3).put("jingyan", 50).put("liliang", 4)
				.put("dianshu", 6);
		player.add("dj013", 1);
		phone.loginToMain("master", "123456").tap("fcs002").waitFor(LiangongfangScreen.class);
		phone.tap("角色传承");
		phone.until(() -> phone.find("x1") != null);
		phone.tap("p015i", 0); // the giver
		phone.waitFor(RoleChoose2Screen.class);
		phone.tap("p143", 1); // npc2 (the leader, level 1, can't give)
		phone.tap("p022").waitFor(LiangongfangScreen.class);
		phone.tap("p015i", 0); // the receiver
		phone.waitFor(RoleChoose2Screen.class).tap("p143").tap("p022").waitFor(LiangongfangScreen.class);
		phone.tap("p170", 0);
		phone.until(() -> phone.texts().contains("传承成功"));
		// 80% of 100 + 320 + 50 is 376: level 2 and 276 on; 80% of the points
		assertEquals(2, leader.getInt("lev"));
		assertEquals(276, leader.getInt("jingyan"));
		assertEquals(3, leader.getInt("liliang"));
		assertEquals(4, leader.getInt("dianshu"));
		assertEquals(1, giver.getInt("lev"));
		assertEquals(0, giver.getInt("liliang"));
		assertEquals(0, player.count("dj013"));
		RoleData receiver = UserData.myRoleDatas.get(0);
		assertEquals(2, receiver.lev);
		assertEquals(276, receiver.jingyan);
		assertEquals(1, UserData.myRoleDatas.get(1).lev);
	}
}
