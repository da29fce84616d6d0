/*
 * Turns the Unipay logout result into the logout callback. Only code 0 clears channel.userInfo, so
 * a failed logout keeps the user for createOrder and submitExtendData.
 */
package cn.draritro.commonsdk.channel;

import com.unipay.account.AccountAPI;

class UnipayLogoutListener implements AccountAPI.OnLogoutResultListener {

    final UnipayChannel channel;

    UnipayLogoutListener(UnipayChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onLogoutResult(int returnCode, String returnDesc) {
        if (returnCode == 0) {
            channel.sdkCallBack.logoutOnFinish("注销成功", 0);
            channel.userInfo = null;
        } else {
            channel.sdkCallBack.logoutOnFinish("注销失败", -1);
        }
    }
}
