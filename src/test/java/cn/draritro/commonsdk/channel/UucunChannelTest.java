/*
 * Tests the uucun channel using the passport, action and pay-connect classes whose static fields
 * the tests set. Those fields decide who signs in, whether the float button is used and whether a
 * payment succeeds. resetUucun installs both keys, runs initApplication, and clears the channel's
 * static uid and the shared session data before each test. Unlike the unipay tests, init and login
 * results reach events without idle, but results that come through the float button still need it.
 */
package cn.draritro.commonsdk.channel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.draritro.commonsdk.api.CommonSdkChannel;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;

import com.blocks.thirdpay.AppConnect;
import com.loft.thirdsdk.action.UUCUNAction;
import com.uucun.android.passport.openApi.SdkOpenApi;
import com.uucun.android.passport.openApi.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class UucunChannelTest extends ChannelTestBase {

	private static final UserInfo ANN = new UserInfo("p1", "Ann", "t1");
	private static final UserInfo BEN = new UserInfo("p2", "Ben", "t2");

	private final CommonSdkChannel channel = new UucunChannel();

	@Before
	public void resetUucun() {
		settings("UUCUN_APPKEY", "key0", "UUCUN_APPSECRET", "secret1");
		UucunChannel.initApplication(app);
		// uid is static on the channel and would survive from one test to the next; createOrder
		// and submitExtendData both depend on it.
		UucunChannel.uid = null;
		SdkOpenApi.signInUser = null;
		SdkOpenApi.usesFloatButton = false;
		AppConnect.paid = false;
		// The login info is a process-wide singleton, so session data left by an earlier test is
		// removed here.
		CommonBackLoginInfo.getInstance().setSessionData(null);
	}

	private void initAndSignIn(UserInfo user) {
		channel.init(activity, new CommonSdkInitInfo(), callBack);
		SdkOpenApi.signInUser = user;
		channel.login(activity, new CommonSdkLoginInfo());
		events.clear();
	}

	@Test
	public void initApplicationStartsThePassportSdk() {
		// The initApplication call in resetUucun has already handed the application to the
		// passport SDK.
		assertSame(app, SdkOpenApi.application);
	}

	@Test
	public void initNeedsBothKeysThenActivates() {
		settings("UUCUN_APPKEY", "key0");
		// With the secret missing, init reports -1, does not start the passport SDK and does not
		// activate the pay connect with the key.
		channel.init(activity, new CommonSdkInitInfo(), callBack);
		assertFalse(SdkOpenApi.started);
		assertNull(AppConnect.getInstance(app).activationKey);

		settings("UUCUN_APPKEY", "key0", "UUCUN_APPSECRET", "secret1");
		channel.init(activity, new CommonSdkInitInfo(), callBack);
		assertTrue(SdkOpenApi.started);
		assertEquals("key0", AppConnect.getInstance(app).activationKey);
		assertEquals(asList("init 参数为空 -1", "init 初始化成功 0"), events);
	}

	@Test
	public void loginKeepsTheSessionAndShowsTheFloatButton() {
		initAndSignIn(null);
		// Sets the float button visible first; the test then checks that it stays shown after a
		// failed login.
		SdkOpenApi.hideFloatButton(false);
		channel.login(activity, new CommonSdkLoginInfo());
		assertEquals(asList("login -1"), events);
		assertTrue(SdkOpenApi.floatButtonShown);

		SdkOpenApi.signInUser = ANN;
		channel.login(activity, new CommonSdkLoginInfo());
		assertEquals(asList("login -1", "login p1 Ann uucun 0"), events);
		JSONObject session = CommonBackLoginInfo.getInstance().getSessionData();
		// The session data built on login holds the user's token, the channel name and the game id
		// as text.
		assertEquals("{\"token\":\"t1\",\"channel\":\"uucun\",\"game_id\":\"1001\"}", session.toString());
	}

	@Test
	public void aSwitchThroughTheFloatButtonReachesTheGame() throws Exception {
		initAndSignIn(ANN);
		SdkOpenApi.usesFloatButton = true;
		SdkOpenApi.signInUser = BEN;
		// Through the float button, a switch to another user sends relogin with code 1, then a
		// login for that user with the new token. Repeating with the same user adds no event, and
		// once the user is gone a login -1 follows.
		channel.toggleFloatView(activity, true);
		idle();
		assertEquals("t2", CommonBackLoginInfo.getInstance().getSessionData().getString("token"));
		channel.toggleFloatView(activity, true);
		idle();
		SdkOpenApi.signInUser = null;
		channel.toggleFloatView(activity, true);
		idle();
		assertEquals(asList("relogin 注销成功 1", "login p2 Ben uucun 0", "login -1"), events);
	}

	@Test
	public void aSignInThroughTheFloatButtonAfterAFailedLoginReachesTheGame() {
		// Enabling the float button before init lets a sign-in made later through it reach the
		// game even after a failed login, as relogin 1 followed by the login.
		SdkOpenApi.usesFloatButton = true;
		initAndSignIn(null);
		SdkOpenApi.signInUser = ANN;
		idle();
		assertEquals(asList("relogin 注销成功 1", "login p1 Ann uucun 0"), events);
	}

	@Test
	public void createOrderGivesTheServersIdOnlyWithAUid() {
		CommonSdkChargeInfo info = chargeInfo();
		// Without a uid, createOrder returns the text null. Once signed in, it returns the
		// server's ids unpadded, unlike the unipay channel.
		assertEquals("null", channel.createOrder(info, activity));
		initAndSignIn(ANN);
		assertEquals("1", channel.createOrder(info, activity));
		assertEquals("2", channel.createOrder(info, activity));
	}

	@Test
	public void payHandsTheOrderToThePaySdkWithThePayTimeIn24HourForm() {
		initAndSignIn(ANN);
		// Puts the login start at a fixed past moment, so a pay time taken from it would fall
		// outside the window checked below; only the current clock passes.
		UucunChannel.loginStartTime = new GregorianCalendar(2026, Calendar.DECEMBER, 16, 14, 5, 9).getTimeInMillis();
		channel.setDebugMode(true);
		CommonSdkChargeInfo info = chargeInfo();
		info.setOrderId("42");
		// A zone where it is now 18 o'clock, so a 12-hour field would read 06.
		TimeZone zone = TimeZone.getDefault();
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// For example, at 03 UTC the offset is (18 - 3 + 36) % 24 - 12 = -9, and 03 minus nine
		// hours is 18. At 20 UTC it is 34 % 24 - 12 = -2. The offset always stays between -12 and
		// +11.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", (18 - utcHour + 36) % 24 - 12)));
		String before, after;
		try {
			// Stamps taken just before and after pay, in the same zone and fixed-width digits, so
			// plain string comparison orders them. A 12-hour hour field would give 06 and fall
			// outside the window.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			before = format.format(new Date());
			channel.pay(activity, info);
			after = format.format(new Date());
		} finally {
			TimeZone.setDefault(zone);
		}
		// Index 11 of the recorded pay arguments is the pay time.
		String time = (String) AppConnect.getInstance(app).lastPay.get(11);
		assertTrue(time + " from " + before + " to " + after, time.compareTo(before) >= 0 && time.compareTo(after) <= 0);
		// The pay action receives the app key and secret read from the meta-data.
		assertArrayEquals(new String[] {"key0", "secret1"}, UUCUNAction.keys);
		// The arguments include the order id, the app key, the amount as text, the rate, the
		// product name, the game name, the pay time and the uid twice.
		assertEquals(asList("42", "key0", "YOUR_UUCUN_PAY_ID", "6", "http://pay-notify.example/platform_api/uucun_notify.php",
				null, 10, "60 gems", "Dragon Trip", 1, "10002", time, null, "p1", "p1"),
				AppConnect.getInstance(app).lastPay);
		AppConnect.paid = true;
		// Neither the unpaid result nor the paid one reaches the game's callback. Each is only
		// logged under commonsdk while debug is on, so events stays empty.
		channel.pay(activity, info);
		String logged = ShadowLog.getLogsForTag("commonsdk").toString();
		assertTrue(logged.contains("callback:支付错误:1 unpaid"));
		assertTrue(logged.contains("callback:订单提交成功"));
		assertEquals(asList(), events);
	}

	@Test
	public void submitExtendDataSendsTheRoleOnlyWithAUid() throws Exception {
		// Without a uid nothing is sent.
		channel.submitExtendData(activity, extendData());

		initAndSignIn(ANN);
		// Moving the login start back by 90000 ms gives a login_time of 90.
		UucunChannel.loginStartTime = System.currentTimeMillis() - 90000;
		channel.submitExtendData(activity, extendData());
		Map<String, String> sent = awaitOneExtendData();
		assertEquals("p1", sent.get("uid"));
		assertEquals("Mei", sent.get("role_name"));
		assertEquals("90", sent.get("login_time"));
		assertEquals("uucun", sent.get("channel"));

		Thread task = new Thread(new UucunExtendDataTask((UucunChannel) channel, activity, extendData()));
		task.start();
		task.join(5000);
		assertFalse(task.isAlive());
	}

	@Test
	public void toggleFloatViewRestoresOnlyForASignedInUser() {
		// Showing the button needs a signed-in user, while hiding it works either way.
		initAndSignIn(null);
		channel.toggleFloatView(activity, false);
		channel.toggleFloatView(activity, true);
		assertFalse(SdkOpenApi.floatButtonShown);

		SdkOpenApi.signInUser = ANN;
		channel.login(activity, new CommonSdkLoginInfo());
		channel.toggleFloatView(activity, false);
		assertFalse(SdkOpenApi.floatButtonShown);
		channel.toggleFloatView(activity, true);
		assertTrue(SdkOpenApi.floatButtonShown);
	}

	@Test
	public void switchAccountSignsInAfreshAndTheRestIsUnsupported() {
		initAndSignIn(ANN);
		channel.setDebugMode(true);
		SdkOpenApi.signInUser = BEN;
		// switchAccount performs a fresh login and reports it as an ordinary login success; the
		// success log line appears only with debug on.
		channel.switchAccount(activity, new CommonSdkLoginInfo());
		assertEquals(asList("login p2 Ben uucun 0"), events);
		assertTrue(ShadowLog.getLogsForTag("commonsdk").toString().contains("登陆成功--uid"));
		channel.setDebugMode(false);
		ShadowLog.clear();
		channel.switchAccount(activity, new CommonSdkLoginInfo());
		assertTrue(ShadowLog.getLogsForTag("commonsdk").isEmpty());

		// logout, enterUserCenter and both support queries return false for this channel, and
		// exitSdk adds no event.
		assertFalse(channel.logout(activity));
		assertFalse(channel.enterUserCenter(activity));
		assertFalse(channel.isPaySupported(activity));
		assertFalse(channel.isSwitchAccountSupported(activity));
		channel.exitSdk(activity);
		assertEquals(asList("login p2 Ben uucun 0", "login p2 Ben uucun 0"), events);
	}
}
