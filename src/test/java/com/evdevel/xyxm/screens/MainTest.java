package com.evdevel.xyxm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.evdevel.gameui.ShouZhi;
import com.evdevel.screens.Game;
import com.evdevel.screens.Screen;
import com.evdevel.xyxm.Dialogs.LibaoDialog;
import com.evdevel.xyxm.Dialogs.LoginReward;
import com.evdevel.xyxm.Dialogs.NewMenuDialog;
import com.evdevel.xyxm.Dialogs.QianDaoDialog;
import com.evdevel.xyxm.Dialogs.ScczDialog;
import com.evdevel.xyxm.Dialogs.UserInfoDialog;
import com.evdevel.xyxm.UserDatas.UserData;
import com.evdevel.xyxm.ui.ChatPanel;

import phone.Phone;
import server.GameServer;
import server.Town;

/** The town (Main): its buildings and bottom bar, the daily dialogs, gift packs, chat, announcements, info, menu, rank. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Rule
	public final Phone phone = new Phone();
	/** past the tutorials, signed in and rewarded today (Phone.account): Main opens with no dialog */
	private GameServer.Player player;

	@Before
	public void start() throws Exception {
		player = phone.account("tester", "123456");
	}

	@After
	public void stop() {
		Game.musicVolume = Game.soundVolume = 1; // the volumes the settings test moved
	}

	private void waitShows(Class<?> type) {
		assertTrue(type.getSimpleName(), phone.waitShows(type, true, 10000));
		phone.frames(2);
	}

	private Actor first(Class<?> type) {
		for (Actor a : phone.visible())
			if (type.isInstance(a))
				return a;
		return null;
	}

	private void tap(Actor a) {
		phone.waitUntil(() -> !phone.busy(), 5000);
		phone.tap(a);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void everyBuildingAndButtonOpensItsScreenAndClosingComesBack() throws Exception {
		player.user.put("guanqia", 54); // the alchemy building is open
		phone.loginToMain("tester", "123456");
		Object[][] buttons = { { "fcs002", LiangongfangScreen.class }, { "fcs222", DanyaofangScreen.class },
				{ "fcs006", ZhengdianScreen.class }, { "fcs004", TianjiyingScreen.class }, { "tree1", YaoqianshuScreen.class },
				{ "p039i", XuanguanScreen.class }, { "p041i", BagScreen.class }, { "p996", HaoyouScreen.class },
				{ "p044i", ShopScreen.class }, { "p046i", RankScreen.class }, { "p997", KefangScreen.class } };
		Main main = (Main) phone.screen();
		for (Object[] b : buttons) {
			final Class<? extends Screen> type = (Class<? extends Screen>) b[1];
			for (int i = 0; i < 3 && !type.isInstance(phone.screen()); i++) // again if a save on the last close took the tap
				phone.tap((String) b[0]).waitUntil(() -> type.isInstance(phone.screen()), 5000);
			phone.waitFor(type);
			for (int i = 0; i < 3 && phone.screen() != main; i++) // the levels close to the map, its home button to Main
				phone.tap(phone.find("p022") != null ? "p022" : "p1019").waitUntil(() -> phone.screen() == main, 3000);
			phone.waitFor(Main.class);
		}
		phone.tap("p045i");
		waitShows(NewMenuDialog.class);
		phone.tap("p022");
		assertTrue(phone.waitShows(NewMenuDialog.class, false, 5000));
	}

	@Test
	public void alchemyOpensAboveStage53Only() throws Exception {
		player.user.put("guanqia", 30);
		phone.loginToMain("tester", "123456").tap("fcs222");
		assertTrue(phone.texts().contains("该建筑未开启!"));
		assertTrue(phone.screen() instanceof Main);

		UserData.guanqia = 54; // a level won: back on Main the building opens
		phone.tap("p046i").waitFor(RankScreen.class).tap("p022").waitFor(Main.class);
		phone.tap("fcs222").waitFor(DanyaofangScreen.class);
	}

	@Test
	public void tutorialStep4PointsAtThePartnerButton() throws Exception {
		phone.loginToMain("tester", "123456");
		UserData.teachid = 4;
		phone.tap("p046i").waitFor(RankScreen.class).tap("p022").waitFor(Main.class);
		assertTrue(phone.shows(ShouZhi.class));
		phone.tap("p997").waitFor(KefangScreen.class);
	}

	/** Signed in yesterday and the day before: today is the third day in a row, three cards to flip. */
	@Test
	public void dailySignInFlipsCardsIntoTheBalancesOrTheBagOncePerDay() throws Exception {
		player.user.put("lastqd", Town.today() - 1).put("lasts", 2);
		phone.loginToMain("tester", "123456");
		waitShows(QianDaoDialog.class);
		tap(closeButton()); // closed with its cards unflipped: offered again at the next login
		assertTrue(phone.waitShows(QianDaoDialog.class, false, 5000));
		phone.tap("p045i").tap("backhome").tap("p144").waitFor(LenovoLoginScreen.class);
		phone.loginToMain("tester", "123456");
		waitShows(QianDaoDialog.class);
		assertTrue(phone.waitUntil(() -> phone.texts().contains("今天可抽取3张卡片作为奖励，明天签到可以抽取3张卡片哦！"), 5000));
		assertTrue(phone.texts().contains("连续签到3天"));
		assertNotNull(phone.find("p266p")); // the sign-in icon on Main

		int jinbi = player.user.getInt("jinbi"), carrots = 0, items = 0, flipped = 0;
		List<Actor> cards = new ArrayList<Actor>();
		for (Phone.Shown s : phone.shown())
			if ("p263".equals(s.drawable))
				cards.add(s.actor);
		for (int i = 0; i < 3; i++) {
			final int left = 2 - i;
			tap(cards.get(i));
			for (Phone.Shown s : phone.shown()) {
				Matcher m = Pattern.compile("(.+) x(\\d+)").matcher(s.text == null ? "" : s.text);
				if (m.matches() && s.actor.isDescendantOf(cards.get(i))) { // the card shows what it gave
					flipped++;
					if (m.group(1).equals("胡萝卜"))
						carrots += Integer.parseInt(m.group(2));
					else
						items += Integer.parseInt(m.group(2));
				}
			}
			assertTrue(phone.waitUntil(() -> player.user.getInt("qdcards") == left && !phone.busy(), 5000));
		}
		assertEquals(3, flipped);
		phone.frames(10);
		assertEquals(jinbi + carrots, player.user.getInt("jinbi"));
		int inBag = 0;
		for (int n : player.bag.values())
			inBag += n;
		assertEquals(items, inBag);
		assertNull(phone.find("p266p")); // the icon goes with the first card

		tap(closeButton()); // no card left: no question
		assertTrue(phone.waitShows(QianDaoDialog.class, false, 5000));

		// the same day again: no dialog
		phone.tap("p045i").tap("backhome").tap("p144").waitFor(LenovoLoginScreen.class);
		phone.loginToMain("tester", "123456").frames(20);
		assertFalse(phone.shows(QianDaoDialog.class));
		assertEquals(3, player.user.getInt("lasts"));
	}

	private Actor closeButton() throws Exception {
		for (Actor a : phone.visible())
			if (a instanceof QianDaoDialog) {
				java.lang.reflect.Field f = QianDaoDialog.class.getDeclaredField("closeButt");
				f.setAccessible(true);
				return (Actor) f.get(a);
			}
		return null;
	}

	@Test
	public void dailyLoginRewardGivesItsLingshi() throws Exception {
		player.user.remove("lastmrdl");
		player.user.put("lastqd", Town.today() - 1);
		phone.loginToMain("tester", "123456");
		waitShows(LoginReward.class);
		assertNotNull(phone.find("p266p")); // the sign-in due too: its icon is on Main
		int lingshi = player.user.getInt("lingshi");
		phone.tap("tp020");
		assertTrue(phone.waitShows(LoginReward.class, false, 5000));
		assertEquals(lingshi + Town.MRDL, player.user.getInt("lingshi"));
		assertEquals(lingshi + Town.MRDL, UserData.lingshi);
	}

	@Test
	public void giftPackGoesIntoTheBalancesAndTheBag() throws Exception {
		Town.giveLibao(player, "dj021", "金钱礼包", "jinbi*20000,lingshi*10,dj001*2");
		int jinbi = player.user.getInt("jinbi"), lingshi = player.user.getInt("lingshi");
		phone.loginToMain("tester", "123456");
		assertTrue(phone.texts().contains("金钱礼包"));
		phone.tap("dj023");
		waitShows(LibaoDialog.class);
		assertTrue(phone.texts().contains("金钱礼包一个"));
		phone.tap("p188");
		assertTrue(phone.waitShows(LibaoDialog.class, false, 5000));
		assertEquals(jinbi + 20000, player.user.getInt("jinbi"));
		assertEquals(lingshi + 10, player.user.getInt("lingshi"));
		assertEquals(2, player.count("dj001"));
		assertEquals(0, player.user.getJSONArray("libao").length());
		assertEquals(jinbi + 20000, UserData.jinbi);
		phone.frames(2);
		assertFalse(phone.texts().contains("金钱礼包"));
	}

	@Test
	public void firstChargeOfferOpensTheRechargeScreen() throws Exception {
		phone.loginToMain("tester", "123456");
		phone.tap("ticon2");
		waitShows(ScczDialog.class);
		phone.tap("p271").waitFor(ChongzhiScreen.class);
		phone.tap("p022").waitFor(Main.class);
	}

	@Test
	public void chatGoesOutAndComesIn() throws Exception {
		phone.loginToMain("tester", "123456");
		try (Socket other = new Socket("127.0.0.1", Phone.GAME_PORT)) {
			other.setSoTimeout(10000);
			BufferedReader in = new BufferedReader(new InputStreamReader(other.getInputStream(), "UTF-8"));
			Writer out = new OutputStreamWriter(other.getOutputStream(), "UTF-8");
			final Actor panel = first(ChatPanel.class);
			tap(phone.find("p120").actor); // the panel slides out
			assertTrue(phone.waitUntil(() -> panel.getX() == 0, 5000));
			assertEquals(1, phone.find("p120").actor.getScaleY(), 1e-4); // the mirrored arrow, pressed, is not turned upside down
			phone.tap("p1014").type("你好").tap("p941");
			JSONObject heard;
			do
				heard = new JSONObject(in.readLine());
			while (!heard.getString("url").equals("chat"));
			assertEquals("tester", heard.getJSONObject("data").getString("user_name"));
			assertEquals("你好", heard.getJSONObject("data").getString("content"));
			phone.frames(5);
			assertEquals(1, count("你好")); // the server's echo is not shown twice

			out.write("{\"url\":\"chat\",\"data\":{\"user_name\":\"other\",\"time\":\"12:00:00\",\"content\":\"hi\"}}\n");
			out.flush();
			assertTrue(phone.waitUntil(() -> count("hi") == 1, 5000));
			assertTrue(phone.texts().contains("other"));
		}
	}

	private int count(String text) {
		int n = 0;
		for (Phone.Shown s : phone.shown())
			if (text.equals(s.text) && s.actor.isDescendantOf(first(ChatPanel.class)))
				n++;
		return n;
	}

	@Test
	public void announcementShowsInTheNoticePanel() throws Exception {
		phone.loginToMain("tester", "123456");
		phone.server.push("gonggao", "今晚八点维护");
		assertTrue(phone.waitUntil(() -> phone.texts().contains("今晚八点维护"), 10000));
	}

	@Test
	public void playerInfoShowsTheFiguresAndTheServersRabbitFood() throws Exception {
		phone.loginToMain("tester", "123456");
		player.user.put("daliwan", 12);
		phone.tap("hrole11");
		waitShows(UserInfoDialog.class);
		assertTrue(phone.waitUntil(() -> phone.texts().contains("12/30"), 5000));
		assertEquals(12, UserData.daliwan);
		for (String figure : new String[] { "1000", "50", "0", "tester", "LV:1" })
			assertTrue(figure, phone.texts().contains(figure));
	}

	@Test
	public void menuOpensHelpAndSettingsWhoseSlidersSetTheVolumes() throws Exception {
		phone.loginToMain("tester", "123456");
		phone.tap("p045i");
		waitShows(NewMenuDialog.class);
		phone.tap("p1039").waitFor(helpScreen.class).tap("p022").waitFor(Main.class);
		phone.tap("p047i");
		waitShows(SettingsDialog.class);
		List<Slider> sliders = new ArrayList<Slider>();
		for (Actor a : phone.visible())
			if (a instanceof Slider)
				sliders.add((Slider) a);
		assertEquals(2, sliders.size());
		Vector2 music = sliders.get(0).localToStageCoordinates(new Vector2(0, sliders.get(0).getHeight() / 2));
		Vector2 sound = sliders.get(1).localToStageCoordinates(new Vector2(sliders.get(1).getWidth() / 2, sliders.get(1).getHeight() / 2));
		phone.tap(music.x, music.y).tap(sound.x, sound.y);
		assertEquals(0, Game.musicVolume, 0.01);
		assertEquals(0, LoadingScreen.mian_music.res.getVolume(), 0.01);
		assertEquals(0.5f, Game.soundVolume, 0.1);
		assertEquals(Game.soundVolume, LoadingScreen.baseSoundPool.getVolume(), 0.01);
	}

	@Test
	public void rankListsThePlayersByReputation() throws Exception {
		phone.account("bob", "123456").user.put("shengwang", 10);
		phone.account("alice", "123456").user.put("shengwang", 50);
		phone.loginToMain("tester", "123456").tap("p046i").waitFor(RankScreen.class);
		assertTrue(phone.waitUntil(() -> phone.texts().contains("tester"), 5000));
		List<String> texts = phone.texts();
		assertTrue(texts.toString(), texts.indexOf("alice") < texts.indexOf("bob") && texts.indexOf("bob") < texts.indexOf("tester"));
		assertTrue(texts.contains("声望:  50"));
	}
}
