/*
 * Stores string key/value pairs in a JSON object held in memory and mirrored to the external file
 * data/user.txt through libGDX. The constructor reads the file once, and a missing, blank or
 * unreadable file gives an empty object. save rewrites the whole file on every call, while get
 * reads only the copy in memory.
 */
package com.evdevel.interfaces;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;

import java.io.Writer;

public class DesktopUserInfoSaver implements UserInfoInterface{
	private JSONObject js;
	public DesktopUserInfoSaver() {
		try {
			String json = Gdx.files.external("data/user.txt").readString();
			if(json == null || json.trim().length() == 0)
				js = new JSONObject();
			else
				js = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			js = new JSONObject();
		}
	}
	@Override
	public void save(String key, String value) {
		try {
			js.put(key, value);
			Writer writer = Gdx.files.external("data/user.txt").writer(false);
			writer.write(js.toString());
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String get(String key) {
		String res = null;
		try {
			// getString throws for a missing key; the trace is then printed and null is returned.
			res = js.getString(key) ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}
}
