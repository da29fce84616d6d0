/* Stand-in for the uucun passport SDK's signed-in user; not the real SDK, never packaged. */
package com.uucun.android.passport.openApi;

public class UserInfo {

	public final String uuptid;
	public final String nickName;
	public final String accessToken;

	public UserInfo(String uuptid, String nickName, String accessToken) {
		this.uuptid = uuptid;
		this.nickName = nickName;
		this.accessToken = accessToken;
	}
}
