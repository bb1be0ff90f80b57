package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.mina.core.session.IoSession;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

/**
 * Stand-in for the game server's town part (Main and its dialogs): daily sign-in and its cards, the
 * daily login reward, gift packs, rabbit food and the ranking. Its state sits in each player's user
 * object: lastqd (day of the last sign-in), lasts (days signed in a row), qdcards (cards left to
 * flip today), lastmrdl (day the login reward was taken), daliwantime (when rabbit food last grew),
 * chongzhi (lingshi recharged so far; the first-charge offer stands while it is 0) and libao (the
 * packs UserData.fromJson reads: ulid, libao_code, libao_name, data "code*n,...").
 * Announcements: GameServer.push("gonggao", text).
 */
public class Town {
	/** the daily login reward, in lingshi */
	public static final int MRDL = 5;
	/** what the first recharge gives, as ScczDialog lists it */
	public static final String SCCZ = "lingshi*100,jinbi*20000,dj017*1,dj020*1,dj013*1";
	private static final long HALF_HOUR = 30 * 60 * 1000;
	private static int ulids;
	private final GameServer server;

	public Town(GameServer server) {
		this.server = server;
	}

	/** the day as the sign-in keys count it */
	public static long today() {
		return LocalDate.now().toEpochDay();
	}

	/** Signs in on the first call of a day; sighed true while cards are left to flip today; the login reward and first-charge offer while they stand. */
	public Object qiandao(IoSession s, Object data) throws JSONException {
		JSONObject u = server.player(s).user;
		if (u.optLong("lastqd", -1) != today()) {
			u.put("lasts", u.optLong("lastqd", -1) == today() - 1 ? u.optInt("lasts") + 1 : 1);
			u.put("lastqd", today()).put("qdcards", Math.min(3, u.getInt("lasts")));
		}
		JSONObject rs = new JSONObject().put("sighed", u.optInt("qdcards") > 0);
		if (u.optLong("lastmrdl", -1) != today())
			rs.put("mrdl", "lingshi*" + MRDL);
		if (u.optInt("chongzhi") == 0)
			rs.put("sccz", SCCZ);
		return rs;
	}

	public Object getCards(IoSession s, Object data) throws JSONException {
		return new JSONObject().put("lasts", server.player(s).user.optInt("lasts"));
	}

	/** A flipped card of carrots: {code:"jinbi", count}. */
	public Object qiandaoJinbi(IoSession s, Object data) throws JSONException {
		GameServer.Player p = server.player(s);
		flip(p);
		return new JSONArray().put("你已获得").put(p.addBalance("jinbi", ((JSONObject) data).getInt("count")));
	}

	/** A flipped card of an item: {good_code, count}. */
	public Object qiandaoDaoju(IoSession s, Object data) throws JSONException {
		GameServer.Player p = server.player(s);
		JSONObject d = (JSONObject) data;
		flip(p);
		p.add(d.getString("good_code"), d.getInt("count"));
		return new JSONArray().put("你已获得");
	}

	private static void flip(GameServer.Player p) throws JSONException {
		int left = p.user.optInt("qdcards");
		if (left <= 0 || p.user.optLong("lastqd", -1) != today())
			throw new IllegalStateException("no card to flip today");
		p.user.put("qdcards", left - 1);
	}

	/** The daily login reward, once a day. */
	public Object mrdl(IoSession s, Object data) throws JSONException {
		JSONObject u = server.player(s).user;
		if (u.optLong("lastmrdl", -1) == today())
			return new JSONObject().put("rs", false);
		u.put("lastmrdl", today());
		return new JSONObject().put("rs", true).put("lingshi", server.player(s).addBalance("lingshi", MRDL));
	}

	/** Gives a player a gift pack (as a battle's reward does); the pack reaches the client at login or in the answer that carries it. */
	public static JSONObject giveLibao(GameServer.Player p, String code, String name, String data) throws JSONException {
		JSONObject libao = new JSONObject().put("ulid", ++ulids).put("libao_code", code).put("libao_name", name).put("data", data);
		if (!p.user.has("libao"))
			p.user.put("libao", new JSONArray());
		p.user.getJSONArray("libao").put(libao);
		return libao;
	}

	/**
	 * Takes a pack: {ulid, reward:[{code, count}...]} as LibaoDialog builds it from the pack's data
	 * (experience as the leader's new lev and jingyan). A pack the player holds leaves the list;
	 * ulid -1 is a level's reward that XuanguanScreen shows itself.
	 */
	public Object lingqulibao(IoSession s, Object data) throws JSONException {
		GameServer.Player p = server.player(s);
		JSONObject d = (JSONObject) data;
		int ulid = d.getInt("ulid");
		if (ulid != -1) {
			JSONArray packs = p.user.optJSONArray("libao"), left = new JSONArray();
			for (int i = 0; packs != null && i < packs.length(); i++)
				if (packs.getJSONObject(i).getInt("ulid") != ulid)
					left.put(packs.get(i));
			if (packs == null || left.length() == packs.length())
				return new JSONObject().put("rs", false);
			p.user.put("libao", left);
		}
		JSONArray reward = d.getJSONArray("reward");
		for (int i = 0; i < reward.length(); i++) {
			JSONObject r = reward.getJSONObject(i);
			String code = r.getString("code");
			if (code.equals("jingyan")) {
				if (r.has("lev"))
					p.leader().put("lev", r.getInt("lev")).put("jingyan", r.getInt("count"));
			} else if (Items.isBalance(code))
				p.addBalance(code, r.getInt("count"));
			else
				p.add(code, r.getInt("count"));
		}
		return Items.balances(p).put("rs", true);
	}

	/** Rabbit food grows by one each half hour (on the clock's half hours) up to 30. */
	public Object getdaliwan(IoSession s, Object data) throws JSONException {
		JSONObject u = server.player(s).user;
		long now = System.currentTimeMillis() / HALF_HOUR;
		long grown = now - u.optLong("daliwantime", now);
		if (grown > 0 && u.optInt("daliwan") < 30)
			u.put("daliwan", Math.min(30, u.optInt("daliwan") + grown));
		u.put("daliwantime", now);
		return new JSONObject().put("daliwan", u.optInt("daliwan"));
	}

	/** Players by reputation, then level: each leader's name, hero_code, lev and the player's shengwang. */
	public Object getrunk(IoSession s, Object data) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (GameServer.Player p : server.players.values()) {
			JSONObject leader = p.leader();
			if (leader != null)
				rows.add(new JSONObject().put("name", leader.getString("name")).put("hero_code", leader.getString("hero_code"))
						.put("lev", leader.getInt("lev")).put("shengwang", p.user.optInt("shengwang")));
		}
		Collections.sort(rows, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				int c = b.optInt("shengwang") - a.optInt("shengwang");
				return c != 0 ? c : b.optInt("lev") - a.optInt("lev");
			}
		});
		JSONArray rs = new JSONArray();
		for (int i = 0; i < rows.size() && i < 50; i++)
			rs.put(rows.get(i));
		return rs;
	}
}
