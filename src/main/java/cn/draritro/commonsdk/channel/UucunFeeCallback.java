/*
 * Payment progress callback for UucunChannel.startPay. Each of its four events only writes a log
 * line and none reaches the common callback, so pay results are not reported through it.
 */
package cn.draritro.commonsdk.channel;

import cn.draritro.commonsdk.util.LogUtil;

import com.blocks.thirdpay.FeeCallBack;

class UucunFeeCallback implements FeeCallBack {

    final UucunChannel channel;

    UucunFeeCallback(UucunChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onEnd() {
        LogUtil.log("callback:支付结束");
    }

    @Override
    public void onOrderError(int errorCode, String errorMsg) {
        LogUtil.log("callback:支付错误:" + errorCode + " " + errorMsg);
    }

    @Override
    public void onOrderSuccess() {
        LogUtil.log("callback:订单提交成功");
    }

    @Override
    public void onStart() {
        LogUtil.log("callback:支付开始");
    }
}
