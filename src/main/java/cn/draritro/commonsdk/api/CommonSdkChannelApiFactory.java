/*
 * Sends form-encoded POST requests to the platform server to create orders and submit role data,
 * and returns the server's reply body as a string. requestOrder and submitExtendData each fill an
 * ordered parameter map and pass it to post. post adds game_id from the manifest meta-data,
 * encodes the body and sends it to the meta-data server URL plus a path, then reads the reply. A
 * non-200 status or an I/O error gives null instead of an exception, so callers must test for
 * null.
 */
package cn.draritro.commonsdk.api;

import android.content.Context;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Talks HTTP to the platform server at the game's COMMONSDK_SERVER_URL. Calls block, so a game
 * makes them off its UI thread.
 */
public class CommonSdkChannelApiFactory {

	/**
	 * Kept as the application context, so a long-lived instance does not hold on to the activity
	 * it was created from.
	 */
	private final Context context;

	private CommonSdkChannelApiFactory(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Each call builds a new instance; nothing is cached between calls.
	 */
	public static CommonSdkChannelApiFactory getInstance(Context context) {
		return new CommonSdkChannelApiFactory(context);
	}

	/** Asks the server for an order id. Returns its reply, or null when the request fails. */
	public String requestOrder(CommonSdkChargeInfo chargeInfo, String channel) {
		// LinkedHashMap keeps insertion order, so the body lists the fields in the order written
		// here, with game_id added last by post.
		Map<String, String> params = new LinkedHashMap<>();
		params.put("uid", chargeInfo.getUid());
		params.put("product_id", chargeInfo.getProductId());
		params.put("amount", String.valueOf(chargeInfo.getAmount()));
		params.put("rate", String.valueOf(chargeInfo.getRate()));
		params.put("product_name", chargeInfo.getProductName());
		params.put("channel", channel);
		return post("/order", params);
	}

	/**
	 * Sends exactly the same request as requestOrder.
	 */
	public String requestProductOrder(CommonSdkChargeInfo chargeInfo, String channel) {
		return requestOrder(chargeInfo, channel);
	}

	/** Sends the role data with the whole seconds since login. Returns the reply, or null. */
	public String submitExtendData(String uid, CommonSdkExtendData extendData, String loginTime, String channel) {
		Map<String, String> params = new LinkedHashMap<>();
		params.put("uid", uid);
		params.put("role_id", extendData.getRoleId());
		params.put("role_name", extendData.getRoleName());
		params.put("role_level", String.valueOf(extendData.getRoleLevel()));
		params.put("server_id", extendData.getServerId());
		params.put("server_name", extendData.getServerName());
		params.put("login_time", loginTime);
		params.put("channel", channel);
		return post("/extend", params);
	}

	private String post(String path, Map<String, String> params) {
		// This changes the caller's map; both callers pass a fresh one, so nothing carries over
		// between requests.
		params.put("game_id", PhoneInfoUtil.getGameId(context));
		HttpURLConnection connection = null;
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// A null value is sent as an empty field rather than the text null. For example, a
				// missing product_name becomes product_name= in the body.
				String value = param.getValue() == null ? "" : param.getValue();
				body.append(param.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
			connection = (HttpURLConnection) new URL(PhoneInfoUtil.getServerUrl(context) + path).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.toString().getBytes("UTF-8"));
			}
			// Any status other than 200, including other 2xx codes, is reported as null, the same
			// as a network error.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) != -1; ) {
					reply.write(buffer, 0, n);
				}
			}
			// The reply is decoded as UTF-8 whatever charset the server declares.
			return reply.toString("UTF-8");
		} catch (IOException e) {
			LogUtil.log("request " + path + " failed: " + e);
			return null;
		} finally {
			// Runs on every path, including the early null return for a non-200 status.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
