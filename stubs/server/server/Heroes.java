package server;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.mina.core.session.IoSession;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.xyxm.UserDatas.UserData;

/**
 * Stand-in for the game server's heroes part (the hall, recruiting, the training hall): equipment
 * in the bag and worn, its upgrades, skills, attribute points, the team's positions, pills on a
 * hero, new heroes, leader skills and passing experience on. Worn gear sits in each hero object
 * (weapon, ring, necklace, hat, shoes, clothes); as on the client, all but the weapon belong to the
 * team position. Pills eaten sit in the hero's "danyao" ({code: count}). Equipment comes from the
 * equip table of the game's xyxm.db (type, level, star, upgrade price, upgradeCase material).
 */
public class Heroes {
	/** each equip type id's key in the hero object */
	private static final String[] SLOT = { null, "weapon", "weapon", "weapon", "clothes", "hat", "shoes", "necklace", "ring" };
	/** the leader's skills by slot, with {shengwang needed, jinbi price} */
	private static final String[] LEADER_SKILLS = { "TX0101", "TX0501", "TX1501" };
	private static final int[][] SKILL_NEEDS = { { 0, 0 }, { 270, 2500 }, { 2100, 30000 } };
	/** heroes that join once the campaign is past this level (guanqia) */
	private static final Map<String, Integer> UNLOCK = new LinkedHashMap<String, Integer>();
	static {
		String[] codes = { "npc2", "js09", "js10", "js11", "js12", "js13", "js14" };
		int[] guanqia = { 6, 10, 25, 45, 85, 125, 165 };
		for (int i = 0; i < codes.length; i++)
			UNLOCK.put(codes[i], guanqia[i]);
	}
	private static final String[] POINTS = { "liliang", "jueji", "fashu", "dianshu" };
	private static final String[] PILLS = { "dliliang", "djueji", "dfashu" };

	private final GameServer server;

	public Heroes(GameServer server) {
		this.server = server;
	}

	// ---- equipment

	/** The bag's equipment by equip type: {"type": [{code, count}...]}. */
	public Object getAllBag(IoSession s, Object data) throws JSONException {
		JSONObject rs = new JSONObject();
		for (int type = 1; type < SLOT.length; type++) {
			JSONArray items = bag(server.player(s), type);
			if (items.length() > 0)
				rs.put(String.valueOf(type), items);
		}
		return rs;
	}

	/** The bag's equipment of one type: [{code, count}...]. */
	public Object getBag(IoSession s, Object data) throws JSONException {
		return bag(server.player(s), (Integer) data);
	}

	/** Wears a piece from the bag ({typeid, code, hero_id}); the piece worn before goes back: 0 done, 1 refused. */
	public Object changeEquip(IoSession s, Object data) throws JSONException {
		GameServer.Player p = server.player(s);
		JSONObject d = (JSONObject) data, hero = p.hero(d.getInt("hero_id"));
		String code = d.getString("code"), slot = SLOT[d.getInt("typeid")];
		JSONObject row = server.table("equip").get(code);
		if (hero == null || row == null || !slot.equals(SLOT[row.getInt("type")]) || p.count(code) < 1)
			return 1;
		p.add(code, -1);
		if (hero.optString(slot).length() > 0)
			p.add(hero.getString(slot), 1);
		hero.put(slot, code);
		return 0;
	}

	/**
	 * Raises a worn piece to the next of its kind ({type, code: the next one, hero_id}): the leader's
	 * level must reach it; its price in jinbi and its upgradeCase material (one) are spent.
	 */
	public Object upgrade(IoSession s, Object data) throws JSONException {
		GameServer.Player p = server.player(s);
		JSONObject d = (JSONObject) data, hero = p.hero(d.getInt("hero_id"));
		String slot = SLOT[d.getInt("type")];
		JSONObject next = hero == null ? null : next(hero.optString(slot));
		if (next == null || !next.getString("code").equals(d.getString("code")))
			return GameServer.refuse("不能升级");
		int price = next.getInt("upgrade");
		String material = null;
		for (JSONObject dj : server.table("daojv").values())
			if (dj.getString("name").equals(next.getString("upgradeCase")))
				material = dj.getString("code");
		if (p.leader().getInt("lev") < next.getInt("level"))
			return GameServer.refuse("等级不够");
		if (p.user.optInt("jinbi") < price)
			return GameServer.refuse("胡萝卜不足");
		if (material != null && p.count(material) < 1)
			return GameServer.refuse("缺少" + next.getString("upgradeCase"));
		p.addBalance("jinbi", -price);
		if (material != null)
			p.add(material, -1);
		hero.put(slot, next.getString("code"));
		return new JSONObject().put("rs", true).put("jinbi", p.user.getInt("jinbi"));
	}

	// ---- skills, points, team

	/** A hero's skill one level up ({hero_id, skillindex 1-3, skilllev: the new level, jinbi: its price}). */
	public Object upgradeskill(IoSession s, Object data) throws JSONException {
		GameServer.Player p = server.player(s);
		JSONObject d = (JSONObject) data, hero = p.hero(d.getInt("hero_id"));
		String key = "skill" + d.getInt("skillindex") + "lev";
		int lev = d.getInt("skilllev"), price = d.getInt("jinbi");
		if (hero == null || "-".equals(hero.optString("skill" + d.getInt("skillindex"))) || lev != hero.getInt(key) + 1)
			return GameServer.refuse("不能升级");
		if (lev > hero.getInt("lev"))
			return GameServer.refuse("等级不够");
		if (p.user.optInt("jinbi") < price)
			return GameServer.refuse("胡萝卜不足");
		p.addBalance("jinbi", -price);
		hero.put(key, lev);
		return new JSONObject().put("rs", true).put("jinbi", p.user.getInt("jinbi"));
	}

	/**
	 * Saves spent attribute points, one "dianshu=..,fashu=..,jueji=..,liliang=.. where hero_id=N" a
	 * hero: points only move between free and spent (their sum stays). 0 saved, 1 refused (nothing saved).
	 */
	public Object updateshuxing(IoSession s, Object data) throws JSONException {
		GameServer.Player p = server.player(s);
		Map<JSONObject, Map<String, Integer>> changes = new LinkedHashMap<JSONObject, Map<String, Integer>>();
		JSONArray rows = (JSONArray) data;
		for (int i = 0; i < rows.length(); i++) {
			JSONObject hero = p.hero(whereHeroId(rows.getString(i)));
			Map<String, Integer> set = assignments(rows.getString(i));
			int before = 0, after = 0;
			for (String k : POINTS) {
				before += hero == null ? 0 : hero.getInt(k);
				after += set.containsKey(k) ? set.get(k) : -1;
			}
			if (hero == null || set.size() != POINTS.length || before != after || set.get("dianshu") < 0)
				return 1;
			changes.put(hero, set);
		}
		for (Map.Entry<JSONObject, Map<String, Integer>> e : changes.entrySet())
			for (String k : POINTS)
				e.getKey().put(k, e.getValue().get(k));
		return 0;
	}

	/**
	 * Swaps a team hero and a reserve one, "pos=N where hero_id=M" each; the gear of the team
	 * position (all but the weapon) stays at the position. 0 done, 1 refused.
	 */
	public Object changerole(IoSession s, Object data) throws JSONException {
		GameServer.Player p = server.player(s);
		JSONArray rows = (JSONArray) data;
		if (rows.length() != 2)
			return 1;
		JSONObject a = p.hero(whereHeroId(rows.getString(0))), b = p.hero(whereHeroId(rows.getString(1)));
		if (a == null || b == null || a == b || assignments(rows.getString(0)).get("pos") != b.getInt("pos")
				|| assignments(rows.getString(1)).get("pos") != a.getInt("pos"))
			return 1;
		int pos = a.getInt("pos");
		a.put("pos", b.getInt("pos"));
		b.put("pos", pos);
		for (int i = 4; i < SLOT.length; i++) {
			String ga = a.optString(SLOT[i]);
			a.put(SLOT[i], b.optString(SLOT[i]));
			b.put(SLOT[i], ga);
		}
		return 0;
	}

	// ---- pills

	/** The pills a hero has eaten and those in the bag: {hero_danyao:[{code,count}], bag_danyao:[{bag_id,good_code,count}]}. */
	public Object getdanyao(IoSession s, Object data) throws JSONException {
		GameServer.Player p = server.player(s);
		JSONObject hero = p.hero(((JSONObject) data).getInt("hero_id"));
		JSONArray eaten = new JSONArray(), bag = new JSONArray();
		JSONObject pills = hero.optJSONObject("danyao");
		for (Iterator<?> it = pills == null ? null : pills.keys(); it != null && it.hasNext();) {
			String code = (String) it.next();
			eaten.put(new JSONObject().put("code", code).put("count", pills.getInt(code)));
		}
		int id = 0;
		for (Map.Entry<String, Integer> e : p.bag.entrySet()) {
			id++;
			if (e.getKey().matches("dy\\d\\d"))
				bag.put(new JSONObject().put("bag_id", id).put("good_code", e.getKey()).put("count", e.getValue()));
		}
		return new JSONObject().put("hero_danyao", eaten).put("bag_danyao", bag);
	}

	/**
	 * A hero eats a pill from the bag ({hero_id, good_code}): codes dy01-05 raise dliliang, dy06-10
	 * djueji, dy11-15 dfashu, by the pill's grade (1-5) squared. 0 done, 1 no such pill.
	 */
	public Object addDanYao(IoSession s, Object data) throws JSONException {
		GameServer.Player p = server.player(s);
		JSONObject d = (JSONObject) data, hero = p.hero(d.getInt("hero_id"));
		String code = d.getString("good_code");
		int no = Integer.parseInt(code.substring(2, 4)) - 1, grade = no % 5 + 1;
		if (hero == null || p.count(code) < 1 || no / 5 >= PILLS.length)
			return 1;
		p.add(code, -1);
		hero.put(PILLS[no / 5], hero.getInt(PILLS[no / 5]) + grade * grade);
		if (!hero.has("danyao"))
			hero.put("danyao", new JSONObject());
		hero.getJSONObject("danyao").put(code, hero.getJSONObject("danyao").optInt(code) + 1);
		return 0;
	}

	// ---- recruiting, training hall

	/**
	 * A hero joins once the campaign is past its level ({code, name, menpai, skill}): at the first
	 * free team position (3 below leader level 13, 4 below 30, then 5), else in reserve (pos -1).
	 */
	public Object unlockrole(IoSession s, Object data) throws JSONException {
		GameServer.Player p = server.player(s);
		JSONObject d = (JSONObject) data;
		String code = d.getString("code");
		if (!UNLOCK.containsKey(code) || p.user.optInt("guanqia") <= UNLOCK.get(code))
			return new JSONObject().put("rs", false);
		boolean[] taken = new boolean[5];
		for (int i = 0; i < p.heros.length(); i++) {
			JSONObject h = p.heros.getJSONObject(i);
			if (h.getString("hero_code").equals(code))
				return new JSONObject().put("rs", false);
			if (h.getInt("pos") >= 0)
				taken[h.getInt("pos")] = true;
		}
		int lev = p.leader().getInt("lev"), slots = lev < 13 ? 3 : lev < 30 ? 4 : 5, pos = 0;
		while (pos < slots && taken[pos])
			pos++;
		JSONObject hero = server.addHero(p, code, d.getInt("menpai"), d.getString("name"));
		hero.put("pos", pos < slots ? pos : -1).put("skill1", d.getString("skill")).put("skill2", "-").put("skill3", "-")
				.put("skill2lev", -1).put("skill3lev", -1);
		return new JSONObject().put("rs", true).put("role", hero);
	}

	/** The leader learns the skill of a slot ({skillindex 0-2, code}): reputation must reach the slot's, its jinbi price is spent. */
	public Object studySkill(IoSession s, Object data) throws JSONException {
		GameServer.Player p = server.player(s);
		JSONObject d = (JSONObject) data, leader = p.leader();
		int i = d.getInt("skillindex");
		String code = d.getString("code"), key = "skill" + (i + 1);
		if (!LEADER_SKILLS[i].equalsIgnoreCase(code) || code.equalsIgnoreCase(leader.optString(key)))
			return GameServer.refuse("不能学习");
		if (p.user.optInt("shengwang") < SKILL_NEEDS[i][0])
			return GameServer.refuse("声望不足");
		if (p.user.optInt("jinbi") < SKILL_NEEDS[i][1])
			return GameServer.refuse("胡萝卜不足");
		p.addBalance("jinbi", -SKILL_NEEDS[i][1]);
		leader.put(key, code).put(key + "lev", 1);
		return new JSONObject().put("rs", true).put("jinbi", p.user.getInt("jinbi")).put("shengwang", p.user.getInt("shengwang"));
	}

	/** The bag's inheritance pills: count1 dj013 (passes on 80%), count2 dj014 (all). */
	public Object getChuangchengdan(IoSession s, Object data) throws JSONException {
		GameServer.Player p = server.player(s);
		return new JSONObject().put("count1", p.count("dj013")).put("count2", p.count("dj014"));
	}

	/**
	 * One hero (hero_id1, level 2 or more) hands its experience and attribute points to another
	 * (hero_id2) for a pill (code): dj013 passes on 80%, dj014 all; the giver starts again at level 1.
	 */
	public Object chuancheng(IoSession s, Object data) throws JSONException {
		GameServer.Player p = server.player(s);
		JSONObject d = (JSONObject) data, from = p.hero(d.getInt("hero_id1")), to = p.hero(d.getInt("hero_id2"));
		String code = d.getString("code");
		int rate = code.equals("dj013") ? 80 : code.equals("dj014") ? 100 : 0;
		if (from == null || to == null || from == to || rate == 0)
			return GameServer.refuse("传承失败");
		if (p.count(code) < 1)
			return GameServer.refuse("传承丹不足");
		if (from.getInt("lev") < 2)
			return GameServer.refuse("传承的角色至少2级");
		long exp = UserData.getJingyan(to.getInt("lev")) + to.getInt("jingyan")
				+ (UserData.getJingyan(from.getInt("lev")) + (long) from.getInt("jingyan")) * rate / 100;
		int lev = 1;
		while (lev < UserData.jingyan.length && exp >= UserData.jingyan[lev - 1])
			exp -= UserData.jingyan[lev++ - 1];
		to.put("lev", lev).put("jingyan", exp);
		for (String k : POINTS) {
			to.put(k, to.getInt(k) + from.getInt(k) * rate / 100);
			from.put(k, 0);
		}
		from.put("lev", 1).put("jingyan", 0);
		p.add(code, -1);
		JSONObject now = new JSONObject(to, new String[] { "lev", "jingyan", "liliang", "jueji", "fashu", "dianshu" });
		return new JSONObject().put("rs", true).put("new", now);
	}

	// ---- state

	/** N of "... where hero_id=N" */
	private static int whereHeroId(String row) {
		return Integer.parseInt(row.substring(row.indexOf("where hero_id=") + 14).trim());
	}

	/** the k=v pairs before " where" */
	private static Map<String, Integer> assignments(String row) {
		Map<String, Integer> set = new LinkedHashMap<String, Integer>();
		for (String kv : row.substring(0, row.indexOf(" where")).split(","))
			set.put(kv.split("=")[0].trim(), Integer.parseInt(kv.split("=")[1].trim()));
		return set;
	}

	private JSONArray bag(GameServer.Player p, int type) throws JSONException {
		JSONArray items = new JSONArray();
		for (Map.Entry<String, Integer> e : p.bag.entrySet()) {
			JSONObject row = server.table("equip").get(e.getKey());
			if (row != null && row.getInt("type") == type)
				items.put(new JSONObject().put("code", e.getKey()).put("count", e.getValue()));
		}
		return items;
	}

	/** The next piece of the same type after this one (the least higher level and star), or null. */
	private JSONObject next(String code) throws JSONException {
		JSONObject worn = server.table("equip").get(code), next = null;
		if (worn == null)
			return null;
		for (JSONObject row : server.table("equip").values())
			if (row.getInt("type") == worn.getInt("type") && rank(row) > rank(worn) && (next == null || rank(row) < rank(next)))
				next = row;
		return next;
	}

	private static int rank(JSONObject row) throws JSONException {
		return row.getInt("level") * 5 + row.getInt("star");
	}
}
