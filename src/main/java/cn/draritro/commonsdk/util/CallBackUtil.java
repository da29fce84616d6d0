/*
 * Delivers login and pay results to the game's callback. Login results are posted to the given
 * activity's UI thread, or run at once on the calling thread when the activity is null. Pay
 * results are always delivered synchronously on the caller's thread.
 */
package cn.draritro.commonsdk.util;

import android.app.Activity;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;

/**
 * Hands login and pay results to the game's callback, on the activity's UI thread where one is given.
 */
public class CallBackUtil {

	public static void onLoginSuccess(Activity activity, String uid, String nickname, String channel,
			final CommonSdkCallBack callBack) {
		// A successful login fills the one shared CommonBackLoginInfo, so every success hands the
		// game the same object, which the next login overwrites.
		final CommonBackLoginInfo loginInfo = CommonBackLoginInfo.getInstance();
		loginInfo.setUid(uid);
		loginInfo.setNickname(nickname);
		loginInfo.setChannel(channel);
		runOnUiThread(activity, () -> callBack.loginOnFinish(loginInfo, 0));
	}

	public static void onLoginFail(Activity activity, final CommonSdkCallBack callBack, final int code) {
		runOnUiThread(activity, () -> callBack.loginOnFinish(null, code));
	}

	public static void onPayResult(CommonSdkCallBack callBack, int code) {
		callBack.payOnFinish(code);
	}

	private static void runOnUiThread(Activity activity, Runnable action) {
		if (activity != null) {
			activity.runOnUiThread(action);
		} else {
			action.run();
		}
	}
}
