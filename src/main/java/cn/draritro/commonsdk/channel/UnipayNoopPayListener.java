/*
 * Empty payment listener passed to the payment SDK's initSDK in UnipayChannel.initApplication; any
 * result it receives is dropped.
 */
package cn.draritro.commonsdk.channel;

import com.unicom.dcLoader.Utils;

/**
 * 用于在初始化时传入的空支付回调
 */
final class UnipayNoopPayListener implements Utils.UnipayPayResultListener {
    @Override
    public void PayResult(String transactionID, int resultCode, int reserved1, String reserved2) {
    }
}
