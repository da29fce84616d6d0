package cn.draritro.commonsdk.util;

import android.util.Log;

/**
 * Logs only while debug is on; the channels' setDebugMode turns it on and off.
 */
public class LogUtil {

	public static boolean debug = false;

	public static void log(String msg) {
		log(msg, "commonsdk");
	}

	public static void log(String msg, String tag) {
		if (debug) {
			Log.d(tag, msg);
		}
	}
}
