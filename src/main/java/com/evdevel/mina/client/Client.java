package com.evdevel.mina.client;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.evdevel.mina.client.inerfaces.ClientListener;

/**
 * 与游戏服务器的长连接，每行一个JSON对象：
 * 请求 {"id":N,"url":..,"data":..}，应答 {"id":N,"data":..}，服务器推送 {"url":..,"data":..}。
 * 推送交给注册对象中 @Request(url) 的方法，在界面线程中执行。
 */
public class Client {

	private final ClientListener listener;
	private final String host;
	private final int port;
	private NioSocketConnector connector;
	private volatile IoSession session;
	private final AtomicInteger ids = new AtomicInteger();
	// 等待应答的请求
	private final Map<Integer, BlockingQueue<Object[]>> replies = new ConcurrentHashMap<Integer, BlockingQueue<Object[]>>();
	// 接收推送的对象
	private final CopyOnWriteArrayList<Object> objects = new CopyOnWriteArrayList<Object>();
	/** 连接和等待应答的毫秒数 */
	long timeout = 10000;

	public Client(ClientListener listener, String host, int port) {
		this.listener = listener;
		this.host = host;
		this.port = port;
	}

	/**
	 * 未连接时先连接，再发送connect
	 */
	public synchronized boolean connect(Object data) {
		if (session == null || !session.isConnected()) {
			if (connector == null) {
				connector = new NioSocketConnector();
				connector.setConnectTimeoutMillis(timeout);
				TextLineCodecFactory codec = new TextLineCodecFactory(Charset.forName("UTF-8"));
				codec.setDecoderMaxLineLength(Integer.MAX_VALUE);
				connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(codec));
				connector.setHandler(handler);
			}
			ConnectFuture future = connector.connect(new InetSocketAddress(host, port)).awaitUninterruptibly();
			if (!future.isConnected()) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						listener.onConnectFail();
					}
				});
				return false;
			}
			session = future.getSession();
		}
		return write(null, "connect", data);
	}

	/**
	 * 发送请求并等待应答，返回应答的data，服务器报错时为null
	 */
	public Object post(String url, Object data) throws TimeroutException {
		int id = ids.incrementAndGet();
		BlockingQueue<Object[]> reply = new ArrayBlockingQueue<Object[]>(1);
		replies.put(id, reply);
		try {
			Object[] rs = write(id, url, data) ? reply.poll(timeout, TimeUnit.MILLISECONDS) : null;
			if (rs == null)
				throw new TimeroutException(url);
			return rs[0];
		} catch (InterruptedException e) {
			throw new TimeroutException(url);
		} finally {
			replies.remove(id);
		}
	}

	/**
	 * 只发送，不等待应答
	 */
	public boolean send(String url, Object data) {
		return write(null, url, data);
	}

	public void regist(Object obj) {
		objects.addIfAbsent(obj);
	}

	public void unregist(Object obj) {
		objects.remove(obj);
	}

	private boolean write(Integer id, String url, Object data) {
		IoSession s = session;
		if (s == null || !s.isConnected()) {
			listener.showConnect();
			return false;
		}
		try {
			JSONObject msg = new JSONObject();
			if (id != null)
				msg.put("id", id);
			msg.put("url", url);
			msg.put("data", data);
			s.write(msg.toString());
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	private final IoHandlerAdapter handler = new IoHandlerAdapter() {
		@Override
		public void messageReceived(IoSession s, Object message) throws Exception {
			JSONObject msg = new JSONObject((String) message);
			Object data = msg.opt("data");
			if (data == JSONObject.NULL)
				data = null;
			if (msg.has("id")) {
				BlockingQueue<Object[]> reply = replies.get(msg.getInt("id"));
				if (reply != null)
					reply.offer(new Object[] { data });
			} else {
				dispatch(msg.getString("url"), data);
			}
		}

		@Override
		public void sessionClosed(IoSession s) {
			// 在渲染线程上通知，界面只在该线程上修改
			if (s == session)
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						listener.showClose();
					}
				});
		}

		@Override
		public void exceptionCaught(IoSession s, Throwable cause) {
			cause.printStackTrace();
		}
	};

	private void dispatch(final String url, final Object data) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				for (Object obj : objects) {
					for (Method m : obj.getClass().getMethods()) {
						Request r = m.getAnnotation(Request.class);
						if (r != null && r.value().equals(url))
							invoke(obj, m, data);
					}
				}
			}
		});
	}

	/**
	 * 参数注解Param取推送对象的字段，SrcParam取整个数据，按参数类型转换
	 */
	private static void invoke(Object obj, Method m, Object data) {
		try {
			Class<?>[] types = m.getParameterTypes();
			Annotation[][] annotations = m.getParameterAnnotations();
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				for (Annotation a : annotations[i]) {
					if (a instanceof Param)
						args[i] = convert(((JSONObject) data).opt(((Param) a).value()), types[i]);
					else if (a instanceof SrcParam)
						args[i] = convert(data, types[i]);
				}
			}
			m.invoke(obj, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Object convert(Object v, Class<?> type) {
		if (v == null || v == JSONObject.NULL)
			return null;
		if (type == String.class)
			return v.toString();
		if (type == long.class || type == Long.class)
			return Long.valueOf(v.toString());
		if (type == int.class || type == Integer.class)
			return Integer.valueOf(v.toString());
		return v;
	}
}
