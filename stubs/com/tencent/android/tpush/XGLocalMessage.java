// Stand-in for the push SDK's local notification: the fields that the library sets and reads.
package com.tencent.android.tpush;

public class XGLocalMessage {
    private int type;
    private String title = "";
    private String content = "";
    private String date = "";
    private String hour = "";
    private String min = "";
    private int action_type;
    private String url = "";

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public int getAction_type() {
        return action_type;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
