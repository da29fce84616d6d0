/*
 * Tests the unipay channel using account and pay SDK classes whose static fields the tests set to
 * decide the outcome. Those fields control who signs in, whether the user logs out, whether the
 * float view is used and whether payment succeeds. resetUnipay clears this state before each test.
 * Most tests start with initAndSignIn, which runs init and login and then clears events, so only
 * the step under test is recorded. Results posted to the UI thread are checked only after idle has
 * run them.
 */
package cn.draritro.commonsdk.channel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import cn.draritro.commonsdk.api.CommonSdkChannel;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;

import com.unicom.dcLoader.Utils;
import com.unipay.account.UnipayAccountPlatform;
import com.unipay.account.UserInfo;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class UnipayChannelTest extends ChannelTestBase {

	private static final UserInfo ALICE = new UserInfo("u1", "Alice");
	private static final UserInfo BOB = new UserInfo("u2", "Bob");

	private final CommonSdkChannel channel = new UnipayChannel();

	@Before
	public void resetUnipay() {
		// Installs both keys that init needs; initNeedsAppIdAndKey overwrites this to test a
		// missing key.
		settings("UNIPAY_APPID", "300008", "UNIPAY_APPKEY", "k3y");
		// Exits any platform instance left by an earlier test, so tests that expect getInstance to
		// be null start from none.
		if (UnipayAccountPlatform.getInstance() != null) {
			UnipayAccountPlatform.getInstance().exitSDK();
		}
		UnipayAccountPlatform.signInUser = null;
		UnipayAccountPlatform.userLogsOut = false;
		UnipayAccountPlatform.usesFloatView = false;
		Utils.paid = false;
		Utils.getInstances().started = false;
		Utils.getInstances().payContextReady = false;
	}

	private void initAndSignIn(UserInfo user) {
		channel.init(activity, new CommonSdkInitInfo(), callBack);
		idle();
		UnipayAccountPlatform.signInUser = user;
		channel.login(activity, new CommonSdkLoginInfo());
		idle();
		// Clearing here keeps init and login results out of each test's expected list.
		events.clear();
	}

	@Test
	public void initApplicationLoadsMegjbOnlyInTheMainProcess() throws Exception {
		UnipayChannel.initApplication(app);
		// Reads this process's memory map to check that the native library was loaded; the test
		// also expects exactly one unipay log entry and a started pay SDK.
		assertTrue(new String(Files.readAllBytes(Paths.get("/proc/self/maps"))).contains("libmegjb.so"));
		assertEquals(1, ShadowLog.getLogsForTag("unipay").size());
		assertTrue(Utils.getInstances().started);

		ShadowLog.clear();
		Utils.getInstances().started = false;
		// Makes the running-process list hold only a process named after the package plus :remote
		// with this pid. initApplication then sees itself outside the main process: it writes no
		// unipay log entry, yet the pay SDK is still started.
		ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
				app.getPackageName() + ":remote", Process.myPid(), null);
		shadowOf(manager).setProcesses(Collections.singletonList(other));
		UnipayChannel.initApplication(app);
		assertTrue(ShadowLog.getLogsForTag("unipay").isEmpty());
		assertTrue(Utils.getInstances().started);
	}

	@Test
	public void initNeedsAppIdAndKey() {
		settings("UNIPAY_APPID", "300008");
		channel.init(activity, new CommonSdkInitInfo(), callBack);
		// With the key missing, the failure message ends with the app id and null joined together,
		// and code -1 arrives synchronously, before any idle.
		assertEquals(asList("init 初始化失败，缺少参数===300008null -1"), events);
		assertNull(UnipayAccountPlatform.getInstance());
		assertFalse(Utils.getInstances().payContextReady);

		events.clear();
		settings("UNIPAY_APPID", "300008", "UNIPAY_APPKEY", "k3y");
		channel.init(activity, new CommonSdkInitInfo(), callBack);
		// The pay context is ready straight after init, but the success line arrives only after
		// idle, because it is posted to the UI thread.
		assertTrue(Utils.getInstances().payContextReady);
		idle();
		assertEquals(asList("init 初始化成功 0"), events);
	}

	@Test
	public void loginReportsTheUserOrFailureAndToastsWhenBusy() {
		initAndSignIn(null);
		UnipayAccountPlatform.signInUser = ALICE;
		channel.login(activity, new CommonSdkLoginInfo());
		// This second login is made while the first is still pending on the looper. It is rejected
		// with a toast and adds no event, so only one login line appears after idle.
		channel.login(activity, new CommonSdkLoginInfo());
		assertEquals("当前已有账户操作，请稍后再试", ShadowToast.getTextOfLatestToast());
		idle();
		assertEquals(asList("login u1 Alice unipay 0"), events);

		UnipayAccountPlatform.signInUser = null;
		// With nobody signing in, login reports failure with null info, which is recorded as login
		// -1.
		channel.login(activity, new CommonSdkLoginInfo());
		idle();
		assertEquals(asList("login u1 Alice unipay 0", "login -1"), events);
	}

	@Test
	public void createOrderPadsTheServersIdOnlyForASignedInUser() {
		CommonSdkChargeInfo info = chargeInfo();
		// Before any sign-in, createOrder returns the text null, not a null reference.
		assertEquals("null", channel.createOrder(info, activity));

		initAndSignIn(ALICE);
		// The server's ids 1 and 2 come back left-padded with zeros to 24 characters. createOrder
		// also stores the signed-in uid on the charge info.
		assertEquals("000000000000000000000001", channel.createOrder(info, activity));
		assertEquals("000000000000000000000002", channel.createOrder(info, activity));
		assertEquals("u1", info.getUid());

		server.stop();
		// With the server stopped, the request fails and createOrder returns a real null.
		assertNull(channel.createOrder(info, activity));
	}

	@Test
	public void payMapsThePaySdkCodes() {
		initAndSignIn(ALICE);
		CommonSdkChargeInfo info = chargeInfo();
		info.setOrderId("000000000000000000000001");
		// Pay results arrive synchronously, without idle: unpaid is reported as -2 and paid as 0.
		channel.pay(activity, info);
		Utils.paid = true;
		channel.pay(activity, info);
		assertEquals(asList("pay -2", "pay 0"), events);
	}

	@Test
	public void submitExtendDataSendsTheRoleOnlyForASignedInUser() throws Exception {
		// Without a signed-in user nothing is sent; if something were, awaitOneExtendData would
		// count two submissions and fail.
		channel.submitExtendData(activity, extendData());

		initAndSignIn(ALICE);
		// Moving the login start back by 125000 ms makes login_time read 125, the whole seconds
		// elapsed.
		UnipayChannel.loginStartTime = System.currentTimeMillis() - 125000;
		channel.submitExtendData(activity, extendData());
		Map<String, String> sent = awaitOneExtendData();
		assertEquals("u1", sent.get("uid"));
		assertEquals("r7 Mei 12 s1 East", sent.get("role_id") + " " + sent.get("role_name") + " "
				+ sent.get("role_level") + " " + sent.get("server_id") + " " + sent.get("server_name"));
		assertEquals("125", sent.get("login_time"));
		assertEquals("unipay", sent.get("channel"));
		// game_id is the meta-data int 1001 as text, which post adds to every request.
		assertEquals("1001", sent.get("game_id"));

		// Runs the submission task on a plain thread and checks that it ends on its own within
		// five seconds.
		Thread task = new Thread(new UnipayExtendDataTask((UnipayChannel) channel, activity, extendData()));
		task.start();
		task.join(5000);
		assertFalse(task.isAlive());
	}

	@Test
	public void toggleFloatViewAlsoResumesAndPausesThePaySdk() {
		initAndSignIn(ALICE);
		// Showing the float view also resumes the pay SDK, and hiding it pauses the pay SDK.
		channel.toggleFloatView(activity, true);
		assertTrue(UnipayAccountPlatform.getInstance().floatViewShown);
		assertTrue(Utils.getInstances().resumed);
		channel.toggleFloatView(activity, false);
		assertFalse(UnipayAccountPlatform.getInstance().floatViewShown);
		assertFalse(Utils.getInstances().resumed);
	}

	@Test
	public void switchAccountReportsTheNewUserNoneOrALogout() {
		initAndSignIn(ALICE);
		UnipayAccountPlatform.signInUser = BOB;
		// switchAccount reports through the login callback. A new user gives a success for that
		// user, and no user gives -1. A logout reported by the platform gives a logout event with
		// code 0.
		channel.switchAccount(activity, new CommonSdkLoginInfo());
		idle();
		UnipayAccountPlatform.signInUser = null;
		channel.switchAccount(activity, new CommonSdkLoginInfo());
		idle();
		UnipayAccountPlatform.userLogsOut = true;
		channel.switchAccount(activity, new CommonSdkLoginInfo());
		idle();
		assertEquals(asList("login u2 Bob unipay 0", "login -1", "logout 注销成功 0"), events);
	}

	@Test
	public void accountChangesInTheFloatViewReachTheGame() {
		initAndSignIn(ALICE);
		UnipayAccountPlatform.usesFloatView = true;
		UnipayAccountPlatform.signInUser = BOB;
		// With the float view in use, an account change inside it first sends relogin with code 4,
		// then a login for the new user; a logout inside it sends a logout event.
		channel.toggleFloatView(activity, true);
		idle();
		UnipayAccountPlatform.userLogsOut = true;
		channel.toggleFloatView(activity, true);
		idle();
		assertEquals(asList("relogin 切换帐号成功 4", "login u2 Bob unipay 0", "logout 注销成功 0"), events);
	}

	@Test
	public void logoutForgetsTheUserAndFailsWhenNobodyIsSignedIn() {
		initAndSignIn(ALICE);
		// logout returns true both times. The first call forgets the user, so createOrder then
		// returns the text null, and the second call reports failure through the callback with -1.
		assertTrue(channel.logout(activity));
		idle();
		assertEquals("null", channel.createOrder(chargeInfo(), activity));
		assertTrue(channel.logout(activity));
		idle();
		assertEquals(asList("logout 注销成功 0", "logout 注销失败 -1"), events);
	}

	@Test
	public void userCenterExitDebugModeAndSupportAnswers() {
		initAndSignIn(ALICE);
		assertTrue(channel.enterUserCenter(activity));
		assertTrue(UnipayAccountPlatform.getInstance().userCenterOpen);
		assertFalse(channel.isPaySupported(activity));
		assertFalse(channel.isSwitchAccountSupported(activity));

		channel.setDebugMode(true);
		channel.pay(activity, chargeInfo());
		// pay writes to the pay_log tag only while debug mode is on, so the count stays at 1 after
		// debug is turned off.
		assertEquals(1, ShadowLog.getLogsForTag("pay_log").size());
		channel.setDebugMode(false);
		channel.pay(activity, chargeInfo());
		assertEquals(1, ShadowLog.getLogsForTag("pay_log").size());

		channel.exitSdk(activity);
		// After exitSdk the platform instance is gone and getInstance returns null.
		assertNull(UnipayAccountPlatform.getInstance());
	}
}
