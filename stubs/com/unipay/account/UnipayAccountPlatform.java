/*
 * Stand-in for the unipay account platform (a sign-in service); not the real SDK, never packaged.
 * It has no accounts and no screens: what the user does on them is set by tests in the static
 * settings below, and each screen's outcome arrives later on the main looper, as a real screen's would.
 */
package com.unipay.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnipayAccountPlatform {

	/** Who signs in on the sign-in and switch screens and in the float view; null: the user cancels. */
	public static UserInfo signInUser;
	/** The user logs out on the switch screen or in the float view instead of signing in. */
	public static boolean userLogsOut;
	/** Once the float view shows, the user uses it. */
	public static boolean usesFloatView;

	private static UnipayAccountPlatform instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean busy;
	private UserInfo currentUser;
	private AccountAPI.OnAccountStatusChangedListener statusListener;
	public boolean floatViewShown;
	public boolean userCenterOpen;

	public static void init(Context context, String appId, String appKey,
			final AccountAPI.OnInitResultListener listener) throws AccountAPI.BusyException {
		if (instance != null && instance.busy) {
			throw new AccountAPI.BusyException();
		}
		instance = new UnipayAccountPlatform();
		instance.later(() -> listener.onResult(0, "init ok"));
	}

	/** Null before init and after exitSDK. */
	public static UnipayAccountPlatform getInstance() {
		return instance;
	}

	private void later(Runnable outcome) throws AccountAPI.BusyException {
		if (busy) {
			throw new AccountAPI.BusyException();
		}
		busy = true;
		mainHandler.post(() -> {
			busy = false;
			outcome.run();
		});
	}

	public UserInfo getCurrentUserInfo() {
		return currentUser;
	}

	public void setAccountStatusChangedListener(AccountAPI.OnAccountStatusChangedListener listener) {
		statusListener = listener;
	}

	public void login(Activity activity, final AccountAPI.OnLoginResultListener listener) throws AccountAPI.BusyException {
		later(() -> {
			if (signInUser == null) {
				listener.onLoginResult(1);
			} else {
				currentUser = signInUser;
				listener.onLoginResult(0);
			}
		});
	}

	/** The user signs in again as signInUser, or logs out, and the platform says which. */
	private void changeAccount(Runnable switched, Runnable loggedOut) {
		if (userLogsOut) {
			currentUser = null;
			loggedOut.run();
		} else {
			currentUser = signInUser;
			switched.run();
		}
	}

	public void switchAccount(Activity activity, final AccountAPI.OnSwitchAccountResultListener listener) {
		mainHandler.post(() -> changeAccount(listener::onAccountSwitched, listener::onLogout));
	}

	public void showFloatView(Activity activity) {
		floatViewShown = true;
		if (usesFloatView && statusListener != null) {
			mainHandler.post(() -> changeAccount(statusListener::onAccountSwitched, statusListener::onLogout));
		}
	}

	public void closeFloatView(Activity activity) {
		floatViewShown = false;
	}

	public void enterUsercenter(Activity activity) {
		userCenterOpen = true;
	}

	public void exitSDK() {
		instance = null;
	}

	/** Fails with code 1 when nobody is signed in. */
	public void logout(Activity activity, final AccountAPI.OnLogoutResultListener listener) {
		mainHandler.post(() -> {
			int code = currentUser == null ? 1 : 0;
			currentUser = null;
			listener.onLogoutResult(code, code == 0 ? "logged out" : "not logged in");
		});
	}
}
