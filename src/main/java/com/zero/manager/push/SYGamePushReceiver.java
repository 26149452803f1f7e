/*
 * Receives push-service callbacks from the XG push library through its XGPushBaseReceiver
 * overrides and only records them: the handlers format a message, write it to logcat under LogTag
 * and send the same text through SdkLogger. No handler changes app state or returns data. Most
 * handlers drop the event when the Context, or the result object they are given, is null.
 */
package com.zero.manager.push;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.zero.tools.SdkLogger;

public class SYGamePushReceiver extends XGPushBaseReceiver{

    // 日志相关
    public static final String LogTag = "SYGamePushReceiver";

    // 通知被展示
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiResult) {
        // Events with a null context or result are dropped without logging.
        if (context == null || notifiResult == null) {
            return;
        }

        String notifiString = String.format("通知展示消息: %s", notifiResult.toString());
        Log.i(LogTag, notifiString);

        SdkLogger.log("通知展示消息: " + notifiResult.toString());
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }

        // The int code is formatted with %d into the logcat message.
        String text = String.format("反注册: %d", errorCode);
        Log.i(LogTag, text);

        SdkLogger.log("反注册: " + errorCode);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }

        String text = String.format("设置标签: code=%d, tag=%s", errorCode, tagName);

        Log.i(LogTag, text);

        SdkLogger.log("设置标签: code=" + errorCode + "tag=" + tagName);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }

        String text = String.format("删除标签: code=%d, tag=%s", errorCode, tagName);

        Log.i(LogTag, text);

        SdkLogger.log("删除标签: code=" + errorCode + "tag=" + tagName);
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }

        String text = "";
        // Only the clicked and deleted action types are logged; any other type leaves text empty
        // and writes nothing.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击
            text = String.format("通知被打开: %s", message.toString());
            Log.i(LogTag, text);

            SdkLogger.log("通知被打开:  message=" + message.toString());
        } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // 通知被清除
            text = String.format("通知被清除: %s", message.toString());
            Log.i(LogTag, text);

            SdkLogger.log("通知被清除:  message=" + message.toString());
        }
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }

        String text = "";
        // Only errorCode 0 counts as success, and then the result object's toString is logged as
        // the token; any other code logs just the number.
        if (errorCode == 0) {
            text = String.format("注册成功: token=%s", message.toString());
            Log.i(LogTag, text);

            SdkLogger.log("注册成功:  token=" + message.toString());
        } else {
            text = String.format("注册失败: code=%d", errorCode);
            Log.i(LogTag, text);

            SdkLogger.log("注册失败:  code=" + errorCode);
        }
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String custom = message.getCustomContent();

        // When custom content exists it is logged alone; a null or empty value falls back to the
        // whole message's toString.
        if (custom != null && custom.length() != 0) {
            String textString = String.format("收到消息: custom=%s", custom);
            Log.i(LogTag, textString);

            SdkLogger.log("收到消息:  custom=" + custom);
        } else {
            String textString = String.format("收到消息: content=%s", message.toString());
            Log.i(LogTag, textString);

            SdkLogger.log("收到消息:  content=" + message.toString());
        }
    }
}
