/*
 * Registers an account in one step, with a nickname and role chosen at random, then logs in and
 * opens the main screen. The request runs on a new background thread, so quickregist returns at
 * once. The server reply is checked in that thread, which also saves the credentials and switches
 * the screen.
 */
package com.evdevel.xyxm.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.screens.Game;
import com.evdevel.utils.Genkey;
import com.evdevel.xyxm.UserDatas.UserData;

import java.util.Random;

public class QuickRegist {
	/**
	 * Nickname halves: getnickname takes the first entry of one pair and the second entry of
	 * another, so any first half can meet any second half.
	 */
	private static String[][] names = {{"尘封","千年"}, 
		{"赤炼","仙子"}, 
		{"毒霸","江湖"}, 
		{"在水","伊人"}, 
		{"雨竹","清风"}, 
		{"凌波","仙子"}, 
		{"北雁","南飞"}, 
		{"蝶舞","西风"}, 
		{"风夜","青天"}, 
		{"一泓","秋水"}, 
		{"鸿日","忘仙"}, 
		{"恶灵","天使"}, 
		{"心如","蝶梦"}, 
		{"清水","微澜"}, 
		{"花开","几许"}, 
		{"一帘","幽梦"}, 
		{"香香","公主"}, 
		{"一蓑","烟雨"}, 
		{"心梦","如缘"}, 
		{"逍遥","星君"}, 
		{"夜落","星河"}, 
		{"蓝心","依旧"}, 
		{"季雨","天外"}, 
		{"九幽","宫主"}, 
		{"幽灵","公主"}, 
		{"四喜","丸子"}, 
		{"彼岸","花开"}, 
		{"九霄","王子"}, 
		{"凤舞","九天"}, 
		{"一路","向北"}, 
		{"花花","公子"}, 
		{"冷月","冰霜"}, 
		{"玉面","娇狐"},
		{"龙行","四海"},
		{"龙行","天下"}, 
		{"杨柳","依依"},
		{"流光","飞舞"},
		{"七喜","小子"}, 
		{"蓝月","晓天"},
		{"白面","小生"}, 
		{"蝶舞","梦碎"}, 
		{"非你","莫属"},
		{"一路","花开"},
		{"清风","晚月"}, 
		{"梦里","花开"},
		{"问天","阁主"},
		{"少年","天子"},
		{"画眉","香槟"},
		{"云游","天下"},
		{"红尘","妃子"},
		{"潇湘","贵人"},
		{"轩灵","幻影"},
		{"彼岸","天都"},
		{"九龙","在渊"},
		{"赤龙","天子"},
		{"千岩","老人"},
		{"白石","道人"},
		{"遥池","宫主"},
		{"钟灵","毓秀"},
		{"蓝天","白云"},
		{"东方","珠珠"},
		{"百花","仙子"},
		{"天马","星空"},
		{"天一","阁主"},
		{"西门","飘血"},
		{"微雨","轻燕"},
		{"断桥","残雪"},
		{"泛海","轻舟"},
		{"一影","惊鸿"},
		{"逍遥","人生"},
		{"通天","教主"},
		{"秋风","过岸"},
		{"若水","妖妖"},
		{"北雁","南征"},
		{"北宫","南飞"},
		{"青花","剑主"},
		{"青木","花主"},
		{"赤霞","宫主"},
		{"青衣","剑主"},
		{"出神","入化"},
		{"剑气","如霜"},
		{"三花","山人"},
		{"追风","少年"},
		{"追风","年少"},
		{"秋水","无痕"},
		{"一雪","飞鸿"},
		{"希澈","少主"},
		{"三河","少年"},
		{"诛仙","阁主"},
		{"轩辕","洞主"},
		{"云淡","风轻"},
		{"倩女","幽魂"},
		{"晨轩","阁主"},
		{"慕容","子墨"},
		{"柳色","青青"},
		{"纳兰","惊梦"},
		{"七星","连珠"},
		{"瑶池","宫主"},
		{"一梦","千年"},
	};
	
	
	public static void quickregist(final String name, final String psw, final Game game){
		final String nickname = getnickname();
		// nextInt(3) gives 0 to 2, so role is "role11", "role21" or "role31"; for example 1 gives
		// "role21".
		final String role =  "role"+(new Random().nextInt(3) +1) +"1";
		new Thread(){
			public void run() {
				JSONObject obj = new JSONObject();
				try {
					obj.put("name", name);
					// Only the signed password is sent, but the plain password is saved locally
					// and kept in UserData after a success.
					obj.put("psw", Genkey.getSign(psw));
					obj.put("nickname", nickname);
					obj.put("role", role);
					JSONObject rs = (JSONObject) game.post("quick", obj);
					// The reply must hold a boolean "rs"; a missing key raises JSONException and
					// shows the same failure toast.
					if(rs.getBoolean("rs")){//创建角色成功
						game.save("name", name);
						game.save("psw", psw);
						UserData.login(rs);
						UserData.psw = psw;
						game.setScreen(new Main(game, 1));
					}else{
						ToastHelper.make().show("创建角色失败,请重试");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastHelper.make().show("创建角色失败,请重试");
				} catch (TimeroutException e) {
					// A timeout is only printed, so the user sees no toast in that case.
					e.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * 随机昵称
	 */
	private static String getnickname(){
		// Both picks come from one generator seeded with the clock, and i and j are independent
		// and may be equal: i=0, j=1 gives "尘封" + "仙子" = "尘封仙子".
		Random random = new Random(System.currentTimeMillis());
		int i = random.nextInt(names.length);
		int j = random.nextInt(names.length);
		String name = names[i][0]+names[j][1];
		
		return name;
	}
}
