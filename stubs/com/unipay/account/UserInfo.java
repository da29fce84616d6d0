/* Stand-in for the unipay account SDK's signed-in user; not the real SDK, never packaged. */
package com.unipay.account;

public class UserInfo {

	private final String userId;
	private final String nickname;

	public UserInfo(String userId, String nickname) {
		this.userId = userId;
		this.nickname = nickname;
	}

	public String getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}
}
