/*
 * Creates scene2d actors from JSON by reflection and reads optional settings with fallbacks. Each
 * from() loads the class named by the "class" key and calls its constructor, passing the skin, the
 * JSON and the shared actors map. Any failure is printed and gives null. Each getter returns the
 * JSON value, or a fixed default when the key is absent or cannot be read.
 */
package com.evdevel.gdxui;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.resource.SkinFactory;

import java.lang.reflect.Constructor;
import java.util.Map;

public class ActorBuilder {

	/**
	 * 通过json构建actor
	 * 
	 * @param json
	 */
	public static Actor from(Skin skin,JSONObject json,Map<String, Actor> actors) {
		Actor actor = null;
		try {
			
			System.out.println(json.toString());
			String clsname = json.getString("class");
			 Class<Actor> cls = (Class<Actor>) Class.forName(clsname);
			 // getConstructor finds only a public constructor whose parameters are exactly (Skin,
			 // JSONObject, Map).
			 Constructor<Actor> cs = cls.getConstructor(Skin.class,JSONObject.class,Map.class);
			actor = cs.newInstance(skin,json,actors);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return actor;
	}
	
	/**
	 * Works like the Skin version, but the target class must declare a public (SkinFactory,
	 * JSONObject, Map) constructor.
	 */
	public static Actor from(SkinFactory skin,JSONObject json,Map<String, Actor> actors) {
		Actor actor = null;
		try {
			
			System.out.println(json.toString());
			String clsname = json.getString("class");
			 Class<Actor> cls = (Class<Actor>) Class.forName(clsname);
			 Constructor<Actor> cs = cls.getConstructor(SkinFactory.class,JSONObject.class,Map.class);
			actor = cs.newInstance(skin,json,actors);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return actor;
	}

	public static String getSkinName(JSONObject json) {
		
		// A "skin" value that cannot be read as a string is printed, and the default path is used.
		if (json.has("skin")) {
			try {
				return json.getString("skin");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "build/uiskin.json";
	}

	public static String getStyle(JSONObject json) {
		if (json.has("style")) {
			try {
				return json.getString("style");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "default";
	}

	public static String getText(JSONObject json) {
		if (json.has("text")) {
			try {
				return json.getString("text");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "text";
	}

	/**
	 * Each element of "items" is read as a string. Without the key, or on a read error, three
	 * placeholder items are returned.
	 */
	public static Object[] getItems(JSONObject json) {
		if (json.has("items")) {
			try {
				JSONArray array = json.getJSONArray("items");
				String[] ss = new String[array.length()];
				for (int i = 0; i < array.size(); i++) {
					ss[i] = array.getString(i);
				}
				return ss;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return new String[] { "item1", "item2", "item3" };
	}

	/**
	 * A missing or non-numeric "width" falls back to the current screen width, and any exception
	 * is swallowed.
	 */
	public static float getStageWidth(JSONObject json) {
		try {
			if (json.has("width")) {
				return (float) json.getDouble("width");
			}
		} catch (Exception e) {
		}
		return Gdx.graphics.getWidth();

	}

	public static float getStageHeight(JSONObject json) {
		try {
			if (json.has("height")) {
				return (float) json.getDouble("height");
			}
		} catch (Exception e) {
		}
		return Gdx.graphics.getHeight();
	}

	/**
	 * A missing or unreadable "keepAspectRatio" gives false.
	 */
	public static boolean isStagekeepAspectRatio(JSONObject json) {
		try {
			if (json.has("keepAspectRatio"))
				return json.getBoolean("keepAspectRatio");
		} catch (Exception e) {
		}

		return false;
	}

}
