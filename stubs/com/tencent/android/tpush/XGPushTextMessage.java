// Stand-in for the push SDK's text message: a message that the push server sent to the app.
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushTextMessage implements Serializable {
    private final String title;
    private final String content;
    private final String customContent;

    public XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
