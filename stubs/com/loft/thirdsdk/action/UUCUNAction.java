/* Stand-in for the uucun pay action SDK (billing); not the real SDK, never packaged. It keeps the keys it was given. */
package com.loft.thirdsdk.action;

import android.app.Activity;

public class UUCUNAction {

	public static String[] keys;

	public static void initAction(Activity activity, String appKey, String appSecret) {
		keys = new String[] {appKey, appSecret};
	}
}
