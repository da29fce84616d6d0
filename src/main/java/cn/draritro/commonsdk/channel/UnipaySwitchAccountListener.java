/*
 * Handles the outcome of UnipayChannel.switchAccount. A switched account reloads channel.userInfo
 * and reports login success, while a missing user or any exception reports login failure with -1.
 */
package cn.draritro.commonsdk.channel;

import cn.draritro.commonsdk.util.CallBackUtil;

import com.unipay.account.AccountAPI;
import com.unipay.account.UnipayAccountPlatform;

/**
 * 用户切换事件监听器
 *
 */
class UnipaySwitchAccountListener implements AccountAPI.OnSwitchAccountResultListener {

	final UnipayChannel channel;

	UnipaySwitchAccountListener(UnipayChannel channel) {
		this.channel = channel;
	}

	@Override
	public void onAccountSwitched() {
		// With no sdkCallBack set, the switch is ignored and userInfo is not refreshed.
		if (channel.sdkCallBack != null) {
			try {
				channel.userInfo = UnipayAccountPlatform.getInstance().getCurrentUserInfo();
				if (channel.userInfo == null) {
					channel.notifyLoginFailed();
					return;
				}
				CallBackUtil.onLoginSuccess(channel.currentActivity, channel.userInfo.getUserId(),
						channel.userInfo.getNickname(), "unipay", channel.sdkCallBack);
			} catch (Exception e) {
				channel.notifyLoginFailed();
			}
		}
	}

	@Override
	public void onLogout() {
		// Reports logout but leaves channel.userInfo as it is; onError below only prints the
		// description.
		channel.sdkCallBack.logoutOnFinish("注销成功", 0);
		System.out.println("onLogout");
	}

	@Override
	public void onError(int errorCode, String errorDesc) {
		System.out.println("onError" + errorDesc);
	}
}
