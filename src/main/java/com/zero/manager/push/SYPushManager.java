/*
 * Wraps the XG push library for calls that come from the game. start reads the app's version code
 * on the UI thread and sets m_initialized. Every other public method returns "notSupport" while
 * that flag is false. Because start posts its work instead of running it directly, a call that
 * arrives before that Runnable has run still sees false. The remaining methods bind an account,
 * cancel notifications or schedule a local notification from positional JSON values.
 */
package com.zero.manager.push;

import android.os.Bundle;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.unity3d.player.UnityPlayer;
import com.zero.main.BaseManager;
import com.zero.tools.SdkLogger;

import org.json.JSONArray;
import org.json.JSONException;

public class SYPushManager extends BaseManager {

    /**
     * This flag is written only inside start's Runnable; it stays false until then, and is false
     * after a low version or any exception.
     */
    private boolean m_initialized = false;

    @Override
    public void start(Bundle bundle)
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                 // 获取APP版本号
                try {
                    // A failed package lookup throws and is caught below; a version code under
                    // 20900 takes the else branch, so 20899 leaves push disabled while 20900
                    // enables it.
                    int version = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0).versionCode;
                    if (version >= 20900) {
                        // APP支持信鸽推送服务
                        m_initialized = true;
                        String text = String.format("信鸽推送服务初始化: APP[%d]",version);
                        Log.i("ZeroAPI", text);
                        SdkLogger.log("信鸽推送服务初始化成功: APP version：" + version);

                        // Debug output is switched off; the notification state read next is only
                        // logged, not acted on.
                        XGPushConfig.enableDebug(UnityPlayer.currentActivity, false);

                        boolean notifyEnable = XGPushManager.isNotificationOpened(UnityPlayer.currentActivity);
                        SdkLogger.log("信鸽通知栏是否开启:" + notifyEnable);

                    } else {
                        // 不支持信鸽推送服务
                        m_initialized = false;
                        String text = String.format("推送服务初始化失败: APP[%d]不支持推送SDK",version);
                        Log.i("ZeroAPI", text);
                        SdkLogger.log("推送服务初始化失败: APP不支持推送SDK version：" + version);
                    }
                } catch (Exception e) {
                    String text = String.format("推送服务初始化异常: msg=%s", e.getMessage());
                    Log.i("ZeroAPI", text);
                    SdkLogger.log("推送服务初始化异常：msg：" + e.getMessage());
                    m_initialized = false;
                }
            }
        });
    }

    public String RegisterPush(final JSONArray params) throws JSONException {
        if (!m_initialized) {
            return "notSupport";
        }

        // 账户名
        final String account = params.getString(0);
        try {
            // bindAccount reports its outcome later through the callback, which only logs it; the
            // method returns "" whatever the result.
            XGPushManager.bindAccount(UnityPlayer.currentActivity.getApplicationContext(), account, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    String text = String.format("信鸽推送服务注册成功: account={%s}, token={%s}", account, data.toString());
                    SdkLogger.log(text);
                }
                @Override
                public void onFail(Object data, int errCode, String msg) {
                    String text = String.format("信鸽推送服务注册失败: account={%s}, code={%s}, msg={%s}", account, String.valueOf(errCode), msg);
                    SdkLogger.log(text);
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the bind is logged and swallowed, so the caller
            // still gets "".
            String text = String.format("推送服务异常: msg={%s}", e.getMessage());
            SdkLogger.log(text);
        }

        return "";
    }

    public String cancelNotifaction(final JSONArray params) throws JSONException {
        if (!m_initialized) {
            return "notSupport";
        }

        // ID
        final int id = params.getInt(0);
        // Android's getInt also accepts a numeric string; "true" is returned without any
        // confirmation from the library.
        XGPushManager.cancelNotifaction(UnityPlayer.currentActivity.getApplicationContext(), id);

        return "true";
    }


    public String cancelAllNotifaction(final JSONArray params) throws JSONException {
        if (!m_initialized) {
            return "notSupport";
        }

        XGPushManager.cancelAllNotifaction(UnityPlayer.currentActivity.getApplicationContext());

        return "true";
    }


    public String PushLocal(final JSONArray params) throws JSONException {
        if (!m_initialized) {
            return "notSupport";
        }

        // An empty array returns "" with nothing scheduled, but an array with one to three
        // elements throws JSONException from the getters below.
        if (params.length() == 0) {
            return "";
        }
        XGLocalMessage local = new XGLocalMessage();
        local.setType(params.getInt(0));
        local.setTitle(params.getString(1));
        local.setContent(params.getString(2));

        // 推送时间格式: 日期:时:分
        String alertTime = params.getString(3);
        // For example "X:08:30" gives date "X", hour "08" and minute "30", and extra segments are
        // ignored; "X" alone or "X:08" falls to the else branch, so the hour and minute are both
        // "00" and the "08" is dropped.
        String[] timeArray = alertTime.split(":");
        if (timeArray.length > 2) {
            local.setDate(timeArray[0]);
            local.setHour(timeArray[1]);
            local.setMin(timeArray[2]);
        } else {
            local.setDate(timeArray[0]);
            local.setHour("00");
            local.setMin("00");
        }

        // A fifth element that is absent or empty keeps the default action type; only non-empty
        // text sets a URL.
        if (params.length() > 4 && !params.getString(4).isEmpty()) {
            local.setAction_type(2); //跳转第三方应用
            local.setUrl(params.getString(4));
        } else {
            local.setAction_type(1); //默认跳转应用
        }

        XGPushManager.addLocalNotification(UnityPlayer.currentActivity.getApplicationContext(), local);

        // The log line shows the values as stored on the message after the date, hour and minute
        // defaults were applied.
        SdkLogger.log("设置本地推送消息: 类型={" + String.valueOf(local.getType()) + "}, 推送时间={" + local.getDate() + "}.{" + local.getHour() + "}:{" + local.getMin() + "}, 内容={" + local.getContent() + "}");

        return "true";
    }
}
