// Stand-in for the SMS billing SDK's listener (mm.sms.purchasesdk), which can't be had here: the two callbacks the game uses.
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	/** smsInit is done; code is SMSPurchase.INIT_OK on success */
	void onInitFinish(int code);

	/** an order is done; code 1001 is paid, and then info holds Paycode and TradeID */
	void onBillingFinish(int code, HashMap info);
}
