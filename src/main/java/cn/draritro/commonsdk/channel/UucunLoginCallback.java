/*
 * Receives the Uucun passport result started by UucunChannel.login. It ignores the isSuccess flag
 * and checks SdkOpenApi.isLogined instead. When logged in, it copies uid, nickname and passport id
 * into the channel, stores session data and reports login success; otherwise it reports failure
 * with -1.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.util.CallBackUtil;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.uucun.android.passport.openApi.SdkCallback;
import com.uucun.android.passport.openApi.SdkOpenApi;

import org.json.JSONObject;

class UucunLoginCallback extends SdkCallback {

    final UucunChannel channel;
    /**
     * The activity passed to login is used for the success callback, while failure uses the
     * channel's activity field.
     */
    final Activity activity;

    UucunLoginCallback(UucunChannel channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;

    }

    @Override
    public void onResult(boolean isSuccess) {

        if (SdkOpenApi.isLogined()) {
            channel.uid = SdkOpenApi.getUserInfo().uuptid;
            LogUtil.log("登陆成功--uid" + channel.uid);
            channel.nickName = SdkOpenApi.getUserInfo().nickName;
            // passportId takes the same uuptid value as uid.
            channel.passportId = SdkOpenApi.getUserInfo().uuptid;

            JSONObject obj = new JSONObject();
            try {
                obj.put("token", SdkOpenApi.getUserInfo().accessToken);
                obj.put("channel", "uucun");
                obj.put("game_id", PhoneInfoUtil.getGameId(channel.activity));
                CommonBackLoginInfo.getInstance().setSessionData(obj);
            } catch (Exception e) {

            }
            LogUtil.log("loginname-- " + channel.nickName + "uupayPassId--" + channel.passportId);

            CallBackUtil.onLoginSuccess(activity, channel.uid, channel.nickName, "uucun", channel.callBack);
        } else {
            CallBackUtil.onLoginFail(channel.activity, channel.callBack, -1);
        }

        // 显示悬浮图标
        SdkOpenApi.showFloatButton(new UucunFloatCallback(this));
    }
}
