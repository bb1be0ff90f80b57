/*
 * Holds the item code in each equipment slot and resolves their values from the local SQLite
 * database xyxm.db. fromJson or the setters change the codes, and update() must run afterwards to
 * refresh the cached values, since the setters do not call it. The getters then read the ring
 * value, the summed clothes, hat and shoes values, and a necklace value chosen by profession.
 */
package com.evdevel.xyxm.UserDatas;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.sqlite.interfaces.Database;
import com.evdevel.sqlite.interfaces.SqliteHelper;

import java.util.HashMap;
import java.util.Map;

public class Equip {
	public static enum TYPE{
		weapon,ring,necklace,
		hat,shoes,clothes ,liliangdan ,juejidan
		,fashudan, daoju};
	
	/**
	 * Necklace att keyed by profession, taken from every xianglian row for the current code; a
	 * later row with the same profession overwrites an earlier one.
	 */
	private Map<Integer, Integer>necklacev=new HashMap<Integer, Integer>();
	
	private String ring;
	private int ringbaoji;
	
	private String necklace;
	
	private String hat;
	private int hatv;
	
	private String shoes;
	private int shoesv;
	
	private String clothes;
	private int clothesv;
	

	private int user_id;
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	
	public String getRing() {
		return ring;
	}
	public void setRing(String ring) {
		this.ring = ring;
	}

	public void fromJson(JSONObject js)
	{
		try {
			// Cleared first so that a missing key leaves null and 0 rather than old codes and values.
			// update() runs only if all five keys are read.
			ring = null;
			necklace = null;
			shoes = null;
			clothes = null;
			hat = null;
			ringbaoji = 0; hatv = 0; shoesv = 0; clothesv = 0;
			necklacev.clear();
			ring=js.getString("ring");
			necklace=js.getString("necklace");
			shoes=js.getString("shoes");
			clothes=js.getString("clothes");
			hat=js.getString("hat");
			update();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	// 转义单引号，避免拼接SQL时被注入
	private static String escape(String s) {
		// A null code stays null, which string concatenation turns into the text null inside the
		// quotes.
		return s == null ? null : s.replace("'", "''");
	}

	public void update()
	{
		Map<String, Integer> vs = new HashMap<String, Integer>();
		Database db = SqliteHelper.getDatabase("xyxm.db");

		// One query covers four codes. A code with no row, or a null code, gets 0 below, and two
		// slots sharing a code share one value.
		JSONArray array = db.select("select code,att from equip where code in('"+escape(ring)+"','"+escape(shoes)+"','"+escape(hat)+"','"+escape(clothes)+"')");
		
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj;
			try {
				obj = array.getJSONObject(i);
				vs.put(obj.getString("code"), obj.getInt("att"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Integer v = vs.get(ring);
		ringbaoji = v==null?0:v;
		
		v = vs.get(hat);
		hatv = v==null?0:v;
		
		v = vs.get(shoes);
		shoesv = v==null?0:v;
		
		v = vs.get(clothes);
		clothesv = v==null?0:v;
		
		array = db.select("select att,profession from xianglian where code='"+escape(necklace)+"'");
		
		necklacev.clear();
		
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj;
				try {
					obj = array.getJSONObject(i);
					necklacev.put(obj.getInt("profession"), obj.getInt("att"));
				} catch (Exception e) {
				}
			}
		
		
		
		db.close();
	}
	
	public String getNecklace() {
		return necklace;
	}
	public void setNecklace(String necklace) {
		this.necklace = necklace;
	}
	public String getHat() {
		return hat;
	}
	public void setHat(String hat) {
		this.hat = hat;
	}
	public String getShoes() {
		return shoes;
	}
	public void setShoes(String shoes) {
		this.shoes = shoes;
	}
	public String getClothes() {
		return clothes;
	}
	public void setClothes(String clothes) {
		this.clothes = clothes;
	}
	
	public int getRingbaoji() {
		return ringbaoji;
	}
	public int getWeaponfangyuli() {
		// The ring is not included; for example, clothes 5, hat 3 and shoes 2 give 10.
		return clothesv+hatv+shoesv;
	}
	public int getNecklaceHp(int menpai) {
		// menpai is shifted down by one, so menpai 1 reads profession 0. A missing profession
		// gives 0.
		return (necklacev.size()==0||necklacev.get(menpai-1)==null?0:necklacev.get(menpai-1));
	}
	
	
	
	
	
	
	
}
