package cn.draritro.commonsdk.api;

import android.app.Activity;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;

/**
 * What a game calls on a channel adapter. Results come back through the game's CommonSdkCallBack.
 */
public interface CommonSdkChannel {

	void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack);

	void login(Activity activity, CommonSdkLoginInfo loginInfo);

	/** Returns the order id to pay, "null" when nobody is signed in, or null when the server gave none. */
	String createOrder(CommonSdkChargeInfo chargeInfo, Activity activity);

	void pay(Activity activity, CommonSdkChargeInfo chargeInfo);

	void submitExtendData(Activity activity, CommonSdkExtendData extendData);

	void toggleFloatView(Activity activity, boolean show);

	void setDebugMode(boolean debug);

	boolean isPaySupported(Activity activity);

	void switchAccount(Activity activity, CommonSdkLoginInfo loginInfo);

	boolean isSwitchAccountSupported(Activity activity);

	boolean enterUserCenter(Activity activity);

	void exitSdk(Activity activity);

	boolean logout(Activity activity);
}
