// Stand-in for the push SDK's clicked result: a notification that the user clicked or deleted.
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushClickedResult implements Serializable {
    public static final int NOTIFACTION_CLICKED_TYPE = 0;
    public static final int NOTIFACTION_DELETED_TYPE = 2;

    private final XGPushShowedResult notification;
    private final int actionType;

    public XGPushClickedResult(XGPushShowedResult notification, int actionType) {
        this.notification = notification;
        this.actionType = actionType;
    }

    public int getActionType() {
        return actionType;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [actionType=" + actionType + ", " + notification + "]";
    }
}
