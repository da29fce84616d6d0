/*
 * Stand-in for the unicom pay SDK (billing); not the real SDK, never packaged. No money moves:
 * every payment answers unpaid (code 3) unless a test sets paid (code 1).
 */
package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;

public class Utils {

	/** Whether the user pays; set by tests only. */
	public static boolean paid = false;

	private static final Utils instance = new Utils();

	public boolean started;
	public boolean payContextReady;
	public boolean resumed;

	public interface UnipayPayResultListener {
		void PayResult(String transactionID, int resultCode, int reserved1, String reserved2);
	}

	public static Utils getInstances() {
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		started = true;
	}

	public void initPayContext(Activity activity, UnipayPayResultListener listener) {
		payContextReady = true;
	}

	public void payOnlineWithWostre(Activity activity, String productId, String payType, String orderId,
			UnipayPayResultListener listener) {
		listener.PayResult(orderId, paid ? 1 : 3, 0, productId);
	}

	public void onResume(Activity activity) {
		resumed = true;
	}

	public void onPause(Activity activity) {
		resumed = false;
	}
}
