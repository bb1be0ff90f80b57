/*
 * Offers to trade 100 lingshi for 20000 jinbi through ShopInterface.duihuan, or, when the player
 * holds fewer than 100 lingshi, closes itself and opens a recharge dialog instead.
 */
package com.evdevel.xyxm.Dialogs;

import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.GameInterfaces.ShopInterface;
import com.evdevel.xyxm.UserDatas.UserData;

public class JinbiNoticeDialog extends NoticeDialog implements ShopInterface.OptionCallback {

	public static final int LINGSHI = 100;
	public static final int JINBI = 20000;
	public JinbiNoticeDialog(Game game) {
		super(game, "p013", "p014", "哎呦，胡萝卜好像不够用了，不过没关系，常走河边走哪有不湿鞋啊。不过现在有便宜可以赚哦，"+LINGSHI
							+ "金萝卜可以兑换"+JINBI+"胡萝卜，还在等什么！");
	}

	/**
	 * Only a successful trade closes the offer.
	 */
	@Override
	public void onSuccess() {
		hide();
	}

	@Override
	public void onFail() {
		
	}

	@Override
	protected void onRightButtonClicked(NoticeDialog dialog) {
		// Below the price it opens ChongzhiNoticeDialog when no first-charge data exists,
		// otherwise a toast plus ScczDialog for that data.
		if(UserData.lingshi<LINGSHI){
			dialog.hide();
			UIDialog dl;
			if(UserData.firstCharge==null)
				dl = new ChongzhiNoticeDialog(game);
			else{
				ToastHelper.make().show("胡萝卜不足！");
				dl = new ScczDialog(game, UserData.firstCharge);
			}
			game.getScreen().showDialog(dl);
		}else{
			ShopInterface.duihuan(game, "lingshi", "jinbi", LINGSHI, JINBI, this);
		}
		
	}

}
