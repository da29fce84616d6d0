/*
 * Adapts the common SDK channel interface to the Unipay account and payment SDKs. Calls such as
 * init, login, switchAccount and logout hand a listener to the SDK and return. Each listener later
 * writes into this instance's package-visible fields and reports through sdkCallBack. init must
 * come first, since it stores sdkCallBack and a successful init registers the account status
 * listener. userInfo is set by login or switch and cleared by logout, and createOrder and
 * submitExtendData depend on it.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.CommonSdkChannel;
import cn.draritro.commonsdk.api.CommonSdkChannelApiFactory;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.CallBackUtil;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.unicom.dcLoader.Utils;
import com.unipay.account.AccountAPI;
import com.unipay.account.UnipayAccountPlatform;
import com.unipay.account.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UnipayChannel implements CommonSdkChannel {

	private final String channelName = "unipay";
	AccountAPI.OnAccountStatusChangedListener accountStatusListener;
	Activity currentActivity;
	private AccountAPI.OnInitResultListener initListener;
    private AccountAPI.OnLoginResultListener loginListener;

	CommonSdkCallBack sdkCallBack;

	UserInfo userInfo = null;

	/**
	 * Static, so all instances share it; login and switch set it, and UnipayExtendDataTask reads
	 * it to report the seconds since login.
	 */
	static long loginStartTime = 0;

	/**
	 * These three listeners are built once and reused for every call; switch, logout and pay
	 * create a fresh listener per call.
	 */
	public UnipayChannel() {
		/*初始化回调事件*/
		initListener = new UnipayInitListener(this);
		/*帐号更改回调*/
		accountStatusListener = new UnipayAccountStatusListener(this);
		/*登录回调*/
		loginListener = new UnipayLoginListener(this);
	}

	public static void initApplication(Application app) {

		// 只在主进程中加载 so 库
		String curProcessName = "";
		// Finds this process's name by matching its pid in the running process list; if nothing
		// matches, the name stays empty and the native library is not loaded.
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid)
				curProcessName = appProcess.processName;
		}
		if (curProcessName.equals(app.getPackageName())) {
			Log.i("unipay", "[unipay] Do application init");
			System.loadLibrary("megjb");
		}

		// Runs in every process, unlike the library load above, with a listener that ignores all
		// results.
		Utils.getInstances().initSDK(app, new UnipayNoopPayListener());

	}

	@Override
	public String createOrder(CommonSdkChargeInfo payInfo, final Activity activity) {
		// Three outcomes: the text "null" when no user is logged in; null when the reply is empty,
		// lacks order_id or is not JSON; otherwise the id run through PhoneInfoUtil.autoCompletion
		// with 24, so a reply {"order_id":"abc"} yields autoCompletion("abc", 24).
		String orderId = null;
		if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId())) {
			orderId = "null";
		} else {
			payInfo.setUid(userInfo.getUserId());

			String result = CommonSdkChannelApiFactory.getInstance(activity).requestProductOrder(payInfo, channelName);
			try {
				if (!TextUtils.isEmpty(result)) {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.has("order_id")) {
						orderId = jsonObject.optString("order_id");
						orderId = PhoneInfoUtil.autoCompletion(orderId, 24);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return orderId;
	}

	void notifyLoginFailed() {
		CallBackUtil.onLoginFail(currentActivity, sdkCallBack, -1);
	}

	@Override
	public void pay(Activity context, CommonSdkChargeInfo data) {
		currentActivity = context;

		LogUtil.log("code=" + data.getProductId() + "\norderid" + "=" + data.getOrderId(),
				"pay_log");

		// The product id becomes text by concatenation, and the outcome arrives later in
		// UnipayPayListener rather than as a return value.
		Utils.getInstances().payOnlineWithWostre(currentActivity,
				data.getProductId() + "", "0",
				data.getOrderId(), new UnipayPayListener(this));
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {
		// Does nothing without a logged-in user. The task keeps the user of this call.
		if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId())) {
		} else {

			new Thread(new UnipayExtendDataTask(this, activity, extendData)).start();
		}
	}

	@Override
	public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack) {
		currentActivity = activity;
		sdkCallBack = callBack;

		String appId = PhoneInfoUtil.getAppIdString(activity);
		String clientSecret = PhoneInfoUtil.getAppkey(activity);
		// The secret itself is never logged; only *** is shown when it is present.
		LogUtil.log("cpid==" + appId + "\nclientKey==" + (TextUtils.isEmpty(clientSecret) ? "" : "***"), "参数");

		// Missing parameters fail at once with code -1, and the account SDK is not started.
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(clientSecret)) {
			sdkCallBack.initOnFinish("初始化失败，缺少参数===" + appId + clientSecret,
					-1);
			return;
		}

		try {
			// Success is not reported here; UnipayInitListener reports it when the SDK answers. A
			// BusyException reports failure and skips the payment setup below.
			UnipayAccountPlatform.init(activity, appId, clientSecret, initListener);
		} catch (AccountAPI.BusyException e) {
			sdkCallBack.initOnFinish("初始化失败", -1);
			return;
		}
		// The pay context listener ignores results, so init's outcome depends on the account SDK
		// alone.
		Utils.getInstances().initPayContext(activity, new UnipayInitPayListener(this));
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo data) {
		currentActivity = activity;
		loginStartTime = System.currentTimeMillis();
		PhoneInfoUtil.isFirst = true;

		try {
			// The result arrives in UnipayLoginListener; when the SDK is busy, only a toast is
			// shown and sdkCallBack gets no failure.
			UnipayAccountPlatform.getInstance().login(activity, loginListener);
		} catch (AccountAPI.BusyException e) {
			Toast.makeText(activity, "当前已有账户操作，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
	}

	@Override
	public void toggleFloatView(Activity activity, boolean show) {
		// Showing the float view also calls the payment SDK's onResume, and hiding it calls
		// onPause.
		if (show) {
			UnipayAccountPlatform.getInstance().showFloatView(activity);
			Utils.getInstances().onResume(activity);
		} else {
			UnipayAccountPlatform.getInstance().closeFloatView(activity);
			Utils.getInstances().onPause(activity);
		}
	}

	@Override
	public void setDebugMode(boolean bool) {
		if (bool) {
			LogUtil.debug = true;
		} else {
			LogUtil.debug = false;
		}
	}

	@Override
	public boolean isPaySupported(Activity activity) {
		currentActivity = activity;
		return false;
	}

	@Override
	public void switchAccount(Activity activity, CommonSdkLoginInfo loginInfo) {
		currentActivity = activity;
		loginStartTime = System.currentTimeMillis();

		UnipayAccountPlatform.getInstance().switchAccount(activity, new UnipaySwitchAccountListener(this));
	}

	@Override
	public boolean isSwitchAccountSupported(Activity activity) {
		currentActivity = activity;
		return false;
	}

	@Override
	public boolean enterUserCenter(Activity activity) {
		currentActivity = activity;
		UnipayAccountPlatform.getInstance().enterUsercenter(activity);
		return true;
	}

	@Override
	public void exitSdk(Activity activity) {
		// Exits only when the account platform instance exists.
		if (UnipayAccountPlatform.getInstance() != null) {
			UnipayAccountPlatform.getInstance().exitSDK();
		}
	}

	@Override
	public boolean logout(Activity activity) {

		// Returns true at once; the real outcome reaches sdkCallBack through UnipayLogoutListener.
		UnipayAccountPlatform.getInstance().logout(activity, new UnipayLogoutListener(this));
		return true;
	}

}
