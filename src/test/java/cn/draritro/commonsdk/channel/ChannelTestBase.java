/*
 * Shared Robolectric fixture for the channel tests. Before each test it builds a started activity,
 * creates an order server and turns logging off, and after each test it stops that server.
 * Subclasses call settings to install manifest meta-data that points at the server, drive a
 * channel, then compare the events list against the lines they expect. The callback adds one line
 * to events for each result it receives.
 */
package cn.draritro.commonsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import orderserver.OrderServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A game as the channels see it: its settings in meta-data, its activity, its callback (which
 * records what reaches it) and the platform's order server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ChannelTestBase {

	/**
	 * Each entry is one callback result as text. For example, a successful login is recorded as
	 * its uid, nickname, channel and code joined by spaces after the word login.
	 */
	protected final List<String> events = new ArrayList<>();
	protected final CommonSdkCallBack callBack = new CommonSdkCallBack() {
		@Override
		public void initOnFinish(String desc, int code) {
			events.add("init " + desc + " " + code);
		}

		@Override
		public void loginOnFinish(CommonBackLoginInfo info, int code) {
			events.add(info == null ? "login " + code
					: "login " + info.getUid() + " " + info.getNickname() + " " + info.getChannel() + " " + code);
		}

		@Override
		public void payOnFinish(int code) {
			events.add("pay " + code);
		}

		@Override
		public void logoutOnFinish(String desc, int code) {
			events.add("logout " + desc + " " + code);
		}

		@Override
		public void ReloginOnFinish(String desc, int code) {
			events.add("relogin " + desc + " " + code);
		}
	};
	protected Application app;
	protected Activity activity;
	protected OrderServer server;

	@Before
	public void startGame() throws Exception {
		app = RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		server = new OrderServer(0);
		// LogUtil.debug is static, so it is reset here to keep one test's setDebugMode from
		// carrying into the next.
		LogUtil.debug = false;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The game's manifest meta-data: the common settings and the given name and value pairs. */
	protected void settings(String... pairs) {
		Bundle metaData = new Bundle();
		metaData.putString("COMMONSDK_SERVER_URL", server.url());
		// Stored as an int. getMetaData turns it into the text 1001 with toString, and the tests
		// see that text in game_id.
		metaData.putInt("COMMONSDK_GAME_ID", 1001);
		metaData.putString("COMMONSDK_GAME_NAME", "Dragon Trip");
		// Arguments are read in pairs, so an odd count throws on the last, unpaired name.
		for (int i = 0; i < pairs.length; i += 2) {
			metaData.putString(pairs[i], pairs[i + 1]);
		}
		// Replaces the whole bundle, so each call drops any keys set by an earlier call; tests
		// rely on this to remove a setting.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
	}

	protected static void idle() {
		// Runs the tasks posted to the main looper, which is how results sent through
		// runOnUiThread reach events.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static CommonSdkChargeInfo chargeInfo() {
		CommonSdkChargeInfo info = new CommonSdkChargeInfo();
		info.setProductId("gem60");
		info.setAmount(6);
		info.setRate(10);
		info.setProductName("60 gems");
		return info;
	}

	protected static CommonSdkExtendData extendData() {
		CommonSdkExtendData data = new CommonSdkExtendData();
		data.setRoleId("r7");
		data.setRoleName("Mei");
		data.setRoleLevel(12);
		data.setServerId("s1");
		data.setServerName("East");
		return data;
	}

	/** Waits for the one role data submission the server is to get, and checks that no other came. */
	protected Map<String, String> awaitOneExtendData() throws InterruptedException {
		// Polls up to 100 times at 50 ms, about five seconds, for the first submission. It then
		// waits 200 ms more so that a second, unexpected submission would fail the size check.
		for (int i = 0; i < 100 && server.extendData.isEmpty(); i++) {
			Thread.sleep(50);
		}
		Thread.sleep(200);
		assertEquals(1, server.extendData.size());
		return server.extendData.get(0);
	}
}
