/*
 * Runnable started on a new thread by UucunChannel.submitExtendData. It posts extend data with the
 * static UucunChannel.uid and the seconds since loginStartTime.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.commonsdk.api.CommonSdkChannelApiFactory;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

class UucunExtendDataTask implements Runnable {

    final UucunChannel channel;
    final Activity activity;
    final CommonSdkExtendData extendData;

    UucunExtendDataTask(UucunChannel channel, Activity activity, CommonSdkExtendData extendData) {
        this.channel = channel;
        this.activity = activity;
        this.extendData = extendData;
    }

    @Override
    public void run() {
        Looper.prepare();
        long loginTime = System.currentTimeMillis() - UucunChannel.loginStartTime;
        // Reads uid when the task runs, not when it is built, so a later login changes which user
        // is reported; 125000 ms since login is sent as "125".
        CommonSdkChannelApiFactory.getInstance(activity).submitExtendData(UucunChannel.uid, extendData, loginTime / 1000 + "", "uucun");
        PhoneInfoUtil.isFirst = true;
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
