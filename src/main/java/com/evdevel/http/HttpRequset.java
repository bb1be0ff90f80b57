/*
 * Sends HTTP POST requests through HttpURLConnection, and each call opens its own connection with
 * no shared state. post returns the raw response stream and its declared length. postJson sends a
 * JSON object as a UTF-8 body and parses the text reply into a JSONObject. dowonLoad reuses post
 * with no body and copies the reply into an OutputStream supplied by the caller.
 */
package com.evdevel.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理所有链接请求
 *
 */
public class HttpRequset {


	/**
	 * Holds the result of post: len comes from getContentLength and is -1 when the server sends no
	 * length, and the caller must read and close inputStream.
	 */
	public static class ResponseInfo{
		public int len;
		public InputStream inputStream;
	}

	public static ResponseInfo post(String url,byte[] data) throws IOException{
		//连接数据
		URL murl = new URL(url);
		HttpURLConnection con = (HttpURLConnection) murl.openConnection();
		con.setDoOutput(true); 
		con.setDoInput(true);
		con.setRequestMethod("POST");
		con.setUseCaches(false); 
		con.setInstanceFollowRedirects(true);
		// Asking for identity encoding stops the server from compressing the reply, so the stream
		// carries the plain body bytes.
		con.setRequestProperty("Accept-Encoding", "identity");
		con.connect();
		ResponseInfo info = new ResponseInfo();
		// With null or empty data nothing is written, so the request goes out with an empty body.
		if(data != null && data.length > 0){
			OutputStream  out =  con.getOutputStream();
			out.write(data);
			out.flush();
			out.close();
		}
		info.len = con.getContentLength();
		// For an error status such as 404, getInputStream throws an IOException, so the method
		// returns no ResponseInfo in that case.
		info.inputStream = con.getInputStream();
		return info;
	}
	
	public static JSONObject postJson(String url, JSONObject obj) throws IOException {
		//连接数据
		URL murl = new URL(url);
		HttpURLConnection con = (HttpURLConnection) murl.openConnection();
		con.setDoOutput(true);
		con.setDoInput(true);
		con.setRequestMethod("POST");
		con.setUseCaches(false); 
		con.setInstanceFollowRedirects(true);
		con.setRequestProperty("Accept-Encoding", "identity");
		con.connect();
		OutputStream out = con.getOutputStream();
		// obj must not be null; its text form is sent encoded as UTF-8.
		out.write(obj.toString().getBytes("utf-8"));
		out.flush();
		out.close();
		StringBuffer buffer = new StringBuffer();
		BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(),"utf-8"));
		String line;
		try {
			while((line= reader.readLine()) != null){
				// readLine drops line endings, so each line gets a "\n" added back; the JSON
				// parser ignores this whitespace.
				buffer.append(line+"\n");
			}
		} finally {
			reader.close();
		}
		JSONObject object = null;
		try {
			object = new JSONObject(buffer.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * Returns true only when the whole reply was copied; any exception is printed and gives false.
	 * Once post succeeds, out is closed first and ins after it, and ins is closed even if closing
	 * out throws.
	 */
	public static boolean dowonLoad(String url,OutputStream out){
		try {
			InputStream ins = post(url, null).inputStream;
			try {
				int len = 0;
				byte[] data = new byte[1024*100];
				while((len = ins.read(data))!= -1){
					out.write(data, 0, len);
				}
				out.flush();
			} finally {
				try {
					out.close();
				} finally {
					ins.close();
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
