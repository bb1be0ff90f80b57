package server;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

/**
 * Stand-in for the game's server, which is not rebuilt here: a MINA acceptor on loopback that
 * speaks the protocol of com.evdevel.mina.client.Client, one JSON object a line (request
 * {"id","url","data"}, reply {"id","data"} or {"id","error"}, push {"url","data"}). Accounts,
 * heroes with their equipment, bags and balances live in memory. Each url is answered by the
 * public method of the same name taking (IoSession, Object data), on this class or on one of the
 * handler objects in handlers (one per part of the game); an unknown url or a failing handler gets
 * an error reply. Port: system property server.port, default 9935.
 */
public class GameServer extends IoHandlerAdapter {

	/** One account: user holds the keys UserData.fromJson reads (balances among them). */
	public static class Player {
		public final String name;
		public String psw;
		public final JSONObject user = new JSONObject();
		/** each hero as UserData.addRole reads it, with the codes it wears (ring, necklace, hat, shoes, clothes) */
		public final JSONArray heros = new JSONArray();
		/** item code -> count; entries reach the client as {"code","count"} */
		public final Map<String, Integer> bag = new LinkedHashMap<String, Integer>();

		Player(String name, String psw) {
			this.name = name;
			this.psw = psw;
		}

		public int count(String code) {
			Integer n = bag.get(code);
			return n == null ? 0 : n;
		}

		/** adds n (or takes -n) of an item; an item that runs out leaves the bag */
		public void add(String code, int n) {
			int left = count(code) + n;
			if (left < 0)
				throw new IllegalStateException("not enough " + code);
			if (left == 0)
				bag.remove(code);
			else
				bag.put(code, left);
		}

		/** adds n (or takes -n) to a balance such as jinbi, lingshi, daliwan */
		public int addBalance(String key, int n) throws JSONException {
			int left = user.optInt(key) + n;
			if (left < 0)
				throw new IllegalStateException("not enough " + key);
			user.put(key, left);
			return left;
		}

		/** the hero with this hero_id, or null */
		public JSONObject hero(int heroId) {
			for (int i = 0; i < heros.length(); i++)
				if (heros.optJSONObject(i).optInt("hero_id") == heroId)
					return heros.optJSONObject(i);
			return null;
		}

		/** the leader: the hero at position 0, or null */
		public JSONObject leader() {
			for (int i = 0; i < heros.length(); i++)
				if (heros.optJSONObject(i).optInt("pos") == 0)
					return heros.optJSONObject(i);
			return null;
		}
	}

	private static final String PLAYER = "player";
	private static final String[] SLOTS = { "ring", "necklace", "shoes", "clothes", "hat" };

	public final Map<String, Player> players = new LinkedHashMap<String, Player>();
	/** ms every reply is held back before it is written (a test sets it to make a request time out) */
	public volatile long hold;
	private int heroIds;
	private final NioSocketAcceptor acceptor = new NioSocketAcceptor();
	private InetSocketAddress address;
	private final Timer timer = new Timer(true);
	/** the objects whose public (IoSession, Object) methods answer the urls */
	private final List<Object> handlers = new ArrayList<Object>();

	/** equip, daojv and danyao of the game's xyxm.db: each table's rows by code, columns as strings (read on first use) */
	private Map<String, Map<String, JSONObject>> tables;

	public synchronized Map<String, JSONObject> table(String name) {
		if (tables == null) {
			tables = new LinkedHashMap<String, Map<String, JSONObject>>();
			SQLiteDatabase db = SQLiteDatabase.openDatabase("src/main/assets/xyxm.db", null, SQLiteDatabase.OPEN_READONLY);
			try {
				for (String table : new String[] { "equip", "daojv", "danyao" }) {
					Map<String, JSONObject> rows = new LinkedHashMap<String, JSONObject>();
					Cursor c = db.rawQuery("select * from " + table, null);
					while (c.moveToNext()) {
						JSONObject row = new JSONObject();
						for (int i = 0; i < c.getColumnCount(); i++)
							row.put(c.getColumnName(i), c.isNull(i) ? "" : c.getString(i));
						rows.put(row.getString("code"), row);
					}
					c.close();
					tables.put(table, rows);
				}
			} catch (JSONException e) {
				throw new RuntimeException(e);
			} finally {
				db.close();
			}
		}
		return tables.get(name);
	}

	/** the row of an item code in equip, daojv or danyao, or null */
	public JSONObject row(String code) {
		for (String table : new String[] { "equip", "daojv", "danyao" })
			if (table(table).containsKey(code))
				return table(table).get(code);
		return null;
	}

	public GameServer() {
		handlers.add(this);
		handlers.add(new Town(this));
		handlers.add(new Items(this));
		handlers.add(new Heroes(this));
		handlers.add(new Battles(this));
		handlers.add(new Friends(this));
	}

	public static void main(String[] args) throws IOException {
		GameServer server = new GameServer().start(Integer.getInteger("server.port", 9935));
		System.out.println("game server on port " + server.getPort());
	}

	public GameServer start(int port) throws IOException {
		TextLineCodecFactory codec = new TextLineCodecFactory(Charset.forName("UTF-8"));
		codec.setDecoderMaxLineLength(Integer.MAX_VALUE);
		acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(codec));
		acceptor.setHandler(this);
		acceptor.setReuseAddress(true);
		acceptor.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		return this;
	}

	public int getPort() {
		return acceptor.getLocalAddress().getPort();
	}

	public void stop() {
		timer.cancel();
		acceptor.dispose();
	}

	/** Goes away (connections closed, the port freed) or comes back on the same port; players and their state stay. */
	public void down(boolean down) throws IOException {
		if (down) {
			address = acceptor.getLocalAddress();
			acceptor.unbind();
		} else
			acceptor.bind(address);
	}

	/** Pushes a message to every connected client. */
	public void push(String url, Object data) {
		for (IoSession s : acceptor.getManagedSessions().values())
			push(s, url, data);
	}

	static void push(IoSession s, String url, Object data) {
		try {
			s.write(new JSONObject().put("url", url).put("data", data).toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void messageReceived(final IoSession session, Object message) throws Exception {
		JSONObject msg = new JSONObject((String) message);
		String url = msg.getString("url");
		final JSONObject reply = new JSONObject();
		try {
			Object data = msg.opt("data");
			synchronized (this) {
				reply.put("data", handle(url, session, data));
			}
		} catch (Exception e) {
			Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
			reply.put("error", url + ": " + cause);
		}
		if (!msg.has("id"))
			return;
		reply.put("id", msg.get("id"));
		if (hold > 0) {
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					session.write(reply.toString());
				}
			}, hold);
		} else {
			session.write(reply.toString());
		}
	}

	private Object handle(String url, IoSession session, Object data) throws Exception {
		for (Object h : handlers) {
			try {
				return h.getClass().getMethod(url, IoSession.class, Object.class).invoke(h, session, data);
			} catch (NoSuchMethodException e) {
				// the next handler may answer it
			}
		}
		throw new NoSuchMethodException(url);
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		cause.printStackTrace();
	}

	/** The player logged in on this connection. */
	public Player player(IoSession s) {
		return (Player) s.getAttribute(PLAYER);
	}

	// ---- one method per url ----

	/** Pushes the server's time; a reconnect carrying user_id is logged in again. */
	public Object connect(IoSession s, Object data) {
		if (data instanceof JSONObject) {
			int id = ((JSONObject) data).optInt("user_id");
			for (Player p : players.values())
				if (p.user.optInt("user_id") == id)
					s.setAttribute(PLAYER, p);
		}
		push(s, "connect", System.currentTimeMillis());
		return null;
	}

	public Object chat(IoSession s, Object data) {
		push("chat", data);
		return null;
	}

	/** 1 registered, 2 name taken */
	public Object reg(IoSession s, Object data) throws JSONException {
		JSONObject d = (JSONObject) data;
		if (players.containsKey(d.getString("name")))
			return 2;
		newPlayer(d.getString("name"), d.getString("psw"));
		return 1;
	}

	public Object login(IoSession s, Object data) throws JSONException {
		JSONObject d = (JSONObject) data;
		Player p = players.get(d.getString("name"));
		if (p == null)
			return fail("用户不存在");
		if (!p.psw.equals(d.getString("psw")))
			return fail("密码错误");
		return login(s, p);
	}

	/** Registers and creates the first hero at once. */
	public Object quick(IoSession s, Object data) throws JSONException {
		JSONObject d = (JSONObject) data;
		if (players.containsKey(d.getString("name")) || nameTaken(d.getString("nickname")))
			return fail("创建角色失败");
		Player p = newPlayer(d.getString("name"), d.getString("psw"));
		String role = d.getString("role");
		addHero(p, role, role.charAt(4) - '0', d.getString("nickname"));
		return login(s, p);
	}

	public Object createrole(IoSession s, Object data) throws JSONException {
		JSONObject d = (JSONObject) data;
		Player p = players.get(d.getString("user_name"));
		if (p == null || p.heros.length() > 0 || nameTaken(d.getString("nickname")))
			return fail("创建角色失败");
		addHero(p, d.getString("role"), d.getInt("menpai"), d.getString("nickname"));
		return login(s, p);
	}

	public Object offline(IoSession s, Object data) {
		s.removeAttribute(PLAYER);
		return 1;
	}

	/** flag 1 nickname, 2 password, 3 both: 1 saved, 2 old password wrong, 3 nickname taken */
	public Object gerenzx(IoSession s, Object data) throws JSONException {
		JSONObject d = (JSONObject) data;
		Player p = player(s);
		int flag = d.getInt("flag");
		if (d.has("oldpsw") && !d.getString("oldpsw").equals(p.psw))
			return 2;
		if (flag != 2 && nameTaken(d.getString("name")))
			return 3;
		if (flag != 2)
			p.heros.getJSONObject(0).put("name", d.getString("name"));
		if (flag != 1)
			p.psw = d.getString("p1");
		return 1;
	}

	// ---- state ----

	static JSONObject fail(String error) throws JSONException {
		return new JSONObject().put("rs", false).put("error", error);
	}

	static JSONObject refuse(Object info) throws JSONException {
		return new JSONObject().put("rs", false).put("info", info);
	}

	/** The answer UserData.login reads; an account without a hero gets "error" as well. */
	private JSONObject login(IoSession s, Player p) throws JSONException {
		s.setAttribute(PLAYER, p);
		JSONArray equip = new JSONArray();
		for (int i = 0; i < p.heros.length(); i++) {
			JSONObject hero = p.heros.getJSONObject(i);
			int pos = hero.getInt("pos");
			if (pos >= 0 && pos < 5)
				equip.put(pos, new JSONObject(hero, SLOTS));
		}
		JSONObject rs = new JSONObject().put("rs", true).put("user", p.user).put("equip", equip).put("heros", p.heros);
		if (p.heros.length() == 0)
			rs.put("error", "没有角色");
		return rs;
	}

	private Player newPlayer(String name, String psw) throws JSONException {
		Player p = new Player(name, psw);
		p.user.put("user_id", players.size() + 1).put("user_name", name).put("jinbi", 1000).put("lingshi", 50)
				.put("daliwan", 20).put("shengwang", 0).put("guanqia", 1).put("teach", 0).put("geshu", 0).put("jjcishu", 5);
		players.put(name, p);
		return p;
	}

	/** A new hero at the next position, level 1, wearing its sect's first weapon. */
	JSONObject addHero(Player p, String code, int menpai, String name) throws JSONException {
		JSONObject hero = new JSONObject().put("hero_id", ++heroIds).put("hero_code", code).put("name", name)
				.put("menpai", menpai).put("pos", p.heros.length()).put("lev", 1).put("jingyan", 0)
				.put("liliang", 0).put("jueji", 0).put("fashu", 0).put("dianshu", 0)
				.put("dliliang", 0).put("djueji", 0).put("dfashu", 0)
				.put("skill1", "tx0101").put("skill2", "-").put("skill3", "-")
				.put("skill1lev", 1).put("skill2lev", 0).put("skill3lev", 0)
				.put("weapon", String.format("WQ%03d", (menpai - 1) * 55 + 1));
		for (String slot : SLOTS)
			hero.put(slot, "");
		p.heros.put(hero);
		return hero;
	}

	private boolean nameTaken(String name) {
		for (Player p : players.values())
			for (int i = 0; i < p.heros.length(); i++)
				if (name.equals(p.heros.optJSONObject(i).optString("name")))
					return true;
		return false;
	}
}
