/*
 * Adapts the common SDK channel interface to the Uucun passport and payment SDKs. init reads the
 * game keys and must succeed before pay, because startPay reads gameKeys[0] and gameKeys[1]. login
 * opens the passport screen, and UucunLoginCallback then fills uid, nickName and passportId and
 * reports through callBack. Those fields feed createOrder, submitExtendData and startPay.
 * Switching account just logs in again, while logout, user center and exit do nothing.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.CommonSdkChannel;
import cn.draritro.commonsdk.api.CommonSdkChannelApiFactory;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.blocks.thirdpay.AppConnect;
import com.blocks.thirdpay.FeeCallBack;
import com.loft.thirdsdk.action.UUCUNAction;
import com.uucun.android.passport.openApi.SdkOpenApi;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UucunChannel implements CommonSdkChannel {


	private final String channelName = "uucun";

	Activity activity;
	String nickName;
	/**
	 * Static, so UucunExtendDataTask can read it without an instance; an empty uid means no user
	 * is logged in.
	 */
	static String uid;
	/**
	 * Set by login, and read by UucunExtendDataTask as the start of the elapsed login time.
	 */
	static long loginStartTime = 0;
	String passportId = "";

	CommonSdkCallBack callBack;

	/**
	 * Filled by init from PhoneInfoUtil.getUUCunKey; stays null if init failed.
	 */
	private String[] gameKeys;
	public static void initApplication(Application application) {
		SdkOpenApi.initSdk(application);
	}

	public static void initContext(Context context) {
	}

	private FeeCallBack createFeeCallBack() {
		return new UucunFeeCallback(this);
	}

	@Override
	public String createOrder(CommonSdkChargeInfo payInfo, Activity activity) {

		// Returns the text "null" without a uid and null when the reply is empty, lacks order_id
		// or is not JSON; otherwise it returns order_id exactly as the server sent it.
		String orderId = null;
		if (TextUtils.isEmpty(uid)) {
			orderId = "null";
		} else {
			payInfo.setUid(uid);
			LogUtil.log("充值json" + uid);

			String result = CommonSdkChannelApiFactory.getInstance(activity).requestOrder(payInfo, channelName);
			LogUtil.log("充值json" + result);

			try {
				if (!TextUtils.isEmpty(result)) {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.has("order_id")) {
						orderId = jsonObject.getString("order_id");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return orderId;
	}


	@Override
	public void pay(Activity context, CommonSdkChargeInfo data) {
		activity = context;
		startPay(context, data);
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {
		if (TextUtils.isEmpty(uid)) {
		} else {
			new Thread(new UucunExtendDataTask(this, activity, extendData)).start();
		}

	}

	@Override
	public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack) {
		this.activity = activity;
		this.callBack = callBack;

		gameKeys = PhoneInfoUtil.getUUCunKey(activity);

		if(gameKeys==null){
			callBack.initOnFinish("参数为空", -1);
			return;
		}else {
			SdkOpenApi.sdkStart();

			// Activation is sent with the first game key, and init then reports success without
			// waiting for any SDK answer.
			AppConnect.getInstance(this.activity).sendActivation(gameKeys[0]);

			callBack.initOnFinish("初始化成功", 0);
		}


	}


	@Override
	public void login(Activity activity, CommonSdkLoginInfo data) {
		this.activity = activity;
		loginStartTime = System.currentTimeMillis();
		PhoneInfoUtil.isFirst = true;

		SdkOpenApi.openPassportSdk(this.activity,new UucunLoginCallback(this,activity));
	}

	@Override
	public void toggleFloatView(Activity activity, boolean bool) {
		this.activity = activity;
		LogUtil.log("图标显示");
		if (bool) {

			LogUtil.log("图标显示2");
			// Showing restores the float state only for a logged-in user; otherwise nothing
			// happens.
			if (SdkOpenApi.isLogined()) {
				LogUtil.log("图标显示3");
				SdkOpenApi.restoreFloatState();
			}
		} else {
			LogUtil.log("图标显示4");
			SdkOpenApi.hideFloatButton(false);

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
		this.activity = activity;
		return false;
	}


	// 支付
	protected void startPay(Activity activity, CommonSdkChargeInfo data) {


		// The payment action is set up again on every pay, using both game keys.
		UUCUNAction.initAction(activity, gameKeys[0],gameKeys[1]);

		String orderId = data.getOrderId();
		// Amount and rate become text, and rate is then parsed with Integer.valueOf, so it must
		// print as a whole number: a rate of 10 gives 10.
		String price = data.getAmount() + "";
		String rate = data.getRate() + "";
		String description = data.getProductName();
		String gameName = PhoneInfoUtil.getGameName(activity);
		// The timestamp has 14 digits, year down to seconds, in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");

		String time = format.format(new Date());

		LogUtil.log("--时间--" + time);

		// The outcome goes to UucunFeeCallback, which only logs, so the common pay callback is
		// never called from here.
		AppConnect.getInstance(activity).pay(orderId,
				gameKeys[0], "YOUR_UUCUN_PAY_ID", price,
				"http://pay-notify.example/platform_api/uucun_notify.php", null, Integer.valueOf(rate), description, gameName, 1, "10002",
				time, null, createFeeCallBack(), passportId, uid);

	}

	@Override
	public void switchAccount(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		// Switching reuses login, which resets loginStartTime and opens the passport screen again.
		login(activity, loginInfo);

	}

	@Override
	public boolean isSwitchAccountSupported(Activity activity) {
		this.activity = activity;

		return false;
	}

	@Override
	public boolean enterUserCenter(Activity activity) {
		this.activity = activity;

		return false;
	}

	@Override
	public void exitSdk(Activity activity) {
	}

	@Override
	public boolean logout(Activity activity) {
		return false;
	}
}
