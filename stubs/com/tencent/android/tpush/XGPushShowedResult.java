// Stand-in for the push SDK's shown result: the notification that the push service showed.
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushShowedResult implements Serializable {
    private final int notificationId;
    private final String title;
    private final String content;
    private final int notificationActionType;

    public XGPushShowedResult(int notificationId, String title, String content, int notificationActionType) {
        this.notificationId = notificationId;
        this.title = title;
        this.content = content;
        this.notificationActionType = notificationActionType;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [notificationId=" + notificationId + ", title=" + title + ", content=" + content
                + ", notificationActionType=" + notificationActionType + "]";
    }
}
