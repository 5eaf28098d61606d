/*
 * A mutable holder whose setters fill the push fields one by one, while getters expose only type,
 * msg, sub, aid and pushType. setAid takes a long but stores its decimal text, so aid is read back
 * as a String: setAid(42) gives "42".
 */
package com.dormevio.zhiyue.android.model.meta.push;

/**
 * A push as its channel's message gives it, in JSON: its kind (type, a PushMessageType code), text
 * (msg), sub kind, the article it names (aid), and the app, message, task, content and time it
 * came with; pushType is the channel it came through.
 */
public class PushVO {
    private int type;
    private String msg;
    private int sub;
    private String aid;
    private int pid;
    private long qmid;
    private String taskid;
    private String articleContent;
    private String ct;
    private String pushType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getSub() {
        return sub;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(long aid) {
        // String.valueOf keeps every digit of the long, including a minus sign.
        this.aid = String.valueOf(aid);
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setQmid(long qmid) {
        this.qmid = qmid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }
}
