// Stand-in for the SMS billing SDK (mm.sms.purchasesdk.SMSPurchase), which can't be had here. No SMS is sent and
// nothing is charged: every order answers unpaid, unless a test's own call (payNextOrder) makes the next one paid.
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class SMSPurchase {
	public static final int INIT_OK = 100;
	public static final int PAID = 1001;
	public static final int UNPAID = 1002;

	private static SMSPurchase instance;
	private static String nextTradeID;
	private static int trades;
	private String appId, appKey;

	public static synchronized SMSPurchase getInstance() {
		if (instance == null)
			instance = new SMSPurchase();
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	/** Answers unpaid (no trade id); after payNextOrder, paid with the order's Paycode and a new TradeID. */
	public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener, String cpparam) {
		String tradeID;
		synchronized (SMSPurchase.class) {
			tradeID = nextTradeID;
			nextTradeID = null;
		}
		if (tradeID == null) {
			listener.onBillingFinish(UNPAID, null);
			return;
		}
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("Paycode", payCode);
		info.put("TradeID", tradeID);
		listener.onBillingFinish(PAID, info);
	}

	/** For tests only: the next order is paid. Returns the TradeID it will carry. */
	public static synchronized String payNextOrder() {
		nextTradeID = "T" + (++trades) + "-" + System.currentTimeMillis();
		return nextTradeID;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case PAID:
			return "订购成功";
		case UNPAID:
			return "未付费";
		default:
			return "未知代码 " + code;
		}
	}
}
