/*
 * Reacts to account changes pushed by the Unipay account SDK once UnipayInitListener has
 * registered it, and keeps the shared UnipayChannel state in step. A switch reloads
 * channel.userInfo, then reports a relogin and a login success; a logout reports completion and
 * clears the user.
 */
package cn.draritro.commonsdk.channel;

import cn.draritro.commonsdk.util.CallBackUtil;

import com.unipay.account.AccountAPI;
import com.unipay.account.UnipayAccountPlatform;

/**
 * 帐号改变监听器
 *
 */
class UnipayAccountStatusListener implements AccountAPI.OnAccountStatusChangedListener {
    final UnipayChannel channel;

    UnipayAccountStatusListener(UnipayChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onAccountSwitched() {
        if (channel.sdkCallBack != null) {
            try {
                // Any exception here ends the method with no callback, and a null user also sends
                // nothing.
                channel.userInfo = UnipayAccountPlatform.getInstance().getCurrentUserInfo();
                if (channel.userInfo != null) {
                    channel.sdkCallBack.ReloginOnFinish("切换帐号成功", 4);
                    CallBackUtil.onLoginSuccess(channel.currentActivity, channel.userInfo.getUserId(),
                            channel.userInfo.getNickname(), "unipay", channel.sdkCallBack);
                }
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void onLogout() {
        channel.sdkCallBack.logoutOnFinish("注销成功", 0);
        channel.userInfo = null;
    }
}
