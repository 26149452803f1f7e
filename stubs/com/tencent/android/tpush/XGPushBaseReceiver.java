// Stand-in for the push SDK's receiver: turns the push service's broadcasts (the actions below,
// which the stand-in service sends and the app's manifest registers) into the seven callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_REGISTER = "com.tencent.android.tpush.action.REGISTER";
    public static final String ACTION_UNREGISTER = "com.tencent.android.tpush.action.UNREGISTER";
    public static final String ACTION_SET_TAG = "com.tencent.android.tpush.action.SET_TAG";
    public static final String ACTION_DELETE_TAG = "com.tencent.android.tpush.action.DELETE_TAG";
    public static final String ACTION_SHOWED = "com.tencent.android.tpush.action.SHOWED";
    public static final String ACTION_CLICKED = "com.tencent.android.tpush.action.CLICKED";
    public static final String ACTION_TEXT_MESSAGE = "com.tencent.android.tpush.action.TEXT_MESSAGE";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_TAG_NAME = "tagName";
    public static final String EXTRA_RESULT = "result";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        String tagName = intent.getStringExtra(EXTRA_TAG_NAME);
        Object result = intent.getSerializableExtra(EXTRA_RESULT);
        if (ACTION_REGISTER.equals(action)) {
            onRegisterResult(context, errorCode, (XGPushRegisterResult) result);
        } else if (ACTION_UNREGISTER.equals(action)) {
            onUnregisterResult(context, errorCode);
        } else if (ACTION_SET_TAG.equals(action)) {
            onSetTagResult(context, errorCode, tagName);
        } else if (ACTION_DELETE_TAG.equals(action)) {
            onDeleteTagResult(context, errorCode, tagName);
        } else if (ACTION_SHOWED.equals(action)) {
            onNotifactionShowedResult(context, (XGPushShowedResult) result);
        } else if (ACTION_CLICKED.equals(action)) {
            onNotifactionClickedResult(context, (XGPushClickedResult) result);
        } else if (ACTION_TEXT_MESSAGE.equals(action)) {
            onTextMessage(context, (XGPushTextMessage) result);
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiResult);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);
}
