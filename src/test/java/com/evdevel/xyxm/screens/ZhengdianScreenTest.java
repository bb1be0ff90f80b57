package com.evdevel.xyxm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import atg.taglib.json.util.JSONObject;

import com.evdevel.xyxm.Dialogs.LevupSkillDialog;
import com.evdevel.xyxm.Dialogs.LevupWeaponDialog;
import com.evdevel.xyxm.Dialogs.SkillDialog;
import com.evdevel.xyxm.Dialogs.WeaponDialog;
import com.evdevel.xyxm.Entitys.DTX0101;
import com.evdevel.xyxm.Entitys.RoleData;
import com.evdevel.xyxm.UserDatas.UserData;

import phone.Phone;
import server.GameServer;

/** The hall from Main: gear worn and changed, its upgrade, a skill's upgrade, attribute points, the team, pills. */
@RunWith(RobolectricTestRunner.class)
public class ZhengdianScreenTest {
	@Rule
	public final Phone phone = new Phone();
	private GameServer.Player player;
	/** the leader on the server */
	private JSONObject leader;

	@Before
	public void start() throws Exception {
		player = phone.player("hero", 60);
		leader = player.heros.getJSONObject(0);
	}

	/** Another hero of the player on the server, a copy of the leader with this code and position. */
	static JSONObject join(GameServer.Player p, int id, String code, int pos) throws Exception {
		JSONObject h = new JSONObject(p.heros.getJSONObject(0).toString()).put("hero_id", id).put("hero_code", code)
				.put("name", code).put("pos", pos);
		p.heros.put(h);
		return h;
	}

	private void openHall() throws Exception {
		phone.loginToMain("hero", "123456").tap("fcs006").waitFor(ZhengdianScreen.class);
		phone.until(() -> phone.find("hrole11") != null);
	}

	@Test
	public void aPieceFromTheBagIsWornAndTheFiguresFollow() throws Exception {
		player.add("GJ001", 1);
		openHall();
		assertEquals(104, UserData.myRoleDatas.get(0).getHp());
		phone.tap("饰品").waitFor(ChangeEquipmentScreen.class);
		phone.until(() -> phone.find("玉坠") != null);
		phone.tap("p143").tap("p022").waitFor(ZhengdianScreen.class);
		phone.until(() -> phone.find("xl1") != null);
		assertEquals("GJ001", leader.getString("necklace"));
		assertEquals(0, player.count("GJ001"));
		assertEquals("GJ001", UserData.equip[0].getNecklace());
		assertEquals(124, UserData.myRoleDatas.get(0).getHp());
		assertTrue(phone.texts().contains("124"));
	}

	@Test
	public void upgradingTheWeaponSpendsCoinsAndMaterialAndWearsTheNextLevel() throws Exception {
		leader.put("weapon", "WQ004");
		player.add("dj003", 1); // 凡人印记, WQ005's upgradeCase; its price is 1000, all the player has
		openHall();
		phone.tap("wq1");
		assertTrue(phone.shows(WeaponDialog.class));
		phone.tap("p102");
		assertTrue(phone.shows(LevupWeaponDialog.class));
		assertTrue(phone.texts().contains("凡人印记x1"));
		phone.tap("p102");
		phone.until(() -> "WQ005".equals(UserData.myRoleDatas.get(0).weapon) && phone.shows(WeaponDialog.class));
		assertEquals("WQ005", leader.getString("weapon"));
		assertEquals(0, player.user.getInt("jinbi"));
		assertEquals(0, player.count("dj003"));
		assertEquals(0, UserData.jinbi);
		assertTrue(phone.texts().contains("品级:5品"));
	}

	@Test
	public void aSkillIsUpgradedForItsPrice() throws Exception {
		leader.put("lev", 2);
		openHall();
		phone.tap("JN01");
		assertTrue(phone.shows(SkillDialog.class));
		phone.tap("p102");
		assertTrue(phone.shows(LevupSkillDialog.class));
		phone.tap("p102");
		phone.until(() -> UserData.myRoleDatas.get(0).skill1lev == 2);
		assertEquals(2, leader.getInt("skill1lev"));
		int price = new DTX0101(2).getLevupJinbi();
		assertEquals(1000 - price, player.user.getInt("jinbi"));
		assertEquals(1000 - price, UserData.jinbi);
	}

	@Test
	public void spentAttributePointsAreSavedOnClose() throws Exception {
		leader.put("dianshu", 5);
		openHall();
		phone.tap("p120", 1); // strength up
		phone.tap("p120", 1);
		phone.tap("p120", 3); // skill up
		assertTrue(phone.texts().toString(), phone.texts().contains("7")); // 5 + 2
		assertTrue(phone.texts().contains("2")); // points left
		phone.tap("p022").waitFor(Main.class);
		assertEquals(2, leader.getInt("liliang"));
		assertEquals(1, leader.getInt("jueji"));
		assertEquals(2, leader.getInt("dianshu"));
	}

	@Test
	public void aTeamHeroIsSwappedForAReserveOne() throws Exception {
		join(player, 101, "npc2", 1);
		JSONObject reserve = join(player, 102, "js09", -1);
		openHall();
		phone.tap("hnpc2").tap("p1037").waitFor(RoleChooseScreen.class);
		assertTrue(phone.find("hjs09") != null);
		phone.tap("p143").tap("p022").waitFor(ZhengdianScreen.class);
		phone.until(() -> phone.find("hjs09") != null && phone.find("hnpc2") == null);
		assertEquals(1, reserve.getInt("pos"));
		assertEquals(-1, player.heros.getJSONObject(1).getInt("pos"));
		assertEquals("js09", UserData.myRoleDatas.get(1).hero_code);
		assertEquals("npc2", UserData.bufRoleDatas.get(0).hero_code);
	}

	@Test
	public void aPillFromTheBagIsEatenAndAddsToItsFigure() throws Exception {
		player.add("dy01", 2);
		openHall();
		phone.tap("p123").waitFor(NeiDanScreen.class);
		phone.until(() -> phone.find("p015i") != null);
		phone.tap("p015i");
		phone.until(() -> phone.find("dy01") != null);
		RoleData hero = UserData.myRoleDatas.get(0);
		assertEquals(1, hero.dliliang);
		assertEquals(1, leader.getInt("dliliang"));
		assertEquals(1, leader.getJSONObject("danyao").getInt("dy01"));
		assertEquals(1, player.count("dy01"));
	}

	@Test
	public void thePillStepOfTheTutorialPointsOutTheEmptyBox() throws Exception {
		player.add("dy01", 1);
		phone.loginToMain("hero", "123456");
		UserData.teachid = 10; // a pill was just made
		phone.tap("fcs006").waitFor(ZhengdianScreen.class);
		phone.until(() -> phone.find("点击查看内丹") != null);
		phone.tap("点击查看内丹").tap("p123").waitFor(NeiDanScreen.class);
		phone.until(() -> phone.texts().contains("点击空白框就可以将已经制造完成的丹药装上，角色的实力会直接得到提升。"));
	}
}
