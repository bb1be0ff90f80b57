package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.mina.core.session.IoSession;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import server.GameServer.Player;

/**
 * Stand-in server's battles: the campaign's levels (getLev, passteach, fightwin) and the arena's
 * ladder (getjjnear, startjingji, pkHaoYou, jingjiwin, reward). A level's record is computed from
 * its id; the fight a player was given is kept until its result comes back, and what a win pays
 * is taken from that record. In each player's user object: jjrank (place on the ladder, given in
 * the order players are first seen) and jjday (the day the rank's coins were last taken).
 */
public class Battles {
	/** monster codes (classes M<code>01/02), one family after another along the levels */
	static final String[] MONSTERS = { "mobing", "huguai", "langyao", "diaoshu", "yezhujing", "jiangshi", "guipo",
			"shichong", "xingshi", "baishujing", "hualing", "bingdu", "aoxie", "xiazu", "haiguguai", "shuigui",
			"nianyujing", "xunheyecha", "niutouwuchang", "mamianheisha", "yinge", "zibeng", "shankui", "xiyi" };
	/** the last level of each chapter is a boss level */
	static final int[] BOSS = { 10, 25, 45, 85, 125, 165 };
	static final int LEVELS = 165;
	/** the newbie pack passteach hands out (its contents are daojv.data of dj031 in xyxm.db) */
	static final String XINSHOU = "dj031", XINSHOU_NAME = "新手礼包", XINSHOU_DATA = "jinbi*2000,dj001*5,dj002*5,dj018*1";

	private final GameServer server;
	/** the level or arena fight each player was last given */
	private final Map<Player, JSONObject> fights = new HashMap<Player, JSONObject>();

	public Battles(GameServer server) {
		this.server = server;
	}

	// ---- the campaign ----

	/** The level record XuanguanScreen hands to WarScreen; one stamina (daliwan) per fight. */
	public Object getLev(IoSession s, Object data) throws JSONException {
		Player p = server.player(s);
		int id = Integer.parseInt(data.toString());
		if (id < 1 || id > LEVELS || id > p.user.getInt("guanqia"))
			return new JSONObject().put("rs", false).put("error", 2);
		if (p.user.getInt("daliwan") < 1)
			return new JSONObject().put("rs", false).put("error", 1);
		JSONObject lev = level(id);
		fights.put(p, lev);
		return new JSONObject().put("rs", true).put("lev", lev).put("daliwan", p.addBalance("daliwan", -1));
	}

	/** waves "code*n,code*n;…", drops "code=n*chance,…", monster level, rewards and spawn sides of level id */
	static JSONObject level(int id) throws JSONException {
		int waves = Math.min(3, 1 + id / 10);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < waves; i++) {
			String code = MONSTERS[(id - 1 + i) % MONSTERS.length];
			boolean boss = i == waves - 1 && isBoss(id);
			sb.append(i > 0 ? ";" : "").append(code).append(boss ? "02*1" : "01*" + Math.min(3, 1 + id / 4));
		}
		String drop = String.format("dj%03d=1*1,dj003=1*0.3", 1 + id % 2);
		String pos = id < 20 ? "1" : id < 60 ? "1;2" : "1;2;3";
		return new JSONObject().put("no", id).put("data", sb.toString()).put("reward", drop)
				.put("lev", Math.min(50, (id + 1) / 2)).put("jingyan", 20 + 5 * id).put("jinqian", 50 + 10 * id)
				.put("shangwang", isBoss(id) ? 10 * id : id).put("pos", pos);
	}

	static boolean isBoss(int id) {
		for (int b : BOSS)
			if (b == id)
				return true;
		return false;
	}

	/** The tutorial of the level screen is done: teach 1, and the newbie pack joins the player's packs. */
	public Object passteach(IoSession s, Object data) throws JSONException {
		Player p = server.player(s);
		JSONArray libao = new JSONArray();
		if (p.user.getInt("teach") == 0) {
			p.user.put("teach", 1);
			libao.put(Town.giveLibao(p, XINSHOU, XINSHOU_NAME, XINSHOU_DATA));
		}
		return new JSONObject().put("libao", libao);
	}

	/**
	 * A won level: its carrots, its reputation (only at the player's own progress or beyond), the
	 * dropped items that the level can drop, the heroes' new levels and experience; pass when it
	 * was the level of the player's progress, which then moves on.
	 */
	public Object fightwin(IoSession s, Object data) throws JSONException {
		Player p = server.player(s);
		JSONObject d = (JSONObject) data;
		JSONObject lev = fights.remove(p);
		if (lev == null || !lev.has("no") || lev.getInt("no") != d.getInt("lev"))
			throw new IllegalStateException("no such fight");
		int no = lev.getInt("no"), guanqia = p.user.getInt("guanqia");
		p.addBalance("jinbi", lev.getInt("jinqian"));
		if (guanqia <= no)
			p.addBalance("shengwang", lev.getInt("shangwang"));
		JSONArray cailiao = d.getJSONArray("cailiao");
		for (int i = 0; i < cailiao.length(); i++)
			if (lev.getString("reward").contains(cailiao.getString(i) + "="))
				p.add(cailiao.getString(i), 1);
		heroinfo(p, d.getJSONArray("heroinfo"));
		boolean pass = no == guanqia;
		if (pass && guanqia < LEVELS)
			p.user.put("guanqia", guanqia + 1);
		return new JSONObject().put("pass", pass);
	}

	/** RoleData.getAtt lines, "lev=3,jingyan=120,dianshu=2 where hero_id=7", applied to the player's heroes */
	static void heroinfo(Player p, JSONArray info) throws JSONException {
		for (int i = 0; i < info.length(); i++) {
			String[] set = info.getString(i).split(" where hero_id=");
			JSONObject hero = p.hero(Integer.parseInt(set[1].trim()));
			for (String kv : set[0].split(",")) {
				String[] v = kv.split("=");
				if (hero != null && (v[0].equals("lev") || v[0].equals("jingyan") || v[0].equals("dianshu")))
					hero.put(v[0], Integer.parseInt(v[1].trim()));
			}
		}
	}

	// ---- the arena ----

	/** top: the ladder's first three, then this player below them; others: the players ranked next to this one; jinbi: its rank's coins, once a day */
	public Object getjjnear(IoSession s, Object data) throws JSONException {
		Player p = server.player(s);
		List<Player> l = ladder();
		int me = l.indexOf(p);
		JSONArray top = new JSONArray(), others = new JSONArray();
		for (int i = 0; i < l.size() && i < 3; i++)
			top.put(entry(l.get(i)));
		if (me >= 3)
			top.put(entry(p));
		for (int i = Math.max(0, me - 3); i < l.size() && others.length() < 6; i++)
			if (i != me)
				others.put(entry(l.get(i)));
		return new JSONObject().put("top", top).put("others", others).put("jinbi", coins(p));
	}

	/** carrots the player's rank pays, once a day */
	static int coins(Player p) throws JSONException {
		return p.user.optLong("jjday", -1) == Town.today() ? 0 : Math.max(100, 1100 - 100 * p.user.getInt("jjrank"));
	}

	/** An arena challenge (one of the day's jjcishu): the opponent's team and what a win pays. */
	public Object startjingji(IoSession s, Object data) throws JSONException {
		Player p = server.player(s);
		if (p.user.getInt("jjcishu") < 1)
			throw new IllegalStateException("no challenges left");
		JSONObject rs = fight(p, (JSONObject) data);
		return rs.put("jjcishu", p.addBalance("jjcishu", -1));
	}

	/** A friendly fight against another player's team, as startjingji without its cost. */
	public Object pkHaoYou(IoSession s, Object data) throws JSONException {
		return fight(server.player(s), (JSONObject) data);
	}

	private JSONObject fight(Player p, JSONObject d) throws JSONException {
		Player to = byId(server, d.getInt("to_user"));
		int lev = to.leader().getInt("lev");
		JSONArray heros = new JSONArray(), equip = new JSONArray();
		for (JSONObject h : team(to)) {
			heros.put(h);
			equip.put(new JSONObject(h, new String[] { "pos", "ring", "necklace", "shoes", "clothes", "hat" }));
		}
		JSONObject fight = new JSONObject().put("to_user", to.user.getInt("user_id")).put("jinbi", 20 * lev)
				.put("jingyan", 10 * lev);
		fights.put(p, fight);
		return new JSONObject(fight, new String[] { "jinbi", "jingyan" }).put("heros", heros).put("equip", equip);
	}

	/** A won arena or friendly fight: its carrots, the heroes' experience; change 1 takes the opponent's better rank. */
	public Object jingjiwin(IoSession s, Object data) throws JSONException {
		Player p = server.player(s);
		JSONObject d = (JSONObject) data;
		JSONObject fight = fights.remove(p);
		if (fight == null || !fight.has("to_user") || fight.getInt("to_user") != d.getInt("to_user_id"))
			throw new IllegalStateException("no such fight");
		p.addBalance("jinbi", fight.getInt("jinbi"));
		heroinfo(p, d.getJSONArray("heroinfo"));
		Player to = byId(server, fight.getInt("to_user"));
		ladder();
		int me = p.user.getInt("jjrank"), his = to.user.getInt("jjrank");
		if (d.getInt("change") == 1 && his < me) {
			p.user.put("jjrank", his);
			to.user.put("jjrank", me);
		}
		return new JSONObject().put("rank", p.user.getInt("jjrank"));
	}

	/**
	 * Rewards claimed through ShopInterface.rewards: {method, rewards: [{code, count, type}]}, type
	 * -1 a balance. lingqujjreward: the arena coins of the player's rank, once a day. Answers the
	 * balances.
	 */
	public Object reward(IoSession s, Object data) throws JSONException {
		Player p = server.player(s);
		JSONObject d = (JSONObject) data;
		JSONArray rewards = d.getJSONArray("rewards");
		if (!d.getString("method").equals("lingqujjreward"))
			throw new IllegalArgumentException("unknown method " + d.getString("method"));
		JSONObject r = rewards.getJSONObject(0);
		ladder();
		int coins = coins(p);
		if (rewards.length() != 1 || !r.getString("code").equals("jinbi") || r.getInt("count") != coins)
			throw new IllegalStateException("nothing to claim");
		p.addBalance("jinbi", coins);
		p.user.put("jjday", Town.today());
		return Items.balances(p);
	}

	/** players with a hero, best rank first; one seen for the first time joins at the end */
	private List<Player> ladder() throws JSONException {
		List<Player> l = new ArrayList<Player>();
		for (Player p : server.players.values())
			if (p.heros.length() > 0)
				l.add(p);
		for (Player p : l)
			if (!p.user.has("jjrank"))
				p.user.put("jjrank", Integer.MAX_VALUE);
		Collections.sort(l, new Comparator<Player>() {
			public int compare(Player a, Player b) {
				return Integer.compare(a.user.optInt("jjrank"), b.user.optInt("jjrank"));
			}
		});
		for (int i = 0; i < l.size(); i++)
			l.get(i).user.put("jjrank", i + 1);
		return l;
	}

	private JSONObject entry(Player p) throws JSONException {
		JSONObject h = p.leader();
		return new JSONObject().put("user_id", p.user.getInt("user_id")).put("rank", p.user.getInt("jjrank"))
				.put("hero_code", h.getString("hero_code")).put("name", h.getString("name")).put("lev", h.getInt("lev"));
	}

	// ---- players and heroes (also used by Friends) ----

	static Player byId(GameServer server, int id) {
		for (Player p : server.players.values())
			if (p.user.optInt("user_id") == id)
				return p;
		throw new IllegalArgumentException("no player " + id);
	}

	/** the heroes that fight, by pos: 3 places below the leader's level 13, 4 below 30, else 5 (UserData.addRole) */
	static List<JSONObject> team(Player p) throws JSONException {
		int lev = p.leader().getInt("lev"), max = lev < 13 ? 3 : lev < 30 ? 4 : 5;
		JSONObject[] team = new JSONObject[max];
		for (int i = 0; i < p.heros.length(); i++) {
			int pos = p.heros.getJSONObject(i).getInt("pos");
			if (pos >= 0 && pos < max)
				team[pos] = p.heros.getJSONObject(i);
		}
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject h : team)
			if (h != null)
				l.add(h);
		return l;
	}
}
