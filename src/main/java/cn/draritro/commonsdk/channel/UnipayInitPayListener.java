package cn.draritro.commonsdk.channel;

import com.unicom.dcLoader.Utils;

/**
 * Receives the initPayContext result. Every code is ignored.
 */
class UnipayInitPayListener implements Utils.UnipayPayResultListener {

    final UnipayChannel channel;

    UnipayInitPayListener(UnipayChannel channel) {
        this.channel = channel;
    }

    @Override
    public void PayResult(String arg0, int arg1, int arg2, String arg3) {
    }
}
