/*
 * A notice dialog offering to trade LINGSHI (20) lingshi for DALIWAN (8) daliwan through the shop
 * exchange, with this dialog as the exchange callback.
 */
package com.evdevel.xyxm.Dialogs;

import com.evdevel.gdx.gui.interfaces.ToastHelper;
import com.evdevel.screens.Game;
import com.evdevel.xyxm.GameInterfaces.ShopInterface;
import com.evdevel.xyxm.UserDatas.UserData;

public class DaliwanNoticeDialog extends NoticeDialog implements ShopInterface.OptionCallback {

	public static final int LINGSHI = 20;
	public static final int DALIWAN = 8;

	public DaliwanNoticeDialog(Game game) {
		super(game, "p013", "p014",
				"不好，兔粮已经用完，这下就没办法继续战斗了。不过可以去太上老君那兑换几颗。20金萝卜可以得到8颗兔丸！");

	}

	@Override
	protected void onRightButtonClicked(NoticeDialog dialog) {
		// Short on lingshi: a null firstCharge leads to the recharge notice; otherwise a toast
		// appears and ScczDialog opens with firstCharge. A successful exchange hides the dialog.
		if (UserData.lingshi < LINGSHI) {
			dialog.hide();
			UIDialog dl;
			if (UserData.firstCharge == null) {
				dl = new ChongzhiNoticeDialog(game);

			} else {
				ToastHelper.make().show("金萝卜不足！");
				dl = new ScczDialog(game, UserData.firstCharge);
			}
			game.getScreen().showDialog(dl);
		} else {
			ShopInterface.duihuan(game, "lingshi", "daliwan", LINGSHI, DALIWAN, this);
		}
	}

	@Override
	public void onSuccess() {
		hide();

	}

	@Override
	public void onFail() {
	}
}
