/*
 * Runs on its own thread, started by UnipayChannel.submitExtendData. It posts extend data with the
 * user id and the seconds since the last login or switch.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.commonsdk.api.CommonSdkChannelApiFactory;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.unipay.account.UserInfo;

class UnipayExtendDataTask implements Runnable {

    final UnipayChannel channel;
    final Activity activity;
    final CommonSdkExtendData extendData;
    final UserInfo userInfo;

    UnipayExtendDataTask(UnipayChannel channel, Activity activity, CommonSdkExtendData extendData) {
        this.channel = channel;
        this.activity = activity;
        this.extendData = extendData;
        // Captures the user when the task is built, so a logout before run still reports that
        // earlier user.
        this.userInfo = channel.userInfo;
    }

    @Override
    public void run() {
        // Gives this worker thread a Looper. After quitSafely, loop handles only messages already
        // due and then returns, so the thread ends.
        Looper.prepare();
        // This is milliseconds since UnipayChannel.loginStartTime, divided by 1000 below, so 90500
        // ms is sent as "90".
        long loginTime = System.currentTimeMillis() - UnipayChannel.loginStartTime;
        CommonSdkChannelApiFactory.getInstance(activity).submitExtendData(userInfo.getUserId(), extendData, loginTime / 1000 + "", "unipay");
        PhoneInfoUtil.isFirst = true;
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
