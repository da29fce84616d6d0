/*
 * Stand-in for the uucun passport SDK (a sign-in service); not the real SDK, never packaged.
 * It has no accounts and no screens: what the user does on them is set by tests in the static
 * settings below.
 */
package com.uucun.android.passport.openApi;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class SdkOpenApi {

	/** Who signs in on the passport screen; null: nobody. */
	public static UserInfo signInUser;
	/** Once the float button shows, the user taps it and signs in again as signInUser (null: signs out). */
	public static boolean usesFloatButton;

	public static Application application;
	public static boolean started;
	public static boolean floatButtonShown;
	private static UserInfo currentUser;
	private static SdkCallback floatCallback;

	/** Starts the SDK afresh: nobody is signed in and no float button is set. */
	public static void initSdk(Application app) {
		application = app;
		started = false;
		currentUser = null;
		floatCallback = null;
		floatButtonShown = false;
	}

	public static void sdkStart() {
		started = true;
	}

	public static void openPassportSdk(Activity activity, SdkCallback callback) {
		currentUser = signInUser;
		callback.onResult(currentUser != null);
	}

	public static boolean isLogined() {
		return currentUser != null;
	}

	public static UserInfo getUserInfo() {
		return currentUser;
	}

	public static void showFloatButton(final SdkCallback callback) {
		floatCallback = callback;
		floatButtonShown = true;
		if (usesFloatButton) {
			new Handler(Looper.getMainLooper()).post(() -> openPassportSdk(null, callback));
		}
	}

	/** Shows the float button again with its callback. */
	public static void restoreFloatState() {
		if (floatCallback != null) {
			showFloatButton(floatCallback);
		}
	}

	public static void hideFloatButton(boolean destroy) {
		floatButtonShown = false;
	}
}
