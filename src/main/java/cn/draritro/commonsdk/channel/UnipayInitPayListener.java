/*
 * Payment result listener handed to initPayContext during UnipayChannel.init; it ignores every
 * result, so pay context setup never reaches the callback.
 */
package cn.draritro.commonsdk.channel;

import com.unicom.dcLoader.Utils;

class UnipayInitPayListener implements Utils.UnipayPayResultListener {

    final UnipayChannel channel;

    UnipayInitPayListener(UnipayChannel channel) {
        this.channel = channel;
    }

    @Override
    public void PayResult(String transactionID, int resultCode, int reserved1, String reserved2) {
    }
}
