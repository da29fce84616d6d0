/*
 * Callback for the Uucun float button, registered by UucunLoginCallback after each login attempt.
 * It compares the passport's current user with the channel's stored uid to detect an account
 * switch. When they differ, it reports a relogin with code 1 and then a login success.
 */
package cn.draritro.commonsdk.channel;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.util.CallBackUtil;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.uucun.android.passport.openApi.SdkCallback;
import com.uucun.android.passport.openApi.SdkOpenApi;

import org.json.JSONObject;

class UucunFloatCallback extends SdkCallback {

    final UucunLoginCallback parentCallback;
    UucunFloatCallback(UucunLoginCallback callback) {
        this.parentCallback = callback;
    }

    @Override
    public void onResult(boolean isSuccess) {
        if (SdkOpenApi.isLogined()) {
            // 切换账号
            if (!SdkOpenApi.getUserInfo().uuptid.equals(parentCallback.channel.uid)){
                parentCallback.channel.callBack.ReloginOnFinish("注销成功", 1);
                parentCallback.channel.uid = SdkOpenApi.getUserInfo().uuptid;
                parentCallback.channel.nickName = SdkOpenApi.getUserInfo().nickName;
                parentCallback.channel.passportId = SdkOpenApi.getUserInfo().uuptid;
                LogUtil.log("loginname-- " + parentCallback.channel.nickName + "uupayPassId--" + parentCallback.channel.passportId);

                // Session data holds the token, channel and game id. An exception while building
                // it skips only the session data, and login success is still reported.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("token", SdkOpenApi.getUserInfo().accessToken);
                    obj.put("channel", "uucun");
                    obj.put("game_id", PhoneInfoUtil.getGameId(parentCallback.channel.activity));
                    CommonBackLoginInfo.getInstance().setSessionData(obj);
                } catch (Exception e) {

                }


                CallBackUtil.onLoginSuccess(parentCallback.activity, parentCallback.channel.uid, parentCallback.channel.nickName, "uucun", parentCallback.channel.callBack);
            }
        } else {
            // If the passport reports no user, a login failure with -1 is sent.
            CallBackUtil.onLoginFail(parentCallback.channel.activity, parentCallback.channel.callBack, -1);
        }
    }
}
