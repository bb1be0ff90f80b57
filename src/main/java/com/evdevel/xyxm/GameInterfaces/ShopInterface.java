/*
 * Sends shop requests to the server on new threads and copies the returned counts into the static
 * UserData fields. duihuan builds an exchange request from its arguments, while rewards posts a
 * ready-made object. Both report through OptionCallback, which is called on the worker thread.
 */
package com.evdevel.xyxm.GameInterfaces;

import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.UserDatas.UserData;

public class ShopInterface {
	public static interface OptionCallback{
		 void onSuccess();
		 void onFail();
	}
	
	public static void duihuan(final Game game,String from,String to,int famount,int tamount,final OptionCallback callback){
		JSONObject data =new JSONObject();
		try {
			data.put("from", from);
			data.put("to", to);
			data.put("famount", famount);
			data.put("tamount", tamount);
			new Thread(){
				public void run() {
					try {
						JSONObject rs = (JSONObject) game.post("duihuan",data);
						// Only keys present in the reply are copied, so absent counts keep their
						// old values. On failure the callback runs before the toast with the
						// server's info text.
						if(rs.getBoolean("rs")){
							//兑换成功
							ToastHelper.make().show("兑换成功！");							
							if(rs.has("daliwan")){
								UserData.daliwan=rs.getInt("daliwan");
							}
							if(rs.has("lingshi")){
								UserData.lingshi=rs.getInt("lingshi");
							}
							if(rs.has("jinbi")){
								UserData.jinbi=rs.getInt("jinbi");
							}
							if(rs.has("shengwang")){
								UserData.shengwang=rs.getInt("shengwang");
							}
							if(rs.has("jjcishu")){
								UserData.jjcishu=rs.getInt("jjcishu");
							}
							callback.onSuccess();
						}else{
							callback.onFail();
							ToastHelper.make().show("兑换失败！"+rs.getString("info"));
						}

					} catch (Exception e) {
						e.printStackTrace();
						callback.onFail();
					}
					
				};
			}.start();
		} catch (Exception e) {
			// Catches errors raised while filling the request or starting the thread; here the
			// callback runs on the caller's thread.
			e.printStackTrace();
			callback.onFail();
		}
	}
	
	
	
	
	public static void rewards(Game game,JSONObject rewards,final OptionCallback callback){
		try {
			
			
			new Thread(){
				public void run() {
					try {
						JSONObject rs = (JSONObject) game.post("reward",rewards);				
							// Unlike duihuan, all five keys are required. A missing one throws
							// partway, leaving earlier fields already updated, and then onFail
							// runs.
							UserData.daliwan=rs.getInt("daliwan");
							UserData.lingshi=rs.getInt("lingshi");
							UserData.jinbi=rs.getInt("jinbi");
							UserData.shengwang=rs.getInt("shengwang");
							UserData.jjcishu=rs.getInt("jjcishu");		
							callback.onSuccess();
					} catch (Exception e) {
						e.printStackTrace();
						callback.onFail();
					}
					
				};
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFail();
		}
	}
}
