/*
 * Logs all four arguments of a payment SDK result, then maps the result code to the common pay
 * callback.
 */
package cn.draritro.commonsdk.channel;

import cn.draritro.commonsdk.util.CallBackUtil;
import cn.draritro.commonsdk.util.LogUtil;

import com.unicom.dcLoader.Utils;

class UnipayPayListener implements Utils.UnipayPayResultListener {

    final UnipayChannel channel;

    UnipayPayListener(UnipayChannel channel) {
        this.channel = channel;
    }

    public void PayResult(String transactionID,
                          int resultCode, int reserved1, String reserved2) {
        LogUtil.log("arg0 = " + transactionID);
        LogUtil.log("arg1 = " + resultCode);
        LogUtil.log("arg2 = " + reserved1);
        LogUtil.log("arg3 = " + reserved2);

        // Codes 1 and 2 both report 0 and code 3 reports -2. Any other code sends no callback, so
        // a result of 5 is only logged.
        switch (resultCode) {
            case 1:
                CallBackUtil.onPayResult(channel.sdkCallBack, 0);
                break;
            case 2:
                CallBackUtil.onPayResult(channel.sdkCallBack, 0);
                break;
            case 3:
                CallBackUtil.onPayResult(channel.sdkCallBack, -2);
                break;
            default:
                break;
        }
    }
}
