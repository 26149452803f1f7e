/*
 * Drives SYPushManager through callByJson and reads the results from three places: the SdkLogger
 * tag, the receiver's LogTag, and the notifications the NotificationManager shows. Registration,
 * local pushes, cancelling, the version gate and the push broadcasts are each checked by what they
 * left there.
 */
package com.zero.manager.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;
import com.zero.GameTestBase;
import com.zero.example.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class SYPushManagerTest extends GameTestBase {

    private StatusBarNotification[] shown() {
        return activity.getSystemService(NotificationManager.class).getActiveNotifications();
    }

    /**
     * Matches a substring, since the logged lines carry generated ids and tokens that can't be
     * compared in full.
     */
    private static boolean logged(String tag, String text) {
        for (String message : log(tag)) {
            if (message.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void registersAndShowsLocalNotifications() {
        assertEquals("", call("SYPushManager.RegisterPush", "[\"Ann\"]"));
        assertTrue(logged("SdkLogger", "信鸽推送服务注册成功: account={Ann}"));
        assertTrue(logged(SYGamePushReceiver.LogTag, "注册成功: token=XGPushRegisterResult [token="));

        // A time with :HH:mm after the day is logged with that hour and minute, here 09 and 30. A
        // day alone is logged as 00:00.
        assertEquals("true", call("SYPushManager.PushLocal", "[1, \"Reward\", \"Come back\", \"20261216:09:30\"]"));
        assertEquals("true", call("SYPushManager.PushLocal", "[1, \"Daily\", \"Log in\", \"20261217\", \"\"]"));
        // Action type 2 carries a link as its fifth argument; type 1 accepts that argument empty
        // or left out.
        assertEquals("true", call("SYPushManager.PushLocal", "[2, \"Event\", \"A page\", \"20261218:10:00\", \"https://x/\"]"));
        assertTrue(logged("SdkLogger", "推送时间={20261216}.{09}:{30}, 内容={Come back}"));
        assertTrue(logged("SdkLogger", "推送时间={20261217}.{00}:{00}, 内容={Log in}"));
        List<String> receiver = log(SYGamePushReceiver.LogTag);
        assertTrue(receiver.get(1).contains("title=Reward, content=Come back, notificationActionType=1"));
        assertTrue(receiver.get(2).contains("title=Daily, content=Log in, notificationActionType=1"));
        assertTrue(receiver.get(3).contains("title=Event, content=A page, notificationActionType=2"));
        assertEquals(3, shown().length);

        assertEquals("true", call("SYPushManager.cancelNotifaction", "[" + shown()[0].getId() + "]"));
        assertEquals(2, shown().length);
        assertEquals("true", call("SYPushManager.cancelAllNotifaction", ""));
        assertEquals(0, shown().length);
        // An empty argument array is not an error and returns an empty string. Two arguments are
        // too few and fail with "!!".
        assertEquals("", call("SYPushManager.PushLocal", "[]"));
        assertTrue(call("SYPushManager.PushLocal", "[1, \"T\"]").startsWith("!!"));
    }

    @Test
    public void belowVersion20900NothingIsSupported() {
        // Setting versionCode in the shadow package info before building a second activity makes
        // that startup read 20899, one below the 20900 the default app reports.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 20899;
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals("notSupport", call("SYPushManager.RegisterPush", "[\"Ann\"]"));
        assertEquals("notSupport", call("SYPushManager.PushLocal", "[]"));
        assertEquals("notSupport", call("SYPushManager.cancelNotifaction", "[1]"));
        assertEquals("notSupport", call("SYPushManager.cancelAllNotifaction", ""));
        assertTrue(logged("SdkLogger", "推送服务初始化失败: APP不支持推送SDK version：20899"));
    }

    @Test
    public void receiverLogsWhatThePushServiceReports() throws Exception {
        // An empty account makes registration fail with code -1, which both the manager and the
        // receiver log.
        call("SYPushManager.RegisterPush", "[\"\"]");
        assertTrue(logged("SdkLogger", "信鸽推送服务注册失败: account={}, code={-1}"));
        assertTrue(logged(SYGamePushReceiver.LogTag, "注册失败: code=-1"));

        call("SYPushManager.PushLocal", "[1, \"Reward\", \"Come back\", \"20261216:09:30\"]");
        // Sending the notification's own content and delete intents plays a tap and a swipe. The
        // receiver logs them as opened with actionType 0 and as cleared with actionType 2.
        shown()[0].getNotification().contentIntent.send();
        shown()[0].getNotification().deleteIntent.send();
        send(new Intent(XGPushBaseReceiver.ACTION_TEXT_MESSAGE)
                .putExtra(XGPushBaseReceiver.EXTRA_RESULT, new XGPushTextMessage("t", "hi", "{\"k\":1}")));
        send(new Intent(XGPushBaseReceiver.ACTION_TEXT_MESSAGE)
                .putExtra(XGPushBaseReceiver.EXTRA_RESULT, new XGPushTextMessage("t", "hi", "")));
        send(new Intent(XGPushBaseReceiver.ACTION_UNREGISTER).putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 3));
        send(new Intent(XGPushBaseReceiver.ACTION_SET_TAG).putExtra(XGPushBaseReceiver.EXTRA_TAG_NAME, "vip"));
        send(new Intent(XGPushBaseReceiver.ACTION_DELETE_TAG).putExtra(XGPushBaseReceiver.EXTRA_TAG_NAME, "vip"));

        List<String> receiver = log(SYGamePushReceiver.LogTag);
        assertTrue(receiver.get(2).startsWith("通知被打开: XGPushClickedResult [actionType=0, XGPushShowedResult [notificationId="));
        assertTrue(receiver.get(3).startsWith("通知被清除: XGPushClickedResult [actionType=2,"));
        assertEquals("收到消息: custom={\"k\":1}", receiver.get(4));
        assertEquals("收到消息: content=XGPushTextMessage [title=t, content=hi, customContent=]", receiver.get(5));
        assertEquals("反注册: 3", receiver.get(6));
        assertEquals("设置标签: code=0, tag=vip", receiver.get(7));
        assertEquals("删除标签: code=0, tag=vip", receiver.get(8));
    }

    /**
     * Addresses the broadcast to this app's package. Idling then runs the receiver, so its log
     * line exists before the next send.
     */
    private void send(Intent intent) {
        activity.sendBroadcast(intent.setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
