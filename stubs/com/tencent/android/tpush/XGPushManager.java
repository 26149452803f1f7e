// Stand-in for the push SDK's service: the push server is not rebuilt. Accounts get a token made
// from their name, and local notifications are shown at once through Android's NotificationManager;
// each result reaches the app's receivers as a broadcast (XGPushBaseReceiver's actions).
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class XGPushManager {
    private static final String CHANNEL_ID = "push";
    private static int notificationCount = 0;

    public static boolean isNotificationOpened(Context context) {
        return context.getSystemService(NotificationManager.class).areNotificationsEnabled();
    }

    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        if (account == null || account.isEmpty()) {
            callback.onFail(account, -1, "account is empty");
            broadcast(context, XGPushBaseReceiver.ACTION_REGISTER, -1, new XGPushRegisterResult("", account));
            return;
        }
        // The real push service has its server issue a per-device token and answers only after a
        // round trip to that server. Here the token is a name-based UUID, so one account gets the
        // same token on every device, and both the callback and the REGISTER broadcast happen
        // before bindAccount returns.
        String token = UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString();
        callback.onSuccess(token, 0);
        broadcast(context, XGPushBaseReceiver.ACTION_REGISTER, 0, new XGPushRegisterResult(token, account));
    }

    // Shows the message at once, numbered 1, 2, ... in the order added; its date, hour and minute stay on it.
    public static void addLocalNotification(Context context, XGLocalMessage message) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = ++notificationCount;
        XGPushShowedResult shown = new XGPushShowedResult(id, message.getTitle(), message.getContent(), message.getAction_type());
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setContentIntent(clickIntent(context, 2 * id, new XGPushClickedResult(shown, XGPushClickedResult.NOTIFACTION_CLICKED_TYPE)))
                .setDeleteIntent(clickIntent(context, 2 * id + 1, new XGPushClickedResult(shown, XGPushClickedResult.NOTIFACTION_DELETED_TYPE)))
                .build();
        manager.notify(id, notification);
        broadcast(context, XGPushBaseReceiver.ACTION_SHOWED, 0, shown);
    }

    public static void cancelNotifaction(Context context, int id) {
        context.getSystemService(NotificationManager.class).cancel(id);
    }

    public static void cancelAllNotifaction(Context context) {
        context.getSystemService(NotificationManager.class).cancelAll();
    }

    private static PendingIntent clickIntent(Context context, int requestCode, XGPushClickedResult result) {
        return PendingIntent.getBroadcast(context, requestCode, intent(context, XGPushBaseReceiver.ACTION_CLICKED, 0, result),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static Intent intent(Context context, String action, int errorCode, Serializable result) {
        return new Intent(action).setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, errorCode)
                .putExtra(XGPushBaseReceiver.EXTRA_RESULT, result);
    }

    private static void broadcast(Context context, String action, int errorCode, Serializable result) {
        context.sendBroadcast(intent(context, action, errorCode, result));
    }
}
