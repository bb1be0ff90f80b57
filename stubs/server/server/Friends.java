package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.mina.core.session.IoSession;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import server.GameServer.Player;

/**
 * Stand-in server's friends: each player's friend list (one way: adding puts the other player on
 * one's own list), suggested players, search, another player's profile, and the mailbox that
 * private messages arrive in. Kept in each player's user object: friends (user_ids) and mail
 * (letters: id, nick_name, send_time, context). A player reaches the client as HaoyouScreen reads
 * it: user_id, user_name, nickname and code (name and code of the hero at pos 0) and dj (its level).
 */
public class Friends {
	private final GameServer server;
	private int letters;

	public Friends(GameServer server) {
		this.server = server;
	}

	public Object getfriend(IoSession s, Object data) throws JSONException {
		JSONArray ids = friends(server.player(s)), rs = new JSONArray();
		for (int i = 0; i < ids.length(); i++)
			rs.put(item(Battles.byId(server, ids.getInt(i))));
		return rs;
	}

	/** up to six players who have a hero and are not friends yet, closest in level first */
	public Object getnear(IoSession s, Object data) throws JSONException {
		Player me = server.player(s);
		final int lev = lev(me);
		List<Player> near = new ArrayList<Player>();
		for (Player p : server.players.values())
			if (p != me && p.heros.length() > 0 && !isFriend(me, p))
				near.add(p);
		Collections.sort(near, new Comparator<Player>() {
			public int compare(Player a, Player b) {
				return Math.abs(lev(a) - lev) - Math.abs(lev(b) - lev);
			}
		});
		JSONArray rs = new JSONArray();
		for (int i = 0; i < near.size() && i < 6; i++)
			rs.put(item(near.get(i)));
		return rs;
	}

	/** the player with this user_id joins the friends: [that player]; null when it is oneself or a friend already */
	public Object addfriend(IoSession s, Object data) throws JSONException {
		Player me = server.player(s), f = Battles.byId(server, Integer.parseInt(data.toString()));
		if (f == me || isFriend(me, f))
			return null;
		friends(me).put(f.user.getInt("user_id"));
		return new JSONArray().put(item(f));
	}

	/** [the removed friend]; null when it was none */
	public Object delfriend(IoSession s, Object data) throws JSONException {
		Player me = server.player(s), f = Battles.byId(server, Integer.parseInt(data.toString()));
		JSONArray ids = friends(me);
		for (int i = 0; i < ids.length(); i++)
			if (ids.getInt(i) == f.user.getInt("user_id")) {
				ids.remove(i);
				return new JSONArray().put(item(f));
			}
		return null;
	}

	/** other players whose user name or leader's name holds the text */
	public Object searchFriend(IoSession s, Object data) throws JSONException {
		String name = ((JSONObject) data).getString("name").trim();
		Player me = server.player(s);
		JSONArray rs = new JSONArray();
		for (Player p : server.players.values())
			if (p != me && p.heros.length() > 0
					&& (p.name.contains(name) || p.leader().getString("name").contains(name)))
				rs.put(item(p));
		return rs;
	}

	/** a player's profile: user (user_id, nickname), equip (the leader's gear, with user_id) and heros */
	public Object getheros(IoSession s, Object data) throws JSONException {
		Player p = Battles.byId(server, Integer.parseInt(data.toString()));
		JSONObject leader = p.leader();
		JSONObject user = new JSONObject().put("user_id", p.user.getInt("user_id")).put("user_name", p.name)
				.put("nickname", leader.getString("name"));
		JSONObject equip = new JSONObject(leader, new String[] { "ring", "necklace", "shoes", "clothes", "hat" })
				.put("user_id", p.user.getInt("user_id"));
		return new JSONObject().put("user", user).put("equip", new JSONArray().put(equip)).put("heros", p.heros);
	}

	public Object getmessage(IoSession s, Object data) throws JSONException {
		return mail(server.player(s));
	}

	/** a letter into the mailbox of you_id, from the sender's nickname */
	public Object sendmsg(IoSession s, Object data) throws JSONException {
		JSONObject d = (JSONObject) data;
		Player to = Battles.byId(server, d.getInt("you_id"));
		mail(to).put(new JSONObject().put("id", ++letters).put("nick_name", d.getString("nickname"))
				.put("send_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
				.put("context", d.getString("context")));
		return new JSONObject().put("info", "发送成功");
	}

	/** removes the letter with this id from one's mailbox; null when there is none */
	public Object delmessage(IoSession s, Object data) throws JSONException {
		int id = Integer.parseInt(data.toString());
		JSONArray mail = mail(server.player(s));
		for (int i = 0; i < mail.length(); i++)
			if (mail.getJSONObject(i).getInt("id") == id) {
				mail.remove(i);
				return new JSONObject().put("rs", true);
			}
		return null;
	}

	private static JSONArray friends(Player p) throws JSONException {
		if (!p.user.has("friends"))
			p.user.put("friends", new JSONArray());
		return p.user.getJSONArray("friends");
	}

	private static boolean isFriend(Player me, Player p) throws JSONException {
		return friends(me).contains(p.user.getInt("user_id"));
	}

	private static JSONArray mail(Player p) throws JSONException {
		if (!p.user.has("mail"))
			p.user.put("mail", new JSONArray());
		return p.user.getJSONArray("mail");
	}

	private static int lev(Player p) {
		try {
			return p.leader().getInt("lev");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static JSONObject item(Player p) throws JSONException {
		JSONObject h = p.leader();
		return new JSONObject().put("user_id", p.user.getInt("user_id")).put("user_name", p.name)
				.put("nickname", h.getString("name")).put("code", h.getString("hero_code")).put("dj", h.getInt("lev"));
	}
}
