/*
 * Offers to buy 3 more jjcishu (arena attempts) for 10 lingshi through ShopInterface.duihuan, or,
 * when the player holds fewer than 10 lingshi, closes itself and opens a recharge dialog instead.
 */
package com.evdevel.xyxm.Dialogs;

import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.GameInterfaces.ShopInterface;
import com.evdevel.xyxm.UserDatas.UserData;

public class JjNoticeDialog extends NoticeDialog implements ShopInterface.OptionCallback {
	public static final int LINGSHI = 10;
	public static final int JJCISHU = 3;
	public JjNoticeDialog(Game game) {
		super(game, "p013", "p014", "竞技场一天只有那么几次的挑战机会，根本不够用。但是没关系，再增加几次又有何难，全服第一我来了！"+LINGSHI+"金萝卜可以得到"+JJCISHU+"次继续挑战机会");
	}

	/**
	 * Only a successful purchase closes the offer.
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
				ToastHelper.make().show("金萝卜不足！");
				dl = new ScczDialog(game, UserData.firstCharge);
			}
			game.getScreen().showDialog(dl);
		}else{
			ShopInterface.duihuan(game, "lingshi", "jjcishu", LINGSHI, JJCISHU, this);
		}
		
	}

}
