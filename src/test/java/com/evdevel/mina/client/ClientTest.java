package com.evdevel.mina.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.evdevel.mina.client.inerfaces.ClientListener;
import com.evdevel.utils.Genkey;

import server.GameServer;

/** Client against the running stand-in server, called as xyxm.Game calls it. */
public class ClientTest {

	private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
	private GameServer server;

	private final ClientListener listener = new ClientListener() {
		public void showConnect() { events.add("showConnect"); }
		public void onConnectFail() { events.add("onConnectFail"); }
		public void showClose() { events.add("showClose"); }
	};

	/** A screen receiving pushes, as Game and Main declare them. */
	public class Receiver {
		@Request(value = "connect")
		public void onConnected(@SrcParam long time) { events.add("time " + time); }

		@Request("chat")
		public void chat(@Param("user_name") String name, @Param("time") String time, @Param("content") String content) {
			events.add(name + "|" + time + "|" + content);
		}
	}

	@Before
	public void setUp() throws Exception {
		// the render thread: posted runnables run at once
		Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Application.class },
				(proxy, m, a) -> { if (m.getName().equals("postRunnable")) ((Runnable) a[0]).run(); return null; });
		server = new GameServer().start(0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Client connect() {
		Client client = new Client(listener, "127.0.0.1", server.getPort());
		assertTrue(client.connect(""));
		return client;
	}

	@Test
	public void registerLoginAndErrors() throws Exception {
		Client client = connect();
		JSONObject account = new JSONObject().put("name", "tom").put("psw", Genkey.getSign("secret1"));
		assertEquals(1, client.post("reg", account));
		assertEquals(2, client.post("reg", account));

		JSONObject rs = (JSONObject) client.post("login", account);
		assertTrue(rs.getBoolean("rs"));
		assertEquals("tom", rs.getJSONObject("user").getString("user_name"));

		rs = (JSONObject) client.post("login", account.put("psw", Genkey.getSign("other")));
		assertFalse(rs.getBoolean("rs"));
		assertEquals("密码错误", rs.getString("error"));

		assertNull(client.post("nosuchurl", 1));
	}

	@Test
	public void pushesReachRegisteredMethods() throws Exception {
		Client a = connect();
		Client b = new Client(listener, "127.0.0.1", server.getPort());
		b.regist(new Receiver());
		long before = System.currentTimeMillis();
		assertTrue(b.connect(""));
		String time = events.poll(5, TimeUnit.SECONDS);
		assertTrue(time, Long.parseLong(time.substring(5)) >= before);

		a.send("chat", new JSONObject().put("user_name", "tom").put("time", "12:00:01").put("content", "hi"));
		assertEquals("tom|12:00:01|hi", events.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void timeoutLostConnectionAndConnectFail() throws Exception {
		Client client = connect();
		client.timeout = 300;
		server.hold = 2000;
		try {
			client.post("reg", new JSONObject().put("name", "ann").put("psw", "x"));
			fail("no TimeroutException");
		} catch (TimeroutException e) {
		}

		int port = server.getPort();
		server.stop();
		assertEquals("showClose", events.poll(5, TimeUnit.SECONDS));
		assertFalse(new Client(listener, "127.0.0.1", port).connect(""));
		assertEquals("onConnectFail", events.poll(5, TimeUnit.SECONDS));
	}
}
