package cn.draritro.commonsdk.entry;

import org.json.JSONObject;

/**
 * The signed-in user that a login success hands to the game, with the channel's session data
 * for the game server to verify.
 */
public class CommonBackLoginInfo {

	private static final CommonBackLoginInfo instance = new CommonBackLoginInfo();

	private String uid;
	private String nickname;
	private String channel;
	private JSONObject sessionData;

	public static CommonBackLoginInfo getInstance() {
		return instance;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public JSONObject getSessionData() {
		return sessionData;
	}

	public void setSessionData(JSONObject sessionData) {
		this.sessionData = sessionData;
	}
}
