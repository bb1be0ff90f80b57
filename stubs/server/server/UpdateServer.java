package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import atg.taglib.json.util.JSONObject;

/**
 * Stand-in for the update server (string resource vscheckurl), which is not here: an HTTP server
 * (com.sun.net.httpserver) on loopback. A POST to /vscheck with the JSON {appname} that
 * HttpRequset.postJson sends is answered with {vscode, jarvscode, apkurl} from this server's
 * settings; a POST to the path of apkurl (as HttpRequset.post and Downloader ask) sends the file
 * apk. Port: system property update.port, default 9936 (the port of vscheckurl).
 */
public class UpdateServer implements HttpHandler {
	/** the newest version code; 1 is the manifest's versionCode, so the app is current */
	public volatile int vscode = Integer.getInteger("update.vscode", 1);
	public volatile int jarvscode;
	/** where the new apk is fetched; null: http://127.0.0.1:port/xyxm.apk */
	public volatile String apkurl;
	/** the file sent at apkurl (system property update.apk) */
	public volatile File apk = System.getProperty("update.apk") == null ? null : new File(System.getProperty("update.apk"));
	private HttpServer http;

	public static void main(String[] args) throws IOException {
		UpdateServer server = new UpdateServer().start(Integer.getInteger("update.port", 9936));
		System.out.println("update server on port " + server.getPort());
	}

	public UpdateServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this);
		http.start();
		if (apkurl == null)
			apkurl = "http://127.0.0.1:" + getPort() + "/xyxm.apk";
		return this;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			byte[] body = read(ex.getRequestBody());
			String path = ex.getRequestURI().getPath();
			if (!"POST".equals(ex.getRequestMethod()))
				send(ex, 405, new byte[0]);
			else if (path.equals("/vscheck")) {
				new JSONObject(new String(body, "UTF-8")).getString("appname");
				JSONObject rs = new JSONObject();
				rs.put("vscode", vscode);
				rs.put("jarvscode", jarvscode);
				rs.put("apkurl", apkurl);
				send(ex, 200, rs.toString().getBytes("UTF-8"));
			} else if (apk != null && apk.isFile() && path.equals(new URL(apkurl).getPath()))
				send(ex, 200, read(new FileInputStream(apk)));
			else
				send(ex, 404, new byte[0]);
		} catch (Exception e) {
			send(ex, 400, String.valueOf(e).getBytes("UTF-8"));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, byte[] data) throws IOException {
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int len;
		while ((len = in.read(buf)) != -1)
			out.write(buf, 0, len);
		in.close();
		return out.toByteArray();
	}
}
