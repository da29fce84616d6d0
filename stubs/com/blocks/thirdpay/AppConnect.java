/*
 * Stand-in for the blocks pay SDK (billing); not the real SDK, never packaged. No money moves:
 * every payment answers unpaid unless a test sets paid. It keeps what it was sent, per application.
 */
package com.blocks.thirdpay;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class AppConnect {

	/** Whether the user pays; set by tests only. */
	public static boolean paid = false;

	private static AppConnect instance;

	private final Context context;
	public String activationKey;
	/** The arguments of the last pay call, in order. */
	public List<Object> lastPay;

	private AppConnect(Context context) {
		this.context = context;
	}

	public static AppConnect getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new AppConnect(context.getApplicationContext());
		}
		return instance;
	}

	public void sendActivation(String appKey) {
		activationKey = appKey;
	}

	public void pay(String orderId, String appKey, String payId, String price, String notifyUrl, String extra,
			int rate, String productName, String gameName, int count, String channelId, String time,
			String reserved, FeeCallBack callBack, String passportId, String uid) {
		lastPay = Arrays.asList(orderId, appKey, payId, price, notifyUrl, extra, rate, productName, gameName,
				count, channelId, time, reserved, passportId, uid);
		callBack.onStart();
		if (paid) {
			callBack.onOrderSuccess();
		} else {
			callBack.onOrderError(1, "unpaid");
		}
		callBack.onEnd();
	}
}
