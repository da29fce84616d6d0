/*
 * Handles the Unipay login result. Code 0 loads the current user into the channel and reports
 * login success; any other code reports failure with -1 through notifyLoginFailed.
 */
package cn.draritro.commonsdk.channel;

import cn.draritro.commonsdk.util.CallBackUtil;

import com.unipay.account.AccountAPI;
import com.unipay.account.UnipayAccountPlatform;

/**
 * 监听账号登录的回调接口
 *
 */
class UnipayLoginListener implements AccountAPI.OnLoginResultListener {

    final UnipayChannel channel;

    UnipayLoginListener(UnipayChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onLoginResult(int returnCode) {
        if (returnCode == 0) {
            channel.userInfo = UnipayAccountPlatform.getInstance().getCurrentUserInfo();
            // If the SDK returns no user after a successful code, neither success nor failure is
            // reported.
            if (channel.userInfo != null) {
                CallBackUtil.onLoginSuccess(channel.currentActivity, channel.userInfo.getUserId(),
                        channel.userInfo.getNickname(), "unipay", channel.sdkCallBack);
            }
        } else {
            channel.notifyLoginFailed();
        }
    }
}
