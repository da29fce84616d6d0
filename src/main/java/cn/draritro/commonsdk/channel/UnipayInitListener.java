/*
 * Receives the Unipay account SDK's init result and turns it into the init callback. Code 0
 * reports success and registers the channel's account status listener; any other code reports
 * failure with -1.
 */
package cn.draritro.commonsdk.channel;

import cn.draritro.commonsdk.util.LogUtil;

import com.unipay.account.AccountAPI;
import com.unipay.account.UnipayAccountPlatform;

class UnipayInitListener implements AccountAPI.OnInitResultListener {

    final UnipayChannel channel;

    UnipayInitListener(UnipayChannel channel) {
        this.channel = channel;
    }


    @Override
    public void onResult(int returnCode, String returnDesc) {
        LogUtil.log(String.format("INIT-E c(%d), m(%s)", returnCode, returnDesc));
        if (returnCode==0) {
            channel.sdkCallBack.initOnFinish("初始化成功", 0);
            // The account status listener is attached only after a successful init.
            UnipayAccountPlatform.getInstance().setAccountStatusChangedListener(channel.accountStatusListener);
        } else {
            channel.sdkCallBack.initOnFinish("初始化失败", -1);
        }
    }
}
