package server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.mina.core.session.IoSession;


import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import server.GameServer.Player;

/**
 * The game server stand-in's items and money: bag (getbags, sell, openbox), shop (getshop, buy, duihuan), recharge
 * (getchongzhi, createCpp, payok), money tree (tree, harvist, cdnow) and pill workshop (getcountfrombag, getmaterial). Item rows (sell prices, recipes, gift pack contents) come from the game's xyxm.db; shop prices,
 * recharge offers, box contents and the tree's figures are this stand-in's own.
 */
public class Items {
	/** code, price in lingshi (-1: priced in jinbi), price in jinbi, flag (2: sold once a player) */
	static final Object[][] SHOP = { { "WQ001", -1, 300, 1 }, { "WQ056", -1, 300, 1 }, { "WQ111", -1, 300, 1 },
			{ "FJ001", -1, 200, 1 }, { "GJ001", -1, 250, 1 }, { "dy01", 10, 0, 1 }, { "dj001", -1, 100, 1 },
			{ "dj002", -1, 100, 1 }, { "dj003", 5, 0, 1 }, { "dj015", -1, 500, 1 }, { "dj018", 10, 0, 2 },
			{ "dj021", 1500, 0, 1 }, { "dj031", 2000, 0, 2 } };
	/** recharge offers: czid, price (fen), lingshi, zengsong (bonus) */
	static final int[][] CHONGZHI = { { 1, 10, 1, 0 }, { 2, 1000, 100, 0 }, { 3, 2000, 200, 10 }, { 4, 5000, 500, 30 },
			{ 5, 10000, 1000, 80 }, { 6, 20000, 2000, 200 } };
	/** what each box gives once opened with its key */
	static final String[][] BOXES = { { "dj015", "jinbi*1000" }, { "dj016", "dj003*2" }, { "dj017", "dj031*1" } };
	/** exchanges: from, to, amount given, amount got */
	static final Object[][] EXCHANGES = { { "lingshi", "jinbi", 100, 20000 }, { "lingshi", "daliwan", 20, 8 },
			{ "lingshi", "jjcishu", 10, 3 } };
	/** the money tree by level: carrots a harvest, experience that ends the level */
	static final int[][] TREE = { { 556, 1 }, { 1529, 10 }, { 2501, 33 }, { 3171, 77 }, { 3385, 168 }, { 3568, 347 },
			{ 3705, 725 }, { 3844, 1547 }, { 3995, 3395 }, { 4164, 7691 } };
	static final long TREE_CD = 4 * 3600 * 1000L;
	static final int TREE_TRIPLE = 10;
	static final String[] BALANCES = { "jinbi", "lingshi", "daliwan", "shengwang", "jjcishu" };

	private final GameServer server;
	/** orders made by createCpp and not yet paid: cpp -> {player, paycode, czid} */
	private final Map<String, Object[]> orders = new LinkedHashMap<String, Object[]>();
	private final Set<String> trades = new HashSet<String>();
	private final Map<Player, Set<String>> bought = new HashMap<Player, Set<String>>();
	private int orderIds;

	public Items(GameServer server) {
		this.server = server;
	}

	// ---- bag

	/** the bag as [{code, count}] */
	public Object getbags(IoSession s, Object data) throws JSONException {
		JSONArray rs = new JSONArray();
		for (Map.Entry<String, Integer> e : server.player(s).bag.entrySet())
			rs.put(new JSONObject().put("code", e.getKey()).put("count", e.getValue()));
		return rs;
	}

	/** {total, selldata [{code, count, price}]}: each item sells at its sell price; total must be their sum */
	public Object sell(IoSession s, Object data) throws JSONException {
		Player p = server.player(s);
		JSONObject d = (JSONObject) data;
		JSONArray items = d.getJSONArray("selldata");
		int sum = 0;
		for (int i = 0; i < items.length(); i++) {
			JSONObject o = items.getJSONObject(i);
			if (p.count(o.getString("code")) < o.getInt("count"))
				return new JSONObject().put("rs", false);
			sum += server.row(o.getString("code")).getInt("sell") * o.getInt("count");
		}
		if (sum != d.getInt("total"))
			return new JSONObject().put("rs", false);
		JSONArray sold = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject o = items.getJSONObject(i);
			p.add(o.getString("code"), -o.getInt("count"));
			sold.put(o.getString("code"));
		}
		return new JSONObject().put("rs", true).put("jinbi", p.addBalance("jinbi", sum)).put("sold", sold);
	}

	/** {box, key}: both leave the bag, the box's contents arrive: reward {type, code, count} (type -1: coins, with jinbi) */
	public Object openbox(IoSession s, Object data) throws JSONException {
		Player p = server.player(s);
		JSONObject d = (JSONObject) data;
		String box = d.getString("box"), key = d.getString("key");
		String contents = null;
		for (String[] b : BOXES)
			if (b[0].equals(box))
				contents = b[1];
		if (contents == null || p.count(box) < 1 || p.count(key) < 1
				|| !key.equals(String.format("dj%03d", Integer.parseInt(box.substring(2)) + 3)))
			return new JSONObject().put("rs", false);
		p.add(box, -1);
		p.add(key, -1);
		String[] got = contents.split("\\*");
		int count = Integer.parseInt(got[1]);
		JSONObject reward = new JSONObject().put("code", got[0]).put("count", count);
		if (got[0].equals("jinbi")) {
			reward.put("type", -1).put("jinbi", p.addBalance("jinbi", count));
		} else {
			p.add(got[0], count);
			reward.put("type", server.row(got[0]).getInt("type"));
		}
		return new JSONObject().put("rs", true).put("reward", reward);
	}

	// ---- shop

	/** the goods: [{code, type, lingshi (-1: priced in jinbi), jinbi, flag, data}] */
	public Object getshop(IoSession s, Object data) throws JSONException {
		JSONArray rs = new JSONArray();
		for (Object[] g : SHOP) {
			JSONObject row = server.row((String) g[0]);
			rs.put(new JSONObject().put("code", g[0]).put("type", row.getInt("type")).put("lingshi", g[1])
					.put("jinbi", g[2]).put("flag", g[3]).put("data", row.optString("data")));
		}
		return rs;
	}

	/** {code, count, uselingshi, goods}: price times count leaves the balance, the goods (a pack: its contents) arrive */
	public Object buy(IoSession s, Object data) throws JSONException {
		Player p = server.player(s);
		JSONObject d = (JSONObject) data;
		String code = d.getString("code");
		int count = d.getInt("count");
		Object[] g = null;
		for (Object[] o : SHOP)
			if (o[0].equals(code))
				g = o;
		Set<String> once = bought.get(p);
		if (once == null)
			bought.put(p, once = new HashSet<String>());
		if (g == null || (Integer) g[3] == 2 && once.contains(code))
			return GameServer.refuse(0);
		String currency = (Integer) g[1] == -1 ? "jinbi" : "lingshi";
		int cost = ((Integer) g[1] == -1 ? (Integer) g[2] : (Integer) g[1]) * count;
		if (p.user.optInt(currency) < cost)
			return GameServer.refuse(-1);
		p.addBalance(currency, -cost);
		if (server.row(code).getInt("type") == 13)
			give(p, server.row(code).getString("data"), count);
		else
			p.add(code, count);
		if ((Integer) g[3] == 2)
			once.add(code);
		return balances(p).put("rs", true);
	}

	/** {from, to, famount, tamount} at one of the exchange rates */
	public Object duihuan(IoSession s, Object data) throws JSONException {
		Player p = server.player(s);
		JSONObject d = (JSONObject) data;
		for (Object[] x : EXCHANGES) {
			if (!x[0].equals(d.getString("from")) || !x[1].equals(d.getString("to")) || !x[2].equals(d.getInt("famount"))
					|| !x[3].equals(d.getInt("tamount")))
				continue;
			if (p.user.optInt((String) x[0]) < (Integer) x[2])
				return GameServer.refuse("金萝卜不足");
			p.addBalance((String) x[0], -(Integer) x[2]);
			p.addBalance((String) x[1], (Integer) x[3]);
			return balances(p).put("rs", true);
		}
		return GameServer.refuse("没有这种兑换");
	}

	// ---- recharge

	public Object getchongzhi(IoSession s, Object data) throws JSONException {
		JSONArray offers = new JSONArray();
		for (int[] c : CHONGZHI)
			offers.put(new JSONObject().put("czid", c[0]).put("price", c[1]).put("lingshi", c[2]).put("zengsong", c[3]));
		return new JSONObject().put("data", offers);
	}

	/** {Paycode, goods_id}: the order string the billing SDK carries back with the payment */
	public Object createCpp(IoSession s, Object data) throws JSONException {
		JSONObject d = (JSONObject) data;
		int czid = d.getInt("goods_id");
		if (offer(czid) == null && goods(czid) == null)
			return "";
		String cpp = "cpp" + (++orderIds) + "-" + server.player(s).user.getInt("user_id");
		orders.put(cpp, new Object[] { server.player(s), d.getString("Paycode"), czid });
		return cpp;
	}

	/** {tradeID, cpp, paycode}: a paid order credits its offer (lingshi and bonus) or its pack's contents, once */
	public Object payok(IoSession s, Object data) throws JSONException {
		JSONObject d = (JSONObject) data;
		Object[] order = orders.get(d.getString("cpp"));
		if (order == null || order[0] != server.player(s) || !order[1].equals(d.getString("paycode"))
				|| !trades.add(d.getString("tradeID")))
			return GameServer.fail("订单无效");
		orders.remove(d.getString("cpp"));
		Player p = (Player) order[0];
		int czid = (Integer) order[2];
		int[] offer = offer(czid);
		if (offer != null) {
			p.addBalance("lingshi", offer[2] + offer[3]);
			p.addBalance("chongzhi", offer[2]); // Town's first-charge offer stands while this is 0
		} else
			give(p, server.row(goods(czid)).getString("data"), 1);
		return balances(p).put("rs", true);
	}

	private int[] offer(int czid) {
		for (int[] c : CHONGZHI)
			if (c[0] == czid)
				return c;
		return null;
	}

	/** the shop's item dj0NN (NN >= 21) that is sold through the billing SDK as offer NN - 14 */
	private String goods(int czid) {
		String code = String.format("dj%03d", czid + 14);
		return czid + 14 >= 21 && server.row(code) != null ? code : null;
	}

	// ---- money tree

	public Object tree(IoSession s, Object data) throws JSONException {
		Player p = server.player(s);
		return new JSONObject().put("rs", true).put("servertime", System.currentTimeMillis())
				.put("htime", p.user.optLong("htime")).put("jingyan", p.user.optInt("treejy"));
	}

	/** {jinbi, lingshi, jingyan: 1 or 3}: off cooldown, the tree's carrots (3 times for TREE_TRIPLE lingshi) */
	public Object harvist(IoSession s, Object data) throws JSONException {
		Player p = server.player(s);
		int t = ((JSONObject) data).getInt("jingyan");
		long now = System.currentTimeMillis();
		if (now < p.user.optLong("htime"))
			return GameServer.refuse("萝卜还没长好");
		if (t == 3 && p.user.optInt("lingshi") < TREE_TRIPLE)
			return GameServer.refuse("金萝卜不足");
		if (t == 3)
			p.addBalance("lingshi", -TREE_TRIPLE);
		int jy = p.user.optInt("treejy"), lev = 0;
		while (lev < TREE.length - 1 && jy >= TREE[lev][1])
			lev++;
		p.addBalance("jinbi", TREE[lev][0] * t);
		p.user.put("treejy", jy + t).put("htime", now + TREE_CD);
		return balances(p).put("rs", true).put("servertime", now).put("htime", now + TREE_CD).put("jingyan", jy + t);
	}

	/** lingshi: one a started hour of cooldown left ends it; under 5 minutes left it is refused */
	public Object cdnow(IoSession s, Object data) throws JSONException {
		Player p = server.player(s);
		long left = (p.user.optLong("htime") - System.currentTimeMillis()) / 1000;
		int cost = (int) ((left + 3599) / 3600);
		if (left < 300)
			return GameServer.refuse("5分钟不到就可以摇了");
		if (p.user.optInt("lingshi") < cost)
			return GameServer.refuse("金萝卜不足");
		p.addBalance("lingshi", -cost);
		p.user.put("htime", 0);
		return new JSONObject().put("rs", true).put("lingshi", p.user.getInt("lingshi"));
	}

	// ---- pills

	/** [code, ...]: [{code, count}] of those the bag holds */
	public Object getcountfrombag(IoSession s, Object data) throws JSONException {
		Player p = server.player(s);
		JSONArray codes = (JSONArray) data, rs = new JSONArray();
		for (int i = 0; i < codes.length(); i++)
			if (p.count(codes.getString(i)) > 0)
				rs.put(new JSONObject().put("code", codes.getString(i)).put("count", p.count(codes.getString(i))));
		return rs;
	}

	/** [{code, count, object: the pill}, ...]: the pill's recipe (danyao.hecheng) leaves the bag, one pill arrives */
	public Object getmaterial(IoSession s, Object data) throws JSONException {
		Player p = server.player(s);
		String pill = ((JSONArray) data).getJSONObject(0).getJSONObject("object").getString("code");
		Map<String, Integer> recipe = parse(server.row(pill).getString("hecheng"));
		for (Map.Entry<String, Integer> e : recipe.entrySet())
			if ((e.getKey().equals("jinbi") ? p.user.optInt("jinbi") : p.count(e.getKey())) < e.getValue())
				return GameServer.refuse("材料不足");
		for (Map.Entry<String, Integer> e : recipe.entrySet())
			if (e.getKey().equals("jinbi"))
				p.addBalance("jinbi", -e.getValue());
			else
				p.add(e.getKey(), -e.getValue());
		p.add(pill, 1);
		return new JSONObject().put("rs", true).put("info", "制造成功").put("jinbi", p.user.getInt("jinbi"));
	}

	// ---- helpers

	/** "a*2+b*1" or "a*2,b*1" -> {a=2, b=1} */
	static Map<String, Integer> parse(String list) {
		Map<String, Integer> rs = new LinkedHashMap<String, Integer>();
		for (String part : list.split("[+,]")) {
			String[] cn = part.trim().split("\\*");
			rs.put(cn[0], Integer.parseInt(cn[1]));
		}
		return rs;
	}

	/** n times the goods of a list: balances by name, the rest into the bag */
	private void give(Player p, String list, int n) throws JSONException {
		for (Map.Entry<String, Integer> e : parse(list).entrySet()) {
			if (isBalance(e.getKey()))
				p.addBalance(e.getKey(), e.getValue() * n);
			else
				p.add(e.getKey(), e.getValue() * n);
		}
	}

	static boolean isBalance(String code) {
		for (String b : BALANCES)
			if (b.equals(code))
				return true;
		return false;
	}

	/** every balance of the player by name */
	static JSONObject balances(Player p) throws JSONException {
		JSONObject rs = new JSONObject();
		for (String b : BALANCES)
			rs.put(b, p.user.optInt(b));
		return rs;
	}
}
