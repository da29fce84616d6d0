package cn.draritro.commonsdk.api;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;

/**
 * The game's callback. Codes: 0 is success, -1 failure; a pay result of -2 is unpaid.
 */
public interface CommonSdkCallBack {

	void initOnFinish(String desc, int code);

	/** On success (code 0) the login info holds uid, nickname, channel and session data; on failure it is null. */
	void loginOnFinish(CommonBackLoginInfo loginInfo, int code);

	void payOnFinish(int code);

	void logoutOnFinish(String desc, int code);

	/** The account was changed inside the channel SDK; a login result for the new user follows. */
	void ReloginOnFinish(String desc, int code);
}
