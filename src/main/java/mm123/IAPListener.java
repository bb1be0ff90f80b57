/*
 * Receives SMS purchase SDK callbacks: the init result is sent as message 10000 carrying a text
 * reason to IAPHandler, and billing results are dropped.
 */
package mm123;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.evdevel.alipay.android.MyGameActivity;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class IAPListener implements OnSMSPurchaseListener {

	private final String TAG = "IAPListener";
	private MyGameActivity context;
	private IAPHandler iapHandler;

	public IAPListener(Context context, IAPHandler iapHandler) {
		// The context must be a MyGameActivity, or this cast throws ClassCastException.
		this.context = (MyGameActivity) context;
		this.iapHandler = iapHandler;
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {

	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		Message message = iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + SMSPurchase.getReason(code);
		message.obj = result;
		message.sendToTarget();
	}

}
