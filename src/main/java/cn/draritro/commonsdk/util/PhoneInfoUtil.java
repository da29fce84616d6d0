package cn.draritro.commonsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The game's settings, read from the meta-data of its manifest's application element.
 */
public class PhoneInfoUtil {

	/** Set when a login starts and again once role data has been submitted. */
	public static boolean isFirst = false;

	private static String getMetaData(Context context, String name) {
		try {
			Bundle metaData = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(name);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getAppIdString(Context context) {
		return getMetaData(context, "UNIPAY_APPID");
	}

	public static String getAppkey(Context context) {
		return getMetaData(context, "UNIPAY_APPKEY");
	}

	/** The uucun app key and secret, or null when either is missing. */
	public static String[] getUUCunKey(Context context) {
		String key = getMetaData(context, "UUCUN_APPKEY");
		String secret = getMetaData(context, "UUCUN_APPSECRET");
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(secret)) {
			return null;
		}
		return new String[] {key, secret};
	}

	public static String getGameId(Context context) {
		return getMetaData(context, "COMMONSDK_GAME_ID");
	}

	public static String getGameName(Context context) {
		return getMetaData(context, "COMMONSDK_GAME_NAME");
	}

	/** The platform server's address, such as http://host:port/api. */
	public static String getServerUrl(Context context) {
		return getMetaData(context, "COMMONSDK_SERVER_URL");
	}

	/** Pads text with leading zeros to the given length. */
	public static String autoCompletion(String text, int length) {
		StringBuilder builder = new StringBuilder(text);
		while (builder.length() < length) {
			builder.insert(0, '0');
		}
		return builder.toString();
	}
}
